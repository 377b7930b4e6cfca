// Stand-in shop backend: the cart paths.
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Cart {

    static void register(ShopServer s) {
        // the cart keyed by product: {pid, code, price, title, spic, total, list[{sid, num, standard}]}
        s.on("pro_car", (req, reply) -> {
            JsonObject cart = new JsonObject();
            for (JsonElement e : ShopServer.array(s.user(req), "cart")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject p = s.product(line.get("pid").getAsInt());
                if (p == null) continue;
                String pid = p.get("id").getAsString();
                if (!cart.has(pid)) {
                    JsonObject item = new JsonObject();
                    item.add("pid", p.get("id"));
                    item.addProperty("code", p.has("code") ? p.get("code").getAsString() : "P" + pid);
                    item.add("title", p.get("title"));
                    item.add("spic", p.get("spic"));
                    item.addProperty("total", 0);
                    item.add("list", new JsonArray());
                    cart.add(pid, item);
                }
                JsonObject item = cart.getAsJsonObject(pid);
                JsonObject standard = new JsonObject();
                standard.add("sid", line.get("sid"));
                standard.add("num", line.get("num"));
                standard.addProperty("standard", standardTitle(p, line.get("sid").getAsInt()));
                item.getAsJsonArray("list").add(standard);
                item.addProperty("total", item.get("total").getAsInt() + line.get("num").getAsInt());
            }
            if (cart.size() == 0) throw new ShopServer.Reply(1006);
            for (String pid : cart.keySet()) {
                JsonObject item = cart.getAsJsonObject(pid);
                item.addProperty("price", price(s.product(Integer.parseInt(pid)), item.get("total").getAsInt()));
            }
            reply.addProperty("currency", 1);
            return cart;
        });
    }

    static String standardTitle(JsonObject product, int sid) {
        for (JsonElement e : ShopServer.array(product, "standard"))
            if (e.getAsJsonObject().get("id").getAsInt() == sid) return e.getAsJsonObject().get("title").getAsString();
        return "";
    }

    /** The unit price for that quantity: the tier that holds it, else the product's price. */
    static double price(JsonObject product, int num) {
        for (JsonElement e : ShopServer.array(product, "prices")) {
            JsonObject tier = e.getAsJsonObject();
            if (num >= tier.get("startnum").getAsInt() && (tier.get("endnum").getAsInt() == 0 || num <= tier.get("endnum").getAsInt()))
                return tier.get("price").getAsDouble();
        }
        return product.get("price").getAsDouble();
    }
}
