package com.solviria;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solviria.activity.CgpGoodsDetailsActivity;
import com.solviria.activity.MainActivity;
import com.solviria.activity.OrderDetailsActivity;
import com.solviria.server.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: goods details of a finished item and of a custom mounting: options, price, favourite, cart, buy now. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsTest {

    private ShopServer shop;
    private ShopServer.Account account;

    @Before
    public void setUp() throws Exception {
        shop = TestShop.start();
        account = shop.accounts.get("13800000000");
        account.token = "t1";
        TestShop.storeUser("13800000000", "123456", account.uid, "t1");
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    static Activity details(String id, String type) {
        Intent i = new Intent().putExtra("goods_id", id).putExtra("type", type);
        Activity a = Robolectric.buildActivity(CgpGoodsDetailsActivity.class, i).setup().get();
        TestShop.waitFor("the details", () -> a.findViewById(R.id.goods_details_addshopcar_btn).isEnabled());
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The option of a group (material, weight/stone, size) at the flat index. */
    static View option(Activity a, int group, int index) {
        LinearLayout row = (LinearLayout) ((LinearLayout) a.findViewById(group)).getChildAt(0);
        return row.getChildAt(index);
    }

    @Test
    public void finishedGoodsFavouriteCartAndBuyNow() {
        Activity a = details("101", "3");
        assertEquals("星光钻戒", text(a, R.id.goods_details_tv_describe));
        assertEquals("￥5499.00", text(a, R.id.goods_details_tv_price));
        option(a, R.id.goods_details_ll_info_vertical, 1).performClick();
        option(a, R.id.goods_details_ll_deputystone_vertical, 1).performClick();
        assertEquals("￥6499.00", text(a, R.id.goods_details_tv_price));
        a.findViewById(R.id.goods_details_iv_shoucang).performClick();
        TestShop.waitFor("favourite", () -> account.favourites.size() == 1);
        a.findViewById(R.id.goods_details_iv_shoucang).performClick();
        TestShop.waitFor("favourite off", () -> account.favourites.isEmpty());
        a.findViewById(R.id.goods_details_addshopcar_btn).performClick();
        TestShop.waitFor("badge", () -> "1".equals(text(a, R.id.toolbar_cart_num)));
        assertEquals("R101-2-10", account.cart.getJSONObject(0).getString("sku_sn"));
        a.findViewById(R.id.goods_details_pipeilz_btn).performClick();
        TestShop.waitFor("the order screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(OrderDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // needs approval: the call dialog instead of ordering
        account.profile.put("user_is_validate_login_show_product", "1");
        Activity b = details("101", "3");
        b.findViewById(R.id.goods_details_pipeilz_btn).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals("2", account.cart.getJSONObject(0).getString("goods_number"));
    }

    @Test
    public void customMountingPricedByServerAndLettering() {
        Activity a = details("104", "4");
        TestShop.waitFor("the price", () -> "￥1999.00".equals(text(a, R.id.goods_details_tv_price)));
        option(a, R.id.goods_details_ll_luozuan_vertical, 1).performClick();
        TestShop.waitFor("the stone's price", () -> "￥2799.00".equals(text(a, R.id.goods_details_tv_price)));
        // each lettering field keeps its own 10 characters
        EditText woman = a.findViewById(R.id.woman_et_lettering), man = a.findViewById(R.id.goods_details_et_lettering);
        man.setText("abc");
        woman.setText("1234567890");
        woman.setSelection(10);
        woman.getText().insert(10, "1");
        assertEquals("1234567890", woman.getText().toString());
        assertEquals("abc", man.getText().toString());
        a.findViewById(R.id.goods_details_addshopcar_btn).performClick();
        TestShop.waitFor("the cart", () -> account.cart.size() == 1);
        assertEquals("2799.00", account.cart.getJSONObject(0).getString("price"));
        assertEquals("abc", account.cart.getJSONObject(0).getJSONObject("goods_attr").getString("word"));
    }
}
