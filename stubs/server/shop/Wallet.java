// Stand-in shop backend: the wallet paths (balance, top-up, points, my coupons, favourites, browsing history).
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class Wallet {

    static void register(ShopServer s) {
        s.on("balance", (req, reply) -> {
            JsonObject u = s.user(req), data = new JsonObject();
            data.addProperty("balance", balance(u));
            data.addProperty("currency", 1);
            data.add("list", records(u, "balance_log", "amount", req));
            return data;
        });
        // points: earned (1), spent (2), expired (3), returned for a cancelled order (4)
        s.on("Integral", (req, reply) -> {
            JsonObject u = s.user(req), data = new JsonObject();
            int[] sum = new int[5];
            for (JsonElement e : ShopServer.array(u, "integral_log"))
                sum[ShopServer.num(e.getAsJsonObject(), "type")] += ShopServer.num(e.getAsJsonObject(), "amount");
            data.addProperty("total_integral", sum[1]);
            data.addProperty("spend_integral", sum[2] - sum[4]);
            data.addProperty("valid", ShopServer.num(u, "integral"));
            data.add("list", records(u, "integral_log", "integral", req));
            return data;
        });
        s.on("rechargeActivity", (req, reply) -> {
            s.user(req);
            return ShopServer.page(ShopServer.array(s.db, "recharge_offers"), req);
        });
        // a top-up order for an offer (id) or a typed amount, which gets the bonus of the largest offer it reaches
        s.on("recharge", (req, reply) -> {
            JsonObject u = s.user(req), order = new JsonObject();
            int typed = ShopServer.num(req, "amount"), amount = typed, present = 0;
            for (JsonElement e : ShopServer.array(s.db, "recharge_offers")) {
                JsonObject o = e.getAsJsonObject();
                if (typed > 0 ? ShopServer.num(o, "amount") <= typed && ShopServer.num(o, "present") > present
                        : ShopServer.num(o, "id") == ShopServer.num(req, "id")) {
                    if (typed <= 0) amount = ShopServer.num(o, "amount");
                    present = ShopServer.num(o, "present");
                }
            }
            if (amount <= 0) throw new ShopServer.Reply(1006);
            JsonArray orders = ShopServer.array(u, "recharges");
            order.addProperty("paynumber", "R" + u.get("uid") + "-" + (orders.size() + 1));
            order.addProperty("amount", amount);
            order.addProperty("present", present);
            order.addProperty("paid", 0);
            orders.add(order);
            JsonObject data = new JsonObject();
            data.addProperty("payamount", String.valueOf(amount));
            data.add("paynumber", order.get("paynumber"));
            return data;
        });
        // PayPal tells the shop that a top-up (its invoice number = paynumber) is paid: amount and bonus are credited once
        s.on("recharge_notify", (req, reply) -> {
            for (JsonElement e : s.db.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                for (JsonElement r : ShopServer.array(u, "recharges")) {
                    JsonObject order = r.getAsJsonObject();
                    if (!ShopServer.str(order, "paynumber").equals(ShopServer.str(req, "paynumber")) || ShopServer.num(order, "paid") == 1)
                        continue;
                    int credit = ShopServer.num(order, "amount") + ShopServer.num(order, "present");
                    order.addProperty("paid", 1);
                    order.addProperty("paymentid", ShopServer.str(req, "paymentid"));
                    u.addProperty("balance", balance(u) + credit);
                    JsonObject log = new JsonObject();
                    log.addProperty("type", 1);
                    log.addProperty("amount", credit);
                    log.addProperty("time", System.currentTimeMillis() / 1000);
                    log.addProperty("note", "PayPal " + ShopServer.str(req, "paymentid"));
                    ShopServer.array(u, "balance_log").add(log);
                    return null;
                }
            }
            throw new ShopServer.Reply(1006);
        });
        // status 1 all, 2 usable, 3 used, 4 expired
        s.on("mycoupon", (req, reply) -> {
            int status = ShopServer.num(req, "status");
            long now = System.currentTimeMillis() / 1000;
            JsonArray out = new JsonArray();
            for (JsonElement e : ShopServer.array(s.user(req), "coupons")) {
                JsonObject c = e.getAsJsonObject(), def = null;
                for (JsonElement d : ShopServer.array(s.db, "coupons"))
                    if (ShopServer.num(d.getAsJsonObject(), "id") == ShopServer.num(c, "cid")) def = d.getAsJsonObject();
                if (def == null) continue;
                boolean used = ShopServer.num(c, "used") == 1, expired = !used && ShopServer.num(def, "endtime") < now;
                if (status == 2 && (used || expired) || status == 3 && !used || status == 4 && !expired) continue;
                JsonObject row = def.deepCopy();
                row.add("id", c.get("id"));
                row.addProperty("used", used ? 1 : 0);
                row.addProperty("currency", 1);
                out.add(row);
            }
            return ShopServer.page(out, req);
        });
        for (String list : new String[]{"collection", "history"}) {
            s.on(list, (req, reply) -> {
                JsonArray out = new JsonArray();
                for (JsonElement pid : ShopServer.array(s.user(req), list)) {
                    JsonObject p = s.product(pid.getAsInt()), row = new JsonObject();
                    if (p == null) continue;
                    row.add("pid", p.get("id"));
                    for (String f : new String[]{"title", "price", "spic", "score"}) row.add(f, p.get(f));
                    out.add(row);
                }
                reply.addProperty("currency", 1);
                return ShopServer.page(out, req);
            });
            s.on("del" + list, (req, reply) -> {
                if (!ShopServer.array(s.user(req), list).remove(new JsonPrimitive(ShopServer.num(req, "pid"))))
                    throw new ShopServer.Reply(1006);
                return null;
            });
        }
    }

    private static double balance(JsonObject u) {
        return u.has("balance") ? u.get("balance").getAsDouble() : 0;
    }

    /** A log's records newest first, as {field: amount, addtime, type}, paged (an empty page is an empty list). */
    private static JsonArray records(JsonObject u, String log, String field, JsonObject req) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : ShopServer.array(u, log)) sorted.add(e.getAsJsonObject());
        sorted.sort(Comparator.comparingLong(r -> -r.get("time").getAsLong()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonArray out = new JsonArray();
        for (JsonObject r : sorted) {
            JsonObject row = new JsonObject();
            row.add(field, r.get("amount"));
            row.addProperty("addtime", format.format(new Date(r.get("time").getAsLong() * 1000)));
            row.add("type", r.get("type"));
            out.add(row);
        }
        try {
            return ShopServer.page(out, req);
        } catch (ShopServer.Reply empty) {
            return new JsonArray();
        }
    }
}
