/*
 * Exercises the order-detail, payment and voucher-upload web screens. It covers their URLs with
 * the logged-in uid and token, the screens bridge codes open, a reload by code 6, the file chooser
 * the upload page opens for its file input, and the payment URL once no user is stored. The steps
 * depend on their order: the last one deletes the stored users, so any step after it would load
 * pages without uid and token.
 */
package com.solviria;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.solviria.activity.DingDanXQActivity;
import com.solviria.activity.FuKuanActivity;
import com.solviria.activity.MainActivity;
import com.solviria.activity.PinJiaActivity;
import com.solviria.activity.PinZhengActivity1;
import com.solviria.activity.ZhiFuActivity;
import com.solviria.db.UserDao;
import com.solviria.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.solviria.WebBridge.go;
import static com.solviria.WebBridge.open;
import static com.solviria.WebBridge.url;
import static com.solviria.WebBridge.web;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: order detail, payment (FuKuan from the detail, ZhiFu from logistics) and the voucher upload page. */
@RunWith(RobolectricTestRunner.class)
public class WebPaymentTest {

    @Test
    public void detailPaysAndUploadsTheVoucher() throws Exception {
        ShopServer.Account a = WebBridge.login();
        String user = "&uid=" + a.uid + "&token=" + a.token;
        DingDanXQActivity d = open(DingDanXQActivity.class, "id", "7");
        // The id extra reaches the detail URL as goodid.
        assertEquals("https://api.shop.example/Userorder/Info/?goodid=7&agent_id=139" + user, url(d));
        go(d, "526,7", PinJiaActivity.class, "id", "7");
        go(d, "521,7", FuKuanActivity.class, "id", "7");
        FuKuanActivity f = open(FuKuanActivity.class, "id", "7");
        // On this screen the id extra becomes order_id, after agent_id.
        assertEquals("https://api.shop.example/Userorder/payment/?agent_id=139&order_id=7" + user, url(f));
        go(f, "5211,7", PinZhengActivity1.class, "id", "7");
        // As on the checkout pages, code 4 starts MainActivity with the int extra "shop" = 3.
        assertEquals(3, go(f, "4", MainActivity.class).getIntExtra("shop", 0));
        // ZhiFu takes no extras; its URL carries only agent_id and the user.
        ZhiFuActivity z = open(ZhiFuActivity.class);
        assertEquals("https://api.example/Userorder/payment/?agent_id=139" + user, url(z));
        go(z, "522,7", DingDanXQActivity.class, "id", "7");
        // 6 reloads the page in the same WebView, still alive.
        WebBridge.call(z, "6");
        WebView zw = web(z.getWindow().getDecorView());
        // A clearHistory call is the sign of the reload. This is a wait because the bridge call
        // returns before the screen may act on it.
        TestShop.waitFor("the reload", () -> shadowOf(zw).wasClearHistoryCalled());
        // Not destroyed means the reload reused this WebView, and its last URL stays the same
        // page.
        assertFalse(shadowOf(zw).wasDestroyCalled());
        assertEquals("https://api.example/Userorder/payment/?agent_id=139" + user, url(z));

        PinZhengActivity1 p = open(PinZhengActivity1.class, "id", "7");
        assertEquals("https://api-view.shop.example/Userorder/paymentUpload/?agent_id=139&order_id=7" + user, url(p));
        // The page's file input: a chooser of the gallery with the camera; the picked image goes back to the page.
        final Uri[][] picked = new Uri[1][];
        // The callback records what the page would receive. The one-slot array lets the lambda
        // write it.
        ValueCallback<Uri[]> input = v -> picked[0] = v;
        shadowOf(web(p.getWindow().getDecorView())).getWebChromeClient().onShowFileChooser(null, input, null);
        // The chooser's EXTRA_INTENT is the gallery pick; any camera intent in the chooser is not
        // examined here.
        Intent chooser = shadowOf(p).getNextStartedActivityForResult().intent;
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        Uri image = Uri.parse("content://media/external/images/media/5");
        // An OK result whose data is a content Uri must reach the page as a one-element array
        // holding that Uri.
        shadowOf(p).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, picked[0]);
        // Cancelled: nothing goes back, not the camera file that was never taken.
        shadowOf(web(p.getWindow().getDecorView())).getWebChromeClient().onShowFileChooser(null, input, null);
        // picked still holds the image from the first pick, so null here proves the callback ran
        // and received null on cancel.
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);

        // No user logged in: the payment page without uid and token.
        new UserDao(RuntimeEnvironment.getApplication()).deleteUsers();
        // After deleteUsers the URL stops at agent_id=139, with no empty uid or token parameters.
        assertEquals("https://api.example/Userorder/payment/?agent_id=139", url(open(ZhiFuActivity.class)));
    }
}
