/*
 * Drives the filter popup of the category goods list against the local ShopServer. The list is
 * opened and its two goods loaded, then the search icon opens the popup, whose private fields are
 * reached by reflection. The test checks that confirming with nothing chosen gives a toast, that a
 * value choice survives a rebind, and that the final pick launches ShaiXuanActivity with one
 * result. That result screen then gets an empty view for an unmatched filter, a refresh that finds
 * nothing, and a log-in-again prompt once the session token goes stale.
 */
package com.solviria;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.solviria.activity.ChanPin2Activity;
import com.solviria.activity.ShaiXuanActivity;
import com.solviria.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the filter popup's attributes from the server, one choice, confirm → filtered results. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    @Test
    public void chooseAnAttributeAndSeeTheFilteredGoods() throws Exception {
        ShopServer shop = TestShop.start();
        HomeTabTest.startMain(shop);
        ChanPin2Activity a = GoodsListTest.open(ChanPin2Activity.class, "1");
        // Waits for the first page of two goods before filtering.
        GoodsListTest.ids(a, 2);
        a.findViewById(R.id.sousuo_iv).performClick();
        Object pop = ReflectionHelpers.getField(a, "mPopWindow");
        ListView attrs = ReflectionHelpers.getField(pop, "mShaixuan_lv");
        // The popup fills its attribute list from the server, so the two rows arrive
        // asynchronously.
        TestShop.waitFor("the attributes", () -> attrs.getAdapter().getCount() == 2);
        // Binding with a null convertView gives a fresh row holding that attribute's value grid.
        View row = attrs.getAdapter().getView(0, null, attrs);
        GridView values = (GridView) row.findViewById(R.id.shaixuan_gv);
        assertEquals(2, values.getAdapter().getCount());
        View sure = ((View) ReflectionHelpers.getField(pop, "mContentView")).findViewById(R.id.sure_btn);
        sure.performClick();
        assertEquals("亲:你还没有选择哦...", ShadowToast.getTextOfLatestToast());

        // A value chosen before the row is bound again stays chosen, and another pick replaces it.
        values.getAdapter().getView(0, null, values).findViewById(R.id.shaixuan_tv).performClick();
        // Rebinding row 0 with its own view as convertView is the reuse case the selection must
        // survive.
        attrs.getAdapter().getView(0, row, attrs);
        assertTrue(values.getAdapter().getView(0, null, values).findViewById(R.id.shaixuan_tv).isSelected());
        values.getAdapter().getView(1, null, values).findViewById(R.id.shaixuan_tv).performClick();
        sure.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ShaiXuanActivity.class.getName(), i.getComponent().getClassName());
        // The results screen is built from the very intent the popup started, so it carries the
        // chosen filter.
        ShaiXuanActivity results = Robolectric.buildActivity(ShaiXuanActivity.class, i).setup().get();
        assertEquals("102", GoodsListTest.ids(results, 1));

        // No goods left: the empty view.
        ShaiXuanActivity none = Robolectric.buildActivity(ShaiXuanActivity.class,
                new Intent(i).putExtra("str", "22:2;23:2")).setup().get();
        TestShop.waitFor("the empty view", () -> none.findViewById(R.id.null_ll).getVisibility() == View.VISIBLE);
        GoodsListTest.refreshFindsNothing(shop, results);

        // Session invalid: the prompt, and the loading dialog goes.
        shop.accounts.get("13800000000").token = "another device";
        ShaiXuanActivity expired = Robolectric.buildActivity(ShaiXuanActivity.class, i).setup().get();
        // The prompt counts only as a dialog other than the loading dialog, which must also have
        // closed.
        TestShop.waitFor("the log-in-again prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog() != ReflectionHelpers.getField(expired, "mLodingDailog"));
        assertFalse(((android.app.Dialog) ReflectionHelpers.getField(expired, "mLodingDailog")).isShowing());
    }
}
