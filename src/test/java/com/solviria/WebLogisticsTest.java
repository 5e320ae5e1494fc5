/*
 * Checks the logistics and review pages of an order. Each screen is opened with an id extra, and
 * its WebView URL is compared with the expected address, which ends in agent_id 139 and the
 * logged-in uid and token. Bridge codes are then fed to check the next screen and its extras.
 */
package com.solviria;

import com.solviria.activity.ChaKanWuLiuActivity;
import com.solviria.activity.DingDanActivity;
import com.solviria.activity.PinJiaActivity;
import com.solviria.activity.PinLunActivity;
import com.solviria.activity.ShopCarActivity;
import com.solviria.activity.WuLiuActivity;
import com.solviria.activity.WuLiuXQActivity;
import com.solviria.activity.ZhiFuActivity;
import com.solviria.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solviria.WebBridge.go;
import static com.solviria.WebBridge.open;
import static com.solviria.WebBridge.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 12: logistics pages of an order (with the user's uid/token) and the reviews. */
@RunWith(RobolectricTestRunner.class)
public class WebLogisticsTest {

    @Test
    public void logisticsAndReviewsOfAnOrder() throws Exception {
        // Login comes first; it stores the account whose uid and token end every URL below.
        ShopServer.Account a = WebBridge.login();
        // On these pages agent_id comes before uid and token in the suffix.
        String user = "&agent_id=139&uid=" + a.uid + "&token=" + a.token;
        ChaKanWuLiuActivity c = open(ChaKanWuLiuActivity.class, "id", "7");
        assertEquals("https://api-view.example/Userorder/exper_list/?id=7" + user, url(c));
        go(c, "525,8", WuLiuActivity.class, "id", "8");
        // The two parts after code 23 become id 101 and type 3. These are the same extras
        // WebCheckoutTest opens the goods page with.
        go(c, "23,101,3", ShopCarActivity.class, "id", "101", "type", "3");
        // Code 521 carries no id part, so only the target class is checked.
        go(c, "521", ZhiFuActivity.class);
        assertEquals("https://api-view.shop.example/Userorder/expers/?id=8" + user, url(open(WuLiuActivity.class, "id", "8")));
        WuLiuXQActivity x = open(WuLiuXQActivity.class, "id", "7");
        assertEquals("https://api-view.shop.example/Userorder/exper/?id=7" + user, url(x));
        go(x, "23,101,3", ShopCarActivity.class, "id", "101", "type", "3");

        PinJiaActivity p = open(PinJiaActivity.class, "id", "7");
        assertEquals("https://api-view.shop.example/Userorder/gcomment/?id=7" + user, url(p));
        go(p, "527,9", PinLunActivity.class, "id", "9");
        PinLunActivity l = open(PinLunActivity.class, "id", "9");
        // The id extra reaches this URL as og_id, with ".html" right after the value and before
        // the user suffix.
        assertEquals("https://api-view.shop.example/Userorder/goodsEval/?og_id=9.html" + user, url(l));
        go(l, "52", DingDanActivity.class);
        // Code 52 both starts the orders screen and finishes the review screen.
        assertTrue(l.isFinishing());
    }
}
