package com.zennovik.reader;

import android.view.View;
import android.widget.EditText;

import com.obvara.model.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennovik.reader.host.AppHost;

/** Test steps shared by the screen tests: the texts a screen shows, and a tap on a text. */
final class Ui {
    private static long phones = System.nanoTime() % 100000000L;



    /** Taps the first shown view with this text, or its nearest clickable parent. */
    static void click(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.isClickable()) v = (View) v.getParent();
        if (v == null) throw new AssertionError("no \"" + text + "\" in:\n" + AppHost.texts(root));
        v.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Starts from a fresh install's logged-out user (User keeps a static instance across tests),
     * with ButterKnife's click debounce open again (a test that ends right after a click leaves it shut)
     * and FileProvider's roots read again (it keeps the first test's folders in a static cache).
     */
    static void loggedOut() throws Exception {
        AppHost.startServer();
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        User.init(RuntimeEnvironment.getApplication());
    }

    /** SMS login on MobileLoginActivity with a new phone: the code is asked for, then typed in. */
    static MobileLoginActivity smsLogin(String phone, String code) throws Exception {
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        login.findViewById(R.id.get_auth_code).performClick();
        View codeField = login.findViewById(R.id.auth_code);
        AppHost.waitFor(() -> codeField.getVisibility() == View.VISIBLE);
        ((EditText) codeField).setText(code != null ? code : AppHost.server().smsCode(phone));
        login.findViewById(R.id.login).performClick();
        AppHost.waitFor(login::isFinishing);
        return login;
    }

    /** The installed WeChat client that the sign-in stand-in looks for. */
    static void installWeChat() throws Exception {
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        AppHost.waitFor(() -> true);
    }

    /** A phone number no test used before in this server run. */
    static synchronized String freshPhone() {
        return String.format("139%08d", phones++ % 100000000L);
    }
}
