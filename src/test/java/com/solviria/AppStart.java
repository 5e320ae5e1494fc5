package com.solviria;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The app's start (README): launches the manifest's launcher activity under Robolectric against the
 * stand-in shop server, as Android would, and walks it to the main screen, printing each screen.
 * Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void startTheApp() throws Exception {
        TestShop.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        Activity screen = show(Class.forName(launcher.activityInfo.name), launch);
        while (!screen.getClass().getSimpleName().equals("MainActivity")) {
            if (screen.getClass().getSimpleName().equals("LoginActivity")) {
                TestShop.type(screen, R.id.login_input_phone_et, "13800000000");
                TestShop.type(screen, R.id.login_input_mima_et, "123456");
                System.out.println("  logging in as 13800000000");
                screen.findViewById(R.id.loginClick_bt).performClick();
            }
            Intent next = TestShop.nextStarted(screen);
            screen = show(Class.forName(next.getComponent().getClassName()), next);
        }
        assertEquals("MainActivity", screen.getClass().getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Class<?> type, Intent intent) {
        Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
        System.out.println("screen: " + type.getSimpleName());
        return activity;
    }
}
