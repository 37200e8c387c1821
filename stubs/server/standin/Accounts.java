/*
 * The AppService stand-in's account methods (see AppService): signing in and the app version.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Accounts {
    /** The fields of a user record that Login hands to the app (everything but the password). */
    private static final String[] PROFILE = {"uid", "loginname", "username", "role", "act", "agencyid", "storeid",
            "storename", "phone", "cardname", "cardno", "headimg"};

    static void register(AppService s) {
        s.method("Login", p -> {
            JsonObject user = s.find("users", "loginname", p.get("loginname"));
            if (user == null || !user.get("pwd").getAsString().equals(p.get("pwd"))) {
                return AppService.fail("账号或密码错误");
            }
            if (!"1".equals(user.get("state").getAsString())) {
                return AppService.fail("账号未审核或已离职");
            }
            JsonObject profile = new JsonObject();
            for (String field : PROFILE) {
                profile.add(field, user.get(field));
            }
            return AppService.ok(profile);
        });
        s.method("GetAppVersion", p -> {
            JsonObject version = s.find("appversions", "type", p.get("type"));
            return version == null ? AppService.fail("没有版本信息") : AppService.ok(version);
        });
        // The package file that GetAppVersion's filepath names.
        s.path("/apk/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            for (JsonElement v : s.data.getAsJsonArray("appversions")) {
                if (v.getAsJsonObject().get("filepath").getAsString().equals(path)) {
                    exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                    return v.getAsJsonObject().get("package").getAsString().getBytes(StandardCharsets.UTF_8);
                }
            }
            return null;
        });
    }

    private Accounts() {
    }
}
