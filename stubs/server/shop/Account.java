// Stand-in shop backend: the account paths (token, login).
package shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
    }
}
