// Stand-in shop backend: the account paths (token, login).
package shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Account {

    static void register(ShopServer s) {
        s.on("gettoken", (req, reply) -> {
            JsonObject data = new JsonObject();
            data.addProperty("token", s.newToken(req));
            return data;
        });
        s.on("user_login", (req, reply) -> {
            for (JsonElement e : s.db.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!u.get("account").getAsString().equals(ShopServer.str(req, "account"))) continue;
                if (!u.get("password").getAsString().equals(ShopServer.str(req, "password"))) break;
                JsonObject data = new JsonObject();
                data.add("uid", u.get("uid"));
                data.add("ukey", u.get("ukey"));
                data.add("type", u.get("type"));
                data.add("paycode", u.get("paycode"));
                return data;
            }
            throw new ShopServer.Reply(1002);
        });
        s.on("user_index", (req, reply) -> {
            JsonObject u = s.user(req), data = new JsonObject();
            int[] byStatus = new int[5];
            int toReview = 0, coupons = 0;
            for (JsonElement e : ShopServer.array(u, "orders")) {
                JsonObject o = e.getAsJsonObject();
                byStatus[o.get("status").getAsInt()]++;
                if (o.get("status").getAsInt() == 3)
                    for (JsonElement i : ShopServer.array(o, "items"))
                        if (!i.getAsJsonObject().has("comment")) toReview++;
            }
            for (JsonElement e : ShopServer.array(u, "coupons"))
                if (ShopServer.num(e.getAsJsonObject(), "used") == 0) coupons++;
            data.add("username", u.get("username"));
            data.addProperty("headimgurl", ShopServer.str(u, "headimgurl"));
            data.add("balance", u.get("balance"));
            data.addProperty("currency", 1);
            data.addProperty("coupon", coupons);
            data.add("integral", u.get("integral"));
            data.addProperty("wait_for_pay", byStatus[0]);
            data.addProperty("in_the_distribution", byStatus[1] + byStatus[2]);
            data.addProperty("finished", byStatus[3]);
            data.addProperty("wait_for_evaluated", toReview);
            data.addProperty("after_sale", ShopServer.array(u, "aftersales").size());
            return data;
        });
        // notices (type 1) and announcements (type 2), newest first
        s.on("message", (req, reply) -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("messages"))
                if (e.getAsJsonObject().get("type").getAsInt() == ShopServer.num(req, "type")) list.add(0, e);
            return ShopServer.page(list, req);
        });
        s.on("message_detail", (req, reply) -> {
            for (JsonElement e : s.db.getAsJsonArray("messages"))
                if (e.getAsJsonObject().get("indexid").getAsInt() == ShopServer.num(req, "id")) return e;
            throw new ShopServer.Reply(1006);
        });
    }
}
