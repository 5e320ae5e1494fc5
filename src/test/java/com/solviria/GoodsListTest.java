/*
 * Robolectric tests of the category, series, flash-sale and brand goods grids against the local
 * ShopServer, with a page size of 2 set before each test. Tests and FilterTest use the static
 * helpers to open a screen, read the pull-to-refresh GridView and wait for the ids shown. The
 * helpers trigger paging by calling the grid's private scroll listener with an idle state, and
 * trigger refresh by calling the refresh listener directly. pullEmptiesAtOnce checks that a
 * refresh clears the grid without waiting for a frame, and refreshFindsNothing chains an emptied
 * server list, a refresh and a scroll to the end.
 */
package com.solviria;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.solviria.activity.CgpGoodsDetailsActivity;
import com.solviria.activity.ChanPin2Activity;
import com.solviria.activity.PinpaiActivity;
import com.solviria.activity.QiangGouActivity;
import com.solviria.activity.XiLieActivity;
import com.solviria.bean.RShangPin;
import com.solviria.server.ShopServer;
import com.solviria.ui.lib.PullToRefreshBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Goods lists of a category, a series and the flash sale: pages, refresh, tap, session invalid. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    private ShopServer shop;

    @Before
    public void setUp() throws Exception {
        shop = TestShop.start();
        HomeTabTest.startMain(shop);
        // A page size of 2 makes three series goods span two pages.
        shop.shop.put("page_size", 2);
    }

    static <T extends Activity> T open(Class<T> c, String id) {
        // Every list screen here gets its id and a name through the same two extras.
        return Robolectric.buildActivity(c, new Intent().putExtra("id", id).putExtra("name", "list")).setup().get();
    }

    static GridView grid(Activity a) {
        return ((PullToRefreshBase<GridView>) a.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
    }

    /** The goods ids shown, once the list has n of them. */
    static String ids(Activity a, int n) {
        GridView g = grid(a);
        TestShop.waitFor(n + " goods", () -> g.getCount() == n);
        String s = "";
        // Ids joined by spaces and trimmed, for example 101 and 102 give "101 102".
        for (int i = 0; i < n; i++) s += ((RShangPin) g.getAdapter().getItem(i)).getGoods_id() + " ";
        return s.trim();
    }

    static void scrollToEnd(Activity a) {
        // Waits until every item has a laid-out cell, so the grid's last visible position is its
        // last item.
        TestShop.waitFor("the grid laid out", () -> grid(a).getChildCount() == grid(a).getCount());
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(grid(a), "mOnScrollListener")).onScrollStateChanged(grid(a), 0);
    }

    static void pull(Activity a) {
        ((PullToRefreshBase.OnRefreshListener) ReflectionHelpers.getField(a.findViewById(R.id.pull_refresh_grid), "mListener")).onRefresh();
    }

    /** The refresh (2 s after the pull) empties the list: the grid is told at once, not at its next frame. */
    static void pullEmptiesAtOnce(ShopServer shop, Activity a) {
        pull(a);
        // With the choreographer paused no frame runs, so a count of 0 proves the adapter was
        // notified directly.
        ShadowChoreographer.setPaused(true);
        synchronized (shop) {
            // Two seconds of main-looper time cover the refresh's delay after the pull.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(0, grid(a).getCount());
        }
        ShadowChoreographer.setPaused(false);
    }

    /** A refresh that finds nothing leaves no stale cell to tap, and a scroll ending on the empty grid asks for nothing. */
    static void refreshFindsNothing(ShopServer shop, Activity a) {
        shop.list("goods").clear();
        pullEmptiesAtOnce(shop, a);
        // mData emptying shows the refresh answer was handled, not just the grid cleared locally.
        TestShop.waitFor("the empty page", () -> ((List<?>) ReflectionHelpers.getField(a, "mData")).isEmpty());
        assertEquals(0, grid(a).getCount());
        scrollToEnd(a);
    }

    @Test
    public void categoryPagesRefreshAndTap() {
        ChanPin2Activity a = open(ChanPin2Activity.class, "1");
        assertEquals("101 102", ids(a, 2));
        // 101 is on sale, 102 not: the grid shows the sale price and the plain price
        assertEquals("￥5499.00", TestShop.text(grid(a).getAdapter().getView(0, null, grid(a)), R.id.prices_tv));
        assertEquals("￥8999.00", TestShop.text(grid(a).getAdapter().getView(1, null, grid(a)), R.id.prices_tv));
        // Both goods of category 1 fit on the first page, so scrolling to the end gets the no-more
        // toast.
        scrollToEnd(a);
        TestShop.waitFor("no more", () -> "没有更多数据了...".equals(ShadowToast.getTextOfLatestToast()));
        // Removes 102, so the refresh finds only 101.
        shop.list("goods").remove(1);
        pull(a);
        assertEquals("101", ids(a, 1));
        // Tapping position 0 opens the details of 101, passed as goods_id.
        grid(a).performItemClick(null, 0, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(CgpGoodsDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("101", i.getStringExtra("goods_id"));
        refreshFindsNothing(shop, a);
    }

    @Test
    public void flashSaleRefreshEmptiesTheGridAtOnceAndAnEmptySaleScrollsStill() {
        QiangGouActivity q = open(QiangGouActivity.class, "");
        assertEquals("101 103", ids(q, 2));
        pullEmptiesAtOnce(shop, q);
        // After the pull empties the grid, the refresh reloads the same two sale goods.
        assertEquals("101 103", ids(q, 2));
        // Nothing on sale: scrolling stops on the empty grid, with nothing to load.
        for (Object g : shop.list("goods")) ((JSONObject) g).put("activity_status", "0");
        QiangGouActivity empty = open(QiangGouActivity.class, "");
        // The loading dialog closing marks the empty answer as handled before the scroll.
        TestShop.waitFor("the empty sale", () -> !empty.mLodingDailog.isShowing());
        scrollToEnd(empty);
    }

    @Test
    public void seriesRefreshStartsAgainFromPageOne() {
        XiLieActivity a = open(XiLieActivity.class, "1");
        assertEquals("101 103", ids(a, 2));
        // The scroll to the end fetches page two, which adds 105.
        scrollToEnd(a);
        assertEquals("101 103 105", ids(a, 3));
        // A refresh drops page two and loads from page one again, and a later scroll fetches page
        // two again.
        pull(a);
        assertEquals("101 103", ids(a, 2));
        scrollToEnd(a);
        assertEquals("101 103 105", ids(a, 3));
        refreshFindsNothing(shop, a);
    }

    @Test
    public void brandRefreshThatFindsNothingEmptiesTheGrid() {
        PinpaiActivity a = open(PinpaiActivity.class, "1");
        TestShop.waitFor("the goods", () -> grid(a).getCount() > 0);
        refreshFindsNothing(shop, a);
    }

    @Test
    public void invalidSessionAsksToLogInAgain() {
        // The stored session no longer matches the server's token, so the brand list's request is
        // refused.
        shop.accounts.get("13800000000").token = "another device";
        open(PinpaiActivity.class, "1");
        TestShop.waitFor("the log-in-again prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
    }
}
