package com.solviria;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.solviria.activity.MainActivity;
import com.solviria.activity.ZiXunActivity;
import com.solviria.server.ShopServer;
import com.solviria.ui.lib.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the News tab's category tabs and article lists, and an article's page. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /** The main screen, once the server's colours and app info have arrived. */
    static MainActivity startMain() {
        MyApplication.mCgpPhoneNumberBean = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestShop.waitFor("colours and app info", () -> main.topColor() != null && MyApplication.mCgpPhoneNumberBean != null);
        return main;
    }

    private static View page(MainActivity main, String cid) {
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("mConsultFragment").getChildFragmentManager().getFragments()) {
            if (f.getArguments().getString("mid").equals(cid)) return f.getView();
        }
        return null;
    }

    private static GridView grid(MainActivity main, String cid) {
        return ((PullToRefreshGridView) page(main, cid).findViewById(R.id.pull_refresh_grid)).getRefreshableView();
    }

    @Test
    public void tabsListPagesAndOpenAnArticle() throws Exception {
        ShopServer s = TestShop.start();
        TestShop.logIn(s);
        JSONObject empty = new JSONObject();
        empty.put("cid", "9");
        empty.put("catname", "空");
        s.list("article_categories").add(empty);
        MainActivity main = startMain();
        main.findViewById(R.id.frag_consult_ll).performClick();
        ViewPager pager = main.findViewById(R.id.viewPager);
        TestShop.waitFor("one tab per category", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("品牌动态", pager.getAdapter().getPageTitle(1));
        TestShop.waitFor("the first tab's articles", () -> grid(main, "1").getCount() == 2);

        GridView grid = grid(main, "1");
        shadowOf(grid).getOnScrollListener().onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestShop.waitFor("no more", () -> "没有更多的文章了！".equals(ShadowToast.getTextOfLatestToast()));

        // Back to a tab already shown: its list loads again, in one grid.
        pager.setCurrentItem(1);
        TestShop.waitFor("the second tab's article", () -> grid(main, "2").getCount() == 1);
        pager.setCurrentItem(0);
        TestShop.waitFor("the first tab again", () -> grid(main, "1").getCount() == 2);
        assertEquals(1, ((ViewGroup) page(main, "1").findViewById(R.id.contentContainer)).getChildCount());
        // The last tab: the first one's page goes, and comes back with its list.
        pager.setCurrentItem(2);
        TestShop.waitFor("the empty view", () -> page(main, "9").findViewById(R.id.null_ll).getVisibility() == View.VISIBLE);
        // Scrolling stops on the empty grid: no last cell, nothing to load.
        shadowOf(grid(main, "9")).getOnScrollListener().onScrollStateChanged(grid(main, "9"), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        pager.setCurrentItem(0);
        TestShop.waitFor("the first tab", () -> grid(main, "1").getCount() == 2);
        grid(main, "1").performItemClick(null, 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("如何挑选钻石", open.getStringExtra("title"));
        ZiXunActivity article = Robolectric.buildActivity(ZiXunActivity.class, open).setup().get();
        String url = shadowOf((WebView) article.findViewById(R.id.zixun_web)).getLastLoadedUrl();
        assertTrue(url, url.contains("/Article/getArticleInfo/?agent_id=139&aid=1&uid="));

        // Pull to refresh: the list loads again from the server. The refresh (2 s later) empties the
        // list: the grid is told at once, not left counting the old cells until its next frame.
        s.list("articles").remove(0);
        MessageTest.pullDown(page(main, "1").findViewById(R.id.pull_refresh_grid));
        ShadowChoreographer.setPaused(true);
        synchronized (s) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(0, grid(main, "1").getCount());
        }
        ShadowChoreographer.setPaused(false);
        TestShop.waitFor("the refreshed list", () -> grid(main, "1").getCount() == 1);
    }

    /** The main screen closes before the tab titles arrive (the server holds its answers until then). */
    @Test
    public void leavingBeforeTheTitlesArrive() throws Exception {
        ShopServer s = TestShop.start();
        synchronized (s) {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            TestShop.waitFor("the titles asked", () -> s.hits.containsKey("/article/getcategorylist"));
            c.pause().stop().destroy();
        }
        TestShop.answered();
    }
}
