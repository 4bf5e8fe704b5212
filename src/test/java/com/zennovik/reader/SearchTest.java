/*
 * Tests the search screen against the app host's server, covering the query flow, paging, stored
 * history, hot keywords and hot books, and a blank query. open starts the server and builds a new
 * screen. search types a query, taps search, and waits until the results layout is visible with an
 * adapter set. row creates and binds a holder straight from the adapter, so any position can be
 * read or clicked without layout. history reads the stored queries from SearchHistoryDao, and the
 * tests compare it with what the screen shows.
 */
package com.zennovik.reader;

import static com.zennovik.reader.host.AppHost.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvara.database.SearchHistoryDao;
import com.obvara.model.Book;
import com.obvara.model.SearchHistory;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.zennovik.reader.host.AppHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SearchActivity (jobs J30 to J33). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    static SearchActivity open() throws Exception {
        AppHost.startServer();
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    static void search(SearchActivity screen, String text) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.EditText)).setText(text);
        AppHost.click(screen.findViewById(R.id.search));
        RecyclerView results = screen.findViewById(R.id.recyclerView);
        // Both conditions are needed: the layout can turn visible before the results adapter is
        // set.
        AppHost.waitFor(() -> screen.findViewById(R.id.refreshLayout).getVisibility() == View.VISIBLE
                && results.getAdapter() != null);
    }

    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // The holder is built outside the RecyclerView, so rows not yet laid out can be read.
        // Click listeners set during binding still fire.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    static List<String> history() {
        List<String> texts = new ArrayList<>();
        List<SearchHistory> stored = SearchHistoryDao.loadHistory();
        // A null result from the DAO is read as an empty history.
        for (int i = 0; stored != null && i < stored.size(); i++) texts.add(stored.get(i).text);
        return texts;
    }


    @Test
    public void queryShowsItsResultsAndIsStoredInTheHistory() throws Exception {
        SearchActivity screen = open();
        // The padded query is trimmed, so the stored entry below is "的".
        search(screen, " 的 ");
        RecyclerView results = screen.findViewById(R.id.recyclerView);
        // The server returns four books for this keyword.
        assertEquals(4, results.getAdapter().getItemCount());
        AppHost.waitFor(() -> !history().isEmpty());
        assertEquals(List.of("的"), history());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.historiesList)).getAdapter().getItemCount());
        // Tapping a result opens the book's details.
        row(results, 0).itemView.performClick();
        assertEquals(BookInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resultsOnOnePageLeaveNoMoreToLoad() throws Exception {
        SearchActivity screen = open();
        search(screen, "的");
        // Four results fit on one page, so the layout is marked as having no more data.
        assertTrue(StoreJobsTest.noMoreData(screen.findViewById(R.id.refreshLayout)));
    }

    @Test
    public void historyIsShownOnOpeningTappedDeletedAndCleared() throws Exception {
        SearchActivity first = open();
        search(first, "剑");
        search(first, "城南");
        AppHost.waitFor(() -> history().size() == 2);
        // A second screen reads the stored history when it opens, which shows the entries outlive
        // the first screen.
        SearchActivity screen = open();
        RecyclerView histories = screen.findViewById(R.id.historiesList);
        AppHost.waitFor(() -> histories.getAdapter().getItemCount() == 2);
        // Position 1 holds "剑", the earlier of the two searches, so the newest query is listed
        // first.
        RecyclerView.ViewHolder jian = row(histories, 1);
        assertEquals("剑", ((TextView) jian.itemView.findViewById(butterknife.R.id.title)).getText().toString());
        // Tapping a history entry fills the box with its text and runs the search again.
        jian.itemView.performClick();
        RecyclerView results = screen.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> results.getAdapter() != null);
        assertEquals("剑", ((EditText) screen.findViewById(R.id.EditText)).getText().toString());
        row(results, 0).itemView.performClick();
        // The book is passed to the next screen as the serializable "book" extra.
        assertEquals("1001", ((Book) shadowOf(screen).getNextStartedActivity().getSerializableExtra("book")).id);
        // Deletes the last row. The stored history shrinks from two entries to one, and the list
        // follows.
        row(histories, histories.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.delete).performClick();
        AppHost.waitFor(() -> history().size() == 1);
        assertEquals(1, histories.getAdapter().getItemCount());
        // Clear empties both the stored history and its list.
        AppHost.click(screen.findViewById(R.id.clear));
        AppHost.waitFor(() -> history().isEmpty());
        assertEquals(List.of(), history());
        assertEquals(0, histories.getAdapter().getItemCount());
    }

    @Test
    public void hotKeywordsAndHotBooksComeFromTheServerAndOpenTheirBooks() throws Exception {
        SearchActivity screen = open();
        QMUIFloatLayout chips = screen.findViewById(R.id.floatLayout);
        RecyclerView hotBooks = screen.findViewById(R.id.hotSearchList);
        AppHost.waitFor(() -> chips.getChildCount() > 0 && hotBooks.getAdapter() != null);
        // The server supplies five hot keywords as chips.
        assertEquals(5, chips.getChildCount());
        assertEquals("青岚剑歌", ((TextView) chips.getChildAt(0)).getText().toString());
        assertEquals(4, hotBooks.getAdapter().getItemCount());
        // A chip for a title opens that book directly rather than running a search.
        chips.getChildAt(0).performClick();
        assertEquals("1001", ((Book) shadowOf(screen).getNextStartedActivity().getSerializableExtra("book")).id);
        row(hotBooks, 0).itemView.performClick();
        assertEquals("2001", ((Book) shadowOf(screen).getNextStartedActivity().getSerializableExtra("book")).id);
    }

    @Test
    public void blankQueryIsRefusedWithAPromptAndNothingIsStored() throws Exception {
        SearchActivity screen = open();
        ((EditText) screen.findViewById(R.id.EditText)).setText("   ");
        AppHost.click(screen.findViewById(R.id.search));
        AppHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请输入搜索关键字", toast());
        // The results area stays hidden, and no history entry is written.
        assertEquals(View.GONE, screen.findViewById(R.id.refreshLayout).getVisibility());
        assertEquals(List.of(), history());
    }
}
