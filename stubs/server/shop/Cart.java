// Stand-in shop backend: the cart, address, checkout and payment paths.
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

class Cart {

    /** Points worth one unit of money. */
    static final int RATE = 100;

    static void register(ShopServer s) {
        // the cart keyed by product: {pid, code, price, title, spic, total, list[{sid, num, standard}]}
        s.on("pro_car", (req, reply) -> {
            JsonObject cart = lines(s, s.user(req), null);
            reply.addProperty("currency", 1);
            return cart;
        });
        // a cart line's new quantity; no such line or below one: 1006; more than the stock: 1011
        s.on("modcar", (req, reply) -> {
            JsonObject line = line(s.user(req), ShopServer.num(req, "pid"), ShopServer.num(req, "sid"));
            int num = ShopServer.num(req, "num");
            if (num < 1) throw new ShopServer.Reply(1006);
            if (num > inventory(s, line)) throw new ShopServer.Reply(1011);
            line.addProperty("num", num);
            return null;
        });
        s.on("delCarStandradPro", (req, reply) -> {
            JsonObject u = s.user(req);
            ShopServer.array(u, "cart").remove(line(u, ShopServer.num(req, "pid"), ShopServer.num(req, "sid")));
            return null;
        });
        // the lines of the products "pids" (comma list) leave the cart; none there: 1006
        s.on("delcarlistbyid", (req, reply) -> {
            if (removeLines(s.user(req), ids(ShopServer.str(req, "pids"))) == 0) throw new ShopServer.Reply(1006);
            return null;
        });

        // [{id, nation, province, city, county (names), name, tel, address, default}]; none: 1006
        s.on("myaddress", (req, reply) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : ShopServer.array(s.user(req), "addresses")) {
                JsonObject a = e.getAsJsonObject(), out = Product.pick(a, "id", "name", "tel", "address", "default");
                for (String level : LEVELS) out.add(level, a.get(level + "name"));
                list.add(out);
            }
            if (list.size() == 0) throw new ShopServer.Reply(1006);
            return list;
        });
        // adds an address, or changes the one "id" names (unknown: 1006); default 1 takes it from the others
        s.on("save_adr_info", (req, reply) -> {
            JsonObject u = s.user(req), a = new JsonObject();
            JsonArray all = ShopServer.array(u, "addresses");
            if (req.has("id")) {
                a = address(u, ShopServer.num(req, "id"));
            } else {
                int id = 0;
                for (JsonElement e : all) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
                a.addProperty("id", id + 1);
                all.add(a);
            }
            for (String key : new String[]{"name", "tel", "address"}) a.addProperty(key, ShopServer.str(req, key));
            for (String level : LEVELS) {
                a.addProperty(level, ShopServer.num(req, level));
                a.addProperty(level + "name", areaTitle(s, ShopServer.num(req, level)));
            }
            setDefault(u, a, ShopServer.num(req, "default"));
            return null;
        });
        s.on("deladdress", (req, reply) -> {
            JsonObject u = s.user(req);
            ShopServer.array(u, "addresses").remove(address(u, ShopServer.num(req, "id")));
            return null;
        });
        s.on("change_default_adr", (req, reply) -> {
            JsonObject u = s.user(req);
            setDefault(u, address(u, ShopServer.num(req, "id")), ShopServer.num(req, "default"));
            return null;
        });

        // {pro{pid: item}, total, integral, balance, retrievable, rate, coupon (usable count), currency};
        // none of "pid" (comma list) in the cart: 1006; more than the stock: 1011
        s.on("checkoutCart", (req, reply) -> {
            JsonObject u = s.user(req), pro = lines(s, u, ids(ShopServer.str(req, "pid")));
            return checkout(s, u, pro, sum(pro));
        });
        // the same for "num" (comma list) of the product's "standard" ids (comma list), pro being that one item
        s.on("buynow", (req, reply) -> {
            JsonObject u = s.user(req), item = buyNow(s, req);
            return checkout(s, u, item, sum(item));
        });
        // the user's coupons usable for "price": [{id (the user's coupon), cid, title, condition, price, starttime, endtime}]
        s.on("getcoupon", (req, reply) -> {
            JsonArray list = usableCoupons(s, s.user(req), Double.parseDouble(ShopServer.str(req, "price")));
            if (list.size() == 0) throw new ShopServer.Reply(1006);
            return list;
        });
        // an order (status 0) of the cart's lines of "pid" (comma list), which leave the cart:
        // {ddbh, payamount, balance_price, paynumber}
        s.on("toorder", (req, reply) -> {
            JsonObject u = s.user(req), pro = lines(s, u, ids(ShopServer.str(req, "pid")));
            JsonObject order = order(s, u, req, pro);
            removeLines(u, ids(ShopServer.str(req, "pid")));
            return payInfo(order);
        });
        s.on("buynoworder", (req, reply) -> {
            JsonObject u = s.user(req);
            return payInfo(order(s, u, req, buyNow(s, req)));
        });

        // a new code for setting the pay password, kept as the user's "smscode"; one still pending: 1006 (sent)
        s.on("getCode", (req, reply) -> {
            JsonObject u = s.user(req);
            if (!ShopServer.str(u, "smscode").isEmpty()) throw new ShopServer.Reply(1006);
            u.addProperty("smscode", String.format("%06d", new Random().nextInt(1000000)));
            return null;
        });
        // the pay password, given the code that getCode sent (else 1010)
        s.on("setPayCode", (req, reply) -> {
            JsonObject u = s.user(req);
            String code = ShopServer.str(u, "smscode");
            if (code.isEmpty() || !code.equals(ShopServer.str(req, "code"))) throw new ShopServer.Reply(1010);
            u.remove("smscode");
            u.addProperty("paypass", ShopServer.str(req, "password"));
            u.addProperty("paycode", 1);
            return null;
        });
        // pays the unpaid order of "paynumber" (else 1006) from the balance: wrong pay password 1007, too little 1008
        s.on("balancePayment", (req, reply) -> {
            JsonObject u = s.user(req), o = unpaid(u, ShopServer.str(req, "paynumber"));
            if (ShopServer.num(u, "paycode") != 1 || !ShopServer.str(u, "paypass").equals(ShopServer.str(req, "paycode")))
                throw new ShopServer.Reply(1007);
            double total = o.get("total").getAsDouble(), balance = u.get("balance").getAsDouble();
            if (balance < total) throw new ShopServer.Reply(1008);
            u.addProperty("balance", round(balance - total));
            ShopServer.array(u, "balance_log").add(log(2, total, "Order " + o.get("ddbh").getAsString()));
            paid(o, "balance");
            return null;
        });
        // the unpaid order of "paynumber" (else 1006) is paid on delivery: it goes to be shipped
        s.on("payOnDelivery", (req, reply) -> {
            paid(unpaid(s.user(req), ShopServer.str(req, "paynumber")), "cod");
            return null;
        });
    }

    static final String[] LEVELS = {"nation", "province", "city", "county"};

    /** The user's cart lines (of the products "only" names, all when null) keyed by product as pro_car shows them; none: 1006. */
    static JsonObject lines(ShopServer s, JsonObject u, Set<Integer> only) throws ShopServer.Reply {
        JsonObject cart = new JsonObject();
        for (JsonElement e : ShopServer.array(u, "cart")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = s.product(line.get("pid").getAsInt());
            if (p == null || only != null && !only.contains(p.get("id").getAsInt())) continue;
            String pid = p.get("id").getAsString();
            if (!cart.has(pid)) cart.add(pid, item(p));
            add(cart.getAsJsonObject(pid), p, line.get("sid").getAsInt(), line.get("num").getAsInt());
        }
        if (cart.size() == 0) throw new ShopServer.Reply(1006);
        for (String pid : cart.keySet()) priced(s.product(Integer.parseInt(pid)), cart.getAsJsonObject(pid));
        return cart;
    }

    static JsonObject item(JsonObject p) {
        JsonObject item = new JsonObject();
        item.add("pid", p.get("id"));
        item.addProperty("code", p.has("code") ? p.get("code").getAsString() : "P" + p.get("id").getAsString());
        item.add("title", p.get("title"));
        item.add("spic", p.get("spic"));
        item.addProperty("total", 0);
        item.add("list", new JsonArray());
        return item;
    }

    static void add(JsonObject item, JsonObject p, int sid, int num) {
        JsonObject standard = new JsonObject();
        standard.addProperty("sid", sid);
        standard.addProperty("num", num);
        standard.addProperty("standard", standardTitle(p, sid));
        item.getAsJsonArray("list").add(standard);
        item.addProperty("total", item.get("total").getAsInt() + num);
    }

    static JsonObject priced(JsonObject p, JsonObject item) {
        item.addProperty("price", price(p, item.get("total").getAsInt()));
        return item;
    }

    /** The buynow / buynoworder item: product "pid", "standard" ids with "num" counts; unknown or none: 1006. */
    static JsonObject buyNow(ShopServer s, JsonObject req) throws ShopServer.Reply {
        JsonObject p = Product.product(s, req, "pid"), item = item(p);
        String[] sids = ShopServer.str(req, "standard").split(","), nums = ShopServer.str(req, "num").split(",");
        for (int i = 0; i < sids.length; i++) {
            int sid = Product.parse(sids[i]), num = i < nums.length ? Product.parse(nums[i]) : 0;
            if (standardTitle(p, sid).isEmpty() || num < 1) throw new ShopServer.Reply(1006);
            add(item, p, sid, num);
        }
        return priced(p, item);
    }

    /** The items of a pid-keyed map, or the one item. */
    static Iterable<JsonObject> items(JsonObject pro) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        if (pro.has("pid")) list.add(pro);
        else for (String k : pro.keySet()) list.add(pro.getAsJsonObject(k));
        return list;
    }

    static double sum(JsonObject pro) {
        double sum = 0;
        for (JsonObject item : items(pro)) sum += item.get("price").getAsDouble() * item.get("total").getAsInt();
        return round(sum);
    }

    /** Checks the stock of every standard (1011) and answers what ConfirmOrderActivity shows. */
    static JsonObject checkout(ShopServer s, JsonObject u, JsonObject pro, double total) throws ShopServer.Reply {
        for (JsonObject item : items(pro)) for (JsonElement l : item.getAsJsonArray("list")) stock(s, item, l.getAsJsonObject());
        JsonObject data = new JsonObject();
        data.add("pro", pro);
        data.addProperty("total", total);
        data.addProperty("integral", ShopServer.num(u, "integral"));
        data.addProperty("balance", u.has("balance") ? u.get("balance").getAsDouble() : 0);
        data.addProperty("retrievable", (int) total);
        data.addProperty("rate", RATE);
        data.addProperty("coupon", usableCoupons(s, u, total).size());
        data.addProperty("currency", 1);
        return data;
    }

    static JsonObject stock(ShopServer s, JsonObject item, JsonObject l) throws ShopServer.Reply {
        for (JsonElement e : ShopServer.array(s.product(item.get("pid").getAsInt()), "standard")) {
            JsonObject st = e.getAsJsonObject();
            if (st.get("id").getAsInt() == l.get("sid").getAsInt()) {
                if (st.get("inventory").getAsInt() < l.get("num").getAsInt()) throw new ShopServer.Reply(1011);
                return st;
            }
        }
        throw new ShopServer.Reply(1011);
    }

    static JsonArray usableCoupons(ShopServer s, JsonObject u, double price) {
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : ShopServer.array(u, "coupons")) {
            JsonObject mine = e.getAsJsonObject();
            if (ShopServer.num(mine, "used") != 0) continue;
            for (JsonElement d : ShopServer.array(s.db, "coupons")) {
                JsonObject c = d.getAsJsonObject();
                if (c.get("id").equals(mine.get("cid")) && c.get("condition").getAsDouble() <= price
                        && c.get("starttime").getAsLong() <= now && now <= c.get("endtime").getAsLong()) {
                    JsonObject out = Product.pick(c, "title", "condition", "price", "starttime", "endtime");
                    out.add("id", mine.get("id"));
                    out.add("cid", c.get("id"));
                    list.add(out);
                }
            }
        }
        return list;
    }

    /** Makes the user's order of the items at "address" with the user's coupon "coupon" (0: none) and, if "Integral" is 1, points. */
    static JsonObject order(ShopServer s, JsonObject u, JsonObject req, JsonObject pro) throws ShopServer.Reply {
        double goods = sum(pro), discount = 0;
        checkout(s, u, pro, goods);
        JsonObject address = Product.pick(address(u, ShopServer.num(req, "address")), "name", "tel", "address");
        for (String level : LEVELS) address.add(level, address(u, ShopServer.num(req, "address")).get(level + "name"));
        JsonObject coupon = null;
        if (ShopServer.num(req, "coupon") != 0) {
            for (JsonElement e : usableCoupons(s, u, goods))
                if (ShopServer.num(e.getAsJsonObject(), "id") == ShopServer.num(req, "coupon")) coupon = e.getAsJsonObject();
            if (coupon == null) throw new ShopServer.Reply(1006);
            discount = Math.min(coupon.get("price").getAsDouble(), goods);
        }
        int points = 0;
        if (ShopServer.num(req, "Integral") == 1) points = (int) Math.min(ShopServer.num(u, "integral"), Math.round((goods - discount) * RATE));
        JsonObject order = new JsonObject();
        String ddbh = ddbh(s);
        order.addProperty("ddbh", ddbh);
        order.addProperty("status", 0);
        order.addProperty("addtime", System.currentTimeMillis() / 1000);
        order.add("address", address);
        JsonArray items = new JsonArray();
        for (JsonObject item : items(pro)) {
            for (JsonElement l : item.getAsJsonArray("list")) {
                JsonObject line = l.getAsJsonObject(), st = stock(s, item, line);
                st.addProperty("inventory", st.get("inventory").getAsInt() - line.get("num").getAsInt());
                JsonObject i = Product.pick(item, "pid", "price", "title", "spic");
                i.add("sid", line.get("sid"));
                i.add("num", line.get("num"));
                i.add("standard", line.get("standard"));
                i.addProperty("comment", 0);
                items.add(i);
            }
        }
        order.add("items", items);
        order.addProperty("goods", goods);
        order.addProperty("coupon", discount);
        order.addProperty("coupon_id", ShopServer.num(req, "coupon"));
        order.addProperty("integral", points);
        order.addProperty("integral_money", round((double) points / RATE));
        order.addProperty("total", round(goods - discount - (double) points / RATE));
        order.addProperty("paytype", "");
        order.addProperty("paynumber", "PN" + ddbh);
        order.add("steps", new JsonArray());
        if (coupon != null)
            for (JsonElement e : ShopServer.array(u, "coupons"))
                if (e.getAsJsonObject().get("id").equals(coupon.get("id"))) e.getAsJsonObject().addProperty("used", 1);
        if (points > 0) {
            u.addProperty("integral", ShopServer.num(u, "integral") - points);
            ShopServer.array(u, "integral_log").add(log(2, points, "Order " + ddbh));
        }
        if (order.get("total").getAsDouble() == 0) paid(order, "");
        ShopServer.array(u, "orders").add(order);
        return order;
    }

    static JsonObject payInfo(JsonObject order) {
        JsonObject data = Product.pick(order, "ddbh", "paynumber");
        data.add("payamount", order.get("total"));
        data.add("balance_price", order.get("total"));
        return data;
    }

    /** A new order number: the date and the day's sequence over all users' orders. */
    static String ddbh(ShopServer s) {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        Set<String> taken = new HashSet<>();
        for (JsonElement u : s.db.getAsJsonArray("users"))
            for (JsonElement o : ShopServer.array(u.getAsJsonObject(), "orders")) taken.add(ShopServer.str(o.getAsJsonObject(), "ddbh"));
        int n = 1;
        while (taken.contains(day + String.format("%03d", n))) n++;
        return day + String.format("%03d", n);
    }

    static JsonObject unpaid(JsonObject u, String paynumber) throws ShopServer.Reply {
        for (JsonElement e : ShopServer.array(u, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (ShopServer.str(o, "paynumber").equals(paynumber) && o.get("status").getAsInt() == 0) return o;
        }
        throw new ShopServer.Reply(1006);
    }

    static void paid(JsonObject order, String paytype) {
        order.addProperty("status", 1);
        order.addProperty("paytype", paytype);
        order.addProperty("paytime", System.currentTimeMillis() / 1000);
    }

    static JsonObject log(int type, double amount, String note) {
        JsonObject log = new JsonObject();
        log.addProperty("type", type);
        log.addProperty("amount", amount);
        log.addProperty("time", System.currentTimeMillis() / 1000);
        log.addProperty("note", note);
        return log;
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static Set<Integer> ids(String csv) {
        Set<Integer> ids = new HashSet<>();
        for (String id : csv.split(",")) ids.add(Product.parse(id));
        return ids;
    }

    static int removeLines(JsonObject u, Set<Integer> pids) {
        JsonArray keep = new JsonArray(), cart = ShopServer.array(u, "cart");
        for (JsonElement e : cart) if (!pids.contains(e.getAsJsonObject().get("pid").getAsInt())) keep.add(e);
        u.add("cart", keep);
        return cart.size() - keep.size();
    }

    /** The user's cart line of that product and standard, or 1006. */
    static JsonObject line(JsonObject u, int pid, int sid) throws ShopServer.Reply {
        for (JsonElement e : ShopServer.array(u, "cart")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("pid").getAsInt() == pid && l.get("sid").getAsInt() == sid) return l;
        }
        throw new ShopServer.Reply(1006);
    }

    static int inventory(ShopServer s, JsonObject line) {
        for (JsonElement e : ShopServer.array(s.product(line.get("pid").getAsInt()), "standard"))
            if (e.getAsJsonObject().get("id").equals(line.get("sid"))) return e.getAsJsonObject().get("inventory").getAsInt();
        return 0;
    }

    /** The user's address of that id, or 1006. */
    static JsonObject address(JsonObject u, int id) throws ShopServer.Reply {
        for (JsonElement e : ShopServer.array(u, "addresses"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw new ShopServer.Reply(1006);
    }

    static void setDefault(JsonObject u, JsonObject a, int isDefault) {
        if (isDefault == 1) for (JsonElement e : ShopServer.array(u, "addresses")) e.getAsJsonObject().addProperty("default", 0);
        a.addProperty("default", isDefault);
    }

    static String areaTitle(ShopServer s, int id) {
        for (JsonElement e : ShopServer.array(s.db, "areas"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("title").getAsString();
        return "";
    }

    static String standardTitle(JsonObject product, int sid) {
        for (JsonElement e : ShopServer.array(product, "standard"))
            if (e.getAsJsonObject().get("id").getAsInt() == sid) return e.getAsJsonObject().get("title").getAsString();
        return "";
    }

    /** The unit price for that quantity: the running flash sale's, else the tier that holds it, else the product's price. */
    static double price(JsonObject product, int num) {
        JsonObject act = product.getAsJsonObject("act");
        if (act != null && act.get("endtime").getAsLong() * 1000 > System.currentTimeMillis()) return act.get("price").getAsDouble();
        for (JsonElement e : ShopServer.array(product, "prices")) {
            JsonObject tier = e.getAsJsonObject();
            if (num >= tier.get("startnum").getAsInt() && (tier.get("endnum").getAsInt() == 0 || num <= tier.get("endnum").getAsInt()))
                return tier.get("price").getAsDouble();
        }
        return product.get("price").getAsDouble();
    }
}
