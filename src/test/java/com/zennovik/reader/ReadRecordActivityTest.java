/*
 * Tests the reading-records screen against the app host's server. The openRecords helper logs a
 * visitor in and reports one chapter read. It then waits until the server's read-log list names
 * that book, and only then builds the screen, so the first page already holds the row. The tests
 * cover adding a listed book to the shelf, paging, the blank row for an empty history, and the
 * entry point on the Me tab. The find helper walks a view tree depth-first and returns the first
 * TextView whose text equals the given string, or null.
 */
package com.zennovik.reader;

import static com.zennovik.reader.host.AppHost.texts;

import static com.zennovik.reader.ShelfTestSupport.openTab;
import static com.zennovik.reader.ShelfTestSupport.server;
import static com.zennovik.reader.ShelfTestSupport.serverShelf;
import static com.zennovik.reader.ShelfTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.obvara.adapters.vh.BlankVH;
import com.obvara.database.ShelfDao;
import com.obvara.model.Book;
import com.obvara.model.User;
import com.obvara.presenter.UserDataSync;
import com.zennovik.reader.host.AppHost;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadRecordActivityTest {

    /** Logs in a visitor, reports reading as the reader does, and opens the records screen. */
    private ReadRecordActivity openRecords(String book, String chapter) throws Exception {
        AppHost.launch();
        UserDataSync.reportReadLog(book, chapter);
        // Without this wait the screen could load before the report is stored and show an empty
        // history.
        settle(() -> server("/readlog/getReadLogList").contains("\"bid\":\"" + book + "\""));
        ReadRecordActivity activity = Robolectric.buildActivity(ReadRecordActivity.class).setup().get();
        // Waits for the first bound row, so callers can read child 0 right away.
        settle(() -> activity.mRecyclerView.getChildCount() > 0);
        return activity;
    }


    @Test
    public void recordsListTheServerHistoryAndAddABookToTheShelf() throws Exception {
        ReadRecordActivity activity = openRecords("2005", "2005004");
        View row = activity.mRecyclerView.getChildAt(0);
        assertTrue(texts(row), texts(row).contains("将军府的小厨娘"));
        // The chapter id 2005004 reported in openRecords must read as 第4章 in the row.
        assertTrue(texts(row).contains("上次阅读至：第4章"));
        row.findViewById(R.id.shelf).performClick();
        // The shelf button posts to the server. The assertions wait until the server's shelf lists
        // book 2005 before checking both it and the local ShelfDao.
        settle(() -> serverShelf().contains("\"bid\":\"2005\""));
        assertTrue(serverShelf().contains("\"bid\":\"2005\""));
        assertTrue(ShelfDao.isOnShelf("2005"));
        // Once the book is on the shelf, the row hides its add button.
        assertEquals(View.GONE, row.findViewById(R.id.shelf).getVisibility());
    }

    @Test
    public void aSinglePageOfHistoryAllowsNoFurtherLoading() throws Exception {
        ReadRecordActivity activity = openRecords("1001", "1001002");
        // A history with a single report fits on one page, so the refresh layout refuses to start
        // another load.
        assertFalse(activity.mRefreshLayout.autoLoadMore());
    }

    @Test
    public void anEmptyHistoryShowsTheBlankRowUntilANextPageReplacesIt() throws Exception {
        // Logging out first makes launch create a new visitor with no reading history.
        User.logout();
        AppHost.launch(); // a fresh visitor who has read nothing
        ReadRecordActivity activity = Robolectric.buildActivity(ReadRecordActivity.class).setup().get();
        settle(() -> activity.mRecyclerView.getChildCount() > 0);
        // An empty first page is shown as a single BlankVH placeholder at position 0.
        assertTrue(activity.mRecyclerView.findViewHolderForAdapterPosition(0) instanceof BlankVH);

        Book book = new Book();
        book.id = "1002";
        book.title = "铁匠铺的春天";
        // loadProgress fills in the book's progress before the book is handed to the list as a
        // record.
        book.loadProgress();
        // Feeds one book in the same way a following page would be appended.
        activity.appendReadLog(Collections.singletonList(book), false);
        settle(() -> !(activity.mRecyclerView.findViewHolderForAdapterPosition(0) instanceof BlankVH));
        // The placeholder is replaced rather than kept beside the new row, so exactly one child
        // remains.
        assertEquals(1, activity.mRecyclerView.getChildCount());
        assertTrue(texts(activity.mRecyclerView.getChildAt(0)).contains("铁匠铺的春天"));
    }

    @Test
    public void recentReadingOnTheMeTabOpensTheRecords() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        // Index 4 is the Me tab, which openTab opens and returns as its fragment.
        MainMeFragment me = openTab(main, 4, MainMeFragment.class);
        View item = find(me.getView(), "最近阅读");
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        // The click only starts an activity, so the test checks the next started intent rather
        // than a running screen.
        assertEquals(ReadRecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static View find(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches
        // a plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // Non-group views skip the loop and fall through to null. Children are searched in order,
        // and the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
