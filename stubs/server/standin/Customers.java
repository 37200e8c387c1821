/*
 * The AppService stand-in's customer methods (see AppService): test-drive records, orders and their
 * hand-over, the reception
 * line of walk-in visitors, customer photos and privacy-number calls, on the seed's drives, orders,
 * visitors, customerphotos and bindings.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class Customers {
    static final int PAGE = 10;

    static void register(AppService s) {
        // The user's records, newest first, ten a page (pagesize is sent empty).
        s.method("GetDriveList", p -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("drives")) {
                if (e.getAsJsonObject().get("uid").getAsString().equals(p.get("uid"))) {
                    mine.add(0, e.getAsJsonObject());
                }
            }
            int page = Integer.parseInt(p.get("pageindex"));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * PAGE; i < Math.min(mine.size(), page * PAGE); i++) {
                items.add(mine.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return AppService.ok(data);
        });
        // Unclaimed walk-in visitors of the user's store, newest first, pagesize a page.
        s.method("GetPersonLine", p -> {
            JsonObject me = s.find("users", "uid", p.get("uid"));
            List<JsonObject> open = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("visitors")) {
                JsonObject v = e.getAsJsonObject();
                if (me != null && v.get("storeid").equals(me.get("storeid")) && "0".equals(v.get("state").getAsString())) {
                    open.add(v);
                }
            }
            open.sort((a, b) -> b.get("createddate").getAsString().compareTo(a.get("createddate").getAsString()));
            int size = Integer.parseInt(p.get("pagesize"));
            int page = Integer.parseInt(p.get("pageindex"));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(open.size(), page * size); i++) {
                items.add(open.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return AppService.ok(data);
        });
        s.method("SaveTestDrive", p -> {
            JsonObject drive = JsonParser.parseString(p.get("param")).getAsJsonObject();
            drive.addProperty("id", "d" + System.nanoTime());
            drive.addProperty("uid", p.get("uid"));
            drive.addProperty("feedback", "0");
            s.data.getAsJsonArray("drives").add(drive);
            return AppService.ok(drive.get("id"));
        });
        s.method("GetOrder", p -> {
            JsonObject order = order(s, p.get("custid"), p.get("orderno"));
            return order == null ? AppService.fail("订单不存在") : AppService.ok(order);
        });
        // The hand-over of the car: param {deliverydate, remark}.
        s.method("SaveTakeCar", p -> {
            JsonObject order = order(s, p.get("custid"), p.get("orderno"));
            if (order == null) {
                return AppService.fail("订单不存在");
            }
            if ("已交车".equals(order.get("state").getAsString())) {
                return AppService.fail("该订单已交车");
            }
            JsonObject param = JsonParser.parseString(p.get("param")).getAsJsonObject();
            order.addProperty("state", "已交车");
            order.add("deliverydate", param.get("deliverydate"));
            order.add("remark", param.get("remark"));
            order.addProperty("deliveredby", p.get("uid"));
            return AppService.ok("交车成功");
        });
        // The privacy number (tel_x) that connects caller tel_a with customer tel_b: one of the
        // service's own numbers, the same again for the same pair.
        s.method("AXBBinding", p -> {
            if (p.get("tel_b") == null || !p.get("tel_b").matches("1\\d{10}")) {
                JsonObject error = new JsonObject();
                error.addProperty("code", 1);
                error.addProperty("message", "客户号码无效");
                return error.toString();
            }
            JsonArray bindings = s.data.getAsJsonArray("bindings");
            for (JsonElement e : bindings) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("tel_a").getAsString().equals(p.get("tel_a")) && b.get("tel_b").getAsString().equals(p.get("tel_b"))) {
                    return AppService.ok(b);
                }
            }
            JsonObject binding = new JsonObject();
            binding.addProperty("tel_a", p.get("tel_a"));
            binding.addProperty("tel_b", p.get("tel_b"));
            binding.addProperty("tel_x", String.format("1700000%04d", bindings.size() + 1));
            bindings.add(binding);
            return AppService.ok(binding);
        });
        s.method("GetCustomerPhoto", p -> AppService.ok(photos(s, p.get("custid"))));
        // param {"photos":[Base64,...],"head":index or -1}: the customer's photos from now on.
        s.method("SaveCustomerPhoto", p -> {
            JsonObject param = JsonParser.parseString(p.get("param")).getAsJsonObject();
            JsonArray all = s.data.getAsJsonArray("customerphotos");
            for (JsonObject old : photos(s, p.get("custid"))) {
                all.remove(old);
            }
            JsonArray photos = param.getAsJsonArray("photos");
            int head = param.get("head").getAsInt();
            for (int i = 0; i < photos.size(); i++) {
                String path = "files/cus/" + p.get("custid") + "-" + System.nanoTime() + ".png";
                s.files.put(path, Base64.getDecoder().decode(photos.get(i).getAsString()));
                JsonObject photo = new JsonObject();
                photo.addProperty("custid", p.get("custid"));
                photo.addProperty("photo", path);
                photo.addProperty("thumb", path);
                photo.addProperty("ishead", i == head ? 1 : 0);
                all.add(photo);
            }
            return AppService.ok("保存成功");
        });
    }

    private static JsonObject order(AppService s, String custid, String orderno) {
        JsonObject order = s.find("orders", "orderno", orderno);
        return order != null && order.get("custid").getAsString().equals(custid) ? order : null;
    }

    private static List<JsonObject> photos(AppService s, String custid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("customerphotos")) {
            if (e.getAsJsonObject().get("custid").getAsString().equals(custid)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private Customers() {
    }
}
