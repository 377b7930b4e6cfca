// Stand-in for the shop backend behind Config.DOMAIN and Config.DITUIDOMAIN: a small HTTP server
// (JDK com.sun.net.httpserver, JSON through Gson) seeded from the files in stubs/server/data/, state in memory.
// Codes as the app reads them: 1000 done, 1006 nothing there, 10 token expired, the others per path.
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ShopServer {

    /** A path's answer (the reply's data) to one request body; may add fields such as currency to the reply. */
    public interface Path {
        JsonElement answer(JsonObject req, JsonObject reply) throws Reply;
    }

    public static class Reply extends Exception {
        final int code;

        public Reply(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    public static final String DATA = "stubs/server/data";

    /** The state: the data files' top-level keys, changed by the requests. */
    public final JsonObject db;
    private final Map<String, Path> paths = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    /** Plain files served to a GET of their path (the update download, uploaded pictures). */
    private final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    private final HttpServer http;

    public ShopServer(int port) throws IOException {
        db = new JsonObject();
        try (DirectoryStream<java.nio.file.Path> dataFiles = Files.newDirectoryStream(Paths.get(DATA), "*.json")) {
            for (java.nio.file.Path f : dataFiles) {
                JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)).getAsJsonObject();
                merge(db, part);
            }
        }
        Account.register(this);
        Catalogue.register(this);
        Cart.register(this);
        Area.register(this);
        Product.register(this);
        Orders.register(this);
        Wallet.register(this);
        Staff.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] file = "GET".equals(exchange.getRequestMethod()) ? files.get(path) : null;
            JsonObject reply;
            try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonElement body = JsonParser.parseReader(in);
                reply = answer(path, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = code(500);
            }
            byte[] out = file != null ? file : reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        http.start();
    }

    /** Merges a data file into the state: objects key by key, lists of records by their "id" or "uid". */
    static void merge(JsonObject into, JsonObject part) {
        for (Map.Entry<String, JsonElement> e : part.entrySet()) {
            JsonElement have = into.get(e.getKey()), add = e.getValue();
            if (have != null && have.isJsonObject() && add.isJsonObject()) {
                merge(have.getAsJsonObject(), add.getAsJsonObject());
            } else if (have != null && have.isJsonArray() && add.isJsonArray()) {
                for (JsonElement a : add.getAsJsonArray()) {
                    JsonObject same = null;
                    for (JsonElement h : have.getAsJsonArray())
                        if (a.isJsonObject() && h.isJsonObject() && key(a).length() > 0 && key(a).equals(key(h))) same = h.getAsJsonObject();
                    if (same != null) merge(same, a.getAsJsonObject());
                    else have.getAsJsonArray().add(a);
                }
            } else {
                into.add(e.getKey(), add);
            }
        }
    }

    private static String key(JsonElement record) {
        JsonObject o = record.getAsJsonObject();
        return o.has("uid") ? "u" + o.get("uid") : o.has("id") ? "i" + o.get("id") : "";
    }

    /** The address the app's NetworkUtil is pointed at (system property tospino.server). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String path, Path p) {
        paths.put(path, p);
    }

    public void file(String path, byte[] content) {
        files.put(path, content);
    }

    synchronized JsonObject answer(String path, JsonObject req) {
        Path p = paths.get(path);
        if (p == null) return code(404);
        if (!path.equals("gettoken") && !tokens.contains(str(req, "token"))) return code(10);
        try {
            JsonObject reply = code(1000);
            JsonElement data = p.answer(req, reply);
            if (data != null) reply.add("data", data);
            return reply;
        } catch (Reply r) {
            return code(r.code);
        }
    }

    static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    String newToken(JsonObject req) throws Reply {
        JsonObject app = db.getAsJsonObject("app");
        if (!app.get("appid").getAsString().equals(str(req, "appid"))
                || !app.get("appkey").getAsString().equals(str(req, "appkey"))) throw new Reply(1002);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return token;
    }

    /** The logged-in user that uid and ukey name, or code 1003. */
    JsonObject user(JsonObject req) throws Reply {
        for (JsonElement e : db.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("uid").getAsInt() == num(req, "uid") && u.get("ukey").getAsString().equals(str(req, "ukey")))
                return u;
        }
        throw new Reply(1003);
    }

    /** The product of that id in the catalogue, or null. */
    JsonObject product(int id) {
        for (JsonElement e : array(db, "products"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** The request's page (1-based "page", "num" per page; all when absent); code 1006 when it holds nothing. */
    static JsonArray page(Iterable<JsonElement> items, JsonObject req) throws Reply {
        int num = num(req, "num"), skip = num > 0 ? (Math.max(num(req, "page"), 1) - 1) * num : 0;
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (skip-- > 0) continue;
            if (num > 0 && out.size() == num) break;
            out.add(e);
        }
        if (out.size() == 0) throw new Reply(1006);
        return out;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int num(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }

    static JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    /** Runs the stand-in alone: ShopServer [port]. */
    public static void main(String[] args) throws IOException {
        ShopServer s = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("shop stand-in at " + s.url());
    }
}
