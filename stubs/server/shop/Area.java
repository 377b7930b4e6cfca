// Stand-in shop backend: the area paths (nation / province / city / county choices).
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Area {

    static void register(ShopServer s) {
        // the areas under a parent (0 = the nations): [{id, title}]
        s.on("get_area", (req, reply) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("areas")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("parent").getAsInt() != ShopServer.num(req, "parent")) continue;
                JsonObject item = new JsonObject();
                item.add("id", a.get("id"));
                item.add("title", a.get("title"));
                list.add(item);
            }
            if (list.size() == 0) throw new ShopServer.Reply(1006);
            return list;
        });
        // the ids of a located address's names, level by level ("null" where a name is not known)
        s.on("get_area_id", (req, reply) -> {
            JsonObject ids = new JsonObject();
            int parent = 0;
            for (String level : new String[]{"nation", "province", "city", "county"}) {
                JsonElement found = null;
                for (JsonElement e : s.db.getAsJsonArray("areas")) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.get("parent").getAsInt() == parent && a.get("title").getAsString().equalsIgnoreCase(ShopServer.str(req, level)))
                        found = a.get("id");
                }
                if (found == null) {
                    ids.addProperty(level, "null");
                    parent = -1;
                } else {
                    ids.add(level, found);
                    parent = found.getAsInt();
                }
            }
            return ids;
        });
    }
}
