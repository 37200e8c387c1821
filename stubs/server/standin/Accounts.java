/*
 * The AppService stand-in's account methods (see AppService): signing in, password, phone,
 * personal info and the app version.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Random;

final class Accounts {
    private static final Random RANDOM = new Random();
    /** The fields of a user record that Login hands to the app (everything but the password). */
    private static final String[] PROFILE = {"uid", "loginname", "username", "role", "act", "agencyid", "storeid",
            "storename", "phone", "cardname", "cardno", "headimg"};

    static void register(AppService s) {
        s.method("Login", p -> {
            JsonObject user = s.find("users", "loginname", p.get("loginname"));
            if (user == null || !user.get("pwd").getAsString().equals(p.get("pwd"))) {
                return AppService.fail("账号或密码错误");
            }
            if (user.get("state").getAsInt() != 3) {
                return AppService.fail("账号未审核或已离职");
            }
            JsonObject profile = new JsonObject();
            for (String field : PROFILE) {
                profile.add(field, user.get(field));
            }
            JsonObject store = s.find("stores", "storeid", user.get("storeid").getAsString());
            if (store != null) {
                profile.add("storename", store.get("storename"));
            }
            return AppService.ok(profile);
        });
        s.method("ChangePwd", p -> {
            JsonObject user = s.find("users", "uid", p.get("uid"));
            if (user == null || !user.get("pwd").getAsString().equals(p.get("oldpwd"))) {
                return AppService.fail("原密码错误");
            }
            user.addProperty("pwd", p.get("newpwd"));
            return AppService.ok("修改成功");
        });
        // The SMS of a verification code goes to the log: that is where a user of the stand-in reads it.
        s.method("GetVerifyCode", p -> {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.data.getAsJsonObject("verifycodes").addProperty(p.get("phone"), code);
            AppService.log("SMS to " + p.get("phone") + ": 验证码 " + code);
            return AppService.ok("发送成功");
        });
        s.method("ChangePhone", p -> {
            JsonObject user = s.find("users", "uid", p.get("uid"));
            JsonElement code = s.data.getAsJsonObject("verifycodes").get(p.get("newphone"));
            if (user == null || !user.get("pwd").getAsString().equals(p.get("pwd"))) {
                return AppService.fail("账户密码错误");
            }
            if (code == null || !code.getAsString().equals(p.get("verifycode"))) {
                return AppService.fail("验证码错误");
            }
            if (s.find("users", "loginname", p.get("newphone")) != null) {
                return AppService.fail("该手机号已注册");
            }
            s.data.getAsJsonObject("verifycodes").remove(p.get("newphone"));
            user.addProperty("loginname", p.get("newphone"));
            user.addProperty("phone", p.get("newphone"));
            return AppService.ok("修改成功");
        });
        s.method("SaveInfo", p -> {
            JsonObject user = s.find("users", "uid", p.get("uid"));
            if (user == null) {
                return AppService.fail("用户不存在");
            }
            JsonObject info = JsonParser.parseString(p.get("param")).getAsJsonObject();
            user.add("username", info.get("truename"));
            user.add("cardname", info.get("cardname"));
            user.add("cardno", info.get("cardno"));
            return AppService.ok("保存成功");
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
