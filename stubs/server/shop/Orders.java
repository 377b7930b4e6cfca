// Stand-in shop backend: the orders paths (lists, detail, cancel / receipt, repay, logistics, after-sales, reviews).
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Orders {

    static void register(ShopServer s) {
        // the user's orders of "status", newest first: [{ddbh, passed, zhprice, pro[{title, spic, price, standard[{num}]}]}]; none: 1006
        s.on("order_list", (req, reply) -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject o : orders(s.user(req))) {
                if (o.get("status").getAsInt() != ShopServer.num(req, "status")) continue;
                JsonObject row = new JsonObject();
                row.add("ddbh", o.get("ddbh"));
                row.add("passed", o.get("status"));
                row.add("zhprice", o.get("total"));
                JsonArray pro = new JsonArray();
                for (JsonObject p : products(o).values()) pro.add(p);
                row.add("pro", pro);
                list.add(row);
            }
            reply.addProperty("currency", 1);
            return ShopServer.page(list, req);
        });
        // {order{ddbh, names, phone, address, addtime, passed, payway|null, paytime|null, cprice, iprice, price, zhprice,
        // integral, currency}, pro{pid: {title, spic, price, pid, standard[{standard, sid, num}]}}}
        s.on("order_detail", (req, reply) -> {
            JsonObject o = order(s.user(req), req), a = o.getAsJsonObject("address"), order = new JsonObject();
            order.add("ddbh", o.get("ddbh"));
            order.add("names", a.get("name"));
            order.add("phone", a.get("tel"));
            StringBuilder address = new StringBuilder(ShopServer.str(a, "address"));
            for (String level : new String[]{"county", "city", "province", "nation"})
                if (!ShopServer.str(a, level).isEmpty()) address.append(", ").append(ShopServer.str(a, level));
            order.addProperty("address", address.toString());
            order.add("addtime", time(o, "addtime", "yyyy-MM-dd HH:mm"));
            order.add("passed", o.get("status"));
            String payway = ShopServer.str(o, "paytype");
            order.add("payway", payway.equals("paypal") ? new JsonPrimitive("PayPal") : payway.equals("balance")
                    ? new JsonPrimitive("Balance") : payway.equals("cod") ? new JsonPrimitive("Cash on delivery") : JsonNull.INSTANCE);
            order.add("paytime", time(o, "paytime", "yyyy-MM-dd HH:mm"));
            order.add("cprice", o.get("coupon"));
            order.add("iprice", o.get("integral_money"));
            order.add("price", o.get("goods"));
            order.add("zhprice", o.get("total"));
            order.add("integral", o.get("integral"));
            order.addProperty("currency", 1);
            JsonObject pro = new JsonObject(), data = new JsonObject();
            for (Map.Entry<String, JsonObject> e : products(o).entrySet()) pro.add(e.getKey(), e.getValue());
            data.add("order", order);
            data.add("pro", pro);
            return data;
        });
        // an unpaid order (else 1006) is cancelled: its points, coupon and stock come back
        s.on("cancel_order", (req, reply) -> {
            JsonObject u = s.user(req), o = order(u, req, 0);
            o.addProperty("status", 4);
            int points = ShopServer.num(o, "integral");
            if (points > 0) {
                u.addProperty("integral", ShopServer.num(u, "integral") + points);
                ShopServer.array(u, "integral_log").add(Cart.log(4, points, "Order " + o.get("ddbh").getAsString() + " cancelled"));
            }
            for (JsonElement e : ShopServer.array(u, "coupons"))
                if (ShopServer.num(e.getAsJsonObject(), "id") == ShopServer.num(o, "coupon_id")) e.getAsJsonObject().addProperty("used", 0);
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject i = e.getAsJsonObject();
                for (JsonElement st : ShopServer.array(s.product(i.get("pid").getAsInt()), "standard"))
                    if (st.getAsJsonObject().get("id").getAsInt() == i.get("sid").getAsInt())
                        st.getAsJsonObject().addProperty("inventory", st.getAsJsonObject().get("inventory").getAsInt() + i.get("num").getAsInt());
            }
            return null;
        });
        // a shipped order (else 1006) is received: it is done
        s.on("receving", (req, reply) -> {
            JsonObject o = order(s.user(req), req, 2), step = new JsonObject();
            o.addProperty("status", 3);
            step.addProperty("time", System.currentTimeMillis() / 1000);
            step.addProperty("title", "Received");
            step.addProperty("text", "The buyer confirmed receipt");
            ShopServer.array(o, "steps").add(step);
            return null;
        });
        // what an unpaid order (else 1006) still costs: {price (from the balance), paynumber, paypal_price, currency}
        s.on("repay", (req, reply) -> {
            JsonObject o = order(s.user(req), req, 0), data = new JsonObject();
            data.add("price", o.get("total"));
            data.add("paynumber", o.get("paynumber"));
            data.add("paypal_price", o.get("total"));
            data.addProperty("currency", 1);
            return data;
        });
        // the order's items and its logistics steps, newest first: {pro[{num, price, title, code, spic}], flow[{time, title, content}]}
        s.on("wlinfo", (req, reply) -> {
            JsonObject o = order(s.user(req), req), data = new JsonObject();
            JsonArray pro = new JsonArray(), flow = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject i = Product.pick(e.getAsJsonObject(), "num", "price", "title", "spic");
                i.addProperty("code", code(s, e.getAsJsonObject().get("pid").getAsInt()));
                pro.add(i);
            }
            for (int k = ShopServer.array(o, "steps").size() - 1; k >= 0; k--) {
                JsonObject step = o.getAsJsonArray("steps").get(k).getAsJsonObject(), f = new JsonObject();
                f.add("time", time(step, "time", "yyyy-MM-dd HH:mm"));
                f.add("title", step.get("title"));
                f.add("content", step.get("text"));
                flow.add(f);
            }
            data.add("pro", pro);
            data.add("flow", flow);
            return data;
        });
        // how many of a done order's item ("pid", "sid") may still be returned: {aftersalenum, fee (orders carry no shipping fee)}
        s.on("aftersale", (req, reply) -> {
            JsonObject u = s.user(req), o = order(u, req, 3), data = new JsonObject();
            data.addProperty("aftersalenum", returnable(u, o, item(o, ShopServer.num(req, "pid"), ShopServer.num(req, "sid"))));
            data.addProperty("fee", 0);
            reply.addProperty("currency", 1);
            return data;
        });
        s.on("get_reason", (req, reply) -> ShopServer.array(s.db, "reasons"));
        // asks for an after-sale of "num" of a done order's item; more than may still be returned: 1014; unknown type or reason: 1006
        s.on("after_apply", (req, reply) -> {
            JsonObject u = s.user(req), o = order(u, req, 3), i = item(o, ShopServer.num(req, "pid"), ShopServer.num(req, "sid"));
            int num = ShopServer.num(req, "num"), id = 0;
            if (num < 1 || num > returnable(u, o, i)) throw new ShopServer.Reply(1014);
            if (ShopServer.num(req, "type") < 1 || ShopServer.num(req, "type") > 3 || reason(s, ShopServer.num(req, "reason")) == null)
                throw new ShopServer.Reply(1006);
            for (JsonElement e : ShopServer.array(u, "aftersales")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            JsonObject a = Product.pick(req, "ddbh", "pid", "sid", "num", "type", "reason", "content");
            a.addProperty("id", id + 1);
            a.addProperty("status", 0);
            a.addProperty("afterpassed", 0);
            a.addProperty("addtime", System.currentTimeMillis() / 1000);
            ShopServer.array(u, "aftersales").add(a);
            return null;
        });
        // the user's after-sales, newest first: type 1 in progress (waiting, or agreed and not yet done), 2 the others:
        // [{id, title, spic, price, standard, num, passed (0 waiting, 1 agreed, 2 refused, 3 cancelled), afterpassed, addtime}]
        s.on("aftersale_list", (req, reply) -> {
            JsonObject u = s.user(req);
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : ShopServer.array(u, "aftersales")) {
                JsonObject a = e.getAsJsonObject(), o = order(u, ShopServer.str(a, "ddbh"));
                int status = a.get("status").getAsInt();
                boolean going = status == 0 || status == 1 && ShopServer.num(a, "afterpassed") == 0;
                if (going != (ShopServer.num(req, "type") == 1)) continue;
                JsonObject row = Product.pick(item(o, a.get("pid").getAsInt(), a.get("sid").getAsInt()), "title", "spic", "price", "standard");
                row.add("id", a.get("id"));
                row.add("num", a.get("num"));
                row.add("passed", a.get("status"));
                row.addProperty("afterpassed", ShopServer.num(a, "afterpassed"));
                row.add("addtime", time(a, "addtime", "yyyy-MM-dd HH:mm"));
                list.add(0, row);
            }
            reply.addProperty("currency", 1);
            return ShopServer.page(list, req);
        });
        // a waiting after-sale (else 1006) is cancelled
        s.on("cancel_aftersale", (req, reply) -> {
            for (JsonElement e : ShopServer.array(s.user(req), "aftersales")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("id").getAsInt() != ShopServer.num(req, "id") || a.get("status").getAsInt() != 0) continue;
                a.addProperty("status", 3);
                return null;
            }
            throw new ShopServer.Reply(1006);
        });
        // the products of done orders still to review, newest order first: [{ddbh, code, pid, spic, title}]; none is an
        // empty list (the screen takes no 1006 here)
        s.on("wait_for_comment", (req, reply) -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject o : orders(s.user(req))) {
                if (o.get("status").getAsInt() != 3) continue;
                for (JsonObject p : products(o).values()) {
                    if (reviewed(o, p.get("pid").getAsInt())) continue;
                    JsonObject row = Product.pick(p, "pid", "spic", "title");
                    row.add("ddbh", o.get("ddbh"));
                    row.addProperty("code", code(s, p.get("pid").getAsInt()));
                    list.add(row);
                }
            }
            try {
                return ShopServer.page(list, req);
            } catch (ShopServer.Reply none) {
                return new JsonArray();
            }
        });
        // the user's reviews over all products, newest first: [{title, photo[], spic, content, star, addtime}]; none: 1006
        s.on("mycomment", (req, reply) -> {
            JsonObject u = s.user(req);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement pe : s.db.getAsJsonArray("products")) {
                JsonObject p = pe.getAsJsonObject();
                for (JsonElement c : ShopServer.array(p, "comments")) {
                    if (ShopServer.num(c.getAsJsonObject(), "uid") != u.get("uid").getAsInt()) continue;
                    JsonObject row = Product.pick(c.getAsJsonObject(), "content", "star", "addtime");
                    row.add("photo", c.getAsJsonObject().get("spic"));
                    row.add("title", p.get("title"));
                    row.add("spic", p.get("spic"));
                    list.add(0, row);
                }
            }
            list.sort((a, b) -> ShopServer.str(b, "addtime").compareTo(ShopServer.str(a, "addtime")));
            return ShopServer.page(new ArrayList<JsonElement>(list), req);
        });
        // the product "pid" of a done order to review (else 1006): {pid, spic, title, code, ddbh}
        s.on("comment_pro_info", (req, reply) -> {
            JsonObject o = order(s.user(req), req, 3), p = products(o).get(ShopServer.str(req, "pid"));
            if (p == null) throw new ShopServer.Reply(1006);
            JsonObject data = Product.pick(p, "pid", "spic", "title");
            data.addProperty("code", code(s, p.get("pid").getAsInt()));
            data.add("ddbh", o.get("ddbh"));
            return data;
        });
        // keeps a review photo ("img": a data URL of a JPEG, else 1006) as a file the stand-in serves, listed in the user's uploads: {path}
        s.on("uploadimg", (req, reply) -> {
            JsonObject u = s.user(req), data = new JsonObject();
            String img = ShopServer.str(req, "img");
            byte[] jpeg;
            try {
                jpeg = Base64.getMimeDecoder().decode(img.substring(img.indexOf(',') + 1));
            } catch (IllegalArgumentException e) {
                throw new ShopServer.Reply(1006);
            }
            if (!img.startsWith("data:image/") || jpeg.length < 2 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8)
                throw new ShopServer.Reply(1006);
            JsonArray uploads = ShopServer.array(u, "uploads");
            data.addProperty("path", "upload/comment/" + u.get("uid").getAsString() + "_" + (uploads.size() + 1) + ".jpg");
            uploads.add(data.get("path"));
            s.file(data.get("path").getAsString(), jpeg);
            return data;
        });
        // reviews a done order's product not yet reviewed (else 1006) with "star", "content" and "photo" (comma list of
        // uploaded paths, or none): the review joins the product's comments
        s.on("submitcomment", (req, reply) -> {
            JsonObject u = s.user(req), o = order(u, req, 3), p = s.product(ShopServer.num(req, "pid"));
            if (p == null || !products(o).containsKey(ShopServer.str(req, "pid")) || reviewed(o, p.get("id").getAsInt()))
                throw new ShopServer.Reply(1006);
            JsonObject c = Product.pick(req, "star", "content");
            c.add("uid", u.get("uid"));
            c.add("nickname", u.get("username"));
            c.addProperty("headimgurl", ShopServer.str(u, "headimgurl"));
            JsonArray photos = new JsonArray();
            for (String path : ShopServer.str(req, "photo").split(",")) if (!path.isEmpty()) photos.add(path);
            c.add("spic", photos);
            c.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            c.add("ddbh", o.get("ddbh"));
            ShopServer.array(p, "comments").add(c);
            for (JsonElement e : o.getAsJsonArray("items"))
                if (e.getAsJsonObject().get("pid").equals(p.get("id"))) e.getAsJsonObject().addProperty("comment", 1);
            return null;
        });
    }

    /** The user's orders, newest first. */
    static List<JsonObject> orders(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : ShopServer.array(u, "orders")) list.add(e.getAsJsonObject());
        list.sort((a, b) -> Long.compare(b.get("addtime").getAsLong(), a.get("addtime").getAsLong()));
        return list;
    }

    /** The user's order of that number, or 1006. */
    static JsonObject order(JsonObject u, String ddbh) throws ShopServer.Reply {
        for (JsonObject o : orders(u)) if (ShopServer.str(o, "ddbh").equals(ddbh)) return o;
        throw new ShopServer.Reply(1006);
    }

    static JsonObject order(JsonObject u, JsonObject req) throws ShopServer.Reply {
        return order(u, ShopServer.str(req, "ddbh"));
    }

    /** The user's order "ddbh" in that status, or 1006. */
    static JsonObject order(JsonObject u, JsonObject req, int status) throws ShopServer.Reply {
        JsonObject o = order(u, req);
        if (o.get("status").getAsInt() != status) throw new ShopServer.Reply(1006);
        return o;
    }

    /** The order's items by product: {pid: {title, spic, price, pid, standard[{standard, sid, num}]}} (no standard: null sid). */
    static Map<String, JsonObject> products(JsonObject o) {
        Map<String, JsonObject> pro = new LinkedHashMap<>();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject(), st = new JsonObject();
            String pid = i.get("pid").getAsString();
            if (!pro.containsKey(pid)) {
                JsonObject p = Product.pick(i, "title", "spic", "price", "pid");
                p.add("standard", new JsonArray());
                pro.put(pid, p);
            }
            boolean none = ShopServer.num(i, "sid") == 0;
            st.add("standard", none ? JsonNull.INSTANCE : i.get("standard"));
            st.add("sid", none ? JsonNull.INSTANCE : i.get("sid"));
            st.add("num", i.get("num"));
            pro.get(pid).getAsJsonArray("standard").add(st);
        }
        return pro;
    }

    /** The order's item of that product and standard, or 1006. */
    static JsonObject item(JsonObject o, int pid, int sid) throws ShopServer.Reply {
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("pid").getAsInt() == pid && ShopServer.num(i, "sid") == sid) return i;
        }
        throw new ShopServer.Reply(1006);
    }

    /** The item's count less what the user's waiting or agreed after-sales of it hold. */
    static int returnable(JsonObject u, JsonObject o, JsonObject item) {
        int left = item.get("num").getAsInt();
        for (JsonElement e : ShopServer.array(u, "aftersales")) {
            JsonObject a = e.getAsJsonObject();
            if (ShopServer.str(a, "ddbh").equals(ShopServer.str(o, "ddbh")) && a.get("pid").equals(item.get("pid"))
                    && ShopServer.num(a, "sid") == ShopServer.num(item, "sid") && a.get("status").getAsInt() <= 1)
                left -= a.get("num").getAsInt();
        }
        return Math.max(left, 0);
    }

    static boolean reviewed(JsonObject o, int pid) {
        for (JsonElement e : o.getAsJsonArray("items"))
            if (e.getAsJsonObject().get("pid").getAsInt() == pid && ShopServer.num(e.getAsJsonObject(), "comment") == 1) return true;
        return false;
    }

    static JsonElement reason(ShopServer s, int id) {
        for (JsonElement e : ShopServer.array(s.db, "reasons")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e;
        return null;
    }

    static String code(ShopServer s, int pid) {
        JsonObject p = s.product(pid);
        return p != null && p.has("code") ? p.get("code").getAsString() : "P" + pid;
    }

    /** A unix time (seconds) field as text, or null when absent. */
    static JsonElement time(JsonObject o, String key, String pattern) {
        if (!o.has(key)) return JsonNull.INSTANCE;
        return new JsonPrimitive(new SimpleDateFormat(pattern).format(new Date(o.get(key).getAsLong() * 1000)));
    }
}
