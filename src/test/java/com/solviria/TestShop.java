package com.solviria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.request.BaseRequest;
import com.solviria.db.UserDao;
import com.solviria.server.ShopServer;
import com.solviria.utils.AESUtils;
import com.squareup.picasso.Picasso;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared test helpers: the stand-in shop server behind the proxy settings, and waiting on the app. */
public final class TestShop {

    private static ShopServer server;

    private TestShop() {
    }

    /**
     * Starts a fresh stand-in server on the catalogue (stubs/server/shop.json) and points the app's
     * HTTP at it. Also turns ButterKnife's clicks on again (it takes one click a frame and turns them
     * back on from the main looper, whose tasks are dropped between tests) and resets the app's
     * static state, Picasso's included.
     */
    public static ShopServer start() throws Exception {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Static fields outlive a test: a new process would start with the app's defaults.
        MyApplication.mCgpPhoneNumberBean = null;
        MyApplication.NowVersion = null;
        MyApplication.isTishiUp = "";
        MyApplication.Nav_bgcolor = null;
        MyApplication.Nav_colors = null;
        MyApplication.Ico_chose = null;
        // Picasso's too: a loaded image's completion still queued on its dispatcher when the looper
        // tasks are dropped leaves that URL's load unfinished, and later loads of it wait on it.
        Picasso picasso = ReflectionHelpers.getStaticField(Picasso.class, "singleton");
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        if (picasso != null) {
            picasso.shutdown();
            // Its last step, unregistering from the last test's app, is posted: it is dropped.
            ReflectionHelpers.<Handler>getStaticField(Picasso.class, "HANDLER").removeCallbacksAndMessages(null);
        }
        if (server != null) {
            server.stop();
        }
        server = new ShopServer();
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tlsPort()));
        return server;
    }

    /** Runs the main looper until the condition holds; controllers answer from other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the app's HTTP client has no call running and their answers are handled. */
    public static void answered() {
        Dispatcher calls = ReflectionHelpers.<OkHttpClient>getStaticField(BaseRequest.class, "CLIENT").dispatcher();
        waitFor("the app's calls answered", () -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The file the media store keeps a gallery image's bytes in, its folder made. */
    public static File galleryFile(Context context, Uri image) {
        Cursor c = context.getContentResolver().query(image, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        c.moveToFirst();
        File file = new File(c.getString(0));
        c.close();
        file.getParentFile().mkdirs();
        return file;
    }

    /** The screen the activity started next, once it has been started. */
    public static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of the TextView with the id under the activity's or the view's views. */
    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        TextView v = root.findViewById(id);
        assertNotNull(v);
        return v.getText().toString();
    }

    /** Types the text into the activity's text field with the id. */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Stores the catalogue's seed user logged in, with a token the server knows. */
    public static ShopServer.Account logIn(ShopServer shop) throws Exception {
        ShopServer.Account a = shop.accounts.get("13800000000");
        a.token = "t" + a.uid;
        storeUser(a.name, a.password, a.uid, a.token);
        return a;
    }

    /** Stores a logged-in user as LoginController does after a login (the password encrypted). */
    public static void storeUser(String name, String pwd, String uid, String token) throws Exception {
        new UserDao(RuntimeEnvironment.getApplication()).saveUser(name, AESUtils.encrypt(pwd), uid, token);
    }
}
