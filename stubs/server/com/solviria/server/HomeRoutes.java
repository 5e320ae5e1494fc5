/*
 * Part of the shop server's stand-in (see ShopServer): the endpoints of home tab, categories, goods lists, goods filter and search.
 */
package com.solviria.server;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(ShopServer s) {
    }
}
