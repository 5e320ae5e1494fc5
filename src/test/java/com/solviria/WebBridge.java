package com.solviria;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solviria.activity.MainActivity;
import com.solviria.server.ShopServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the web-screen tests (Web*Test): the logged-in user, the page a screen loads, the page's bridge calls. */
final class WebBridge {

    /** The stand-in started by login(). */
    static ShopServer server;

    private WebBridge() {
    }

    /** Starts the stand-in, stores the seed user with a token the server knows, and opens the main screen behind. */
    static ShopServer.Account login() throws Exception {
        server = TestShop.start();
        ShopServer.Account a = TestShop.logIn(server);
        Robolectric.buildActivity(MainActivity.class).setup();
        return a;
    }

    /** Opens a screen as its callers do, with String extras given as name, value, …. */
    static <T extends Activity> T open(Class<T> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    static String url(Activity a) {
        return shadowOf(web(a.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /** Calls demo.demoTest(code) as the page does, from another thread (the WebView's bridge thread). */
    static void call(Activity a, final String code) throws Exception {
        final Object bridge = shadowOf(web(a.getWindow().getDecorView())).getJavascriptInterface("demo");
        final Throwable[] failed = new Throwable[1];
        Thread t = new Thread(() -> {
            try {
                bridge.getClass().getMethod("demoTest", String.class).invoke(bridge, code);
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        t.start();
        t.join();
        if (failed[0] != null) throw new AssertionError(failed[0]);
    }

    /** The screen the bridge code opens, checked against the class and String extras (name, value, …). */
    static Intent go(Activity a, String code, Class<?> target, String... extras) throws Exception {
        call(a, code);
        final Intent[] next = new Intent[1];
        TestShop.waitFor(code + " → " + target.getSimpleName(), () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(target.getName(), next[0].getComponent().getClassName());
        for (int k = 0; k < extras.length; k += 2) assertEquals(extras[k + 1], next[0].getStringExtra(extras[k]));
        return next[0];
    }
}
