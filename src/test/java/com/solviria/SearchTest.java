package com.solviria;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.solviria.activity.LoginActivity;
import com.solviria.activity.QuanJuActivity;
import com.solviria.activity.SearchActivity;
import com.solviria.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: hot keywords, the history of searched words (at most five), and the results of a search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void hotKeywordsHistoryAndResults() throws Exception {
        ShopServer shop = TestShop.start();
        HomeTabTest.startMain(shop);
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TestShop.waitFor("the hot keywords", () -> ((GridView) s.findViewById(R.id.remen_search_gv)).getCount() == 3);

        EditText field = (EditText) s.findViewById(R.id.search_ev_quanju);
        Intent search = null;
        // Six words for a history of five, so a1 falls out; the last word holds a '#' to test how
        // the keyword is sent.
        for (String k : new String[]{"a1", "b2", "c3", "d4", "e5", "钻#1"}) {
            field.setText(k);
            s.findViewById(R.id.sousuo_tv).performClick();
            // Each click starts the results screen; only the last intent, for "钻#1", is kept.
            search = shadowOf(s).getNextStartedActivity();
        }
        assertEquals("钻#1,e5,d4,c3,b2,", s.getSharedPreferences("test", 0).getString(SearchActivity.KEY_SEARCH_HISTORY_KEYWORD, ""));
        s.findViewById(R.id.clear_history_btn).performClick();
        assertEquals(View.GONE, s.findViewById(R.id.search_history_ll).getVisibility());
        assertEquals("", s.getSharedPreferences("test", 0).getString(SearchActivity.KEY_SEARCH_HISTORY_KEYWORD, ""));

        // The keyword reaches the server whole ('#' included).
        ((JSONObject) shop.list("goods").get(2)).put("goods_name", "心形吊坠 钻#1");
        QuanJuActivity results = Robolectric.buildActivity(QuanJuActivity.class, search).setup().get();
        // The product just renamed to contain the keyword is the one result expected.
        assertEquals("103", GoodsListTest.ids(results, 1));
        GoodsListTest.refreshFindsNothing(shop, results);
        // A copy of the same search intent with its name extra replaced by a word no product
        // contains.
        Robolectric.buildActivity(QuanJuActivity.class, new Intent(search).putExtra("name", "不存在")).setup();
        TestShop.waitFor("no results", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        // Session expired (298, no data): the login screen.
        shop.accounts.get("13800000000").token = "another device";
        // The server account's token now differs from the one the app stored, so its request is
        // refused.
        QuanJuActivity expired = Robolectric.buildActivity(QuanJuActivity.class, search).setup().get();
        assertEquals(LoginActivity.class.getName(), TestShop.nextStarted(expired).getComponent().getClassName());
    }
}
