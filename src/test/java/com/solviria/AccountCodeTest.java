package com.solviria;

import android.app.Activity;
import android.view.View;

import com.solviria.activity.LoginActivity;
import com.solviria.activity.ZhaoHuiMiMaActivity;
import com.solviria.activity.ZhuCeActivity;
import com.solviria.base.BaseActivity;
import com.solviria.server.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: register with the SMS code, reset the password with a code. */
@RunWith(RobolectricTestRunner.class)
public class AccountCodeTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = TestShop.start();
    }

    /** Asks for a code for the phone and fills the form with it (or the given wrong code). */
    private void fillForm(Activity a, String phone, String codeKey, String wrongCode, String pwd, String again) {
        TestShop.type(a, R.id.phone_et, phone);
        a.findViewById(R.id.yanzheng_btn).performClick();
        TestShop.waitFor("the SMS code", () -> server.codes.containsKey(codeKey) && !((BaseActivity) a).mLodingDailog.isShowing());
        TestShop.type(a, R.id.yanzheng_et, wrongCode != null ? wrongCode : server.codes.get(codeKey));
        TestShop.type(a, R.id.pwd_et, pwd);
        TestShop.type(a, R.id.pwd_again_et, again);
        a.findViewById(R.id.tongyixianyi_ll).performClick();
        a.findViewById(R.id.quanren_btn).performClick();
    }

    @Test
    public void registerWithTheSentCodeThenLogIn() {
        ZhuCeActivity zhuCe = Robolectric.buildActivity(ZhuCeActivity.class).setup().get();
        fillForm(zhuCe, "13900000001", "regist:13900000001", null, "secret1", "secret1");
        TestShop.waitFor("the account", () -> server.accounts.containsKey("13900000001"));
        TestShop.waitFor("back to login", () -> zhuCe.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(zhuCe).getNextStartedActivity().getComponent().getClassName());
        assertEquals("secret1", server.accounts.get("13900000001").password);
    }

    @Test
    public void wrongCodeShowsTheHintAndDifferentPasswordsAreNotSent() {
        ZhuCeActivity zhuCe = Robolectric.buildActivity(ZhuCeActivity.class).setup().get();
        fillForm(zhuCe, "13900000002", "regist:13900000002", "000000", "secret1", "secret1");
        View hint = zhuCe.findViewById(R.id.yanzhengtishi_ll);
        TestShop.waitFor("the wrong-code hint", () -> hint.getVisibility() == View.VISIBLE);

        ZhuCeActivity other = Robolectric.buildActivity(ZhuCeActivity.class).setup().get();
        fillForm(other, "13900000003", "regist:13900000003", null, "secret1", "secret2");
        assertEquals(View.VISIBLE, other.findViewById(R.id.mimayizhi_ll).getVisibility());
        assertFalse("no request is sent", other.mLodingDailog.isShowing());
    }

    @Test
    public void resetThePasswordWithACode() {
        ZhaoHuiMiMaActivity reset = Robolectric.buildActivity(ZhaoHuiMiMaActivity.class).setup().get();
        // Differing passwords: the hint, and nothing sent; then the same ones.
        fillForm(reset, "13800000000", "password:13800000000", null, "newpass", "other1");
        assertEquals(View.VISIBLE, reset.findViewById(R.id.mimayizhi_ll).getVisibility());
        TestShop.type(reset, R.id.pwd_again_et, "newpass");
        reset.findViewById(R.id.quanren_btn).performClick();
        TestShop.waitFor("the new password", () -> "修改成功,返回登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("newpass", server.accounts.get("13800000000").password);
        assertFalse(ShadowToast.showedToast("两次输入的密码不一致"));
    }
}
