/*
 * Starts MainActivity with a logged-in user and waits for the tab icons. The tests then check
 * which of the five tab fragments is visible, the footer and text colours, and the cart tab chosen
 * by an intent extra. assertShown looks each fragment up by its tag in TABS and expects only the
 * given index to be shown.
 */
package com.solviria;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.solviria.activity.MainActivity;
import com.solviria.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 4: the main screen's five tabs, the server's colours and tab icons, the cart tab on request. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Fragment tags in footer order: index i matches tabs[i] in the switch test and the number
     * passed to assertShown.
     */
    private static final String[] TABS = {"mHomeFragment", "mCategoryFragment", "mConsultFragment",
            "mShopCarFragment", "mMineFragment"};

    private MainActivity start(Intent intent) throws Exception {
        return start(intent, TestShop.start());
    }

    private MainActivity start(Intent intent, ShopServer shop) throws Exception {
        TestShop.logIn(shop);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ImageView mineIcon = (ImageView) main.findViewById(R.id.frag_mine_iv);
        // The Mine icon's drawable is taken as the sign that the server's tab icons have loaded
        // before the activity is returned.
        TestShop.waitFor("the tab icons", () -> mineIcon.getDrawable() != null);
        return main;
    }

    private static void assertShown(MainActivity main, int tab) {
        for (int i = 0; i < TABS.length; i++) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(TABS[i]);
            // The tag is the message, so a failure names the fragment whose visibility was wrong.
            assertEquals(TABS[i], i != tab, f.isHidden());
        }
    }

    @Test
    public void tabsSwitchInTheServersColours() throws Exception {
        MainActivity main = start(new Intent());
        // The footer background is white while the server's navigation colour, kept in
        // MyApplication, is #00469c.
        assertEquals(Color.parseColor("#FFFFFF"),
                ((ColorDrawable) main.findViewById(R.id.foot_ll).getBackground()).getColor());
        assertEquals("#00469c", MyApplication.Nav_bgcolor);
        assertShown(main, 0);
        int[] tabs = {R.id.frag_home_ll, R.id.frag_category_ll, R.id.frag_consult_ll, R.id.frag_shopcar_ll,
                R.id.frag_mine_ll};
        // Clicks from the last tab to the first, so every click changes the visible tab and the
        // loop ends on Home, whose colours are checked below.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            TestShop.waitFor("the tab", () -> true);
            assertShown(main, i);
        }
        TextView mine = (TextView) main.findViewById(R.id.frag_mine);
        TextView home = (TextView) main.findViewById(R.id.frag_home);
        // Home, the selected tab, is drawn in the server's colour and Mine, unselected, in
        // #999999.
        assertEquals(Color.parseColor("#00469c"), home.getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), mine.getCurrentTextColor());
        assertTrue(((ImageView) main.findViewById(R.id.frag_home_iv)).getDrawable() != null);
    }

    @Test
    public void noServerColoursKeepTheOwnLook() throws Exception {
        ShopServer shop = TestShop.start();
        // Taking colors out of the shop data makes the server answer without them.
        shop.shop.remove("colors");
        MainActivity main = start(new Intent(), shop);
        main.findViewById(R.id.frag_mine_ll).performClick();
        TestShop.waitFor("the tab", () -> true);
        assertShown(main, 4);
        // With no colours from the server, topColor stays null.
        assertNull(main.topColor());
        // The chosen tab is still marked through its icon's selected state.
        assertTrue(main.findViewById(R.id.frag_mine_iv).isSelected());
    }

    @Test
    public void extraShop3OpensTheCartTab() throws Exception {
        // The extra shop = 3 selects index 3 in TABS, the cart fragment.
        MainActivity main = start(new Intent().putExtra("shop", 3));
        assertShown(main, 3);
    }
}
