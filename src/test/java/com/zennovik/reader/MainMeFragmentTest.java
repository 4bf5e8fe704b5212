/*
 * Tests the me tab of MainActivity under Robolectric: the name's login and binding routes, the
 * profile refresh, nickname editing, the avatar camera, crop and upload path, cache clearing, the
 * update check, feedback, the about page and logout. Every test starts logged out through the
 * @Before method and may then sign a fresh phone user in by SMS. openMe builds a new MainActivity,
 * selects the tab and stores the activity and the fragment's root view in main and me. Assertions
 * read TextViews through shown and read started intents from the Robolectric shadow of main.
 * AppHost.waitFor lets asynchronous work land before anything is checked.
 */
package com.zennovik.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvara.dialogs.UpgradeVersionDialog;
import com.obvara.model.User;
import com.zennovik.reader.host.AppHost;
import com.zennovik.reader.util.AppCacheDirs;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The me tab of MainActivity (J62-J74). */
@RunWith(RobolectricTestRunner.class)
public class MainMeFragmentTest {
    /**
     * Set by openMe and read by every helper; each openMe call replaces both, so views kept from
     * an earlier call belong to the old activity.
     */
    private FragmentActivity main;
    private View me;

    @Before
    public void loggedOut() throws Exception {
        // Starts each test from a logged-out User, so a login from an earlier test cannot change
        // which screen the name opens.
        Ui.loggedOut();
    }

    private void openMe() throws Exception {
        // setup() takes the activity through create, start and resume; the tab is then chosen by
        // clicking the view that shows its label.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(main.getWindow().getDecorView(), "我");
        // The fragment is added and inflated only after the click has been handled, so the
        // fragment and its view are polled for separately.
        AppHost.waitFor(() -> meFragment() != null && meFragment().getView() != null);
        me = meFragment().getView();
        // Polling a condition that never holds spends waitFor's whole wait, which gives the
        // resumed fragment's pending requests time to finish before the view is read.
        AppHost.waitFor(() -> false);
    }

    private Fragment meFragment() {
        // Returns the first MainMeFragment among the attached fragments, or null while the tab has
        // not been created yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MainMeFragment) return f;
        return null;
    }

    private String shown(int id) {
        // Reads the live text of a TextView in the tab, so callers poll it whenever a refresh is
        // still on its way.
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    private static String phoneUser() throws Exception {
        String phone = Ui.freshPhone();
        Ui.smsLogin(phone, null);
        // The expected nickname is the prefix plus the phone number from index 7 on; for an
        // 11-digit number such as 13800001234 that gives 书友1234.
        return "书友" + phone.substring(7);
    }

    @Test
    public void loggedOutTheNameOpensLoginAndAVisitorsOpensBinding() throws Exception {
        openMe();
        // With nobody logged in, the name shows the login prompt and clicking it starts
        // MobileLoginActivity.
        assertEquals("立即登录", shown(R.id.username));
        me.findViewById(R.id.username).performClick();
        assertEquals(MobileLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Launching the app gives User a visitor. When the tab is reopened, the name shows the
        // visitor label followed by the user id, and clicking it leads to binding instead of
        // login.
        AppHost.launch();
        openMe();
        assertEquals("游客" + User.getUser().id, shown(R.id.username));
        me.findViewById(R.id.username).performClick();
        assertEquals(UserBindActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theProfileIsRefreshedFromTheServerOnResume() throws Exception {
        String nickname = phoneUser();
        // The local voucher is zeroed and saved, so a shown 50 can only come from the profile that
        // the resumed tab fetched from the server.
        User.getUser().voucher = 0;
        User.save();
        openMe();
        AppHost.waitFor(() -> "50".equals(shown(R.id.voucher)));
        assertEquals("50", shown(R.id.voucher));
        assertEquals("0", shown(R.id.money));
        assertEquals(nickname, shown(R.id.username));
        assertEquals("用户ID：" + User.getUser().id, shown(R.id.userId));
    }

    @Test
    public void theNicknameIsChangedOnTheServerAndAnEmptyOneIsRefused() throws Exception {
        phoneUser();
        openMe();
        me.findViewById(R.id.username).performClick();
        // Gives the dialog opened by the name click time to show before it is taken as the latest
        // dialog.
        AppHost.waitFor(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Saving without typing anything must be refused with a toast, and the dialog stays open.
        dialog.findViewById(R.id.save).performClick();
        assertEquals("昵称格式不正确！", AppHost.toast());
        AppHost.waitFor(() -> true);

        ((EditText) dialog.findViewById(R.id.nickname)).setText("新名字abc");
        dialog.findViewById(R.id.save).performClick();
        // The new name appears in the tab only after the server has accepted the change, hence the
        // poll.
        AppHost.waitFor(() -> "新名字abc".equals(shown(R.id.username)));
        assertEquals("新名字abc", shown(R.id.username));
        // The dialog must close once the save has gone through.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCameraPhotoIsCroppedUploadedToStorageAndBoundAsTheAvatar() throws Exception {
        phoneUser();
        // The camera permission is granted before the tab opens, so tapping take-photo can start
        // the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openMe();
        me.findViewById(R.id.avatar).performClick();
        AppHost.waitFor(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result comes back without a data intent; the fragment must answer by starting
        // a crop whose EXTRA_OUTPUT is a file Uri.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        byte[] jpeg = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9};
        // The bytes are written to the path of the crop's EXTRA_OUTPUT before the crop result is
        // delivered, so the fragment finds a finished image to upload.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), jpeg);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);

        // The server's base address plus a slash is the prefix that the uploaded cover URL must
        // start with, so the remainder is the stored path.
        String host = AppHost.startServer() + "/";
        AppHost.waitFor(() -> User.getUser().cover.startsWith(host));
        String path = User.getUser().cover.substring(host.length());
        // The path must be upload/logo/, one digit, /logo_, the user id, an underscore, digits and
        // .jpg; for user 42 an example is upload/logo/3/logo_42_12345.jpg.
        assertTrue(path, path.matches("upload/logo/\\d/logo_" + User.getUser().id + "_\\d+\\.jpg"));
        try (InputStream in = new URL(User.getUser().cover).openStream()) {
            // ISO-8859-1 maps each byte to exactly one char, so comparing the strings checks the
            // downloaded cover byte for byte.
            assertEquals(new String(jpeg, "ISO-8859-1"), new String(in.readAllBytes(), "ISO-8859-1"));
        }
    }

    @Test
    public void aGalleryPictureGoesToTheCropper() throws Exception {
        phoneUser();
        openMe();
        me.findViewById(R.id.avatar).performClick();
        AppHost.waitFor(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The picked content Uri must be handed on unchanged as the data of the next started
        // intent, the cropper.
        assertEquals(picture, shadowOf(main).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void clearCacheEmptiesTheDownloadsAndTheReadBooks() throws Exception {
        openMe();
        File download = new File(AppCacheDirs.getDownloadsDir(main), "latest.apk");
        // The chapter path nests a book id folder under the books dir, so its parent folder is
        // created before writing.
        File chapter = new File(AppCacheDirs.getBooksDir(main), "1001/1001001");
        chapter.getParentFile().mkdirs();
        Files.write(download.toPath(), new byte[]{1});
        Files.write(chapter.toPath(), new byte[]{1});
        Ui.click(me, "清理缓存");
        Ui.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清理");
        // Clearing runs asynchronously, and the finishing toast marks its end.
        AppHost.waitFor(() -> "清理完成！".equals(AppHost.toast()));
        assertEquals("清理完成！", AppHost.toast());
        assertFalse(download.exists());
        assertFalse(chapter.exists());
    }

    @Test
    public void checkForUpdatesSaysCurrentOrDownloadsANewerBuild() throws Exception {
        openMe();
        Ui.click(me, "检查更新");
        AppHost.waitFor(() -> AppHost.toast() != null);
        // With no version override, the check must report the app as current.
        assertEquals("当前已是最新版本", AppHost.toast());

        // Setting backend.version makes the next check find a newer build; the property is cleared
        // in finally so that later tests see the current version again.
        System.setProperty("backend.version", "119");
        try {
            Ui.click(me, "检查更新");
            AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.obvara.dialogs.BottomSheetDialog);
            // Confirming the bottom sheet starts the download: the progress dialog must be
            // UpgradeVersionDialog, and the next started activity is the installer for the APK
            // MIME type.
            ShadowDialog.getLatestDialog().findViewById(R.id.sheet_confirm).performClick();
            AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeVersionDialog);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            System.clearProperty("backend.version");
        }
    }

    @Test
    public void feedbackNeedsTextAndThenCloses() throws Exception {
        openMe();
        Ui.click(me, "意见反馈");
        // Robolectric records started activities but does not launch them, so the feedback screen
        // is built from the intent that main started.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        feedback.findViewById(R.id.submit).performClick();
        // Submitting with an empty suggestion must only toast.
        assertEquals("请输入反馈内容", AppHost.toast());
        AppHost.waitFor(() -> true);
        ((EditText) feedback.findViewById(R.id.suggest)).setText("翻页太慢");
        feedback.findViewById(R.id.submit).performClick();
        // Moves the main looper clock forward 800 ms, so that work posted with a delay after the
        // successful submit can run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        AppHost.waitFor(feedback::isFinishing);
        assertEquals("提交成功", AppHost.toast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutUsShowsTheAppAndItsVersion() throws Exception {
        openMe();
        Ui.click(me, "关于我们");
        // The about screen is built from the recorded intent in the same way as the feedback
        // screen.
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        String text = AppHost.texts(about.getWindow().getDecorView());
        // Passes if the app name resource and the version label both appear anywhere in the
        // screen's collected texts.
        assertTrue(text, text.contains(about.getString(R.string.app_name)) && text.contains("版本："));
    }

    @Test
    public void logoutReturnsTheTabToLoggedOut() throws Exception {
        phoneUser();
        openMe();
        me.findViewById(R.id.logout).performClick();
        // Logout can finish after the click returns; after it, the tab must show the login prompt
        // again and hide the logout row.
        AppHost.waitFor(() -> !User.isLoginState());
        assertFalse(User.isLoginState());
        assertEquals("立即登录", shown(R.id.username));
        assertEquals(View.GONE, me.findViewById(R.id.logout).getVisibility());
    }
}
