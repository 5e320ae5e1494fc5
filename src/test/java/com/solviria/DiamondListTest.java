/*
 * Tests PiPeiLuoZuanActivity, the loose diamond list, in plain mode and in cart mode, where it is
 * opened with a mounting's cart extras. server and user are static and set by setUp, so
 * CustomJewelleryTest can run the same setup and logIn and then read them. setUp builds a
 * MainActivity before any test starts its own screen. Helpers grow the catalogue, page the list by
 * calling the activity's scroll callback directly, click grid cells and read row items through
 * reflection. The tests then check the account's cart and favourites on the server.
 */
package com.solviria;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solviria.activity.GeXingDingZhiActivity;
import com.solviria.activity.MainActivity;
import com.solviria.activity.MainActivityFactory;
import com.solviria.activity.PiPeiLuoZuanActivity;
import com.solviria.pop.ZuanShiXiangQingPOP;
import com.solviria.server.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 and 14: loose diamonds (list, sort, filter, detail sheet) and matching one to a mounting in the cart. */
@RunWith(RobolectricTestRunner.class)
public class DiamondListTest {

    /**
     * Reassigned by every setUp and shared with CustomJewelleryTest.
     */
    static ShopServer server;
    static ShopServer.Account user;

    @Before
    public void setUp() throws Exception {
        server = TestShop.start();
        // The seeded account, taken from the server's accounts; it is not logged in until logIn
        // runs.
        user = server.accounts.get("13800000000");
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Logs the seed user in as the login screen would leave it. */
    static void logIn() throws Exception {
        TestShop.logIn(server);
    }

    /** A GET to the stand-in, as another screen of the app would send it. */
    static String get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL("https://api-data.shop.example" + pathAndQuery).openStream()) {
            // The \A delimiter makes next return the whole body at once; an empty body makes next
            // throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Adds copies of the first diamond to the catalogue so that the list has a second page. */
    static void moreDiamonds(int n) {
        JSONArray diamonds = server.shop.getJSONArray("diamonds");
        for (int i = 0; i < n; i++) {
            JSONObject d = (JSONObject) diamonds.getJSONObject(0).clone();
            // Each copy keeps every field of the first stone except its gid, so it passes the same
            // filters: n = 21 gives gids 9100 to 9120.
            d.put("gid", String.valueOf(9100 + i));
            diamonds.add(d);
        }
    }

    static void scrollToEnd(PiPeiLuoZuanActivity a, ListView lv) {
        // Selecting the last row and waiting until it is laid out means the idle callback below
        // runs with the last row on screen.
        lv.setSelection(lv.getCount() - 1);
        TestShop.waitFor("layout", () -> lv.getLastVisiblePosition() == lv.getCount() - 1);
        // The activity is called as its own scroll listener, as the list would call it when
        // scrolling stops.
        a.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void listSortsPagesRefreshesAndFilters() throws Exception {
        // Four stones plus 21 copies make 25: a first page of 20, then 5 more.
        moreDiamonds(21);
        PiPeiLuoZuanActivity a = Robolectric.buildActivity(PiPeiLuoZuanActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.luozuan_lv);
        TestShop.waitFor("first page", () -> lv.getCount() == 20);
        assertEquals("共找到25颗钻石", TestShop.text(a.getWindow().getDecorView(), R.id.shuliang_tv));
        scrollToEnd(a, lv);
        TestShop.waitFor("next page", () -> lv.getCount() == 25);

        a.findViewById(R.id.ll_price_sorting).performClick();
        // Sorting reloads from page 1. Waiting for the loading dialog to close keeps the next
        // click from landing while the list is still loading.
        TestShop.waitFor("price, high first", () -> lv.getCount() == 20 && price(lv, 0).equals("36800.00") && !a.mLodingDailog.isShowing());
        a.findViewById(R.id.ll_weight_sorting).performClick();
        TestShop.waitFor("weight, heavy first", () -> weight(lv, 0).equals("1.00") && !a.mLodingDailog.isShowing());
        // A second click on the same sort flips its order.
        a.findViewById(R.id.ll_weight_sorting).performClick();
        TestShop.waitFor("weight, light first", () -> weight(lv, 0).equals("0.30"));
        // The refresh listener is private to the layout, so it is read by reflection and called
        // directly.
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe_contain);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The list is told at once that its rows went: no stale row to tap while page 1 loads.
        assertEquals(0, lv.getCount());
        TestShop.waitFor("refreshed", () -> lv.getCount() == 20 && !swipe.isRefreshing());

        // Filter: colour E, weight 0.5 to 1 carat → the 0.70 ct E stone alone.
        a.findViewById(R.id.search_iv).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView criteria = pop.findViewById(R.id.shaixuan_lv);
        // There are five criteria rows, and row 1 is colour.
        TestShop.waitFor("criteria", () -> criteria.getAdapter().getCount() == 5);
        View colours = criteria.getAdapter().getView(1, null, criteria);
        assertEquals("颜色:", TestShop.text(colours, R.id.shuxing_tv));
        choose(colours.findViewById(R.id.shaixuan_gv), 1);
        ((EditText) pop.findViewById(R.id.weight_small)).setText("0.5");
        ((EditText) pop.findViewById(R.id.weight_big)).setText("1");
        pop.findViewById(R.id.sure_btn).performClick();
        // Confirming clears the list at once, before the filtered answer comes.
        assertEquals(0, lv.getCount());
        TestShop.waitFor("filtered", () -> lv.getCount() == 1 && weight(lv, 0).equals("0.70"));
        assertEquals("共找到1颗钻石", TestShop.text(a.getWindow().getDecorView(), R.id.shuliang_tv));

        // The popup opens again with the choice; cancel clears it, so confirm lists every stone.
        a.findViewById(R.id.search_iv).performClick();
        View pop2 = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Cancel clears the earlier choice, so the confirm after it sends no criteria.
        pop2.findViewById(R.id.cancel_btn).performClick();
        pop2.findViewById(R.id.sure_btn).performClick();
        TestShop.waitFor("all again", () -> lv.getCount() == 20);
    }

    static void choose(AdapterView<?> grid, int position) {
        // The cell view is built and passed along, so the click listener gets a real view together
        // with its position.
        View cell = grid.getAdapter().getView(position, null, (ViewGroup) grid);
        grid.performItemClick(cell, position, position);
    }

    static String price(ListView lv, int i) {
        // Items are read through their getter by reflection, and the return type fixes the String
        // cast.
        return ReflectionHelpers.callInstanceMethod(lv.getAdapter().getItem(i), "getPrice");
    }

    static String weight(ListView lv, int i) {
        return ReflectionHelpers.callInstanceMethod(lv.getAdapter().getItem(i), "getWeight");
    }

    @Test
    public void detailSheetAsksGuestThenAddsToCartFavouritesAndMatchesAMounting() throws Exception {
        // As on a device from Android 10 on: reading the device id is refused.
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // From here on, the screen runs without permission to read the device id.
        shadowOf(tm).setReadPhoneStatePermission(false);
        PiPeiLuoZuanActivity a = Robolectric.buildActivity(PiPeiLuoZuanActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.luozuan_lv);
        TestShop.waitFor("list", () -> lv.getCount() == 4);
        // As a guest, adding to the cart only asks the user to log in.
        lv.performItemClick(null, 0, 0);
        View sheet = a.getPop().getContentView();
        sheet.findViewById(R.id.addshopcar_btn).performClick();
        assertEquals("您未登录，请先登录！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        logIn();
        // After logIn the row is clicked again, so a new sheet is shown.
        lv.performItemClick(null, 0, 0);
        ZuanShiXiangQingPOP pop = a.getPop();
        View v = pop.getContentView();
        // Row 0 is diamond 9004, the one added to the cart below.
        assertEquals("2204", TestShop.text(v, R.id.zhengshu_bh_tv));
        assertEquals("GIA 心形 0.30 G VS1 VG", TestShop.text(v, R.id.huopin_tv) + " " + TestShop.text(v, R.id.leixing_tv) + " "
                + TestShop.text(v, R.id.zuanzhong_tv) + " " + TestShop.text(v, R.id.color_tv) + " " + TestShop.text(v, R.id.jingzhong_tv) + " " + TestShop.text(v, R.id.qiegong_tv));
        v.findViewById(R.id.addshopcar_btn).performClick();
        // The badge shows once the cart answer arrives, with a count of 1.
        TestShop.waitFor("badge", () -> v.findViewById(R.id.toolbar_cart_bg).getVisibility() == View.VISIBLE);
        assertEquals("1", TestShop.text(v, R.id.toolbar_cart_num));
        assertEquals("9004", user.cart.getJSONObject(0).getString("goods_id"));

        // The same star first adds the favourite on the server, then removes it.
        v.findViewById(R.id.iv_shoucang).performClick();
        TestShop.waitFor("favourite on", () -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, user.favourites.size());
        v.findViewById(R.id.iv_shoucang).performClick();
        TestShop.waitFor("favourite off", () -> "取消收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, user.favourites.size());

        // Matching opens the custom jewellery screen with the diamond's name and picture as
        // extras, and closes the sheet.
        v.findViewById(R.id.pipeijt_btn).performClick();
        Intent match = shadowOf(a).getNextStartedActivity();
        assertEquals(GeXingDingZhiActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("2204", match.getStringExtra("luoZuanName"));
        assertEquals("http://img.shop.example/dia/9004.jpg", match.getStringExtra("luoZuanTuPian"));
        assertFalse(pop.isShowing());
    }

    @Test
    public void cartModeMatchesADiamondToTheMountingInTheCart() throws Exception {
        logIn();
        // The first stone is a 0.50 ct round one. With 41 copies, 42 stones fit the mounting, as
        // the count text shows.
        moreDiamonds(41);
        // Stones without a picture can be matched too.
        for (Object d : server.shop.getJSONArray("diamonds")) ((JSONObject) d).remove("imageurl");
        String auth = "&uid=" + user.uid + "&token=" + user.token;
        get("/Cart/addCart?agent_id=139&type=4&goodId=104&materialId=1&diamondId=1" + auth);
        // The mounting was put in the cart first; its cart id goes into the extras below, the same
        // ones the details screen hands back in CustomJewelleryTest.
        String cartId = user.cart.getJSONObject(0).getString("id");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PiPeiLuoZuanActivity.class)
                .putExtra("id", "44").putExtra("cart_id", cartId).putExtra("material_id", "1")
                .putExtra("tid", "1").putExtra("deputystoneId", "").putExtra("money", "1999.0");
        PiPeiLuoZuanActivity a = Robolectric.buildActivity(PiPeiLuoZuanActivity.class, intent).setup().get();
        ListView lv = a.findViewById(R.id.luozuan_lv);
        // The mounting's stone is 0.50 ct round: the 0.50 ct stone and its 41 copies.
        TestShop.waitFor("first page of the mounting's stones", () -> lv.getCount() == 20);
        assertEquals("六爪经典戒托", TestShop.text(a.getWindow().getDecorView(), R.id.spname_tv));
        assertEquals("共找到42颗钻石", TestShop.text(a.getWindow().getDecorView(), R.id.shuliang_tv));
        scrollToEnd(a, lv);
        // The second page brings the list to 40 of the 42 stones.
        TestShop.waitFor("next page", () -> lv.getCount() >= 40);
        // Half a second passes with no scroll event, and the list must stay at 40: no third page
        // loads without one.
        long settle = System.currentTimeMillis() + 500;
        TestShop.waitFor("no third page", () -> System.currentTimeMillis() > settle);
        assertEquals(40, lv.getCount());

        a.findViewById(R.id.sure_btn).performClick();
        // Confirming before a diamond is chosen only shows a dialog.
        assertEquals("您还没有选择钻石！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        lv.performItemClick(null, 0, 0);
        // The sheet's match button picks the stone, and its name then appears on the screen.
        a.getPop().getContentView().findViewById(R.id.pipeilz_btn).performClick();
        assertEquals("2201", TestShop.text(a.getWindow().getDecorView(), R.id.luozuanname_tv));
        a.findViewById(R.id.sure_btn).performClick();
        // Confirming adds the diamond, goods_type '0', matched to the mounting's cart id, then
        // finishes and shows the cart tab.
        TestShop.waitFor("the pair in the cart", () -> user.cart.size() == 2 && a.isFinishing());
        JSONObject diamond = user.cart.getJSONObject(1);
        assertEquals("0", diamond.getString("goods_type"));
        assertEquals(ReflectionHelpers.callInstanceMethod(lv.getAdapter().getItem(0), "getGid"), diamond.getString("goods_id"));
        assertEquals(cartId, diamond.getString("matched"));
        assertFalse(MainActivityFactory.main.getShopCarFragment().isHidden());
    }
}
