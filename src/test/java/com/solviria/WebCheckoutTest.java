/*
 * Drives the web goods page, the checkout pages it leads to, and the goods-details buttons through
 * WebBridge. Each test logs in the seed user, opens a screen with String extras, compares the URL
 * its WebView loaded, then feeds bridge codes and checks which screen starts with which extras.
 * The expected URLs end with the account's uid and token, so login() must run first. The cart-tab
 * checks read MainActivityFactory.main, the main screen that login() builds.
 */
package com.solviria;

import com.solviria.activity.DiZhiguanliActivity;
import com.solviria.activity.DingDanActivity;
import com.solviria.activity.FuKuanActivity;
import com.solviria.activity.GoodsDetailsActivity;
import com.solviria.activity.GoodsQingDanActivity;
import com.solviria.activity.LiJiGouMaiActivity;
import com.solviria.activity.LoginActivity;
import com.solviria.activity.MainActivity;
import com.solviria.activity.MainActivityFactory;
import com.solviria.activity.PiPeiLuoZuanActivity;
import com.solviria.activity.ShopCarActivity;
import com.solviria.activity.TiJiaoDingDanActivity;
import com.solviria.fragment.CgpShopCarFragment;
import com.solviria.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solviria.WebBridge.call;
import static com.solviria.WebBridge.go;
import static com.solviria.WebBridge.open;
import static com.solviria.WebBridge.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 12: the web goods page (ShopCarActivity, from the logistics pages), the web checkout it leads to, and GoodsDetailsActivity's buttons. */
@RunWith(RobolectricTestRunner.class)
public class WebCheckoutTest {

    @Test
    public void goodsPageBuysMatchesAndChecksOut() throws Exception {
        // Must come first: it stores the user whose uid and token end every URL below, and it
        // builds the main screen that the cart-tab wait reads.
        ShopServer.Account a = WebBridge.login();
        String user = "&uid=" + a.uid + "&token=" + a.token;
        // The "id" and "type" extras reach the URL as goods_id=101 and type=3, after agent_id=139.
        ShopCarActivity g = open(ShopCarActivity.class, "id", "101", "type", "3");
        assertEquals("https://api-view.shop.example/Goods/goodsInfo/?agent_id=139&goods_id=101&type=3" + user, url(g));
        go(g, "41,101", LiJiGouMaiActivity.class, "id", "101");
        // Each part after the first comma becomes one String extra: "44,5,1,2,3" must give id 44,
        // cart_id 5, material_id 1, tid 2 and deputystoneId 3.
        go(g, "44,5,1,2,3", PiPeiLuoZuanActivity.class, "id", "44", "cart_id", "5", "material_id", "1", "tid", "2", "deputystoneId", "3");
        go(g, "59", LoginActivity.class);
        // This uses call, not go, because code 4 on this screen is checked by its effect: the
        // goods screen finishes and fragment 3 of the main screen becomes visible.
        call(g, "4");
        TestShop.waitFor("the cart tab", () -> g.isFinishing()
                && MainActivityFactory.main.getSupportFragmentManager().getFragments().get(3).isVisible());
        // The check relies on the main screen putting the cart fragment at index 3 of its fragment
        // manager.
        assertTrue(MainActivityFactory.main.getSupportFragmentManager().getFragments().get(3) instanceof CgpShopCarFragment);

        LiJiGouMaiActivity b = open(LiJiGouMaiActivity.class, "id", "5");
        // The "id" extra reaches this URL as cart_id, placed before agent_id.
        assertEquals("https://api-view.shop.example/cart/Confirm_Cart/?cart_id=5&agent_id=139" + user, url(b));
        go(b, "42,5", GoodsQingDanActivity.class, "mid", "5");
        go(b, "55", DiZhiguanliActivity.class);
        go(b, "521,9", FuKuanActivity.class, "id", "9");
        // On this screen code 4 starts MainActivity with the int extra "shop" = 3. go returns the
        // intent so the extra can be read, and the default of 0 makes a missing extra fail.
        assertEquals(3, go(b, "4", MainActivity.class).getIntExtra("shop", 0));
        go(b, "43", TiJiaoDingDanActivity.class);
        // This screen takes "mid" and loads it as cart_id.
        GoodsQingDanActivity q = open(GoodsQingDanActivity.class, "mid", "5");
        assertEquals("https://api-view.shop.example/Cart/Cart_List/?cart_id=5&agent_id=139" + user, url(q));
        assertEquals(3, go(q, "4", MainActivity.class).getIntExtra("shop", 0));
        TiJiaoDingDanActivity t = open(TiJiaoDingDanActivity.class);
        assertEquals("https://api-view.shop.example/Cart/Corder_succeed/?agent_id=139" + user, url(t));
        go(t, "52", DingDanActivity.class);
    }

    @Test
    public void goodsDetailsPageBackAndCartButtons() throws Exception {
        // Login is still needed because the cart button's wait reads MainActivityFactory.main.
        WebBridge.login();
        GoodsDetailsActivity d = open(GoodsDetailsActivity.class);
        d.findViewById(R.id.fanhui_iv).performClick();
        assertTrue(d.isFinishing());
        // A second screen is opened because d is already finishing after the back click.
        GoodsDetailsActivity e = open(GoodsDetailsActivity.class);
        e.findViewById(R.id.back_shop).performClick();
        TestShop.waitFor("the cart tab", () -> e.isFinishing()
                && MainActivityFactory.main.getSupportFragmentManager().getFragments().get(3).isVisible());
    }
}
