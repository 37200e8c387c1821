/*
 * The AppService stand-in's sales-tool methods (see AppService): message templates, the business
 * card with its photo and QR code files, the colleague address book, and notices to advisers.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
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
            exchange.getResponseHeaders().set("Content-Type",
                    path.endsWith(".amr") ? "audio/amr" : URLConnection.guessContentTypeFromName(path));
            return body;
        });
        // The stores of the dealer (every store for head office) and their active advisers, store by store.
        s.method("GetStoreAndServer", p -> {
            String agencyid = p.get("agencyid");
            boolean all = agencyid.contains("zb") || agencyid.contains("dfsk");
            JsonArray stores = new JsonArray();
            JsonArray users = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("stores")) {
                JsonObject store = e.getAsJsonObject();
                if (!all && !store.get("agencyid").getAsString().equals(agencyid)) {
                    continue;
                }
                int advisers = 0;
                for (JsonElement u : s.data.getAsJsonArray("users")) {
                    JsonObject user = u.getAsJsonObject();
                    if (user.get("storeid").equals(store.get("storeid")) && user.get("act").getAsString().contains("顾问")
                            && user.get("state").getAsInt() == Staff.ACTIVE) {
                        JsonObject row = new JsonObject();
                        row.add("storeid", store.get("storeid"));
                        row.add("serverid", user.get("uid"));
                        row.add("servername", user.get("username"));
                        users.add(row);
                        advisers++;
                    }
                }
                JsonObject row = new JsonObject();
                row.add("storeid", store.get("storeid"));
                row.add("storename", store.get("storename"));
                row.addProperty("mendianNum", String.valueOf(advisers));
                stores.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("store", stores);
            data.add("user", users);
            return AppService.ok(data);
        });
        // A notice to the chosen advisers: param {title, content, receivers: "id,id", pics: [Base64,...]}.
        s.method("SaveNotice", p -> {
            JsonObject param = JsonParser.parseString(p.get("param")).getAsJsonObject();
            if (param.get("receivers").getAsString().isEmpty()) {
                return AppService.fail("请选择至少一个通知人");
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("id", "n" + System.nanoTime());
            notice.addProperty("uid", p.get("uid"));
            notice.add("title", param.get("title"));
            notice.add("content", param.get("content"));
            JsonArray receivers = new JsonArray();
            for (String id : param.get("receivers").getAsString().split(",")) {
                receivers.add(id);
            }
            notice.add("receivers", receivers);
            JsonArray pics = new JsonArray();
            for (JsonElement pic : param.getAsJsonArray("pics")) {
                String path = "files/notice/" + notice.get("id").getAsString() + "-" + pics.size() + ".png";
                s.files.put(path, Base64.getDecoder().decode(pic.getAsString()));
                pics.add(path);
            }
            notice.add("pics", pics);
            notice.addProperty("read", false);
            s.data.getAsJsonArray("notices").add(notice);
            return AppService.ok(notice.get("id"));
        });
        // The user's unread notices.
        s.method("GetNoticeRemind", p -> {
            int unread = 0;
            for (JsonElement e : s.data.getAsJsonArray("notices")) {
                JsonObject notice = e.getAsJsonObject();
                if (!notice.get("read").getAsBoolean() && notice.getAsJsonArray("receivers").contains(new JsonPrimitive(p.get("uid")))) {
                    unread++;
                }
            }
            return AppService.ok(unread);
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
