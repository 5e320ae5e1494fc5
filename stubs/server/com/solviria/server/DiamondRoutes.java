/*
 * Part of the shop server's stand-in (see ShopServer): the endpoints of loose diamonds and custom jewellery.
 */
package com.solviria.server;

final class DiamondRoutes {

    private DiamondRoutes() {
    }

    static void register(ShopServer s) {
    }
}
