package com.solviria;

import com.solviria.activity.LoginActivity;
import com.solviria.activity.MainActivity;
import com.solviria.activity.XiuGaiMiMaActivity;
import com.solviria.db.UserDao;
import com.solviria.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Job 18: change the password; a wrong old one shows the server's message; the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Test
    public void changePasswordThenLogInWithTheNewOne() throws Exception {
        ShopServer.Account a = MineAccount.login();
        XiuGaiMiMaActivity change = MineAccount.open(MineAccount.mineTab(), R.id.safe_ll, XiuGaiMiMaActivity.class);
        TestShop.type(change, R.id.old_mima_et, "000000");
        TestShop.type(change, R.id.new_nima_et, "654321");
        TestShop.type(change, R.id.new_mima_et_again, "654321");
        change.findViewById(R.id.sure_btn).performClick();
        TestShop.waitFor("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The server still holds the seed password, so the refused attempt changed nothing.
        assertEquals("123456", a.password);

        // Only the old field is retyped; both new-password fields still hold 654321 from the first
        // attempt.
        TestShop.type(change, R.id.old_mima_et, "123456");
        change.findViewById(R.id.sure_btn).performClick();
        LoginActivity login = MineAccount.start(change, LoginActivity.class);
        assertEquals("654321", a.password);
        // The most recent locally stored user still carries the token the server account holds.
        assertEquals(a.token, new UserDao(change).getRecentLoginUser().getToken());

        TestShop.type(login, R.id.login_input_phone_et, a.name);
        TestShop.type(login, R.id.login_input_mima_et, "654321");
        login.findViewById(R.id.loginClick_bt).performClick();
        MineAccount.start(login, MainActivity.class);
    }
}
