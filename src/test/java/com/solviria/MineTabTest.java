/*
 * Tests the Mine tab, reached through MineAccount.mineTab, for a logged-in user and for a guest.
 * ENTRIES and SCREENS are parallel arrays: clicking ENTRIES[i] must start SCREENS[i]. For a guest,
 * each entry but the first must show a toast and start nothing. Other tests measure and clear the
 * cache directory and log out through the confirm dialog. They also close the main screen to check
 * that the Mine fragment leaves the EventBus and that late answers open no dialog.
 */
package com.solviria;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.solviria.activity.DiZhiguanliActivity;
import com.solviria.activity.DingDanActivity;
import com.solviria.activity.GuanYuWoMenActivity;
import com.solviria.activity.LoginActivity;
import com.solviria.activity.MainActivity;
import com.solviria.activity.ShouCangActivity;
import com.solviria.activity.ShouHouActivity;
import com.solviria.activity.UserNameActivity;
import com.solviria.activity.XiaoXiActivity;
import com.solviria.activity.XiuGaiMiMaActivity;
import com.solviria.bean.UserBean;
import com.solviria.db.UserDao;
import com.solviria.server.ShopServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the Mine tab — the user and avatar, its entries, clearing the cache, logging out. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Index 0, denglu_ll, is the one entry the guest test expects to work without a login.
     */
    private static final int[] ENTRIES = {R.id.denglu_ll, R.id.ll_shoucang, R.id.xiaoxi_iv, R.id.dingdan_ll,
            R.id.shouhou_ll, R.id.address_ll, R.id.safe_ll};
    private static final Class<?>[] SCREENS = {UserNameActivity.class, ShouCangActivity.class, XiaoXiActivity.class,
            DingDanActivity.class, ShouHouActivity.class, DiZhiguanliActivity.class, XiuGaiMiMaActivity.class};

    @Test
    public void userEntriesClearCacheAndLogOut() throws Exception {
        MineAccount.login();
        // A 2048-byte file in the cache directory, written before the tab is built so the size it
        // shows counts it.
        File junk = new File(MineAccount.app().getCacheDir(), "junk");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }
        MainActivity main = MineAccount.mineTab();
        // The name shown is the logged-in phone number.
        TestShop.waitFor("the user's name", () -> TestShop.text(main, R.id.mine_tv).equals("13800000000"));
        ImageView avatar = main.findViewById(R.id.touxiang_iv);
        TestShop.waitFor("the avatar from the server", () -> avatar.getDrawable() != null);

        for (int i = 0; i < ENTRIES.length; i++) {
            main.findViewById(ENTRIES[i]).performClick();
            assertEquals(SCREENS[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.guanyu_ll).performClick();
        assertEquals(GuanYuWoMenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // 2048 bytes / 1024 = 2.0, shown as 2.0KB.
        assertEquals("2.0KB", TestShop.text(main, R.id.total_tv));
        main.findViewById(R.id.clean_ll).performClick();
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        // After clearing, zero bytes are shown as 0.0Byte and the file is gone.
        assertEquals("0.0Byte", TestShop.text(main, R.id.total_tv));
        assertFalse(junk.exists());

        main.findViewById(R.id.tuichu_btn).performClick();
        // In the logout dialog the negative button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work posted to the main looper, so the stored user is cleared before it is
        // read.
        ShadowLooper.idleMainLooper();
        UserBean stored = new UserDao(main).getRecentLoginUser();
        // Concatenating checks that uid and token are both empty in one assertion; a null would
        // show as "null" and fail.
        assertEquals("", stored.getUid() + stored.getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestIsAskedToLogInFirst() throws Exception {
        TestShop.start();
        MainActivity main = MineAccount.mineTab();
        // The doubled backslash in the literal is a single backslash in the label.
        assertEquals("登录\\注册", TestShop.text(main, R.id.mine_tv));
        for (int i = 1; i < ENTRIES.length; i++) {
            // Resetting before each click makes sure the toast read is the one from this click.
            ShadowToast.reset();
            main.findViewById(ENTRIES[i]).performClick();
            assertEquals("您未登录,请先登录", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        main.findViewById(R.id.denglu_ll).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closedMainScreenLeavesTheEventBus() throws Exception {
        TestShop.start();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        TestShop.waitFor("the main screen's colours", () -> c.get().topColor() != null);
        // The fragment is looked up before destroy, so the reference can still be checked against
        // the EventBus afterwards.
        Fragment mine = c.get().getSupportFragmentManager().findFragmentByTag("mMineFragment");
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(mine));
    }

    /**
     * The main screen closes before its answers arrive (the server holds them until then): the user's
     * details (the avatar), the colours and the app info reach a Mine tab without an activity.
     */
    @Test
    public void leavingBeforeTheUserDetailsArrive() throws Exception {
        MineAccount.login();
        ShopServer s = MineAccount.shop;
        // Version 2.0 in app_info makes the app info answer offer an update, which must not show
        // on the closed screen.
        s.shop.getJSONObject("app_info").put("version", "2.0");
        // The activity is built, waited on and destroyed inside the block on the server object, so
        // the answers the server holds back go out only after destroy.
        synchronized (s) {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            // The userinfo request must have arrived, so the details were asked for before the
            // screen closed.
            TestShop.waitFor("the user's details asked", () -> s.hits.containsKey("/user/userinfo"));
            c.pause().stop().destroy();
        }
        // Runs after the block, so the held answers are handled before the dialog check.
        TestShop.answered();
        // The update is offered, but not on the closed screen.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
