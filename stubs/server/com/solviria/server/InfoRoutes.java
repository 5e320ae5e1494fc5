/*
 * Part of the shop server's stand-in (see ShopServer): the endpoints of news, store booking, try-on, about and update.
 */
package com.solviria.server;

final class InfoRoutes {

    private InfoRoutes() {
    }

    static void register(ShopServer s) {
    }
}
