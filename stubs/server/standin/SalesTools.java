/*
 * The AppService stand-in's sales-tool methods (see AppService): message templates, the business
 * card with its photo and QR code files, and the colleague address book.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

final class SalesTools {

    static void register(AppService s) {
        // type "1": the user's own templates; "0": the system's.
        s.method("GetWordList", p -> {
            String owner = "1".equals(p.get("type")) ? p.get("uid") : "";
            JsonArray list = new JsonArray();
            for (JsonElement w : s.data.getAsJsonArray("words")) {
                if (w.getAsJsonObject().get("uid").getAsString().equals(owner)) {
                    list.add(w);
                }
            }
            return AppService.ok(list);
        });
        s.method("SaveWord", p -> {
            JsonObject param = JsonParser.parseString(p.get("param")).getAsJsonObject();
            JsonObject word;
            if (param.has("id")) {
                word = s.find("words", "id", param.get("id").getAsString());
                if (word == null || !word.get("uid").getAsString().equals(p.get("uid"))) {
                    return AppService.fail("模板不存在");
                }
            } else {
                word = new JsonObject();
                word.addProperty("id", "w" + System.nanoTime());
                word.addProperty("uid", p.get("uid"));
                s.data.getAsJsonArray("words").add(word);
            }
            word.add("title", param.get("title"));
            word.add("content", param.get("content"));
            return AppService.ok(word.get("id"));
        });
        s.method("DeleteWord", p -> {
            JsonObject word = s.find("words", "id", p.get("id"));
            if (word == null || !word.get("uid").getAsString().equals(p.get("uid"))) {
                return AppService.fail("模板不存在");
            }
            s.data.getAsJsonArray("words").remove(word);
            return AppService.ok("删除成功");
        });
        s.method("GetCard", p -> {
            JsonObject card = s.find("cards", "uid", p.get("uid"));
            JsonObject data = card == null ? new JsonObject() : card.deepCopy();
            data.remove("uid");
            data.addProperty("qrcode", "http://crm.example/files/qrcode.png?uid=" + p.get("uid"));
            return AppService.ok(data);
        });
        // param {name, phone, workage, servernum, intro[, photo: the picture in Base64]}.
        s.method("SaveCard", p -> {
            JsonObject param = JsonParser.parseString(p.get("param")).getAsJsonObject();
            JsonObject card = s.find("cards", "uid", p.get("uid"));
            if (card == null) {
                card = new JsonObject();
                card.addProperty("uid", p.get("uid"));
                card.addProperty("photo", "");
                s.data.getAsJsonArray("cards").add(card);
            }
            for (String field : new String[]{"name", "phone", "workage", "servernum", "intro"}) {
                card.add(field, param.get(field));
            }
            if (param.has("photo")) {
                String path = "files/card/" + p.get("uid") + "-" + System.nanoTime() + ".png";
                s.files.put(path, Base64.getDecoder().decode(param.get("photo").getAsString()));
                card.addProperty("photo", path);
            }
            return AppService.ok("保存成功");
        });
        s.path("/files/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body = s.files.get(path);
            if (body == null) {
                try (InputStream in = SalesTools.class.getResourceAsStream("/standin/" + path)) {
                    body = in == null ? null : in.readAllBytes();
                } catch (IOException e) {
                    body = null;
                }
            }
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            return body;
        });
        // Head office and regions see every active employee; a dealer's staff see their colleagues.
        s.method("GetAddressBook", p -> {
            JsonObject me = s.find("users", "uid", p.get("uid"));
            if (me == null) {
                return AppService.fail("用户不存在");
            }
            String agencyid = me.get("agencyid").getAsString();
            boolean all = agencyid.contains("zb") || agencyid.contains("dfsk");
            JsonArray items = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("state").getAsInt() == Staff.ACTIVE && !u.equals(me)
                        && (all || u.get("agencyid").getAsString().equals(agencyid))) {
                    JsonObject agency = s.find("agencies", "agencyid", u.get("agencyid").getAsString());
                    JsonObject item = new JsonObject();
                    item.add("truename", u.get("username"));
                    item.add("act", u.get("act"));
                    item.add("tel", u.get("phone"));
                    item.add("userid", u.get("agencyid"));
                    item.add("agencyname", agency == null ? null : agency.get("agencyname"));
                    item.add("store", u.get("store"));
                    item.add("storename", u.get("storename"));
                    items.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return AppService.ok(data);
        });
    }

    private SalesTools() {
    }
}
