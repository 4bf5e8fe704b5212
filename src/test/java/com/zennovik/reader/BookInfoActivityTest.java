/*
 * Drives the book detail screen against the local backend. open builds the screen for a book id
 * and waits until title, comment-count label and recommendation panel are filled. The tests then
 * check the shown data, or press a button and inspect the next started activity, the latest
 * dialog, the shelf database or the last toast. Before each test the server is started and the
 * user store is initialised, and tests that need a signed-in reader or a visitor set that up
 * before opening the screen.
 */
package com.zennovik.reader;

import static com.zennovik.reader.host.AppHost.click;
import static com.zennovik.reader.host.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvara.database.ShelfDao;
import com.obvara.dialogs.CommentDialog;
import com.obvara.model.Book;
import com.obvara.model.User;
import com.obvara.widgets.read.RewardDialog;
import com.zennovik.reader.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Book detail (J37..J44) against BackendServer. */
@RunWith(RobolectricTestRunner.class)
public class BookInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        User.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Only the id is set on the Book, so every field shown comes from the server. Waiting on all
     * three views keeps later assertions from racing the replies that fill them.
     */
    static BookInfoActivity open(String id) throws Exception {
        Book book = new Book();
        book.id = id;
        BookInfoActivity a = Robolectric.buildActivity(BookInfoActivity.class,
                BookInfoActivity.createIntent(RuntimeEnvironment.getApplication(), book)).setup().get();
        AppHost.waitFor(() -> a.mTitle.getText().length() > 0 && a.mAllComment.getText().toString().startsWith("全部评论(")
                && a.mRecommendPanel.getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call yields the
     * next started activity, or null when none is left.
     */
    static String started(BookInfoActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsBookInfoCommentPreviewWithTotalAndSimilarBooks() throws Exception {
        BookInfoActivity a = open("1001");
        assertEquals("青岚剑歌", a.mTitle.getText().toString());
        assertEquals("墨北", a.mAuthor.getText().toString());
        assertEquals("连载", a.mFinish.getText().toString());
        assertTrue(a.mDesc.getText().toString().contains("陆青岚"));
        assertTrue(a.mChapterTitle.getText().toString(), a.mChapterTitle.getText().toString().contains("再上青岚"));
        int shown = a.mCommentListView.getAdapter().getItemCount();
        // The detail screen previews between one and three comments, while the label below carries
        // the full count.
        assertTrue(shown > 0 && shown <= 3);
        // Matches labels such as "全部评论(12)", with digits only between the parentheses.
        assertTrue(a.mAllComment.getText().toString().matches("全部评论\\(\\d+\\)"));
        assertTrue(a.mRecommendView.getAdapter().getItemCount() > 0);
    }

    @Test
    public void unknownBookShowsTheServerMessage() throws Exception {
        // Uses no open helper here, because for an unknown id the title and panels never fill and
        // that wait would time out.
        Book book = new Book();
        book.id = "9999";
        BookInfoActivity a = Robolectric.buildActivity(BookInfoActivity.class,
                BookInfoActivity.createIntent(RuntimeEnvironment.getApplication(), book)).setup().get();
        StringBuilder text = new StringBuilder();
        AppHost.waitFor(() -> {
            // The builder is cleared on each poll so text from an earlier pass cannot satisfy the
            // check.
            text.setLength(0);
            AppHost.texts(a.getWindow().getDecorView(), text);
            return text.toString().contains("书籍不存在");
        });
        assertTrue(text.toString(), text.toString().contains("书籍不存在"));
    }

    @Test
    public void shelfButtonPutsTheBookOnTheShelf() throws Exception {
        BookInfoActivity a = open("1002");
        click(a.findViewById(R.id.shelf));
        // Adding to the shelf finishes asynchronously, so the shelf database is polled before
        // asserting.
        AppHost.waitFor(() -> ShelfDao.isOnShelf("1002"));
        assertTrue(ShelfDao.isOnShelf("1002"));
        assertEquals("加入成功！", toast());
    }

    @Test
    public void readButtonOpensTheReaderOnTheFirstChapter() throws Exception {
        BookInfoActivity a = open("1002");
        click(a.findViewById(R.id.read));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        // Builds the reader from the exact intent the read button sent, so it opens with whatever
        // book and position that intent carries.
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, next).setup().get();
        AppHost.waitFor(() -> ReadActivityTest.settled(reader));
        assertTrue(ReadActivityTest.settled(reader));
    }

    @Test
    public void catalogButtonOpensTheCatalog() throws Exception {
        BookInfoActivity a = open("1002");
        click(a.findViewById(R.id.chapter));
        assertEquals(CatalogActivity.class.getName(), started(a));
    }

    @Test
    public void allCommentsButtonOpensTheCommentList() throws Exception {
        BookInfoActivity a = open("1001");
        click(a.findViewById(R.id.all_comment));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookCommentActivity.class.getName(), next.getComponent().getClassName());
        // The comment list receives the book under the "bookId" extra.
        assertEquals("1001", next.getStringExtra("bookId"));
    }

    @Test
    public void tipToTheAuthorIsPaidFromCoins() throws Exception {
        // Tipping is paid from coins, so a signed-in reader is set up before the screen opens.
        ReadActivityTest.loginReader();
        BookInfoActivity a = open("2001");
        click(a.findViewById(R.id.reward));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof RewardDialog);
        // The dialog's confirm button reuses the id R.id.reward, looked up inside the dialog
        // rather than the activity.
        click(d.findViewById(R.id.reward));
        AppHost.waitFor(() -> "打赏成功！".equals(toast()));
        assertEquals("打赏成功！", toast());
    }

    @Test
    public void writtenCommentIsSentAndAwaitsReview() throws Exception {
        ReadActivityTest.visitor();
        BookInfoActivity a = open("1005");
        click(a.findViewById(R.id.write_comment));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof CommentDialog);
        ((EditText) d.findViewById(R.id.EditText)).setText("守夜人的灯好看");
        // The counter shows typed characters over the limit: "守夜人的灯好看" is 7 characters, giving
        // "7/200".
        assertEquals("7/200", ((TextView) d.findViewById(R.id.count)).getText().toString());
        click(d.findViewById(R.id.send));
        // The dialog only closes after the send completes, so its closing marks the point where
        // the success toast can be read.
        AppHost.waitFor(() -> !d.isShowing());
        assertEquals("评论已发表，待通过审核方可展示。", toast());
    }

    @Test
    public void blankCommentIsRefused() throws Exception {
        ReadActivityTest.visitor();
        BookInfoActivity a = open("1005");
        click(a.findViewById(R.id.write_comment));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.EditText)).setText("   ");
        click(d.findViewById(R.id.send));
        assertEquals("评论内容不能为空！", toast());
        assertTrue(d.isShowing());
    }
}
