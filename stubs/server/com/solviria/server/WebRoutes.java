/*
 * Part of the shop server's stand-in (see ShopServer): the endpoints of the server's web pages and their bridge screens.
 */
package com.solviria.server;

final class WebRoutes {

    private WebRoutes() {
    }

    static void register(ShopServer s) {
    }
}
