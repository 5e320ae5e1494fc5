/*
 * Opens the banner, certificate and after-sales web screens after login and checks each WebView's
 * loaded URL. The banner screen loads the link in its "name" extra unchanged; the other two append
 * agent_id 139 and the user's uid and token.
 */
package com.solviria;

import com.solviria.activity.BannerActivity;
import com.solviria.activity.ShouHouActivity;
import com.solviria.activity.ZhengShuActivity;
import com.solviria.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solviria.WebBridge.open;
import static com.solviria.WebBridge.url;
import static org.junit.Assert.assertEquals;

/** Jobs 5 and 25: a home banner's web page, the certificate lookup (home tile) and after-sales (Mine tab). */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void bannerCertificateAndAfterSalesPages() throws Exception {
        ShopServer.Account a = WebBridge.login();
        String user = "agent_id=139&uid=" + a.uid + "&token=" + a.token;
        // The expected link is read from element 1 of the server's "banners" list, so it follows
        // the served data rather than a fixed string.
        String banner = WebBridge.server.list("banners").getJSONObject(1).getString("url");
        assertEquals(banner, url(open(BannerActivity.class, "name", banner)));
        // Here the user query follows "zhengshu.html/?" directly, with no leading ampersand.
        assertEquals("https://api.example/LuoZuan/zhengshu.html/?" + user, url(open(ZhengShuActivity.class)));
        assertEquals("https://api-view.example/OrderService/oList.html/?" + user, url(open(ShouHouActivity.class)));
    }
}
