/*
 * Tests GeXingDingZhiActivity in two uses: listing mountings when opened from a home tile with a
 * name and an id, and match mode when opened with a diamond's extras. setUp runs DiamondListTest's
 * setup and login, then copies its static server and user, so both test classes work on one seeded
 * shop and account. Each test builds the activity straight from an intent and reaches its grid,
 * scroll listener and filter popup, some of them through private fields read with
 * ReflectionHelpers.
 */
package com.solviria;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solviria.activity.CgpGoodsDetailsActivity;
import com.solviria.activity.GeXingDingZhiActivity;
import com.solviria.activity.MainActivityFactory;
import com.solviria.bean.RShangPin;
import com.solviria.server.ShopServer;
import com.solviria.ui.lib.PullToRefreshGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: custom jewellery, the mountings grid and a diamond matched to a mounting. */
@RunWith(RobolectricTestRunner.class)
public class CustomJewelleryTest {

    private ShopServer server;
    private ShopServer.Account user;

    @Before
    public void setUp() throws Exception {
        // DiamondListTest.setUp starts the server and builds a MainActivity. Its static fields are
        // read only after it runs, because each setup assigns them again.
        new DiamondListTest().setUp();
        DiamondListTest.logIn();
        server = DiamondListTest.server;
        user = DiamondListTest.user;
    }

    private GeXingDingZhiActivity open(Intent intent) {
        // The component is set here, so callers pass only extras.
        intent.setClass(RuntimeEnvironment.getApplication(), GeXingDingZhiActivity.class);
        return Robolectric.buildActivity(GeXingDingZhiActivity.class, intent).setup().get();
    }

    private static GridView grid(GeXingDingZhiActivity a) {
        // The grid sits inside the pull-to-refresh wrapper, which hands out its inner view.
        return (GridView) ((PullToRefreshGridView) a.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
    }

    @Test
    public void homeTileListsMountingsByPage() throws Exception {
        // With a page size of 3, the two mountings already there plus three added copies make
        // five: a first page of 3 and a second page of 2.
        server.shop.put("page_size", 3);
        JSONArray goods = server.shop.getJSONArray("goods");
        // The copies of the goods at index 3 get ids 200, 201 and 202 and keep every other field,
        // so they list with the mountings.
        for (int i = 0; i < 3; i++) goods.add(((JSONObject) goods.getJSONObject(3).clone()).fluentPut("goods_id", "20" + i));
        GeXingDingZhiActivity a = open(new Intent().putExtra("name", "珠宝定制").putExtra("id", "60"));
        GridView gv = grid(a);
        TestShop.waitFor("first page", () -> gv.getCount() == 3);
        TestShop.waitFor("layout", () -> gv.getChildCount() == 3);
        // The grid's private scroll listener is called with the idle state once all three cells
        // are laid out, which loads the next page.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(gv, "mOnScrollListener");
        scroll.onScrollStateChanged(gv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestShop.waitFor("second page", () -> gv.getCount() == 5);
        // The match bar stays hidden outside match mode.
        assertEquals(View.GONE, a.findViewById(R.id.pipei_ll).getVisibility());
        GoodsListTest.refreshFindsNothing(server, a);
    }

    @Test
    public void filterPopupNarrowsTheMountingsInPlace() {
        GeXingDingZhiActivity a = open(new Intent().putExtra("name", "珠宝定制").putExtra("id", "60"));
        GridView gv = grid(a);
        TestShop.waitFor("the mountings", () -> gv.getCount() == 2);
        a.findViewById(R.id.sousuo_iv).performClick();
        Object pop = ReflectionHelpers.getField(a, "mPopWindow");
        // The popup and its attribute list are private fields, so they are read by reflection.
        ListView attrs = ReflectionHelpers.getField(pop, "mShaixuan_lv");
        // The attributes of the mountings (goods_type 4); 18K gold is chosen.
        TestShop.waitFor("the attributes", () -> attrs.getAdapter().getCount() == 2);
        // This is the first attribute row's grid of values; its first cell is the value chosen.
        GridView values = (GridView) attrs.getAdapter().getView(0, null, attrs).findViewById(R.id.shaixuan_gv);
        values.getAdapter().getView(0, null, values).findViewById(R.id.shaixuan_tv).performClick();
        ((View) ReflectionHelpers.getField(pop, "mContentView")).findViewById(R.id.sure_btn).performClick();
        // The grid is told at once that its list was cleared: no stale cell to tap while the answer comes.
        assertEquals(0, gv.getCount());
        TestShop.waitFor("the 18K mounting", () -> gv.getCount() == 1);
        // Only goods 105 passes the filter, and filtering starts no screen.
        assertEquals("105", ((RShangPin) gv.getAdapter().getItem(0)).getGoods_id());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void matchModeTakesTheMountingFromDetailsAndPutsThePairInTheCart() throws Exception {
        // The extras the diamond's detail sheet puts (ZuanShiXiangQingPOP, "match a mounting").
        GeXingDingZhiActivity a = open(new Intent().putExtra("luoZuanName", "2201").putExtra("luoZuanBianHao", "GIA2201")
                .putExtra("luoZuanPrice", "12800.00").putExtra("luoZuanTuPian", "http://img.shop.example/dia/9001.jpg")
                .putExtra("luoZuanGoodId", "9001").putExtra("luoZuanShape_name", "圆形").putExtra("luoZuanWeight", "0.50"));
        GridView gv = grid(a);
        TestShop.waitFor("the mountings that hold a 0.50 ct round stone", () -> gv.getCount() == 1);
        // The diamond's name, taken from the extras, heads the screen.
        assertEquals("2201", ((TextView) a.findViewById(R.id.lzname_tv)).getText().toString());
        TestShop.waitFor("the diamond's picture", () -> ((ImageView) a.findViewById(R.id.luozuan_iv)).getDrawable() != null);

        // Clicking the mounting opens goods details with its id and the 'pipei' extra.
        gv.performItemClick(null, 0, 0);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(CgpGoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("104", details.getStringExtra("goods_id"));
        assertEquals("pipei", details.getStringExtra("pipei"));
        // Goods details adds the mounting to the cart and answers with its cart id.
        DiamondListTest.get("/Cart/addCart?agent_id=139&type=4&goodId=104&materialId=1&diamondId=1&uid=" + user.uid + "&token=" + user.token);
        String cartId = user.cart.getJSONObject(0).getString("id");
        // Result code 1, with the mounting's cart id and its material, tid, side-stone and price
        // extras, is handed back as the details screen's answer.
        shadowOf(a).receiveResult(details, 1, new Intent().putExtra("cart_id", cartId).putExtra("material_id", "1")
                .putExtra("tid", "1").putExtra("deputystoneId", "").putExtra("money", "1999.0"));
        TestShop.waitFor("the mounting card", () -> a.findViewById(R.id.jietuo_ll).getVisibility() == View.VISIBLE);
        assertEquals("六爪经典戒托", ((TextView) a.findViewById(R.id.spname_tv)).getText().toString());

        // Confirming adds the diamond to the cart matched to the mounting's cart id, then finishes
        // and brings the main screen's cart tab forward.
        a.findViewById(R.id.sure_btn).performClick();
        TestShop.waitFor("the pair in the cart", () -> user.cart.size() == 2);
        assertEquals(cartId, user.cart.getJSONObject(1).getString("matched"));
        TestShop.waitFor("the cart tab", () -> a.isFinishing());
        assertFalse(MainActivityFactory.main.getShopCarFragment().isHidden());
        // The diamond added is the one whose goods id came in the extras.
        assertEquals("9001", user.cart.getJSONObject(1).getString("goods_id"));
    }
}
