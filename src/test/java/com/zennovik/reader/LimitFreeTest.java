package com.zennovik.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obvara.model.Book;
import com.zennovik.reader.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** LimitFreeActivity (job J36). */
@RunWith(RobolectricTestRunner.class)
public class LimitFreeTest {

    @Test
    public void limitedFreeBooksShowTheirWindowAndTheRecommendationsOpenBooks() throws Exception {
        AppHost.startServer();
        LimitFreeActivity screen = Robolectric.buildActivity(LimitFreeActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> grid.getAdapter() != null && screen.findViewById(R.id.recommendPanel).getVisibility() == View.VISIBLE);
        assertEquals(3, grid.getAdapter().getItemCount());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 3; i++) AppHost.texts(SearchTest.row(grid, i).itemView, text);
        // 2005's window starts a day after the server started; 1004 and 2004 count down
        assertTrue(text.toString(), text.toString().contains("将军府的小厨娘\n未开始") || text.toString().contains("未开始\n将军府的小厨娘"));
        assertTrue(text.toString(), !text.toString().contains("已结束"));
        SearchTest.row(grid, 0).itemView.performClick();
        assertEquals("1004", ((Book) shadowOf(screen).getNextStartedActivity().getSerializableExtra("book")).id);
        RecyclerView recommends = screen.findViewById(R.id.recommendView);
        assertEquals(3, recommends.getAdapter().getItemCount());
        SearchTest.row(recommends, 0).itemView.performClick();
        assertEquals("1005", ((Book) shadowOf(screen).getNextStartedActivity().getSerializableExtra("book")).id);
    }
}
