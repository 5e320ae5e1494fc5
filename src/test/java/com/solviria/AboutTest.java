package com.solviria;

import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import com.solviria.activity.GuanYuWoMenActivity;
import com.solviria.activity.YYBUpDataAppActivity;
import com.solviria.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: the about screen's version and new-version mark; the update download and its package check. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void versionMarkAndUpdateRefusesAForeignPackage() throws Exception {
        ShopServer s = TestShop.start();
        TestShop.logIn(s);
        NewsTest.startMain();
        // before the app info has come (or when it failed): no new-version mark
        MyApplication.mCgpPhoneNumberBean = null;
        GuanYuWoMenActivity before = Robolectric.buildActivity(GuanYuWoMenActivity.class).setup().get();
        assertEquals(View.GONE, before.findViewById(R.id.iv_new_icon).getVisibility());
        NewsTest.startMain();
        GuanYuWoMenActivity about = Robolectric.buildActivity(GuanYuWoMenActivity.class).setup().get();
        assertEquals("Solviria 珠宝", TestShop.text(about, R.id.tv_name));
        assertEquals("V1.0", TestShop.text(about, R.id.tv_version));
        assertEquals(View.INVISIBLE, about.findViewById(R.id.iv_new_icon).getVisibility());
        about.findViewById(R.id.rl_version_new).performClick();
        assertEquals("当前版本已是最新版！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        s.shop.getJSONObject("app_info").put("version", "1.1");
        NewsTest.startMain();
        about = Robolectric.buildActivity(GuanYuWoMenActivity.class).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.iv_new_icon).getVisibility());
        assertEquals("V1.1", TestShop.text(about, R.id.tv_version_new));
        about.findViewById(R.id.rl_version_new).performClick();
        assertEquals(YYBUpDataAppActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        YYBUpDataAppActivity update = Robolectric.buildActivity(YYBUpDataAppActivity.class).setup().get();
        WebView web = update.findViewById(R.id.web_yybupdataapp);
        String pageUrl = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.solviria", pageUrl);
        // The page as the store serves it (over plain HTTP: the proxy settings carry only that), and its download link.
        String page;
        try (InputStream in = new URL(pageUrl.replace("https:", "http:")).openStream()) {
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, link.find());
        shadowOf(web).getDownloadListener().onDownloadStart(link.group(1), "", "", "application/vnd.android.package-archive", 0);
        // Not a signed build of this app (none can be made here): deleted, not installed.
        TestShop.waitFor("the package check", () -> "安装包校验失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "apk/com.solviria.apk").exists());
        assertNull(shadowOf(update).getNextStartedActivity());
        assertFalse(update.mLodingDailog.isShowing());
        // a failed download says so and leaves no dialog up
        shadowOf(web).getDownloadListener().onDownloadStart("http://wxz.myapp.com/apk/missing.apk", "", "", "application/vnd.android.package-archive", 0);
        TestShop.waitFor("the failure", () -> "下载失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.mLodingDailog.isShowing());
    }
}
