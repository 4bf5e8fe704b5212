/*
 * Drives MainActivity's two-step back-press exit under Robolectric. Each test goes through
 * backTwice, which puts one book id on the local shelf and presses back twice. The first press
 * must only show a toast. After the second press, a visitor gets a bottom sheet: its cancel button
 * uploads the shelf and finishes the activity, and its confirm button starts UserBindActivity
 * instead. A user whose visitor flag is off is expected to upload and finish with no dialog
 * touched.
 */
package com.zennovik.reader;

import static com.zennovik.reader.host.AppHost.click;
import static com.zennovik.reader.ShelfTestSupport.serverShelf;
import static com.zennovik.reader.ShelfTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.obvara.database.ShelfDao;
import com.obvara.model.Book;
import com.obvara.model.BookShelf;
import com.obvara.model.User;
import com.zennovik.reader.host.AppHost;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityExitTest {

    /** Starts the app with a book on the local shelf only (as a pull saves it), then presses back twice. */
    private MainActivity backTwice(MainActivity activity, String bookId) throws Exception {
        Book book = new Book();
        book.id = bookId;
        // loadProgress gives book.progress a value before the shelf row is built, and the row is
        // written straight to the local database, not to the server.
        book.loadProgress();
        ShelfDao.saveShelf(Collections.singletonList(BookShelf.create(book)));
        // Waits until the id is readable from the local shelf, so the exit path already sees the
        // book when back is pressed.
        settle(() -> ShelfDao.isOnShelf(bookId));
        activity.onBackPressed();
        StringBuilder toast = new StringBuilder();
        AppHost.texts(ShadowToast.getLatestToast().getView(), toast);
        // The toast's collected text is matched exactly, trailing newline included, and the
        // activity must still be running after this first press.
        assertEquals("再次点击退出应用\n", toast.toString());
        assertFalse(activity.isFinishing());
        // The second press is left unchecked so that each caller asserts its own outcome: sheet,
        // finish or binding screen.
        activity.onBackPressed();
        return activity;
    }

    @Test
    public void visitorExitingUploadsTheShelfAndCloses() throws Exception {
        MainActivity activity = backTwice((MainActivity) AppHost.launch(), "1002");
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.sheet_cancel)); // 退出应用
        settle(() -> serverShelf().contains("\"bid\":\"1002\""));
        assertTrue(serverShelf().contains("\"bid\":\"1002\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void visitorIsOfferedBindingFirstAndStays() throws Exception {
        MainActivity activity = backTwice((MainActivity) AppHost.launch(), "1003");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sheet_confirm)); // 绑定手机/微信
        assertEquals(UserBindActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void boundUserExitsWithoutTheBindingOffer() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch();
        // Clearing the visitor flag on the shared User makes the test expect an upload and a
        // finish after the second press without any dialog being clicked.
        User.getUser().visitor = false;
        try {
            backTwice(activity, "1004");
            settle(() -> serverShelf().contains("\"bid\":\"1004\""));
            assertTrue(serverShelf().contains("\"bid\":\"1004\""));
            assertTrue(activity.isFinishing());
        } finally {
            User.logout(); // the next start logs in a fresh visitor
        }
    }
}
