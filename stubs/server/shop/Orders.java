// Stand-in shop backend: the orders paths.
package shop;

class Orders {

    static void register(ShopServer s) {
    }
}
