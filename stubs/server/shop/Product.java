// Stand-in shop backend: the product paths.
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Product {

    static final String[] STARS = {"one", "two", "three", "four", "five"};

    static void register(ShopServer s) {
        // {pro{..}, standard[], prices[] (tiers, [] for none), comment{five..one{count, percent}}|null, recommend[],
        //  act{act, price, endtime, remaining (ms)}|null, address{names of the request's area ids}, tel, currency};
        // a logged-in user's (uid) history gets the product first
        s.on("pro_detail", (req, reply) -> {
            JsonObject p = product(s, req, "id"), data = new JsonObject();
            JsonArray comments = ShopServer.array(p, "comments"), prices = ShopServer.array(p, "prices");
            JsonObject pro = pick(p, "id", "score", "price", "sales", "title", "spic", "minbuy", "unit", "photos", "describe", "detail");
            pro.addProperty("tiered", prices.size() > 0 ? 1 : 0);
            pro.addProperty("video", "");
            pro.addProperty("ec", comments.size());
            data.add("pro", pro);
            data.add("standard", ShopServer.array(p, "standard"));
            data.add("prices", prices);
            int[] count = new int[5];
            for (JsonElement c : comments) count[c.getAsJsonObject().get("star").getAsInt() - 1]++;
            JsonObject comment = new JsonObject();
            for (int i = 0; i < 5; i++) {
                JsonObject star = new JsonObject();
                star.addProperty("count", count[i]);
                star.addProperty("percent", comments.size() == 0 ? 0 : (double) count[i] / comments.size());
                comment.add(STARS[i], star);
            }
            data.add("comment", comments.size() == 0 ? JsonNull.INSTANCE : comment);
            JsonArray recommend = new JsonArray();
            for (JsonElement e : ShopServer.array(s.db, "products")) {
                JsonObject o = e.getAsJsonObject();
                if (o != p && o.get("firstid").equals(p.get("firstid")) && recommend.size() < 6)
                    recommend.add(pick(o, "id", "title", "price", "score", "spic"));
            }
            data.add("recommend", recommend);
            long nowMs = System.currentTimeMillis();
            JsonObject act = p.getAsJsonObject("act");
            if (act != null && act.get("endtime").getAsLong() * 1000 > nowMs) {
                JsonObject a = pick(act, "price", "endtime");
                a.addProperty("act", 1);
                a.addProperty("remaining", act.get("endtime").getAsLong() * 1000 - nowMs);
                data.add("act", a);
            } else {
                data.add("act", JsonNull.INSTANCE);
            }
            JsonObject address = new JsonObject();
            for (String level : new String[]{"nation", "province", "city", "county"})
                address.addProperty(level, Cart.areaTitle(s, ShopServer.num(req, level)));
            data.add("address", address);
            data.add("tel", p.get("tel"));
            data.addProperty("currency", 1);
            if (p.has("currency")) data.add("currency", p.get("currency")); // a product's own when it has one
            for (JsonElement e : s.db.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (ShopServer.num(req, "uid") == 0 || u.get("uid").getAsInt() != ShopServer.num(req, "uid")) continue;
                JsonArray history = new JsonArray();
                history.add(p.get("id"));
                for (JsonElement h : ShopServer.array(u, "history")) if (!h.equals(p.get("id"))) history.add(h);
                u.add("history", history);
            }
            return data;
        });

        // the product's reviews, newest first: [{star, nickname, addtime, headimgurl, content, spic[]}], paged by
        // page and "numb" (the app's key for the page size); none: 1006
        s.on("pro_comment", (req, reply) -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : ShopServer.array(product(s, req, "id"), "comments"))
                list.add(0, pick(e.getAsJsonObject(), "star", "nickname", "addtime", "headimgurl", "content", "spic"));
            JsonObject paging = new JsonObject();
            paging.addProperty("page", ShopServer.num(req, "page"));
            paging.addProperty("num", ShopServer.num(req, "numb"));
            return ShopServer.page(list, paging);
        });

        // adds "standard" ids with their "num" counts (comma lists) to the user's cart; the same pid+sid adds up;
        // more than the standard's stock: 1011; no such standard or count: 1006
        s.on("pro_addtocar", (req, reply) -> {
            JsonObject u = s.user(req), p = product(s, req, "pid");
            JsonArray cart = ShopServer.array(u, "cart").deepCopy();
            String[] sids = ShopServer.str(req, "standard").split(","), nums = ShopServer.str(req, "num").split(",");
            for (int i = 0; i < sids.length; i++) {
                int sid = parse(sids[i]), num = i < nums.length ? parse(nums[i]) : 0;
                JsonObject standard = null, line = null;
                for (JsonElement e : ShopServer.array(p, "standard"))
                    if (e.getAsJsonObject().get("id").getAsInt() == sid) standard = e.getAsJsonObject();
                if (standard == null || num <= 0) throw new ShopServer.Reply(1006);
                for (JsonElement e : cart) {
                    JsonObject l = e.getAsJsonObject();
                    if (l.get("pid").equals(p.get("id")) && l.get("sid").getAsInt() == sid) line = l;
                }
                if (line == null) {
                    line = new JsonObject();
                    line.add("pid", p.get("id"));
                    line.addProperty("sid", sid);
                    line.addProperty("num", 0);
                    cart.add(line);
                }
                line.addProperty("num", line.get("num").getAsInt() + num);
                if (line.get("num").getAsInt() > standard.get("inventory").getAsInt()) throw new ShopServer.Reply(1011);
            }
            u.add("cart", cart);
            return null;
        });

        // type 1: the product goes first in the user's collection; type 2: it leaves it
        s.on("pro_collect", (req, reply) -> {
            JsonObject u = s.user(req), p = product(s, req, "id");
            JsonArray collection = new JsonArray();
            if (ShopServer.num(req, "type") == 1) collection.add(p.get("id"));
            for (JsonElement e : ShopServer.array(u, "collection")) if (!e.equals(p.get("id"))) collection.add(e);
            u.add("collection", collection);
            return null;
        });

        // the coupons that can be received (not ended): [{id, title, condition, price, starttime, endtime}]; none: 1006
        s.on("pro_coupon", (req, reply) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : ShopServer.array(s.db, "coupons"))
                if (e.getAsJsonObject().get("endtime").getAsLong() > System.currentTimeMillis() / 1000) list.add(e);
            if (list.size() == 0) throw new ShopServer.Reply(1006);
            return list;
        });

        // the coupon "cid" becomes the user's {id, cid, used 0}; ended or unknown: 1006; received before: 1007
        s.on("receiveCoupon", (req, reply) -> {
            JsonObject u = s.user(req), coupon = null;
            for (JsonElement e : ShopServer.array(s.db, "coupons"))
                if (e.getAsJsonObject().get("id").getAsInt() == ShopServer.num(req, "cid")
                        && e.getAsJsonObject().get("endtime").getAsLong() > System.currentTimeMillis() / 1000) coupon = e.getAsJsonObject();
            if (coupon == null) throw new ShopServer.Reply(1006);
            int id = 0;
            for (JsonElement e : ShopServer.array(u, "coupons")) {
                if (e.getAsJsonObject().get("cid").equals(coupon.get("id"))) throw new ShopServer.Reply(1007);
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject mine = new JsonObject();
            mine.addProperty("id", id + 1);
            mine.add("cid", coupon.get("id"));
            mine.addProperty("used", 0);
            ShopServer.array(u, "coupons").add(mine);
            return null;
        });

        // {url}: the product's page link
        s.on("share_pro", (req, reply) -> {
            JsonObject data = new JsonObject();
            data.addProperty("url", s.url() + "pro.html?id=" + product(s, req, "id").get("id"));
            return data;
        });
    }

    /** The product that the request's key names, or code 1006. */
    static JsonObject product(ShopServer s, JsonObject req, String key) throws ShopServer.Reply {
        JsonObject p = s.product(ShopServer.num(req, key));
        if (p == null) throw new ShopServer.Reply(1006);
        return p;
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.add(k, o.get(k));
        return out;
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
