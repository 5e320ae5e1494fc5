/*
 * One Robolectric test of the category tab. It opens MainActivity against a ShopServer whose third
 * category has had its sub-categories removed, and switches between the two ChanpinFragment pages,
 * which are found by their 'type' argument. It then clicks a sub-category cell and a series cell
 * and checks the intents they start.
 */
package com.solviria;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solviria.activity.ChanPin2Activity;
import com.solviria.activity.MainActivity;
import com.solviria.activity.PinpaiActivity;
import com.solviria.fragment.ChanpinFragment;
import com.solviria.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the Category tab's two pages, categories (with sub-categories) and series, and what they open. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    /**
     * Returns the attached ChanpinFragment whose 'type' argument matches, or null while that page
     * has not been created, which is why it is called inside waitFor.
     */
    private ChanpinFragment page(MainActivity main, int type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChanpinFragment && f.getArguments().getInt("type") == type) return (ChanpinFragment) f;
        }
        return null;
    }

    @Test
    public void categoriesAndSeriesOpenTheirGoods() throws Exception {
        ShopServer shop = TestShop.start();
        // Removing 'sub' leaves the third category without sub-categories, the case that the
        // recycled-row check needs.
        shop.list("categories").getJSONObject(2).remove("sub");
        final MainActivity main = HomeTabTest.startMain(shop);
        main.findViewById(R.id.frag_category_ll).performClick();
        main.findViewById(R.id.pinpai_tv).performClick();
        ViewPager pager = (ViewPager) main.findViewById(R.id.feilei_vp);
        // Clicking the series title moves the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        // Both pages must exist and have loaded: three categories on page 0 and two series on page
        // 1.
        TestShop.waitFor("both pages", () -> page(main, 0) != null && page(main, 1) != null
                && ((ListView) page(main, 0).getView().findViewById(R.id.g_chanpin_lv)).getAdapter().getCount() == 3
                && ((GridView) page(main, 1).getView().findViewById(R.id.g_pinpai_gv)).getCount() == 2);
        main.findViewById(R.id.chanpin_tv).performClick();
        assertEquals(0, pager.getCurrentItem());

        // A sub-category cell of the first category opens its goods.
        ListView list = (ListView) page(main, 0).getView().findViewById(R.id.g_chanpin_lv);
        // A null convertView makes the adapter inflate a new row; its sub-category grid is kept so
        // it can be checked after the row is recycled.
        View row = list.getAdapter().getView(0, null, list);
        GridView subs = (GridView) row.findViewById(R.id.xiala_gv);
        ListAdapter cells = subs.getAdapter();
        // The second sub-category cell opens the goods list with its own id.
        cells.getView(1, null, subs).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(ChanPin2Activity.class.getName(), i.getComponent().getClassName());
        assertEquals("12", i.getStringExtra("id"));
        // The third category, without sub-categories, on that recycled row shows none of the first one's.
        list.getAdapter().getView(2, row, list);
        assertNull(subs.getAdapter());

        GridView series = (GridView) page(main, 1).getView().findViewById(R.id.g_pinpai_gv);
        // A click at position 1, the second series, opens that series' goods.
        series.performItemClick(null, 1, 1);
        i = shadowOf(main).getNextStartedActivity();
        assertEquals(PinpaiActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2", i.getStringExtra("id"));
    }
}
