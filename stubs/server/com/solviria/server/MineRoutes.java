/*
 * Part of the shop server's stand-in (see ShopServer): the endpoints of the Mine tab: profile, password, addresses, favourites, messages.
 */
package com.solviria.server;

final class MineRoutes {

    private MineRoutes() {
    }

    static void register(ShopServer s) {
    }
}
