// Stand-in shop backend: the staff paths.
package shop;

class Staff {

    static void register(ShopServer s) {
    }
}
