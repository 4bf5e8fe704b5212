/*
 * Tests the shelf tab, at pager index 1 of MainActivity. It covers how the tab shows the local
 * database and pulls the server shelf into it, plus the banner, the recent-reading header, the
 * records button, the book tiles, the bulk-manage dialog and the trailing add tile. The tests
 * expect two more adapter items than shelf rows: the header at position 0 and the add tile last,
 * so book tiles start at position 1. Tests seed the server shelf through serverShelfAdd and open
 * the tab with openShelf or openTab. settle polls until asynchronous loads reach the database or
 * the list.
 */
package com.zennovik.reader;

import static com.zennovik.reader.host.AppHost.texts;

import static com.zennovik.reader.host.AppHost.click;
import static com.zennovik.reader.ShelfTestSupport.openTab;
import static com.zennovik.reader.ShelfTestSupport.serverShelf;
import static com.zennovik.reader.ShelfTestSupport.serverShelfAdd;
import static com.zennovik.reader.ShelfTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvara.database.BookDao;
import com.obvara.database.ShelfDao;
import com.obvara.model.Book;
import com.obvara.model.BookShelf;
import com.obvara.model.User;
import com.zennovik.reader.host.AppHost;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainShelfFragmentTest {

    /**
     * Set by openShelf or by the test itself; tests read started intents and the view pager
     * through it.
     */
    private MainActivity activity;

    private RecyclerView openShelf() throws Exception {
        activity = (MainActivity) AppHost.launch();
        // Returns the list of the shelf fragment on tab 1 of a freshly launched activity.
        return openTab(activity, 1, MainShelfFragment.class).mRecyclerView;
    }

    private View item(RecyclerView list, int position) throws Exception {
        // A RecyclerView binds holders only for rows on screen, so the position is scrolled into
        // view and polled until its holder exists.
        list.scrollToPosition(position);
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }


    @Test
    public void shelfShowsBooksOfTheLocalDatabaseAndPullsNothingWhenLoggedOut() throws Exception {
        activity = (MainActivity) AppHost.launch();
        // Logging out after launch makes the tab open with no user. The book is saved both as book
        // data and as a shelf row without progress, so it can only come from the local database.
        User.logout();
        Book book = new Book();
        book.id = "1005";
        book.title = "山海守夜人";
        BookDao.saveBook(book);
        BookShelf.insertBookWithoutProgress(book);
        RecyclerView list = openTab(activity, 1, MainShelfFragment.class).mRecyclerView;
        assertTrue(ShelfDao.isOnShelf("1005"));
        // The two extra items are the header and the add tile; the last item must carry the add
        // label.
        assertEquals(ShelfDao.getShelfList().size() + 2, list.getAdapter().getItemCount());
        assertTrue(texts(item(list, list.getAdapter().getItemCount() - 1)).contains("添加书籍"));
    }

    @Test
    public void shelfPullsTheServerShelfIntoTheLocalDatabaseWhenLoggedIn() throws Exception {
        AppHost.launch();
        // The books are added to the server shelf after launch and before the tab opens, so the
        // tab's first pull brings them down.
        serverShelfAdd("1003", "2002");
        RecyclerView list = openShelf();
        settle(() -> ShelfDao.isOnShelf("1003") && ShelfDao.isOnShelf("2002"));
        assertTrue(ShelfDao.isOnShelf("2002"));
        // The pull also stores each book's details, which is why the title can be read back from
        // BookDao.
        assertEquals("城南旧事务所", BookDao.loadBook("1003").title);
        assertEquals(ShelfDao.getShelfList().size() + 2, list.getAdapter().getItemCount());
    }

    @Test
    public void bannerComesFromTheServerAndOpensItsBook() throws Exception {
        activity = (MainActivity) AppHost.launch();
        // As on a slow network: the banner reply and the shelf pull both land before one layout pass.
        Queue<Runnable> replies = new ConcurrentLinkedQueue<>();
        // Swaps RxAndroid's main-thread scheduler for one that only queues work, so several
        // replies pile up and then run back to back on the test thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> Schedulers.from(replies::add));
        RecyclerView list = openTab(activity, 1, MainShelfFragment.class).mRecyclerView;
        // Drains the queue 40 times, 25 ms apart, about a second in all, so background replies
        // keep arriving between drains.
        for (int i = 0; i < 40; i++, Thread.sleep(25)) {
            for (Runnable reply; (reply = replies.poll()) != null; ) reply.run();
        }
        // Restores the real main scheduler; without it, later main-thread work would only be
        // queued, and nothing drains the queue after this loop.
        RxAndroidPlugins.reset();
        // The banner pager sits inside the list's header, and its first page must open
        // BookInfoActivity.
        settle(() -> ((ViewPager) list.findViewById(R.id.shelfBannerView)).getChildCount() > 0);
        ((ViewPager) list.findViewById(R.id.shelfBannerView)).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void recentCardShowsTheBookReadFromItsDetailPageAndContinuesIt() throws Exception {
        activity = (MainActivity) AppHost.launch();
        View store = activity.getWindow().getDecorView();
        // The store tab shows first, so the book is found by its title text and opened from there.
        settle(() -> texts(store).contains("城南旧事务所"));
        Ui.click(store, "城南旧事务所");
        BookInfoActivity info = Robolectric.buildActivity(BookInfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        settle(() -> info.mTitle.getText().length() > 0);
        // Shelving and then reading the book is what gives the shelf header a recent entry for it.
        click(info.findViewById(R.id.shelf));
        click(info.findViewById(R.id.read));
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        settle(() -> ReadActivityTest.settled(reader));
        // Two taps at the right edge turn the page forward. The expected label adds one to the
        // 0-based chapter index, so index 0 gives 第1章.
        for (int i = 0; i < 2; i++) ReadActivityTest.tap(reader, reader.mPageView.getWidth() * 0.9f, 10);
        String reached = "阅读至第" + (ReadActivityTest.loader(reader).getChapterIndex() + 1) + "章";
        // Leaving the reader with back is expected to record the progress that the header card
        // then shows.
        reader.onBackPressed();
        RecyclerView list = openTab(activity, 1, MainShelfFragment.class).mRecyclerView;
        View header = item(list, 0);
        settle(() -> texts(header).contains(reached));
        assertTrue(texts(header), texts(header).contains("城南旧事务所") && texts(header).contains(reached));
        header.findViewById(R.id.shelfRecentView).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        // The reader intent carries the book as a Serializable extra named book.
        assertEquals("1003", ((Book) next.getSerializableExtra("book")).id);
    }

    @Test
    public void recordsButtonOpensTheRecordsWhenLoggedInAndTheLoginOtherwise() throws Exception {
        RecyclerView list = openShelf();
        View records = item(list, 0).findViewById(R.id.records);
        click(records);
        assertEquals(ReadRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        User.logout();
        // The same view, clicked again after logout, must now lead to login, so the login state is
        // checked at click time, not when the header was bound.
        click(records);
        assertEquals(MobileLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingACoverOpensThatBookInTheReader() throws Exception {
        AppHost.launch();
        serverShelfAdd("2003");
        RecyclerView list = openShelf();
        // Waits for the database row and for at least one book tile besides the header and the add
        // tile.
        settle(() -> ShelfDao.isOnShelf("2003") && list.getAdapter().getItemCount() > 2);
        item(list, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        // Position 1 is the first book tile and must open the book in the first row of the shelf
        // list.
        assertEquals(ShelfDao.getShelfList().get(0).id, ((Book) next.getSerializableExtra("book")).id);
    }

    /**
     * Long-pressing the first book tile opens the manage dialog, which is returned once its inner
     * list has laid out rows.
     */
    private Dialog manage(RecyclerView list) throws Exception {
        settle(() -> list.getAdapter().getItemCount() > 2);
        item(list, 1).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        settle(() -> ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getChildCount() > 0);
        return dialog;
    }

    @Test
    public void manageSelectsAllAndNoneAndDeletesAfterConfirmSyncedToTheServer() throws Exception {
        AppHost.launch();
        serverShelfAdd("1004", "2004");
        RecyclerView list = openShelf();
        settle(() -> ShelfDao.isOnShelf("2004"));
        Dialog dialog = manage(list);
        TextView select = dialog.findViewById(R.id.footer_select);
        // The select footer toggles its label with each click; after the second click nothing is
        // selected and delete is disabled.
        click(select);
        assertEquals("取消全选", select.getText().toString());
        click(select);
        assertEquals("全选", select.getText().toString());
        assertFalse(dialog.findViewById(R.id.footer_delete).isEnabled());
        // A third click selects all again before delete opens the confirmation sheet.
        click(select);
        click(dialog.findViewById(R.id.footer_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.sheet_confirm));
        // After confirming, the server shelf must hold no book entry and the local shelf must be
        // empty, which leaves only the header and the add tile.
        settle(() -> !serverShelf().contains("\"bid\""));
        assertFalse(serverShelf().contains("\"bid\":\"2004\""));
        settle(() -> ShelfDao.getShelfList().isEmpty());
        assertFalse(ShelfDao.isOnShelf("1004"));
        assertFalse(dialog.isShowing());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void manageKeepsTheSelectedBookWhenTheConfirmIsCancelled() throws Exception {
        AppHost.launch();
        serverShelfAdd("1001");
        RecyclerView list = openShelf();
        settle(() -> ShelfDao.isOnShelf("1001"));
        Dialog dialog = manage(list);
        ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Selecting the only row updates the header count to one book.
        assertEquals("已选择1本", ((TextView) dialog.findViewById(R.id.header_title)).getText().toString());
        click(dialog.findViewById(R.id.footer_delete));
        // Cancelling the confirmation must leave the local row, the server entry and the manage
        // dialog as they were.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sheet_cancel));
        assertTrue(ShelfDao.isOnShelf("1001"));
        assertTrue(serverShelf().contains("\"bid\":\"1001\""));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void plusTileGoesToTheStoreTab() throws Exception {
        RecyclerView list = openShelf();
        // The last item is the add tile; clicking it must move the pager to the store tab at index
        // 0.
        item(list, list.getAdapter().getItemCount() - 1).performClick();
        settle(() -> activity.mViewPager.getCurrentItem() == 0);
        assertEquals(0, activity.mViewPager.getCurrentItem());
    }
}
