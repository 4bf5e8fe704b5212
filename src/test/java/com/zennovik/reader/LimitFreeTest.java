/*
 * Tests the limited-free screen and its countdown row. The first test loads three books, checks
 * that one shows a not-yet-started label and none shows ended, and checks that taps on a book row
 * and a recommendation open detail for the expected ids. The second binds countdown rows directly
 * with time windows around the current time and reads their labels after the one-second window has
 * passed. One of those rows is bound twice, as a recycled row would be.
 */
package com.zennovik.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvara.model.Book;
import com.obvara.model.ReadRange;
import com.obvara.widgets.free.LimitFreeItemView;
import com.zennovik.reader.host.AppHost;
import com.zennovik.reader.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LimitFreeActivity (job J36). */
@RunWith(RobolectricTestRunner.class)
public class LimitFreeTest {

    @Test
    public void limitedFreeBooksShowTheirWindowAndTheRecommendationsOpenBooks() throws Exception {
        AppHost.startServer();
        LimitFreeActivity screen = Robolectric.buildActivity(LimitFreeActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // Both the grid and the recommendation panel must be ready before counting rows in either.
        AppHost.waitFor(() -> grid.getAdapter() != null && screen.findViewById(R.id.recommendPanel).getVisibility() == View.VISIBLE);
        assertEquals(3, grid.getAdapter().getItemCount());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 3; i++) AppHost.texts(SearchTest.row(grid, i).itemView, text);
        // 2005's window starts a day after the server started; 1004 and 2004 count down
        assertTrue(text.toString(), text.toString().contains("将军府的小厨娘\n未开始") || text.toString().contains("未开始\n将军府的小厨娘"));
        assertTrue(text.toString(), !text.toString().contains("已结束"));
        SearchTest.row(grid, 0).itemView.performClick();
        // Book rows pass their Book under the "book" extra; the first row is 1004.
        assertEquals("1004", ((Book) shadowOf(screen).getNextStartedActivity().getSerializableExtra("book")).id);
        RecyclerView recommends = screen.findViewById(R.id.recommendView);
        assertEquals(3, recommends.getAdapter().getItemCount());
        SearchTest.row(recommends, 0).itemView.performClick();
        assertEquals("1005", ((Book) shadowOf(screen).getNextStartedActivity().getSerializableExtra("book")).id);
    }

    @Test
    public void aCountdownEndsAtItsEndAndARowBoundAgainShowsOnlyItsNewItem() throws Exception {
        ReadRange ending = new ReadRange(), later = new ReadRange();
        // Ends one second from now, so the 2.5-second sleep below carries it past its end.
        ending.end = DateUtils.nowSeconds() + 1;
        // Starts 86400 seconds, one day, from now, so its label reads 未开始.
        later.start = DateUtils.nowSeconds() + 86400;
        LimitFreeItemView ended = new LimitFreeItemView(RuntimeEnvironment.getApplication());
        LimitFreeItemView reused = new LimitFreeItemView(RuntimeEnvironment.getApplication());
        ended.bindData(RuntimeEnvironment.getApplication(), ending);
        reused.bindData(RuntimeEnvironment.getApplication(), ending);
        // Binding a second window into the same view, as a recycled row would be, must leave only
        // the new window's label. The earlier countdown must not overwrite it with 已结束.
        reused.bindData(RuntimeEnvironment.getApplication(), later);
        // A real sleep is used because the windows are measured against DateUtils.nowSeconds, with
        // 1.5 seconds of margin past the end.
        Thread.sleep(2500);
        AppHost.waitFor(() -> true);
        assertEquals("已结束", ((TextView) ended.findViewById(R.id.limit)).getText().toString());
        assertEquals("未开始", ((TextView) reused.findViewById(R.id.limit)).getText().toString());
    }
}
