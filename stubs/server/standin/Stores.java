/*
 * The AppService stand-in's store and dealer methods (see AppService): a dealer's stores and
 * details, and head office's approval of dealer administrators, on the seed's agencies, stores and
 * adminapps.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class Stores {

    static void register(AppService s) {
        s.method("GetStoreInfo", p -> {
            JsonObject me = s.find("users", "uid", p.get("uid"));
            JsonObject agency = me == null ? null : s.find("agencies", "agencyid", me.get("agencyid").getAsString());
            if (agency == null) {
                return AppService.fail("没有经销商信息");
            }
            JsonArray stores = new JsonArray();
            for (JsonElement store : s.data.getAsJsonArray("stores")) {
                if (store.getAsJsonObject().get("agencyid").equals(agency.get("agencyid"))) {
                    stores.add(store);
                }
            }
            JsonObject data = new JsonObject();
            data.add("agency", agency);
            data.add("store", stores);
            return AppService.ok(data);
        });
        s.method("UpdateAgency", p -> {
            JsonObject me = s.find("users", "uid", p.get("uid"));
            JsonObject agency = me == null ? null : s.find("agencies", "agencyid", me.get("agencyid").getAsString());
            if (agency == null) {
                return AppService.fail("没有经销商信息");
            }
            JsonObject param = JsonParser.parseString(p.get("param")).getAsJsonObject();
            if (param.get("agencyname").getAsString().isEmpty()) {
                return AppService.fail("经销商名称不能为空");
            }
            for (String field : param.keySet()) {
                agency.add(field, param.get(field));
            }
            return AppService.ok("修改成功");
        });
        // New store ({storename,tel,address}), edited store ({storeid,...}) or state ({storeid,state}).
        s.method("SaveStore", p -> {
            JsonObject me = s.find("users", "uid", p.get("uid"));
            JsonObject param = JsonParser.parseString(p.get("param")).getAsJsonObject();
            JsonElement id = param.get("storeid");
            JsonObject store;
            if (id == null || id.getAsString().isEmpty()) {
                if (!param.has("storename") || param.get("storename").getAsString().isEmpty()) {
                    return AppService.fail("请输入门店名称");
                }
                store = new JsonObject();
                store.addProperty("storeid", "s" + (s.data.getAsJsonArray("stores").size() + 1));
                store.add("agencyid", me.get("agencyid"));
                store.addProperty("state", "1");
                store.addProperty("ismarket", "1");
                s.data.getAsJsonArray("stores").add(store);
                param.remove("storeid");
            } else {
                store = s.find("stores", "storeid", id.getAsString());
                if (store == null) {
                    return AppService.fail("门店不存在");
                }
            }
            for (String field : param.keySet()) {
                store.add(field, param.get(field));
            }
            return AppService.ok(store.get("storeid"));
        });
        s.method("SelectAgency", p -> {
            JsonArray items = new JsonArray();
            String valid = "1".equals(p.get("type")) ? "1" : "0";
            for (JsonElement app : s.data.getAsJsonArray("adminapps")) {
                if (app.getAsJsonObject().get("valid").getAsString().equals(valid)) {
                    items.add(app);
                }
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return AppService.ok(data);
        });
        // state "1" grants the application; "0" refuses it (it stays pending as state "2").
        s.method("CheckAdminUser", p -> {
            JsonObject app = s.find("adminapps", "tid", p.get("tid"));
            if (app == null) {
                return AppService.fail("申请不存在");
            }
            boolean grant = "1".equals(p.get("state"));
            app.addProperty("valid", grant ? "1" : "0");
            app.addProperty("state", grant ? "1" : "2");
            return AppService.ok("操作成功");
        });
    }

    private Stores() {
    }
}
