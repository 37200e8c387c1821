/*
 * The AppService stand-in's message endpoints (see AppService): the REST calls of the messages tab
 * (POST JSON to http://app.example/api/...): a dealer's WeChat conversations with unread counts,
 * ten a page, and one customer's service messages, which reading marks read.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

final class Messages {
    static final int PAGE = 10;

    static void register(AppService s) {
        s.path("/api/", exchange -> {
            JsonObject request = body(exchange);
            String path = exchange.getRequestURI().getPath();
            JsonObject answer = new JsonObject();
            answer.addProperty("errcode", "0");
            answer.addProperty("msg", "成功");
            JsonArray list = new JsonArray();
            if (path.endsWith("/GetUserList")) {
                boolean countOnly = request.has("count");
                int page = Integer.parseInt(request.get("page").getAsString());
                int index = 0;
                for (JsonElement e : s.data.getAsJsonArray("conversations")) {
                    JsonObject c = e.getAsJsonObject();
                    if (!c.get("agencyid").getAsString().equals(request.get("toid").getAsString())) {
                        continue;
                    }
                    index++;
                    JsonObject row = countOnly ? new JsonObject() : c.deepCopy();
                    row.add("userid", c.get("userid"));
                    row.addProperty("sl", String.valueOf(unread(s, c.get("userid").getAsString())));
                    if (countOnly || (index > (page - 1) * PAGE && index <= page * PAGE)) {
                        list.add(row);
                    }
                }
            } else if (path.endsWith("/GetServiceList")) {
                for (JsonElement e : s.data.getAsJsonArray("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (m.get("userid").getAsString().equals(request.get("userid").getAsString())) {
                        m.addProperty("read", true);
                        list.add(m);
                    }
                }
            } else {
                return null;
            }
            answer.add("list", list);
            AppService.log(path + " " + request + " -> " + list.size() + " rows");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            return answer.toString().getBytes(StandardCharsets.UTF_8);
        });
    }

    private static int unread(AppService s, String userid) {
        int n = 0;
        for (JsonElement e : s.data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("userid").getAsString().equals(userid) && !m.get("read").getAsBoolean()) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject body(HttpExchange exchange) {
        try {
            return JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Messages() {
    }
}
