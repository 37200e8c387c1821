#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AAR and apklib dependencies that
# Maven copied to target/aars, puts their classes into target/classes, links the app's and the
# libraries' resources with aapt into target/resources.ap_ and R classes, and makes the
# self-signed key of the AppService stand-in.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
aars=$target/aars
mkdir -p $target/classes $target/generated-sources/r
res_args=()
packages=()
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qqo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d $target/classes
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qqo "$jar" -d $target/classes; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
# PullToRefresh comes as an apklib: its sources are compiled by the build, its resources linked here.
ptr=$target/pulltorefresh
rm -rf $ptr; mkdir -p $ptr
unzip -qqo "$aars"/com.github.chrisbanes.pulltorefresh.library.apklib -d $ptr
res_args+=(-S $ptr/res)
packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $ptr/AndroidManifest.xml | head -n 1)")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J $target/generated-sources/r -F $target/resources.ap_
# The stand-in server's TLS key (tests and the start trust it through javax.net.ssl.trustStore).
if [ ! -f $target/standin.jks ]; then
  keytool -genkeypair -keystore $target/standin.jks -storepass changeit -keypass changeit -alias standin \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext "SAN=dns:localhost,dns:crm.example,dns:scrm.example,dns:service.example,dns:app-server.example,dns:app.example,dns:stats.example,ip:127.0.0.1" >/dev/null 2>&1
fi
