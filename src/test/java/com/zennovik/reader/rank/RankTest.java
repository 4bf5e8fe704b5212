/*
 * Checks RankActivity. It is opened on gender 2, then switched to the tab labelled 男生, whose three
 * rank types (ids 1, 2, 3) are chosen in turn. Each list must hold five rows on a single page,
 * with its first rows in the order the server gives. firstRows waits for the RankChildFragment of
 * a gender and rank id to fill, asserts the count and the end of paging, and returns the text of
 * the first two rows. rankFragmentView finds a view in that gender's RankFragment to switch the
 * rank type.
 */
package com.zennovik.reader.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zennovik.reader.R;
import com.zennovik.reader.SearchTest;
import com.zennovik.reader.StoreJobsTest;
import com.zennovik.reader.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** RankActivity (job J34). */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    static String firstRows(RankActivity screen, int gender, int rank) throws Exception {
        RankChildFragment[] page = new RankChildFragment[1];
        AppHost.waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof RankChildFragment && f.getView() != null && f.getArguments().getInt("gender") == gender
                        && f.getArguments().getInt("rankId") == rank) page[0] = (RankChildFragment) f;
            }
            // The match is stored before its list is checked, so polling goes on until that
            // fragment's list has rows.
            return page[0] != null && ((RecyclerView) page[0].getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0;
        });
        RecyclerView list = page[0].getView().findViewById(R.id.recyclerView);
        // Five rows per list, with no further page.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(StoreJobsTest.noMoreData(page[0].getView().findViewById(R.id.refreshLayout)));
        StringBuilder text = new StringBuilder();
        AppHost.texts(SearchTest.row(list, 0).itemView, text);
        AppHost.texts(SearchTest.row(list, 1).itemView, text);
        // The titles and other texts of rows 0 and 1, each followed by a newline.
        return text.toString();
    }

    static View rankFragmentView(RankActivity screen, int gender, int id) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Returns the first RankFragment of the gender that has a view, or null when none
            // does.
            if (f instanceof RankFragment && f.getView() != null && f.getArguments().getInt("gender") == gender) return f.getView().findViewById(id);
        }
        return null;
    }

    @Test
    public void threeRankTypesForEachSexListTheServerOrderOnOnePage() throws Exception {
        AppHost.startServer();
        Intent intent = RankActivity.createIntent(RuntimeEnvironment.getApplication(), 2);
        RankActivity screen = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        assertTrue(firstRows(screen, 2, 1).contains("总裁的契约玫瑰"));
        for (android.widget.TextView tab : StoreJobsTest.find(screen.getWindow().getDecorView(), android.widget.TextView.class, new java.util.ArrayList<>())) {
            if ("男生".contentEquals(tab.getText())) tab.performClick();
        }
        // (?s) lets . match across newlines, so each pattern requires its first title to come
        // before its second.
        assertTrue(firstRows(screen, 1, 1).matches("(?s)雷霆觉醒.*青岚剑歌.*"));
        // The reward tab must bring up rank id 2. The local backend orders that list by reward,
        // and rank 3 by clicks.
        rankFragmentView(screen, 1, R.id.rank_reward).performClick();
        assertTrue(firstRows(screen, 1, 2).matches("(?s)城南旧事务所.*青岚剑歌.*"));
        rankFragmentView(screen, 1, R.id.rank_click).performClick();
        assertTrue(firstRows(screen, 1, 3).matches("(?s)雷霆觉醒.*星河尽头的铁匠.*"));
    }
}
