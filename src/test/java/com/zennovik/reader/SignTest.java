/*
 * Tests the sign-in screen reached from MainActivity's "签到福利" item. Each test runs as a user
 * freshly logged in by SMS on a new phone number. open() starts MainActivity, taps the item,
 * builds SignActivity from the intent MainActivity started, and waits for the week calendar to
 * load. Calendar state is read through reflection on the progress view's descCounts array, so the
 * assertions depend on that private field name.
 */
package com.zennovik.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.obvara.model.User;
import com.zennovik.reader.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** SignActivity from the "签到福利" nav item: the week's calendar and one sign-in a day (J82, J83). */
@RunWith(RobolectricTestRunner.class)
public class SignTest {

    @Before
    public void loggedIn() throws Exception {
        Ui.loggedOut();
        Ui.smsLogin(Ui.freshPhone(), null);
    }

    private static SignActivity open() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(main.getWindow().getDecorView(), "签到福利");
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Keeps the array reference, not a copy. The wait below compares references, so it ends
        // once the view assigns a new array, which must then hold seven entries, one per weekday.
        int[] before = week(sign);
        AppHost.waitFor(() -> week(sign) != before);
        assertEquals(7, week(sign).length);
        return sign;
    }

    /** The voucher columns (周一..周日) the calendar draws. */
    private static int[] week(SignActivity sign) {
        return ReflectionHelpers.getField(sign.findViewById(R.id.sign_progress_view), "descCounts");
    }

    @Test
    public void theWeekShowsAndSigningInLocksTheButtonAndAddsTheReward() throws Exception {
        SignActivity sign = open();
        TextView button = sign.findViewById(R.id.sign_btn);
        assertTrue(button.isEnabled());
        // A new user has signed in on no day yet, so the columns sum to zero.
        assertEquals(0, java.util.Arrays.stream(week(sign)).sum());
        int voucher = User.getUser().voucher;
        button.performClick();
        // Waits for both the user's voucher and the calendar, since each of them updates
        // separately after the click.
        AppHost.waitFor(() -> User.getUser().voucher > voucher && java.util.Arrays.stream(week(sign)).sum() > 0);
        assertEquals("今日已签到", button.getText().toString());
        assertFalse(button.isEnabled());
        assertTrue(User.getUser().voucher > voucher);
        assertTrue(java.util.Arrays.stream(week(sign)).sum() > 0);
    }

    @Test
    public void aSecondSignInTheSameDayIsRefusedAndOnlyLocksTheButton() throws Exception {
        open().findViewById(R.id.sign_btn).performClick();
        AppHost.waitFor(() -> false);
        SignActivity again = open();
        TextView button = again.findViewById(R.id.sign_btn);
        assertFalse(button.isEnabled());
        // Holds the toast shown before the click; the same text afterwards means the disabled
        // button produced no different toast.
        String toast = AppHost.toast();
        button.performClick();
        AppHost.waitFor(() -> false);
        assertEquals("今日已签到", button.getText().toString());
        assertEquals(toast, AppHost.toast());
    }
}
