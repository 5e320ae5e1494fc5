/*
 * Part of the stand-in for the shop's server (written for this app's tests and its start): the
 * app's look and info from the catalogue — colours (appSysStyle), tab icons (appSysImage) and app
 * info (appInfo: version, phone number, logo…). None of them needs a login.
 */
package com.solviria.server;

import java.util.Collections;

import static com.solviria.server.ShopServer.ok;

public class PublicRoutes {

    public static void register(final ShopServer s) {
        // → data [{nav_bgcolor, nav_colors, ico_chose, foot_bgcolor, foot_colors}] (RTopColor), [] without colours
        s.route("/Public/appSysStyle", r -> ok(s.shop.containsKey("colors") ? Collections.singletonList(s.shop.getJSONObject("colors")) : Collections.emptyList()));
        // → data [{ico_image_index, ico_image_category, ico_image_new, ico_image_cart, ico_image_my}] (RFootImage)
        s.route("/Public/appSysImage", r -> ok(Collections.singletonList(s.shop.getJSONObject("tab_images"))));
        // → data {huilv, site_contac, logo, version, appname, userlogincheck} (CgpPhoneNumberBean)
        s.route("/Public/appInfo", r -> ok(s.shop.getJSONObject("app_info")));
    }
}
