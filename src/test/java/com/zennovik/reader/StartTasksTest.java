/*
 * Covers start-up work besides the visitor login: ad slot ids saved from the server, a one-time
 * wipe of the book cache, the update check and download, and the bottom navigation. Each test runs
 * against AppHost's test server and inspects shared preferences, files on disk, shown dialogs and
 * the intents the activities start.
 */
package com.zennovik.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.viewpager2.widget.ViewPager2;

import com.obvara.dialogs.UpgradeVersionDialog;
import com.zennovik.reader.host.AppHost;
import com.zennovik.reader.util.AppCacheDirs;
import com.zennovik.reader.util.PreferencesUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start tasks besides the visitor login (StartTest): ad slot ids, cache wipe, update check. */
@RunWith(RobolectricTestRunner.class)
public class StartTasksTest {

    @Test
    public void startSavesTheServersAdSlotIdsAndWipesTheBookCacheOnlyOnce() throws Exception {
        // Plants a chapter file in the books cache before launch so the wipe can be seen; mkdirs
        // creates the "1001" folder if it is missing.
        File chapter = new File(AppCacheDirs.getBooksDir(RuntimeEnvironment.getApplication()), "1001/1001001");
        chapter.getParentFile().mkdirs();
        Files.write(chapter.toPath(), "old".getBytes());
        AppHost.launch();
        SharedPreferences prefs = PreferencesUtils.getPreferences(RuntimeEnvironment.getApplication());
        // These ids are whatever the test server returns during launch, stored under the keys the
        // app writes.
        assertEquals("887300001", prefs.getString("kTTSplash", null));
        assertEquals("945600001", prefs.getString("kTTReward", null));
        assertFalse(chapter.exists());
        assertTrue(PreferencesUtils.getBoolean(prefs, "clear_book_cache_v5"));

        // Rewrites the file after the wipe. A second SplashActivity must finish without deleting
        // it, which shows the wipe is skipped once the clear_book_cache_v5 flag is set.
        chapter.getParentFile().mkdirs();
        Files.write(chapter.toPath(), "kept".getBytes());
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.waitFor(again::isFinishing);
        assertTrue(again.isFinishing());
        assertTrue(chapter.exists());
    }

    @Test
    public void aNewerBuildOnTheServerIsDownloadedAndHandedToTheInstaller() throws Exception {
        Ui.loggedOut();
        // Set before launch and cleared in finally, so later tests in the same JVM run without it.
        System.setProperty("backend.version", "119");
        try {
            Activity main = AppHost.launch();
            // Waits for the started activity, the last step of this flow; the dialog is checked
            // afterwards.
            AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeVersionDialog);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.zennovik.reader.FileProviderX", install.getData().getAuthority());
            File apk = new File(AppCacheDirs.getDownloadsDir(main), "latest.apk");
            // The downloaded file must hold exactly the body the test server sends for
            // /apk/latest.apk.
            assertEquals("made-up package /apk/latest.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        } finally {
            System.clearProperty("backend.version");
        }
    }

    @Test
    public void anOfferedBuildTheServerCannotSendIsNotHandedToTheInstaller() throws Exception {
        Activity main = AppHost.launch();
        // Points the dialog at a path the server does not serve, so the download fails.
        new UpgradeVersionDialog(main, AppHost.startServer() + "/no/such.apk").show();
        AppHost.waitFor(() -> AppHost.toast() != null);
        assertEquals("新版本下载失败", AppHost.toast());
        // After a failed download no activity may be started, so nothing reaches an installer.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theNavigationSwitchesTabsAndSignInAsksALoggedOutUserToLogIn() throws Exception {
        Ui.loggedOut();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 pager = main.findViewById(R.id.viewpager);
        Ui.click(main.getWindow().getDecorView(), "分类");
        // Tab indexes: "分类" selects page 2 and "我" selects page 3.
        assertEquals(2, pager.getCurrentItem());
        Ui.click(main.getWindow().getDecorView(), "我");
        assertEquals(3, pager.getCurrentItem());
        Ui.click(main.getWindow().getDecorView(), "签到福利");
        // For a logged-out user, "签到福利" leaves the pager on page 3 and starts MobileLoginActivity
        // instead.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(MobileLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCurrentBuildOpensNoUpdateDialog() throws Exception {
        Activity main = AppHost.launch();
        // Waits on a condition that never holds, so the start-up update check gets its chance to
        // run before the checks below.
        AppHost.waitFor(() -> false);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpgradeVersionDialog);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
