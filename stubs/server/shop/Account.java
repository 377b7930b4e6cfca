// Stand-in shop backend: the account paths (token, login, registration, profile, texts, news, version).
package shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.UUID;

class Account {

    private static final Random RANDOM = new Random();
    private static final String[] PROFILE = {"headimgurl", "company", "nation", "province", "city", "tel", "email", "papers"};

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
                        if (ShopServer.num(i.getAsJsonObject(), "comment") == 0) toReview++;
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
        // a verification code for an account (phone "tel" or "email"), kept in codes{account: code}
        ShopServer.Path send = (req, reply) -> {
            String account = ShopServer.str(req, req.has("email") ? "email" : "tel");
            if (account.isEmpty()) throw new ShopServer.Reply(1006);
            codes(s).addProperty(account, String.valueOf(100000 + RANDOM.nextInt(900000)));
            return null;
        };
        s.on("sendsms", send);
        s.on("sendemail", send);
        s.on("thenext", (req, reply) -> {
            fresh(s, ShopServer.str(req, "account"), ShopServer.str(req, "code"));
            return null;
        });
        // phone area codes: [{id, title}]
        s.on("getcode", (req, reply) -> s.db.getAsJsonArray("areacodes"));
        s.on("uploadlicense", (req, reply) -> upload(s, req, "license"));
        // a customer account that can log in at once
        s.on("register", (req, reply) -> {
            String account = ShopServer.str(req, "account");
            fresh(s, account, ShopServer.str(req, "code"));
            int uid = 0;
            for (JsonElement e : s.db.getAsJsonArray("users")) uid = Math.max(uid, e.getAsJsonObject().get("uid").getAsInt());
            JsonObject u = new JsonObject();
            u.addProperty("uid", uid + 1);
            u.addProperty("ukey", UUID.randomUUID().toString().substring(0, 6));
            u.addProperty("type", 1);
            u.addProperty("account", account);
            u.addProperty("password", ShopServer.str(req, "password"));
            u.addProperty("paycode", 0);
            u.addProperty("username", ShopServer.str(req, "name"));
            u.addProperty("email", account.contains("@") ? account : "");
            u.addProperty("papers", ShopServer.str(req, "license"));
            for (String k : new String[]{"area_code", "company", "tel", "license_picture", "nation", "province", "city", "county"})
                u.addProperty(k, ShopServer.str(req, k));
            u.addProperty("sex", 0);
            u.addProperty("balance", 0);
            u.addProperty("integral", 0);
            s.db.getAsJsonArray("users").add(u);
            codes(s).remove(account);
            return null;
        });
        s.on("userinfo", (req, reply) -> {
            JsonObject u = s.user(req), data = new JsonObject();
            data.addProperty("name", ShopServer.str(u, "username"));
            for (String k : PROFILE) data.addProperty(k, ShopServer.str(u, k));
            data.addProperty("sex", ShopServer.num(u, "sex"));
            return data;
        });
        s.on("modify_user_info", (req, reply) -> {
            JsonObject u = s.user(req);
            u.addProperty("username", ShopServer.str(req, "name"));
            for (String k : PROFILE) u.addProperty(k, ShopServer.str(req, k));
            u.addProperty("sex", ShopServer.num(req, "sex"));
            return null;
        });
        s.on("upload_head_img", (req, reply) -> {
            s.user(req);
            return upload(s, req, "head");
        });
        // 1001: the old password is wrong
        s.on("change_password", (req, reply) -> {
            JsonObject u = s.user(req);
            if (!u.get("password").getAsString().equals(ShopServer.str(req, "old"))) throw new ShopServer.Reply(1001);
            u.addProperty("password", ShopServer.str(req, "new"));
            return null;
        });
        // the shop's texts by id (CAL_001 privacy, CAL_002 terms, CAL_003 help, CAL_005 points): {title, content}
        s.on("single_info", (req, reply) -> {
            JsonElement text = s.db.getAsJsonObject("texts").get(ShopServer.str(req, "info_id"));
            if (text == null) throw new ShopServer.Reply(1006);
            return text;
        });
        s.on("upload_feedback_img", (req, reply) -> {
            s.user(req);
            return upload(s, req, "feedback");
        });
        // kept in the user's feedback[{content, spic (comma-joined paths), addtime}]
        s.on("feedback", (req, reply) -> {
            JsonObject u = s.user(req), f = new JsonObject();
            if (ShopServer.str(req, "content").isEmpty()) throw new ShopServer.Reply(1006);
            f.addProperty("content", ShopServer.str(req, "content"));
            f.addProperty("spic", ShopServer.str(req, "spic"));
            f.addProperty("addtime", System.currentTimeMillis() / 1000);
            ShopServer.array(u, "feedback").add(f);
            return null;
        });
        // the newest version and where the stand-in serves it: {update 1 when newer than the app's, version, path}
        JsonObject version = s.db.getAsJsonObject("version");
        s.file(ShopServer.str(version, "file"), ("Tospino " + ShopServer.str(version, "name") + " update package\n").getBytes(StandardCharsets.UTF_8));
        s.on("version", (req, reply) -> {
            JsonObject data = new JsonObject();
            data.addProperty("update", newer(ShopServer.str(version, "name"), ShopServer.str(req, "version")) ? 1 : 0);
            data.addProperty("version", ShopServer.str(version, "name"));
            data.addProperty("path", s.url() + ShopServer.str(version, "file"));
            return data;
        });
    }

    private static JsonObject codes(ShopServer s) {
        if (!s.db.has("codes")) s.db.add("codes", new JsonObject());
        return s.db.getAsJsonObject("codes");
    }

    /** An account not yet taken (1005) with the code sent to it (1010). */
    private static void fresh(ShopServer s, String account, String code) throws ShopServer.Reply {
        for (JsonElement e : s.db.getAsJsonArray("users"))
            if (e.getAsJsonObject().get("account").getAsString().equals(account)) throw new ShopServer.Reply(1005);
        if (code.isEmpty() || !code.equals(ShopServer.str(codes(s), account))) throw new ShopServer.Reply(1010);
    }

    /** Keeps an uploaded picture (a data URI in "img") as a file the stand-in serves: {path}. */
    private static JsonObject upload(ShopServer s, JsonObject req, String dir) {
        String img = ShopServer.str(req, "img");
        String path = "upload/" + dir + "/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        s.file(path, Base64.getMimeDecoder().decode(img.substring(img.indexOf(',') + 1)));
        JsonObject data = new JsonObject();
        data.addProperty("path", path);
        return data;
    }

    /** Whether dotted version a is above b (1.10 > 1.9). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) return d > 0;
        }
        return false;
    }

    private static int part(String[] version, int i) {
        String digits = i < version.length ? version[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
