/*
 * Covers the orders screen, the expired-session prompt, and which links the web screens keep in
 * their own WebView. Each test logs in through WebBridge first. The session test loops over
 * thirteen screens and stores the user again on each pass, because code 298 clears the stored uid
 * and token. The link test loops over seventeen screens; it gives each WebViewClient two outside
 * links, then a shop https link.
 */
package com.solviria;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solviria.activity.ChaKanWuLiuActivity;
import com.solviria.activity.DingDanActivity;
import com.solviria.activity.DingDanXQActivity;
import com.solviria.activity.FuKuanActivity;
import com.solviria.activity.GoodsQingDanActivity;
import com.solviria.activity.LiJiDingZhiActivity;
import com.solviria.activity.LiJiGouMaiActivity;
import com.solviria.activity.LoginActivity;
import com.solviria.activity.LookLuoZuanActivity;
import com.solviria.activity.LuoZuanActivity;
import com.solviria.activity.MainActivityFactory;
import com.solviria.activity.PinJiaActivity;
import com.solviria.activity.PinLunActivity;
import com.solviria.activity.PinZhengActivity1;
import com.solviria.activity.ShangPinXiangQingActivity;
import com.solviria.activity.ShopCarActivity;
import com.solviria.activity.TiJiaoDingDanActivity;
import com.solviria.activity.WuLiuActivity;
import com.solviria.activity.WuLiuXQActivity;
import com.solviria.activity.ZhiFuActivity;
import com.solviria.db.UserDao;
import com.solviria.fragment.HomeFragment;
import com.solviria.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.solviria.WebBridge.call;
import static com.solviria.WebBridge.go;
import static com.solviria.WebBridge.open;
import static com.solviria.WebBridge.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the orders page (from the Mine tab and the success page) and its bridge codes; 298 on every web screen. */
@RunWith(RobolectricTestRunner.class)
public class WebOrdersTest {

    @Test
    public void ordersPageOpensDetailLogisticsReviewsAndHome() throws Exception {
        ShopServer.Account a = WebBridge.login();
        DingDanActivity d = open(DingDanActivity.class);
        // The orders page is on the api.shop.example host, with agent_id before uid and token.
        assertEquals("https://api.shop.example/Userorder/index/?agent_id=139&uid=" + a.uid + "&token=" + a.token, url(d));
        // The same order id 7 goes through codes 522, 523, 524 and 526, and each leads to a
        // different screen with id 7.
        go(d, "522,7", DingDanXQActivity.class, "id", "7");
        go(d, "523,7", WuLiuXQActivity.class, "id", "7");
        go(d, "524,7", ChaKanWuLiuActivity.class, "id", "7");
        go(d, "526,7", PinJiaActivity.class, "id", "7");
        // Code 6 on the orders screen starts another DingDanActivity.
        go(d, "6", DingDanActivity.class);
        // Code 1 is checked by its effect: the orders screen finishes and fragment 0 of the main
        // screen is a visible HomeFragment.
        call(d, "1");
        TestShop.waitFor("the home tab", d::isFinishing);
        Fragment home = MainActivityFactory.main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home instanceof HomeFragment && home.isVisible());
    }

    @Test
    public void expiredSessionClearsTheUserAndLeadsToLogin() throws Exception {
        ShopServer.Account a = WebBridge.login();
        // Reads the stored user, so the wait below can see uid and token emptied.
        UserDao users = new UserDao(MainActivityFactory.main);
        for (Class<? extends Activity> c : java.util.Arrays.asList(DingDanActivity.class, DingDanXQActivity.class,
                FuKuanActivity.class, ZhiFuActivity.class, PinZhengActivity1.class, ChaKanWuLiuActivity.class,
                WuLiuActivity.class, WuLiuXQActivity.class, PinJiaActivity.class, PinLunActivity.class,
                LiJiGouMaiActivity.class, GoodsQingDanActivity.class, TiJiaoDingDanActivity.class)) {
            // Stored again on each pass because the previous pass's 298 emptied uid and token.
            // Without this, later screens would open with no user.
            TestShop.storeUser(a.name, a.password, a.uid, a.token);
            Activity s = open(c, "id", "7");
            // Forgets earlier dialogs, so getLatestAlertDialog below can only return this screen's
            // prompt, not one left from the previous pass.
            ShadowAlertDialog.reset();
            call(s, "298");
            // A wait, not an assert, because the bridge call runs on another thread. Both the
            // prompt and the cleared user must be seen before the button is clicked.
            TestShop.waitFor(c.getSimpleName() + " prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && users.getRecentLoginUser().getUid().isEmpty() && users.getRecentLoginUser().getToken().isEmpty());
            // The prompt's negative button is the one that must lead this screen to LoginActivity.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertEquals(LoginActivity.class.getName(), TestShop.nextStarted(s).getComponent().getClassName());
        }
    }

    @Test
    public void onlyTheShopsHttpsPagesLoadBesideTheBridge() throws Exception {
        WebBridge.login();
        String shop = "https://api-view.shop.example/Userorder/index/";
        for (Class<? extends Activity> c : java.util.Arrays.asList(DingDanActivity.class, DingDanXQActivity.class,
                FuKuanActivity.class, ZhiFuActivity.class, PinZhengActivity1.class, WuLiuActivity.class,
                WuLiuXQActivity.class, PinJiaActivity.class, PinLunActivity.class, LiJiGouMaiActivity.class,
                GoodsQingDanActivity.class, TiJiaoDingDanActivity.class, ShopCarActivity.class, LuoZuanActivity.class,
                LookLuoZuanActivity.class, LiJiDingZhiActivity.class, ShangPinXiangQingActivity.class)) {
            Activity s = open(c, "id", "7", "type", "3");
            WebView web = WebBridge.web(s.getWindow().getDecorView());
            WebViewClient client = shadowOf(web).getWebViewClient();
            String page = url(s);
            // Two links must leave the WebView: one on another host, and the shop's own path over
            // plain http. So staying in the view depends on both the shop host and https.
            for (String other : new String[]{"https://elsewhere.example/pay", "http://api-view.shop.example/Userorder/index/"}) {
                // True means the client handled the link itself. The unchanged url(s) shows it was
                // not loaded in the view, and the next started intent is an ACTION_VIEW carrying
                // the link.
                assertTrue(client.shouldOverrideUrlLoading(web, other));
                assertEquals(c.getSimpleName(), page, url(s));
                Intent view = shadowOf(s).getNextStartedActivity();
                assertEquals(c.getSimpleName(), other, view.getDataString());
                assertEquals(Intent.ACTION_VIEW, view.getAction());
            }
            // A shop page loads in the view: by the screen, or (returning false) by the WebView itself.
            if (client.shouldOverrideUrlLoading(web, shop)) assertEquals(c.getSimpleName(), shop, url(s));
            // getNextStartedActivity consumes each intent it returns, so the two outside-link
            // intents are already gone. A null here means the shop link started no other app.
            assertNull(c.getSimpleName(), shadowOf(s).getNextStartedActivity());
        }
    }
}
