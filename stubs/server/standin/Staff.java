/*
 * The AppService stand-in's staff methods (see AppService): the employee list of a dealer and what
 * a manager does with it (approve, resign with hand-over, change post, password, scope, move,
 * delete), on the users, stores, roles and areas of the seed data.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Staff {
    static final int ACTIVE = 3;
    static final int LEFT = 4;

    static void register(AppService s) {
        s.method("GetUserMember", p -> {
            JsonObject me = s.find("users", "uid", p.get("uid"));
            if (me == null) {
                return AppService.fail("用户不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject u : users(s, me.get("agencyid").getAsString())) {
                if (!u.get("uid").getAsString().equals(p.get("uid"))) {
                    JsonObject row = new JsonObject();
                    row.add("tid", u.get("uid"));
                    row.add("truename", u.get("username"));
                    row.add("tel", u.get("phone"));
                    row.add("act", u.get("act"));
                    row.add("state", u.get("state"));
                    row.add("store", u.get("store"));
                    row.add("storename", u.get("storename"));
                    list.add(row);
                }
            }
            return AppService.ok(list);
        });
        s.method("GetControlRole", p -> AppService.ok(s.data.get("roles")));
        s.method("GetArea", p -> AppService.ok(s.data.get("areas")));
        s.method("GetStore", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("stores")) {
                JsonObject store = e.getAsJsonObject();
                if (store.get("agencyid").getAsString().equals(p.get("agencyid"))) {
                    JsonObject row = new JsonObject();
                    row.add("storeid", store.get("storeid"));
                    row.add("storename", store.get("storename"));
                    list.add(row);
                }
            }
            return AppService.ok(list);
        });
        s.method("GetServer", p -> {
            JsonArray list = new JsonArray();
            for (JsonObject u : users(s, p.get("agencyid"))) {
                if (u.get("act").getAsString().contains("顾问") && u.get("state").getAsInt() == ACTIVE
                        && u.get("storeid").getAsString().equals(p.get("storeid"))) {
                    JsonObject row = new JsonObject();
                    row.add("serverid", u.get("uid"));
                    row.add("servername", u.get("username"));
                    list.add(row);
                }
            }
            return AppService.ok(list);
        });
        s.method("CheckUser", p -> {
            JsonObject u = s.find("users", "uid", p.get("tid"));
            if (u == null) {
                return AppService.fail("员工不存在");
            }
            switch (p.get("checkstate")) {
                case "1": // 认证：按选定岗位激活
                    u.addProperty("state", ACTIVE);
                    u.addProperty("act", p.get("act"));
                    break;
                case "3": // 离职：客户交给交接顾问
                    u.addProperty("state", LEFT);
                    u.addProperty("allotserverid", p.get("allotserverid"));
                    break;
                case "4": // 升职/变更：新岗位及其门店或范围
                    u.addProperty("act", p.get("act"));
                    u.addProperty("allotserverid", p.get("allotserverid"));
                    setArea(s, u, p.get("param"));
                    break;
                default:
                    return AppService.fail("未知的审核状态");
            }
            return AppService.ok("操作成功");
        });
        s.method("SetUserPwd", p -> {
            JsonObject u = s.find("users", "uid", p.get("tid"));
            if (u == null) {
                return AppService.fail("员工不存在");
            }
            u.addProperty("pwd", p.get("pwd"));
            return AppService.ok("重置成功");
        });
        s.method("SetUserArea", p -> {
            JsonObject u = s.find("users", "uid", p.get("tid"));
            if (u == null) {
                return AppService.fail("员工不存在");
            }
            setArea(s, u, p.get("param"));
            return AppService.ok("设置成功");
        });
        s.method("MoveStore", p -> {
            JsonObject u = s.find("users", "uid", p.get("serverid"));
            JsonObject store = s.find("stores", "storeid", p.get("storeid"));
            if (u == null || store == null) {
                return AppService.fail("员工或门店不存在");
            }
            u.add("storeid", store.get("storeid"));
            u.add("store", store.get("storeid"));
            u.add("storename", store.get("storename"));
            u.addProperty("allotserverid", p.get("allotserverid"));
            return AppService.ok("迁店成功");
        });
        s.method("DeleteUser", p -> {
            JsonObject u = s.find("users", "uid", p.get("tid"));
            if (u == null || u.get("state").getAsInt() != LEFT) {
                return AppService.fail("只能删除已离职的员工");
            }
            s.data.getAsJsonArray("users").remove(u);
            return AppService.ok("删除成功");
        });
    }

    private static List<JsonObject> users(AppService s, String agencyid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("agencyid").getAsString().equals(agencyid)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** param {"store":"id,id"} sets the stores; {"area":..[,"provinces":..,"agencyids":..]} the area. */
    private static void setArea(AppService s, JsonObject u, String param) {
        if (param == null || param.isEmpty()) {
            return;
        }
        JsonObject scope = JsonParser.parseString(param).getAsJsonObject();
        if (scope.has("store")) {
            List<String> names = new ArrayList<>();
            for (String id : scope.get("store").getAsString().split(",")) {
                JsonObject store = s.find("stores", "storeid", id);
                names.add(store == null ? id : store.get("storename").getAsString());
            }
            u.add("store", scope.get("store"));
            u.addProperty("storename", String.join(",", names));
            if (u.get("act").getAsString().contains("顾问")) {
                u.add("storeid", scope.get("store"));
            }
        }
        for (Map.Entry<String, JsonElement> e : scope.entrySet()) {
            if (!e.getKey().equals("store")) {
                u.add(e.getKey(), e.getValue());
            }
        }
    }

    private Staff() {
    }
}
