/*
 * Tests binding a visitor account on UserBindActivity: a new phone number with the SMS code the
 * test server issued, a number the server treats as belonging to another account, a cancelled
 * WeChat sign-in, and the agreement link. Before each test the user is logged out and the app is
 * launched, which must leave a visitor logged in.
 */
package com.zennovik.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.obvara.model.User;
import com.zennovik.reader.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** UserBindActivity for a visitor: a phone with its SMS code, WeChat, the agreement pages (J88-J90). */
@RunWith(RobolectricTestRunner.class)
public class UserBindTest {

    @Before
    public void visitor() throws Exception {
        Ui.loggedOut();
        AppHost.launch();
        assertTrue(User.getUser().visitor);
    }

    /**
     * Fills in the phone, requests a code, waits for the code field to appear and types the code
     * read from the test server. The final wait ends on either outcome, the activity finishing on
     * success or a QMUIDialog on refusal, so callers assert which one happened.
     */
    private static UserBindActivity bind(String phone) throws Exception {
        UserBindActivity bind = Robolectric.buildActivity(UserBindActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.phone)).setText(phone);
        bind.findViewById(R.id.get_auth_code).performClick();
        View code = bind.findViewById(R.id.auth_code);
        AppHost.waitFor(() -> code.getVisibility() == View.VISIBLE);
        ((EditText) code).setText(AppHost.server().smsCode(phone));
        bind.findViewById(R.id.login).performClick();
        AppHost.waitFor(() -> bind.isFinishing() || ShadowDialog.getLatestDialog() instanceof com.qmuiteam.qmui.widget.dialog.QMUIDialog);
        return bind;
    }

    @Test
    public void aVisitorBindsANewPhoneWithItsSmsCode() throws Exception {
        UserBindActivity bind = bind(Ui.freshPhone());
        assertTrue(bind.isFinishing());
        assertEquals("绑定成功！", AppHost.toast());
        assertFalse(User.getUser().visitor);
    }

    @Test
    public void aPhoneOfAnotherAccountIsRefusedWithTheSwitchAccountDialog() throws Exception {
        // A fixed number the server treats as registered to another account. The screen stays
        // open, and the dialog's texts must contain "该手机号/微信已被注册".
        UserBindActivity bind = bind("13800000001");
        assertFalse(bind.isFinishing());
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()),
                AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该手机号/微信已被注册"));
        assertTrue(User.getUser().visitor);
    }

    @Test
    public void weChatBindCancelledBySignInKeepsTheVisitor() throws Exception {
        // The WeChat package must look installed before the button is tapped. The test expects the
        // cancel toast and an unchanged visitor.
        Ui.installWeChat();
        UserBindActivity bind = Robolectric.buildActivity(UserBindActivity.class).setup().get();
        bind.findViewById(R.id.wx).performClick();
        AppHost.waitFor(() -> "微信登录取消！".equals(AppHost.toast()));
        assertEquals("微信登录取消！", AppHost.toast());
        assertTrue(User.getUser().visitor);
    }

    @Test
    public void theAgreementLinkOpensItsWebPage() throws Exception {
        UserBindActivity bind = Robolectric.buildActivity(UserBindActivity.class).setup().get();
        bind.findViewById(R.id.app_service).performClick();
        // Builds SimpleWebViewActivity from the captured intent, so the URL its WebView loaded can
        // be read.
        Intent page = shadowOf(bind).getNextStartedActivity();
        SimpleWebViewActivity web = Robolectric.buildActivity(SimpleWebViewActivity.class, page).setup().get();
        WebView view = find(web.getWindow().getDecorView());
        assertEquals("http://static.reader.example/upload/appinstall/html5/agreement.html", shadowOf(view).getLastLoadedUrl());
    }

    /**
     * Searches depth-first and returns the first WebView in the tree, or null when there is none.
     */
    private static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }
}
