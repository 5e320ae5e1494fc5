package com.solviria;

import android.app.Activity;
import android.content.Intent;

import com.solviria.activity.MainActivity;
import com.solviria.server.ShopServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Helpers of the Mine-area tests: a logged-in seed user, the Mine tab, opening its screens. */
final class MineAccount {

    /** The server that {@link #login} started. */
    static ShopServer shop;

    private MineAccount() {
    }

    /** Starts the server and stores the seed user logged in with a token the server knows. */
    static ShopServer.Account login() throws Exception {
        shop = TestShop.start();
        return TestShop.logIn(shop);
    }

    /** Starts the main screen as the app does and switches to the Mine tab. */
    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestShop.waitFor("the main screen's colours", () -> main.topColor() != null);
        main.findViewById(R.id.frag_mine_ll).performClick();
        return main;
    }

    /** Clicks the view and returns the screen it started, built from the started intent. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        return start(from, screen);
    }

    /** The screen that {@code from} started last, checked and built. */
    static <T extends Activity> T start(Activity from, Class<T> screen) {
        Intent next = TestShop.nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
