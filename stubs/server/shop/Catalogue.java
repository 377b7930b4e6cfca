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

            long nowMs = System.currentTimeMillis(), end = Long.MAX_VALUE;
            JsonArray sale = new JsonArray();
            for (JsonObject p : products(s)) {
                if (!p.has("act") || p.getAsJsonObject("act").get("endtime").getAsLong() * 1000 <= nowMs) continue;
                end = Math.min(end, p.getAsJsonObject("act").get("endtime").getAsLong() * 1000);
                JsonObject item = item(p);
                item.add("price", p.getAsJsonObject("act").get("price"));
                sale.add(item);
            }
            JsonObject rush = new JsonObject();
            rush.addProperty("remaining", sale.size() == 0 ? 0 : end - nowMs);
            rush.add("list", sale);
            data.add("rush", rush);

            List<JsonObject> brands = new ArrayList<>();
            for (JsonElement e : ShopServer.array(s.db, "brands")) brands.add(e.getAsJsonObject());
            brands.sort(Comparator.comparingInt(b -> -sales(s, b.get("id").getAsInt())));
            JsonArray brand = new JsonArray();
            for (JsonObject b : brands) brand.add(brief(b, "id", "title", "spic"));
            data.add("brand", brand);

            List<JsonObject> best = products(s);
            best.sort(Comparator.comparingDouble(p -> -p.get("score").getAsDouble()));
            JsonArray recommend = new JsonArray();
            for (JsonObject p : best.subList(0, Math.min(6, best.size()))) recommend.add(item(p));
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
                if (!matches(req, p, "firstid") || !matches(req, p, "classid") || !matches(req, p, "brand")) continue;
                double price = p.get("price").getAsDouble();
                if (price < ShopServer.num(req, "lowest")) continue;
                if (ShopServer.num(req, "highest") > 0 && price > ShopServer.num(req, "highest")) continue;
                found.add(p);
            }
            String sort = ShopServer.str(req, "sort");
            if (sort.equals("price")) found.sort(Comparator.comparingDouble(p -> p.get("price").getAsDouble()));
            if (sort.equals("score")) found.sort(Comparator.comparingDouble(p -> -p.get("score").getAsDouble()));
            int num = req.has("num") ? ShopServer.num(req, "num") : 10;
            int from = (Math.max(ShopServer.num(req, "page"), 1) - 1) * num;
            JsonArray data = new JsonArray();
            for (int i = from; i < Math.min(from + num, found.size()); i++) data.add(item(found.get(i)));
            if (data.size() == 0) {
                reply.addProperty("code", 1006);
                return null;
            }
            return data;
        });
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

    static JsonObject item(JsonObject p) {
        return brief(p, "id", "title", "price", "score", "spic");
    }

    static JsonObject brief(JsonObject o, String... keys) {
        JsonObject b = new JsonObject();
        for (String k : keys) b.add(k, o.get(k));
        return b;
    }
}
