/*
 * Robolectric tests of the goods details screen against the local ShopServer, logged in, with
 * MainActivity built once before each test. details opens the screen for a goods id and type, and
 * treats the add-to-cart button turning enabled as the sign the details have loaded. option reads
 * one option view from the first row of an option group, and clicks on these views drive price,
 * sku and cart checks. The account's favourites, cart and profile live on the server, so
 * assertions read them there after each UI action. Other tests cover a finished item (type 3), a
 * custom mounting (type 4), match mode, broken answers, the image pager after destroy, the web
 * tabs and share, and a guest who must log in.
 */
package com.solviria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solviria.activity.CgpGoodsDetailsActivity;
import com.solviria.activity.LoginActivity;
import com.solviria.activity.MainActivity;
import com.solviria.activity.OrderDetailsActivity;
import com.solviria.bean.CgpShopCarDataBean;
import com.solviria.db.UserDao;
import com.solviria.fragment.CgpGoodsDetailsContent;
import com.solviria.server.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: goods details of a finished item and of a custom mounting: options, price, favourite, cart, buy now, share, web tabs, a guest. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsTest {

    private ShopServer shop;
    private ShopServer.Account account;

    @Before
    public void setUp() throws Exception {
        // A fresh shop and login before each test keeps cart and favourites empty at the start.
        shop = TestShop.start();
        account = TestShop.logIn(shop);
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    static Activity details(String id, String type) {
        Intent i = new Intent().putExtra("goods_id", id).putExtra("type", type);
        Activity a = Robolectric.buildActivity(CgpGoodsDetailsActivity.class, i).setup().get();
        TestShop.waitFor("the details", () -> a.findViewById(R.id.goods_details_addshopcar_btn).isEnabled());
        return a;
    }

    /** The option of a group (material, weight/stone, size) at the flat index. */
    static View option(Activity a, int group, int index) {
        // Only the group's first child row is read, so index counts options within that row alone.
        LinearLayout row = (LinearLayout) ((LinearLayout) a.findViewById(group)).getChildAt(0);
        return row.getChildAt(index);
    }

    @Test
    public void finishedGoodsFavouriteCartAndBuyNow() {
        Activity a = details("101", "3");
        assertEquals("星光钻戒", TestShop.text(a, R.id.goods_details_tv_describe));
        assertEquals("￥5499.00", TestShop.text(a, R.id.goods_details_tv_price));
        // Second material plus second deputy stone raise the price from 5499.00 to 6499.00 and
        // pick sku R101-2-10.
        option(a, R.id.goods_details_ll_info_vertical, 1).performClick();
        option(a, R.id.goods_details_ll_deputystone_vertical, 1).performClick();
        assertEquals("￥6499.00", TestShop.text(a, R.id.goods_details_tv_price));
        CgpGoodsDetailsContent content = ReflectionHelpers.getField(a, "mCgpGoodsDetailsContent");
        assertEquals("R101-2-10", content.getChengPingSimilar().sku_sn);
        // The same icon toggles, so a second click removes the favourite on the server.
        a.findViewById(R.id.goods_details_iv_shoucang).performClick();
        TestShop.waitFor("favourite", () -> account.favourites.size() == 1);
        a.findViewById(R.id.goods_details_iv_shoucang).performClick();
        TestShop.waitFor("favourite off", () -> account.favourites.isEmpty());
        a.findViewById(R.id.goods_details_addshopcar_btn).performClick();
        // The toolbar badge shows the server cart count, which becomes 1 after the add.
        TestShop.waitFor("badge", () -> "1".equals(TestShop.text(a, R.id.toolbar_cart_num)));
        assertEquals("R101-2-10", account.cart.getJSONObject(0).getString("sku_sn"));
        a.findViewById(R.id.goods_details_pipeilz_btn).performClick();
        Intent order = TestShop.nextStarted(a);
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        // buy now orders its own row of one piece, not the cart's row of the same sku
        String bought = ((List<CgpShopCarDataBean>) order.getSerializableExtra("list")).get(0).getCart_id();
        // The cart now holds two rows of one piece each, and the ordered cart id is the second
        // row's id.
        assertEquals(Arrays.asList("1", "1", bought), Arrays.asList(account.cart.getJSONObject(0).getString("goods_number"),
                account.cart.getJSONObject(1).getString("goods_number"), account.cart.getJSONObject(1).getString("id")));
        // needs approval: the call dialog instead of ordering
        account.profile.put("user_is_validate_login_show_product", "1");
        // A fresh screen is opened after the profile change, so the new flag is read on load.
        Activity b = details("101", "3");
        b.findViewById(R.id.goods_details_pipeilz_btn).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        // Still two rows, so the approval check stops buy now before any cart row is made.
        assertEquals(2, account.cart.size());
    }

    @Test
    public void finishedGoodsWithoutVariantsShowTheirOwnPrice() {
        // A copy of the first goods under a new id 199 with an empty materials list, so no variant
        // can set the price.
        JSONObject g = (JSONObject) ((JSONObject) shop.list("goods").get(0)).clone();
        shop.list("goods").add(g.fluentPut("goods_id", "199").fluentPut("materials", new JSONArray()));
        Activity a = details("199", "3");
        // With no variants the price falls back to the goods' own 5499.00.
        assertEquals("￥5499.00", TestShop.text(a, R.id.goods_details_tv_price));
    }

    @Test
    public void customMountingPricedByServerAndLettering() {
        // The first material's own sizes: none for this ring, one for a second ring: the goods' sizes are shown.
        JSONObject material = shop.list("goods").getJSONObject(3).getJSONArray("materials").getJSONObject(0);
        material.fluentPut("hand", new JSONArray()).put("hand1", new JSONArray().fluentAdd(15));
        Activity a = details("104", "4");
        // A mounting's price comes from the server, so the test waits for it instead of asserting
        // at once.
        TestShop.waitFor("the price", () -> "￥1999.00".equals(TestShop.text(a, R.id.goods_details_tv_price)));
        // Size 10 is shown even though the first material lists 15 under hand1.
        assertEquals("10", TestShop.text(a, R.id.goods_details_tv_handsize));
        option(a, R.id.goods_details_ll_luozuan_vertical, 1).performClick();
        TestShop.waitFor("the stone's price", () -> "￥2799.00".equals(TestShop.text(a, R.id.goods_details_tv_price)));
        // each lettering field keeps its own 10 characters
        EditText woman = a.findViewById(R.id.woman_et_lettering), man = a.findViewById(R.id.goods_details_et_lettering);
        man.setText("abc");
        // The woman field is filled to exactly 10, so inserting an 11th character at the end is
        // refused.
        woman.setText("1234567890");
        woman.setSelection(10);
        woman.getText().insert(10, "1");
        assertEquals("1234567890", woman.getText().toString());
        assertEquals("abc", man.getText().toString());
        a.findViewById(R.id.goods_details_addshopcar_btn).performClick();
        TestShop.waitFor("the cart", () -> account.cart.size() == 1);
        // The cart row keeps the server's price for the chosen stone, and word is taken from the
        // goods_details_et_lettering field.
        assertEquals("2799.00", account.cart.getJSONObject(0).getString("price"));
        assertEquals("abc", account.cart.getJSONObject(0).getJSONObject("goods_attr").getString("word"));
        // match a diamond: the material and the stone under their own keys
        a.findViewById(R.id.goods_details_pipeilz_btn).performClick();
        Intent match = TestShop.nextStarted(a);
        assertEquals(Arrays.asList("1", "4"), Arrays.asList(match.getStringExtra("material_id"), match.getStringExtra("tid")));
    }

    @Test
    public void matchModePreselectsTheNearestStoneOnceAndKeepsThePick() {
        // The pipei extra turns on match mode, and weight gives the target carat that the nearest
        // stone is chosen from.
        Intent i = new Intent().putExtra("goods_id", "104").putExtra("type", "4").putExtra("pipei", "pipei").putExtra("weight", "0.68");
        Activity a = Robolectric.buildActivity(CgpGoodsDetailsActivity.class, i).setup().get();
        // material 1 holds stones of 0.50 and 0.70 ct: the 0.70 one (+800) is preselected, priced once more
        TestShop.waitFor("the matched stone's price", () -> "￥2799.00".equals(TestShop.text(a, R.id.goods_details_tv_price)));
        // A wall-clock wait of 1.5 s gives any extra price request time to arrive before the hits
        // are counted.
        long end = System.currentTimeMillis() + 1500;
        TestShop.waitFor("no further price", () -> System.currentTimeMillis() > end);
        // Two requests, the initial price and the preselected stone's, so the preselection ran
        // once.
        assertEquals(2, shop.hits.get("/goods/get_price").get());
        assertTrue(option(a, R.id.goods_details_ll_luozuan_vertical, 1).isSelected());
        option(a, R.id.goods_details_ll_luozuan_vertical, 0).performClick();
        TestShop.waitFor("the picked stone's price", () -> "￥1999.00".equals(TestShop.text(a, R.id.goods_details_tv_price)));
        long later = System.currentTimeMillis() + 1500;
        TestShop.waitFor("no further price", () -> System.currentTimeMillis() > later);
        // The manual pick adds exactly one request and the preselection does not run again over
        // it.
        assertEquals(3, shop.hits.get("/goods/get_price").get());
        assertTrue(option(a, R.id.goods_details_ll_luozuan_vertical, 0).isSelected());
    }

    @Test
    public void anEmptyOrNonJsonDetailsAnswerShowsTheToast() {
        // An empty body and an HTML 502 page, each served in turn by rerouting goodsInfo.
        for (String body : new String[]{"", ShopServer.html("502", "<h1>Bad Gateway</h1>")}) {
            shop.route("/Goods/goodsInfo", r -> body);
            Robolectric.buildActivity(CgpGoodsDetailsActivity.class, new Intent().putExtra("goods_id", "101").putExtra("type", "3")).setup();
            TestShop.waitFor("the toast", () -> "商品详情当前网络环境存在异常".equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the shown toasts means the next round's wait cannot pass on this round's
            // toast.
            shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().clear();
        }
    }

    @Test
    public void theImagePagerStopsScrollingWithTheScreen() {
        ActivityController<CgpGoodsDetailsActivity> c = Robolectric.buildActivity(CgpGoodsDetailsActivity.class,
                new Intent().putExtra("goods_id", "101").putExtra("type", "3")).setup();
        TestShop.waitFor("the details", () -> c.get().findViewById(R.id.goods_details_addshopcar_btn).isEnabled());
        ViewPager pager = c.get().findViewById(R.id.item_home_picture_pager);
        // The activity is destroyed before the page is read, so only scrolling after destroy would
        // change it.
        c.destroy();
        int page = pager.getCurrentItem();
        // Four seconds of main-looper time would cover any pending auto-scroll step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(page, pager.getCurrentItem());
    }

    /**
     * Collects the last loaded URL of each fragment whose root view is a WebView, in
     * fragment-manager order.
     */
    private static List<String> webTabs(Activity a) {
        List<String> urls = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getView() instanceof WebView) urls.add(shadowOf((WebView) f.getView()).getLastLoadedUrl());
        }
        return urls;
    }

    @Test
    public void shareAndWebTabs() {
        Intent i = new Intent().putExtra("goods_id", "101").putExtra("type", "3");
        ActivityController<CgpGoodsDetailsActivity> c = Robolectric.buildActivity(CgpGoodsDetailsActivity.class, i).setup();
        Activity a = c.get();
        TestShop.waitFor("the details", () -> a.findViewById(R.id.goods_details_addshopcar_btn).isEnabled());
        String page = "https://api-view.jewelry.example/goods/%s?agent_id=139&goods_id=101";
        // One URL per tab, for content, sku and comments, in that order.
        List<String> tabs = Arrays.asList(String.format(page, "goodsContent"), String.format(page, "goodsSku"), String.format(page, "goodsComment"));
        assertEquals(tabs, webTabs(a));
        // Re-created (a rotation): the system re-creates the tabs, each with its own page.
        Activity again = c.recreate().get();
        TestShop.waitFor("the details again", () -> again.findViewById(R.id.goods_details_addshopcar_btn).isEnabled());
        assertEquals(tabs, webTabs(again));
        again.findViewById(R.id.goods_details_iv_share).performClick();
        // Share launches a chooser whose wrapped send intent carries the goods link as EXTRA_TEXT.
        Intent chooser = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/Goods/goodsInfo/?agent_id=139&goods_id=101&type=3"));
    }

    @Test
    public void guestIsAskedToLogInFirst() {
        // Deleting the stored users leaves the app without a login, so the screen acts for a
        // guest.
        new UserDao(RuntimeEnvironment.getApplication()).deleteUsers();
        Activity a = details("101", "3");
        a.findViewById(R.id.goods_details_addshopcar_btn).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您未登录，请先登录！", shadowOf(ask).getMessage().toString());
        // The negative button leads to the login screen, started for a result.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestShop.waitFor("the login screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.login_input_phone_et)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_input_mima_et)).setText("123456");
        login.findViewById(R.id.loginClick_bt).performClick();
        TestShop.waitFor("the login", login::isFinishing);
        // back on the details, now logged in: the add goes to the account's cart
        shadowOf(a).receiveResult(toLogin, Activity.RESULT_CANCELED, null);
        LinearLayout materials = a.findViewById(R.id.goods_details_ll_info_vertical);
        // Material options appear again only once the details have reloaded.
        TestShop.waitFor("the details again", () -> materials.getChildCount() > 0);
        a.findViewById(R.id.goods_details_addshopcar_btn).performClick();
        TestShop.waitFor("the cart", () -> account.cart.size() == 1);
    }
}
