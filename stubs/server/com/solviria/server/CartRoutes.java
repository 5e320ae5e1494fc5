/*
 * Part of the shop server's stand-in (see ShopServer): the endpoints of goods details, cart and orders.
 */
package com.solviria.server;

final class CartRoutes {

    private CartRoutes() {
    }

    static void register(ShopServer s) {
    }
}
