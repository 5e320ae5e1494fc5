package com.solviria.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The shop's own web pages. The web screens hand their pages the JavaScript bridge "demo", so
 * only these load in them: https on one of the shop's hosts. Any other link opens in the app
 * that handles it (the browser for web pages).
 */
public class ShopPages {

    private static final List<String> HOSTS = Arrays.asList("api.example", "api-data.example",
            "api-view.example", "api.shop.example", "api-data.shop.example", "api-view.shop.example",
            "api-data.jewelry.example", "api-view.jewelry.example", "api-view.diamond-shop.example",
            "api-data.btbzm.com");

    public static boolean isShopPage(String url) {
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && uri.getHost() != null
                && HOSTS.contains(uri.getHost().toLowerCase(Locale.ROOT));
    }

    /** For shouldOverrideUrlLoading: loads a shop page in the view, hands any other link on. */
    public static boolean open(WebView view, String url) {
        if (isShopPage(url)) {
            view.loadUrl(url);
        } else {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
