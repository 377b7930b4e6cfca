// Stand-in shop backend: the wallet paths.
package shop;

class Wallet {

    static void register(ShopServer s) {
    }
}
