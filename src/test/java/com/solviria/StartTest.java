package com.solviria;


import com.solviria.activity.LoginActivity;
import com.solviria.activity.MainActivity;
import com.solviria.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 1: the splash logs the stored user in, or sends the user to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestShop.start();
    }

    private String nextScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return TestShop.nextStarted(splash).getComponent().getClassName();
    }

    @Test
    public void storedUserLogsInAndOpensMainScreen() throws Exception {
        // The seed account's real password with the token "old": the splash logs in again instead
        // of relying on the stored token.
        TestShop.storeUser("13800000000", "123456", "1", "old");
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void noStoredUserOrRefusedLoginOpensLoginScreen() throws Exception {
        assertEquals(LoginActivity.class.getName(), nextScreen());
        // The same account stored with a wrong password; the refused login falls back to the login
        // screen.
        TestShop.storeUser("13800000000", "wrong", "1", "old");
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }
}
