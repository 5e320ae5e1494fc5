package com.solviria;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solviria.activity.LiJiYuYueActivity;
import com.solviria.activity.MenDianYuYueActivity;
import com.solviria.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: the store list with its call buttons, and a booking through the form. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    private static void choose(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Confirms the call dialog (its confirm button is the negative one). */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storesCallAndBook() throws Exception {
        ShopServer s = TestShop.start();
        ShopServer.Account a = TestShop.logIn(s);
        NewsTest.startMain();
        MenDianYuYueActivity stores = Robolectric.buildActivity(MenDianYuYueActivity.class).setup().get();
        ListView list = stores.findViewById(R.id.g_mendian_lv);
        TestShop.waitFor("the stores", () -> list.getAdapter().getCount() == 2);

        // A call asks for CALL_PHONE first; once granted the call goes out.
        list.getAdapter().getView(0, null, list).findViewById(R.id.lijiyuyue_iv).performClick();
        confirm();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(stores).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        stores.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        list.getAdapter().getView(1, null, list).findViewById(R.id.lijiyuyue_iv).performClick();
        confirm();
        Intent call = shadowOf(stores).getNextStartedActivity();
        while (call != null && !Intent.ACTION_CALL.equals(call.getAction())) call = shadowOf(stores).getNextStartedActivity();
        assertEquals("tel:0755-60000002", call.getDataString());

        stores.findViewById(R.id.g_yuyue_btn).performClick();
        LiJiYuYueActivity form = Robolectric.buildActivity(LiJiYuYueActivity.class, shadowOf(stores).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.dizhi_ll).performClick();
        choose(1); // 上海市
        choose(0); // 上海市
        choose(0); // 黄浦区
        // The region's stores drop down; the one chosen fills the form.
        TestShop.waitFor("the region's stores", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ListView drop = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(1, drop.getAdapter().getCount());
        drop.performItemClick(null, 0, 0);
        assertEquals("上海南京路店", ((TextView) form.findViewById(R.id.tiyandian_tv)).getText().toString());
        form.findViewById(R.id.riqi_et).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2030, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.name_et)).setText("张三");
        ((EditText) form.findViewById(R.id.phone_et)).setText("13900000000");
        form.findViewById(R.id.quanren_btn).performClick();
        TestShop.waitFor("the booking", () -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("{\"store_id\":\"1\",\"time\":\"2030-01-15\",\"name\":\"张三\",\"phone\":\"13900000000\"}", a.bookings.getString(0));

        // A session ended elsewhere: the store list asks to log in again.
        a.token = "other";
        Robolectric.buildActivity(MenDianYuYueActivity.class).setup();
        TestShop.waitFor("the log-in-again prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("重新登录"));
    }
}
