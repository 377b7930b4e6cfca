// Stand-in shop backend: the staff paths (Config.DITUIDOMAIN, served under index/ditui/).
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Staff {

    static void register(ShopServer s) {
        // the staff member's clients: [{id, name, address, contacts[{name, email, tel}]}]
        s.on("index/ditui/allclient", (req, reply) -> ShopServer.page(ShopServer.array(s.user(req), "clients"), req));
        // a new client with its contact person (contact, phone)
        s.on("index/ditui/addclient", (req, reply) -> {
            JsonArray clients = ShopServer.array(s.user(req), "clients");
            int id = 0;
            for (JsonElement e : clients) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            JsonObject contact = new JsonObject(), client = new JsonObject();
            contact.addProperty("name", ShopServer.str(req, "contact"));
            contact.addProperty("email", "");
            contact.addProperty("tel", ShopServer.str(req, "phone"));
            JsonArray contacts = new JsonArray();
            contacts.add(contact);
            client.addProperty("id", id + 1);
            client.addProperty("name", ShopServer.str(req, "name"));
            client.addProperty("address", ShopServer.str(req, "address"));
            client.add("contacts", contacts);
            clients.add(client);
            return null;
        });
        // 1004: the old password is wrong
        s.on("index/ditui/updatepwd", (req, reply) -> {
            JsonObject u = s.user(req);
            if (!u.get("password").getAsString().equals(ShopServer.str(req, "oldpass"))) throw new ShopServer.Reply(1004);
            u.addProperty("password", ShopServer.str(req, "newpass"));
            return null;
        });
    }
}
