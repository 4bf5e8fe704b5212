/*
 * Checks a first start: the agreement is accepted, a visitor is logged in and the store shows a
 * server section, found by the text "主编力荐" anywhere in the window. The test then logs out and
 * starts SplashActivity again to show that no further dialog appears.
 */
package com.zennovik.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obvara.model.User;
import com.zennovik.reader.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartAgreesLogsInAVisitorAndLandsOnTheStoreWithServerSections() throws Exception {
        Activity activity = AppHost.launch();
        AppHost.waitFor(() -> false);
        assertEquals(MainActivity.class, activity.getClass());
        assertTrue(User.isLoginState());
        StringBuilder text = new StringBuilder();
        AppHost.texts(activity.getWindow().getDecorView(), text);
        assertTrue(text.toString(), text.toString().contains("主编力荐"));

        // after a log-out the next start asks for the agreement no more
        User.logout();
        // Counts the dialogs before the restart; an unchanged count means the agreement was not
        // asked for again.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
