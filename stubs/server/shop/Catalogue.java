// Stand-in shop backend: the catalogue paths (home page, categories, product lists).
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Catalogue {

    static void register(ShopServer s) {
        // a flash sale's "seconds" run from the server's start: its end is kept as act.endtime (unix seconds)
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject p : products(s))
            if (p.has("act")) p.getAsJsonObject("act").addProperty("endtime", now + p.getAsJsonObject("act").get("seconds").getAsLong());

        // {banner[{pid, spic, title}], category[{id, title, spic}], rush{remaining (ms), list[item]},
        //  brand[{id, title, spic}] by sales, recommend[item] by score}; item = {id, title, price, score, spic}
        s.on("home", (req, reply) -> {
            JsonObject data = new JsonObject();
            data.add("banner", ShopServer.array(s.db, "banners"));
            JsonArray category = new JsonArray();
            for (JsonElement e : ShopServer.array(s.db, "categories")) category.add(brief(e.getAsJsonObject(), "id", "title", "spic"));
            data.add("category", category);

            data.add("rush", sale(s, "id"));
            data.add("brand", brands(s));

            List<JsonObject> best = products(s);
            best.sort(Comparator.comparingDouble(p -> -p.get("score").getAsDouble()));
            JsonArray recommend = new JsonArray();
            for (JsonObject p : best.subList(0, Math.min(6, best.size()))) recommend.add(item(p, "id"));
            data.add("recommend", recommend);
            reply.addProperty("currency", 1);
            return data;
        });

        // {spic, url, pid}: the picture that the "All" category shows
        s.on("pro_category_banner", (req, reply) -> s.db.getAsJsonObject("category_banner"));

        // [{id, title, second[{id, title}]}], led by "All" (id 0: no filter in pro_list)
        s.on("pro_category", (req, reply) -> {
            JsonArray data = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("id", 0);
            all.addProperty("title", "All");
            all.add("second", new JsonArray());
            data.add(all);
            for (JsonElement e : ShopServer.array(s.db, "categories")) data.add(brief(e.getAsJsonObject(), "id", "title", "second"));
            return data;
        });

        // [item] filtered by firstid / classid / brand / lowest..highest (highest 0: no top), sorted by
        // sort (price: cheapest first, score: best first, else catalogue order), paged by page/num; none: 1006
        s.on("pro_list", (req, reply) -> {
            reply.addProperty("currency", 1);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : products(s)) {
                if (!matches(req, p, "firstid") || !matches(req, p, "classid")) continue;
                if (req.has("brand") && ShopServer.num(req, "brand") != p.get("brand").getAsInt()) continue;
                double price = p.get("price").getAsDouble();
                if (price < ShopServer.num(req, "lowest")) continue;
                if (ShopServer.num(req, "highest") > 0 && price > ShopServer.num(req, "highest")) continue;
                found.add(p);
            }
            String sort = ShopServer.str(req, "sort");
            if (sort.equals("price")) found.sort(Comparator.comparingDouble(p -> p.get("price").getAsDouble()));
            if (sort.equals("score")) found.sort(Comparator.comparingDouble(p -> -p.get("score").getAsDouble()));
            return items(found, req, "id");
        });

        // the filter drawer's brands: [{id, title}] of the products in category "first" or sub-category classid
        s.on("category_brand", (req, reply) -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : brands(s)) {
                int brand = e.getAsJsonObject().get("id").getAsInt();
                for (JsonObject p : products(s))
                    if (p.get("brand").getAsInt() == brand && matches(req, p, "classid") && (ShopServer.num(req, "first") == 0
                            || p.get("firstid").getAsInt() == ShopServer.num(req, "first"))) {
                        data.add(brief(e.getAsJsonObject(), "id", "title"));
                        break;
                    }
            }
            if (data.size() == 0) throw new ShopServer.Reply(1006);
            return data;
        });

        // all brands, best-selling first: [{id, title, spic}]
        s.on("brand", (req, reply) -> brands(s));

        // a brand's products, best-selling first: [item], paged
        s.on("brand_pro", (req, reply) -> {
            reply.addProperty("currency", 1);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : products(s)) if (p.get("brand").getAsInt() == ShopServer.num(req, "brand")) found.add(p);
            found.sort(Comparator.comparingInt(p -> -p.get("sales").getAsInt()));
            return items(found, req, "id");
        });

        // a floor of the shop (floor id = first-level category id): [item with "pid"], best-selling first, paged
        s.on("frool_pro", (req, reply) -> {
            reply.addProperty("currency", 1);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : products(s)) if (p.get("firstid").getAsInt() == ShopServer.num(req, "id")) found.add(p);
            found.sort(Comparator.comparingInt(p -> -p.get("sales").getAsInt()));
            return items(found, req, "pid");
        });

        // the running flash sale: {currency, remaining (ms), list[item with "pid", at the sale price]}, paged
        s.on("rush_pro", (req, reply) -> {
            JsonObject rush = sale(s, "pid");
            if (rush.getAsJsonArray("list").size() == 0) throw new ShopServer.Reply(1006);
            rush.add("list", ShopServer.page(rush.getAsJsonArray("list"), req));
            rush.addProperty("currency", 1);
            return rush;
        });

        // products whose title holds the keyword (any case): [item], paged; no keyword or no match: 1006
        s.on("serach", (req, reply) -> {
            reply.addProperty("currency", 1);
            String keyword = ShopServer.str(req, "keyword").trim().toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : products(s))
                if (!keyword.isEmpty() && p.get("title").getAsString().toLowerCase().contains(keyword)) found.add(p);
            return items(found, req, "id");
        });
    }

    /** The flash sale running now: {remaining (ms to its first end), list[item at act.price]}; idKey names the item's id. */
    static JsonObject sale(ShopServer s, String idKey) {
        long nowMs = System.currentTimeMillis(), end = Long.MAX_VALUE;
        JsonArray list = new JsonArray();
        for (JsonObject p : products(s)) {
            if (!p.has("act") || p.getAsJsonObject("act").get("endtime").getAsLong() * 1000 <= nowMs) continue;
            end = Math.min(end, p.getAsJsonObject("act").get("endtime").getAsLong() * 1000);
            JsonObject item = item(p, idKey);
            item.add("price", p.getAsJsonObject("act").get("price"));
            list.add(item);
        }
        JsonObject rush = new JsonObject();
        rush.addProperty("remaining", list.size() == 0 ? 0 : end - nowMs);
        rush.add("list", list);
        return rush;
    }

    /** The brands {id, title, spic}, best-selling first. */
    static JsonArray brands(ShopServer s) {
        List<JsonObject> brands = new ArrayList<>();
        for (JsonElement e : ShopServer.array(s.db, "brands")) brands.add(e.getAsJsonObject());
        brands.sort(Comparator.comparingInt(b -> -sales(s, b.get("id").getAsInt())));
        JsonArray out = new JsonArray();
        for (JsonObject b : brands) out.add(brief(b, "id", "title", "spic"));
        return out;
    }

    /** The request's page of the products as items; 1006 when empty. */
    static JsonArray items(List<JsonObject> products, JsonObject req, String idKey) throws ShopServer.Reply {
        JsonArray all = new JsonArray();
        for (JsonObject p : products) all.add(item(p, idKey));
        return ShopServer.page(all, req);
    }

    static List<JsonObject> products(ShopServer s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : ShopServer.array(s.db, "products")) list.add(e.getAsJsonObject());
        return list;
    }

    /** A filter the request sets (non-zero) must equal the product's key. */
    static boolean matches(JsonObject req, JsonObject p, String key) {
        int want = ShopServer.num(req, key);
        return want == 0 || p.get(key).getAsInt() == want;
    }

    static int sales(ShopServer s, int brand) {
        int n = 0;
        for (JsonObject p : products(s)) if (p.get("brand").getAsInt() == brand) n += p.get("sales").getAsInt();
        return n;
    }

    static JsonObject item(JsonObject p, String idKey) {
        JsonObject item = brief(p, "title", "price", "score", "spic");
        item.add(idKey, p.get("id"));
        return item;
    }

    static JsonObject brief(JsonObject o, String... keys) {
        JsonObject b = new JsonObject();
        for (String k : keys) b.add(k, o.get(k));
        return b;
    }
}
