/*
 * Checks LoginActivity against a ShopServer that setUp makes new for each test. typeLogin builds
 * the screen and types a phone and password. Each test then taps one control and checks the
 * started intent, the user stored by UserDao, or the latest toast.
 */
package com.solviria;

import android.widget.EditText;

import com.solviria.activity.LoginActivity;
import com.solviria.activity.MainActivity;
import com.solviria.bean.UserBean;
import com.solviria.db.UserDao;
import com.solviria.server.ShopServer;
import com.solviria.utils.AESUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: log in (remembering the password), log in as a guest, a refused login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = TestShop.start();
    }

    private LoginActivity typeLogin(String phone, String pwd) {
        // A new LoginActivity on every call, so typed text never carries over from another screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestShop.type(login, R.id.login_input_phone_et, phone);
        TestShop.type(login, R.id.login_input_mima_et, pwd);
        return login;
    }

    @Test
    public void loginRemembersThePasswordAndOpensMainScreen() throws Exception {
        LoginActivity login = typeLogin("13800000000", "123456");
        // Remember-password is clicked before the login, so the password is stored together with
        // the user.
        login.findViewById(R.id.remember_pwd_ll).performClick();
        login.findViewById(R.id.loginClick_bt).performClick();
        assertEquals(MainActivity.class.getName(), TestShop.nextStarted(login).getComponent().getClassName());

        UserBean user = new UserDao(login).getRecentLoginUser();
        // The stored token must equal the one the server holds for this phone's account.
        assertEquals(server.accounts.get("13800000000").token, user.getToken());
        // The stored password is AES-encrypted, so it is decrypted before the comparison.
        assertEquals("123456", AESUtils.decrypt(user.getPwd()));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText pwd = (EditText) again.findViewById(R.id.login_input_mima_et);
        // A second LoginActivity fills its password field from the stored user; waited for because
        // the field may be filled after setup.
        TestShop.waitFor("the remembered password", () -> pwd.getText().toString().equals("123456"));
    }

    @Test
    public void guestLoginOpensMainScreenWithoutUid() {
        LoginActivity login = typeLogin("", "");
        login.findViewById(R.id.youke_ll).performClick();
        assertEquals(MainActivity.class.getName(), TestShop.nextStarted(login).getComponent().getClassName());
        // A guest is stored with an empty uid, not a null one.
        assertEquals("", new UserDao(login).getRecentLoginUser().getUid());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = typeLogin("13800000000", "bad-password");
        login.findViewById(R.id.loginClick_bt).performClick();
        // The toast text comes from the server's refusal; waited for because the answer arrives
        // asynchronously.
        TestShop.waitFor("the server's message", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
