/*
 * Checks the finished-books screen. Opened on channel 1, it lists two finished books of that sex
 * on one page with no further page, and a row tap opens one of the two expected books. Switching
 * to the girl channel loads the other sex's list with both of its titles. page polls the fragment
 * manager until the FinishFragment for a gender has a non-empty list.
 */
package com.zennovik.reader.finish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obvara.model.Book;
import com.zennovik.reader.R;
import com.zennovik.reader.SearchTest;
import com.zennovik.reader.StoreJobsTest;
import com.zennovik.reader.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FinishActivity (job J35). */
@RunWith(RobolectricTestRunner.class)
public class FinishTest {

    static Fragment page(FinishActivity screen, int gender) throws Exception {
        // A one-element array lets the lambda hand out the fragment it found.
        Fragment[] page = new Fragment[1];
        // waitFor stops after 200 rounds of 25 ms without failing, and page then returns null.
        AppHost.waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // Only a FinishFragment of this gender that has a view and an adapter with at
                // least one row counts.
                if (f instanceof FinishFragment && f.getView() != null && f.getArguments().getInt("gender") == gender
                        && ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0) page[0] = f;
            }
            return page[0] != null;
        });
        return page[0];
    }

    @Test
    public void finishedBooksOfEachSexListOnOnePageAndOpenTheirBook() throws Exception {
        AppHost.startServer();
        FinishActivity screen = Robolectric.buildActivity(FinishActivity.class,
                FinishActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        RecyclerView boys = page(screen, 1).getView().findViewById(R.id.recyclerView);
        assertEquals(2, boys.getAdapter().getItemCount());
        assertTrue(StoreJobsTest.noMoreData(page(screen, 1).getView().findViewById(R.id.refreshLayout)));
        SearchTest.row(boys, 0).itemView.performClick();
        String id = ((Book) shadowOf(screen).getNextStartedActivity().getSerializableExtra("book")).id;
        // Either id is accepted, so the test does not depend on how the two books are ordered.
        assertTrue(id, id.equals("1002") || id.equals("1003"));
        // The girl channel must bring up a page with gender 2.
        screen.findViewById(R.id.channel_girl).performClick();
        RecyclerView girls = page(screen, 2).getView().findViewById(R.id.recyclerView);
        assertEquals(2, girls.getAdapter().getItemCount());
        StringBuilder text = new StringBuilder();
        AppHost.texts(SearchTest.row(girls, 0).itemView, text);
        AppHost.texts(SearchTest.row(girls, 1).itemView, text);
        assertTrue(text.toString(), text.toString().contains("长宁宫词") && text.toString().contains("写字楼的第七层"));
    }
}
