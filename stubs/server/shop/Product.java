// Stand-in shop backend: the product paths.
package shop;

class Product {

    static void register(ShopServer s) {
    }
}
