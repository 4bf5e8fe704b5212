/*
 * Tests the SMS, account and WeChat login screens with the Ui helper, starting each test logged
 * out. Each test checks success or refusal through the toast text, whether the login screen
 * finishes, and the user store's login state and nickname.
 */
package com.zennovik.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.obvara.model.User;
import com.zennovik.reader.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MobileLoginActivity and AccountLoginActivity: SMS, account and WeChat login (J84-J87). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void loggedOut() throws Exception {
        Ui.loggedOut();
    }

    @Test
    public void smsCodeIsSentAndLogsInANewPhone() throws Exception {
        String phone = Ui.freshPhone();
        // Passes null as the code, while the next test passes a wrong code to get a refusal.
        MobileLoginActivity login = Ui.smsLogin(phone, null);
        assertTrue(login.isFinishing());
        assertEquals("登陆成功！", AppHost.toast());
        assertTrue(User.isLoginState());
        assertFalse(User.getUser().visitor);
        // A new phone's nickname is 书友 plus the phone from its eighth character on; for an
        // eleven-digit number that is the last four digits.
        assertEquals("书友" + phone.substring(7), User.getUser().nickname);
    }

    @Test
    public void aWrongSmsCodeIsRefusedByTheServer() throws Exception {
        MobileLoginActivity login = Ui.smsLogin(Ui.freshPhone(), "000000x");
        assertFalse(login.isFinishing());
        assertEquals("验证码错误", AppHost.toast());
        assertFalse(User.isLoginState());
    }

    @Test
    public void accountAndPasswordLoginFromTheLoginScreen() throws Exception {
        MobileLoginActivity mobile = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        mobile.findViewById(R.id.account).performClick();
        // Builds the account screen from the intent the mobile screen started, so it opens as a
        // user would reach it.
        AccountLoginActivity account = Robolectric.buildActivity(AccountLoginActivity.class,
                shadowOf(mobile).getNextStartedActivity()).setup().get();
        ((EditText) account.findViewById(R.id.phone)).setText("reader");
        ((EditText) account.findViewById(R.id.password)).setText("wrong");
        account.findViewById(R.id.login).performClick();
        // The refusal arrives asynchronously as a toast, and the user must still be logged out
        // after it.
        AppHost.waitFor(() -> "账号或密码错误".equals(AppHost.toast()));
        assertFalse(User.isLoginState());

        ((EditText) account.findViewById(R.id.password)).setText("123456");
        account.findViewById(R.id.login).performClick();
        AppHost.waitFor(account::isFinishing);
        assertEquals("登陆成功！", AppHost.toast());
        assertEquals("老书虫", User.getUser().nickname);
    }

    @Test
    public void weChatLoginCancelledBySignInLeavesTheUserLoggedOut() throws Exception {
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        login.findViewById(R.id.wx).performClick();
        // Without WeChat installed, the tap is refused at once, with no wait.
        assertEquals("未安装微信客户端！", AppHost.toast());

        // Once WeChat counts as installed, the tap goes on to the sign-in, which ends as cancelled
        // and leaves no login.
        Ui.installWeChat();
        login.findViewById(R.id.wx).performClick();
        AppHost.waitFor(() -> "微信登录取消！".equals(AppHost.toast()));
        assertEquals("微信登录取消！", AppHost.toast());
        assertFalse(User.isLoginState());
    }
}
