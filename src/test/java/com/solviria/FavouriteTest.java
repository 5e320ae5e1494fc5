/*
 * Robolectric tests of the favourites screen against the local ShopServer. Favourites are first
 * stored on the server over HTTP, then the screen is opened from the mine tab. Each step checks
 * the ListView at once and again after the server's answer reloads it into a new adapter,
 * comparing it with the account's favourites and cart on the server. The helpers stand in for user
 * input: click idles the main looper after a click, swipeLeft sends a touch gesture, and find
 * looks up a visible text view. getChildCount counts only laid-out rows, so the tall h2000dp
 * screen matters for the row counts asserted.
 */
package com.solviria;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solviria.activity.ShouCangActivity;
import com.solviria.server.ShopServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 20: favourites — the three kinds of row, move to the cart, swipe delete, edit mode delete, empty view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FavouriteTest {

    @Test
    public void listMoveToCartSwipeDeleteAndDeleteAll() throws Exception {
        ShopServer.Account a = MineAccount.login();
        ShopServer s = MineAccount.shop;
        // A mounting whose stone has a shape but no set weight.
        JSONObject mounting = s.list("goods").getJSONObject(3);
        // Dropping weights_name from the first associated stone is why the mounting's type line
        // ends in "null" below.
        mounting.getJSONArray("associate_luozuan").getJSONObject(0).remove("weights_name");
        // One favourite of each goods_type: 0, 3 and 4, which become the loose-stone row and the
        // two chengping-layout rows asserted below.
        for (String fav : new String[]{"goods_id=9001&goods_type=0", "goods_id=101&goods_type=3&material_id=2",
                "goods_id=104&goods_type=4&materialId=1&diamondId=1"}) {
            add(s, a, fav);
        }
        ShouCangActivity sc = MineAccount.open(MineAccount.mineTab(), R.id.ll_shoucang, ShouCangActivity.class);
        ListView list = sc.findViewById(R.id.shoucang_listview);
        // Three children means the rows are bound, so each row's views can be read.
        TestShop.waitFor("the favourites", () -> list.getChildCount() == 3);
        assertEquals("【裸钻】编号：9001", TestShop.text(list.getChildAt(0), R.id.shopcar_itemluozuan_tv_title));
        assertEquals("【成品】编号：R101", TestShop.text(list.getChildAt(1), R.id.shopcar_itemchengping_tv_title));
        assertEquals("6999.00", TestShop.text(list.getChildAt(1), R.id.shopcar_itemchengping_tv_money_q));
        assertEquals("【空托】编号：T104", TestShop.text(list.getChildAt(2), R.id.shopcar_itemchengping_tv_title));
        assertEquals("18K金 圆形 null", TestShop.text(list.getChildAt(2), R.id.shopcar_itemchengping_tv_type));

        // Ticks only the second row, the finished goods 101.
        list.getChildAt(1).findViewById(R.id.shopcar_itemchengping_cb).performClick();
        // Kept so a later reload can be told apart by adapter identity.
        ListAdapter shown = list.getAdapter();
        // Outside edit mode the settlement button moves the ticked rows to the cart.
        sc.findViewById(R.id.shoucang_bt_settlement).performClick();
        // The count drops to 2 before the server answers, so the adapter is notified locally
        // first.
        assertEquals("the ListView is told the moved row left", 2, list.getCount());
        TestShop.waitFor("the cart", () -> a.cart.size() == 1);
        assertEquals("101", a.cart.getJSONObject(0).getString("goods_id"));
        // Each answer reloads the list into a new adapter; until then the rows shown are stale.
        TestShop.waitFor("the reloaded list", () -> list.getAdapter() != shown && list.getChildCount() == 3);
        ListAdapter reloaded = list.getAdapter();
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());

        // The delete text only becomes visible after the swipe, and find skips views that are not
        // shown.
        swipeLeft(list, list.getChildAt(0));
        find(list.getChildAt(0), "删除").performClick();
        // In this dialog the negative button is the one that deletes, as the server count below
        // shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work the confirm click posts to the main looper, so the local count can be
        // checked next.
        ShadowLooper.idleMainLooper();
        assertEquals("the ListView is told the swiped row left", 2, list.getCount());
        TestShop.waitFor("the swiped favourite deleted", () -> list.getAdapter() != reloaded && list.getChildCount() == 2);
        // Two left, with 101 now first, so the swiped first row (9001) is the one removed on the
        // server.
        assertEquals(2, a.favourites.size());
        assertEquals("101", a.favourites.getJSONObject(0).getString("goods_id"));

        // Edit mode relabels the settlement button, which then deletes instead of moving to the
        // cart.
        click(sc, R.id.shoucang_text_edit);
        assertEquals("删除", TestShop.text(sc, R.id.shoucang_bt_settlement));
        // The select-all box ticks both remaining rows, so the next click empties the favourites.
        click(sc, R.id.shoucang_ll_checkbox_select);
        click(sc, R.id.shoucang_bt_settlement);
        // The empty view replaces the list, and the list itself goes GONE.
        TestShop.waitFor("the empty view", () -> sc.findViewById(R.id.shopcar_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, a.favourites.size());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void swipingAwayTheLastFavouriteShowsTheEmptyPage() throws Exception {
        ShopServer.Account a = MineAccount.login();
        add(MineAccount.shop, a, "goods_id=9001&goods_type=0");
        // a later entry whose type the server leaves out is not listed
        JSONObject untyped = (JSONObject) a.favourites.getJSONObject(0).clone();
        untyped.put("id", "untyped");
        untyped.remove("goods_type");
        a.favourites.add(untyped);
        ShouCangActivity sc = MineAccount.open(MineAccount.mineTab(), R.id.ll_shoucang, ShouCangActivity.class);
        ListView list = sc.findViewById(R.id.shoucang_listview);
        // Only one row although the server holds two entries, because the untyped entry is
        // skipped.
        TestShop.waitFor("the favourite", () -> list.getChildCount() == 1);
        ListAdapter shown = list.getAdapter();
        swipeLeft(list, list.getChildAt(0));
        find(list.getChildAt(0), "删除").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The empty page shows straight after the local removal, before any server answer.
        assertEquals(View.VISIBLE, sc.findViewById(R.id.shopcar_empty).getVisibility());
        assertEquals(0, list.getCount());
        TestShop.waitFor("the reloaded list", () -> list.getAdapter() != shown);
        assertEquals(View.VISIBLE, sc.findViewById(R.id.shopcar_empty).getVisibility());
        // The server still holds the untyped entry, yet the reloaded list stays empty.
        assertEquals(1, a.favourites.size());

        // Closed, the page leaves the event bus it joined in onCreate.
        ActivityController<ShouCangActivity> c = Robolectric.buildActivity(ShouCangActivity.class).setup();
        TestShop.answered();
        // The full lifecycle down to destroy must run before the registration can be checked.
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(c.get()));
    }

    /**
     * Stores one favourite through the shop's Collection/add endpoint, using the account's uid and
     * token plus the given query fields.
     */
    private static void add(ShopServer s, ShopServer.Account a, String fav) throws Exception {
        URL url = new URL("http://127.0.0.1:" + s.port() + "/Collection/add?uid=" + a.uid + "&token=" + a.token + "&" + fav);
        // NO_PROXY sends the request straight to the loopback server; reading one byte waits for
        // the answer, and the try block closes the stream.
        try (InputStream in = url.openConnection(Proxy.NO_PROXY).getInputStream()) {
            in.read();
        }
    }

    /** A click on a ButterKnife-bound view; its debouncing takes one pass of the main looper. */
    private static void click(ShouCangActivity sc, int id) {
        sc.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sends a horizontal leftward drag across the row's vertical centre, starting 10 px from the
     * list's right edge.
     */
    private static void swipeLeft(ListView list, View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves, 50 px and 10 ms apart, share the down time t as one gesture, so UP lands 250
        // px left at t + 60.
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 250, y, 0));
    }

    /**
     * A depth-first search that returns the first shown TextView whose text matches, or null if
     * none matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
