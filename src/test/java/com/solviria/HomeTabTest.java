/*
 * Drives the home tab of MainActivity against a ShopServer from TestShop, with a logged-in user
 * stored before the activity is built. The tests wait with TestShop.waitFor until the answers have
 * filled the grids and pagers. To reload, they edit the server's data lists in place and call
 * onHeaderRefresh on the HomeFragment. Taps go through performItemClick or performClick. The
 * started screen is read back with next(), which takes intents off Robolectric's queue, so each
 * assertion sees only the intent of the tap before it.
 */
package com.solviria;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.solviria.activity.BannerActivity;
import com.solviria.activity.CgpGoodsDetailsActivity;
import com.solviria.activity.GeXingDingZhiActivity;
import com.solviria.activity.MainActivity;
import com.solviria.activity.MenDianYuYueActivity;
import com.solviria.activity.PiPeiLuoZuanActivity;
import com.solviria.activity.SearchActivity;
import com.solviria.activity.XiLieActivity;
import com.solviria.activity.ZhengShuActivity;
import com.solviria.activity.ZhuBaoShiDai;
import com.solviria.bean.RRecomment;
import com.solviria.fragment.CategoryFragment;
import com.solviria.fragment.HomeFragment;
import com.solviria.server.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the home tab's sections from the server, pull to refresh, and the screen each tap opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * A new server is made in setUp for each test; the goods and menu lists it returns are changed
     * in place to shape what the next refresh gets.
     */
    private ShopServer shop;
    private MainActivity main;

    /** Starts the stand-in and the main screen with a logged-in user, as the splash leaves it. */
    static MainActivity startMain(ShopServer shop) throws Exception {
        // The login is stored before buildActivity, so the main screen starts already logged in;
        // setup() takes the activity through create, start and resume.
        TestShop.logIn(shop);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs before each test, so every test has its own server and main screen.
     */
    @Before
    public void setUp() throws Exception {
        shop = TestShop.start();
        main = startMain(shop);
    }

    /**
     * Casts without checking; it is used only with the home layout's three GridView ids.
     */
    private GridView grid(int id) {
        return (GridView) main.findViewById(id);
    }

    /**
     * One child in ll_vp or vp_qianggou means exactly one banner section or one flash-sale pager
     * was added.
     */
    private int children(int id) {
        return ((ViewGroup) main.findViewById(id)).getChildCount();
    }

    private String next() {
        // getNextStartedActivity removes the intent it returns, so a second call after one tap
        // gives null; the null case lets a tile that starts nothing compare equal to an unmapped
        // name.
        Intent i = shadowOf(main).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private Fragment tab(Class<?> c) {
        // Returns the first attached fragment of the class; with none it throws an AssertionError
        // naming the class, so a missing tab fails the test instead of giving null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return f;
        }
        throw new AssertionError(c);
    }

    @Test
    public void sectionsLoadRefreshAndEachTapOpensItsScreen() {
        // The expected counts come from the server's starting data: 6 menu tiles, 2 series, 3
        // recommended goods, one banner holder and one flash-sale pager.
        TestShop.waitFor("the home sections", () -> grid(R.id.recommend_gv).getCount() == 6
                && grid(R.id.xilie_gv).getCount() == 2 && grid(R.id.tuijie_gv).getCount() == 3
                && children(R.id.ll_vp) == 1 && children(R.id.vp_qianggou) == 1);

        // Pull to refresh reloads the sections from the server, with one flash-sale pager.
        ((JSONObject) shop.list("goods").get(0)).put("recommend", 0);
        ((HomeFragment) tab(HomeFragment.class)).onHeaderRefresh(null);
        // With recommend set to 0 on goods entry 0, two of the three recommended goods are left,
        // so the grid dropping from 3 to 2 shows the reload has arrived.
        TestShop.waitFor("the reload", () -> grid(R.id.tuijie_gv).getCount() == 2);
        // Still one child after the reload: the refresh replaces the flash-sale pager instead of
        // adding a second one.
        assertEquals(1, children(R.id.vp_qianggou));

        // No recommended goods: the title and the cells go; one comes back with its own goods.
        // No menu tiles: a toast, and the menu keeps its tiles (each opens its screen below).
        JSONObject back = (JSONObject) shop.list("goods").get(1);
        // back holds a reference to goods entry 1 from before every flag is cleared, so that entry
        // alone can be restored afterwards.
        for (Object g : shop.list("goods")) ((JSONObject) g).put("recommend", 0);
        shop.list("menu").clear();
        ((HomeFragment) tab(HomeFragment.class)).onHeaderRefresh(null);
        TestShop.waitFor("the empty grid", () -> grid(R.id.tuijie_gv).getCount() == 0
                && "加载当前网络环境存在异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.findViewById(R.id.tv_tuijian).getVisibility());
        // Restoring only back leaves exactly one recommended item; its goods_id is checked later,
        // when its cell is tapped.
        back.put("recommend", 1);
        ((HomeFragment) tab(HomeFragment.class)).onHeaderRefresh(null);
        TestShop.waitFor("the grid back", () -> grid(R.id.tuijie_gv).getCount() == 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_tuijian).getVisibility());

        // Tiles by name; in-stock turns to the Category tab.
        Map<String, Class<?>> tiles = new HashMap<>();
        // Tile name to expected screen. A name missing here maps to null, so its tap must start no
        // activity, as with the in-stock tile that switches tabs instead.
        tiles.put("珠宝试戴", ZhuBaoShiDai.class);
        tiles.put("钻石专区", PiPeiLuoZuanActivity.class);
        tiles.put("证书查询", ZhengShuActivity.class);
        tiles.put("门店预约", MenDianYuYueActivity.class);
        tiles.put("珠宝定制", GeXingDingZhiActivity.class);
        GridView menu = grid(R.id.recommend_gv);
        for (int i = 0; i < menu.getCount(); i++) {
            // Each tile's name is read from the adapter's RRecomment item, so the expected screen
            // is matched by name and not by grid position.
            String name = ((RRecomment) menu.getAdapter().getItem(i)).getName();
            menu.performItemClick(null, i, i);
            Class<?> c = tiles.get(name);
            // The tile name is the assertion message, so a failure shows which tile opened the
            // wrong screen.
            assertEquals(name, c == null ? null : c.getName(), next());
        }
        // Waited for rather than asserted, because the tab switch made by the unmapped tile may
        // not be done when the loop ends.
        TestShop.waitFor("the Category tab", () -> !tab(CategoryFragment.class).isHidden());

        grid(R.id.xilie_gv).performItemClick(null, 0, 0);
        assertEquals(XiLieActivity.class.getName(), next());
        grid(R.id.tuijie_gv).performItemClick(null, 0, 0);
        // peekNextStartedActivity does not remove the intent, so next() on the line below still
        // reads the same goods-detail intent.
        assertEquals(back.get("goods_id"), shadowOf(main).peekNextStartedActivity().getStringExtra("goods_id"));
        assertEquals(CgpGoodsDetailsActivity.class.getName(), next());
        main.findViewById(R.id.ll_qianggou).performClick();
        assertEquals(CgpGoodsDetailsActivity.class.getName(), next());
        main.findViewById(R.id.search_iv).performClick();
        assertEquals(SearchActivity.class.getName(), next());

        // The banners: the goods one and the web one.
        ViewPager banners = (ViewPager) main.findViewById(R.id.ll_vp).findViewById(R.id.item_home_picture_pager);
        // A set, since the test does not fix the order of the banner pages; it must hold both
        // screen names, each opened by one page.
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
            opened.add(next());
        }
        assertEquals(new HashSet<>(Arrays.asList(CgpGoodsDetailsActivity.class.getName(),
                BannerActivity.class.getName())), opened);

        // Store booking without the location permission: a hint, no screen.
        PackageInfo pi = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        // Replacing the declared location permission with "-" makes the package appear not to
        // request it, so the store booking tap cannot get a location.
        pi.requestedPermissions[Arrays.asList(pi.requestedPermissions).indexOf("android.permission.ACCESS_COARSE_LOCATION")] = "-";
        // Position 2 is expected to be the store booking tile.
        menu.performItemClick(null, 2, 2);
        assertEquals(null, next());
        assertEquals("定位失败，请在手机应用权限管理软件中打开权限。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAnswersToastAndTheBannerDotsFollowThePage() {
        // Waits for both the banner and the phone-number info, so the toasts from the first
        // screen's answers come before the list is cleared.
        TestShop.waitFor("the first screen's answers", () -> children(R.id.ll_vp) == 1 && MyApplication.mCgpPhoneNumberBean != null);
        // After this clear, the count of 2 below can come only from the second main screen.
        shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().clear();
        // an empty flash sale and an empty app info: each shows the toast
        shop.route("/Index/indexSnapBuyingProduct", r -> "");
        shop.route("/Public/appInfo", r -> "");
        // A new MainActivity is built so its start-up requests hit the new routes; main is
        // replaced so the helpers read the new screen's views.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestShop.waitFor("the two toasts", () -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() == 2);

        TestShop.waitFor("the banners", () -> children(R.id.ll_vp) == 1);
        ViewGroup holder = (ViewGroup) ((ViewGroup) main.findViewById(R.id.ll_vp)).getChildAt(0);
        ViewPager pager = holder.findViewById(R.id.item_home_picture_pager);
        ViewGroup dots = holder.findViewById(R.id.item_home_picture_container_indicator);
        // One step per dot, so with n dots the pager goes once round the cycle. The selected dot
        // must be the page index modulo the dot count; with 3 dots, page 4 selects dot 1.
        for (int step = 0; step < dots.getChildCount(); step++) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            for (int k = 0; k < dots.getChildCount(); k++) {
                // mResource is ImageView's private field holding the id last passed to
                // setImageResource, read by reflection.
                assertEquals(k == pager.getCurrentItem() % dots.getChildCount() ? R.mipmap.cgp_indicator_selected
                        : R.mipmap.cgp_indicator_normal, (int) ReflectionHelpers.getField(dots.getChildAt(k), "mResource"));
            }
        }
    }
}
