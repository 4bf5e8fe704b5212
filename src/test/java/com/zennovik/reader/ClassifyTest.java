/*
 * Checks the category tab of the main screen and the category list screen against the local
 * backend. grid finds the category grid for a gender, titles gathers the text of its rows,
 * openList builds a list screen for a fixed category with two children, and titleBar finds that
 * screen's title bar. Each test first runs StoreJobsTest's releaseEarlierSubscribers. The filter
 * tests pick options in the filter panel and confirm them. One of them captures standard output to
 * count the search requests sent.
 */
package com.zennovik.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obvara.model.Book;
import com.obvara.model.BookCategory;
import com.obvara.widgets.CommonTitleBar;
import com.obvara.widgets.MainNavigation;
import com.zennovik.reader.classify.ClassifyChildFragment;
import com.zennovik.reader.host.AppHost;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Category tab of MainActivity and ClassifyListActivity (jobs J24, J26 to J29). */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

    /**
     * Polls the fragment manager until a ClassifyChildFragment whose "gender" argument matches has
     * a view whose list has an adapter. The tests pass 1 for the boys' grid and 2 for the girls'.
     * A one-element array holds the result because the lambda cannot assign a local, and if
     * several fragments match, the last one wins.
     */
    static RecyclerView grid(MainActivity main, int gender) throws InterruptedException {
        RecyclerView[] grid = new RecyclerView[1];
        AppHost.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ClassifyChildFragment && f.getView() != null && f.getArguments().getInt("gender") == gender) {
                    RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                    if (list.getAdapter() != null) grid[0] = list;
                }
            }
            return grid[0] != null;
        });
        return grid[0];
    }

    /**
     * Appends the text of every adapter row in order, so two rows give strings such as "玄幻\n都市\n"
     * in the assertions below.
     */
    static String titles(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) AppHost.texts(SearchTest.row(list, i).itemView, text);
        return text.toString();
    }

    /**
     * Starts the server itself because this class has no server setup. The category is 玄幻 with id
     * 1 and children 11 and 12, and the method returns only after the first page of books has
     * arrived.
     */
    static ClassifyListActivity openList() throws Exception {
        AppHost.startServer();
        BookCategory category = new BookCategory();
        category.id = "1";
        category.title = "玄幻";
        for (String[] son : new String[][]{{"11", "东方玄幻"}, {"12", "异世大陆"}}) {
            BookCategory child = new BookCategory();
            child.id = son[0];
            child.title = son[1];
            category.children.add(child);
        }
        Intent intent = ClassifyListActivity.start(RuntimeEnvironment.getApplication(), category);
        ClassifyListActivity screen = Robolectric.buildActivity(ClassifyListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return screen;
    }

    static CommonTitleBar titleBar(View root) {
        // Returns the first CommonTitleBar found in the view tree.
        return StoreJobsTest.find(root, CommonTitleBar.class, new ArrayList<>()).get(0);
    }

    @org.junit.Before
    public void releaseEarlierSubscribers() throws Exception {
        new StoreJobsTest().releaseEarlierSubscribers();
    }

    @Test
    public void boyAndGirlCategoryGridsComeFromTheServerAndOpenACategoryList() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        MainNavigation navigation = StoreJobsTest.find(main.getWindow().getDecorView(), MainNavigation.class, new ArrayList<>()).get(0);
        // Child 3 of the bottom navigation is the category tab.
        navigation.getChildAt(3).performClick();
        assertEquals("玄幻\n都市\n", titles(grid(main, 1)));
        // Switching channel shows a second grid fragment, which is looked up by gender 2.
        main.findViewById(R.id.channel_girl).performClick();
        RecyclerView girls = grid(main, 2);
        assertEquals("古言\n现言\n", titles(girls));
        SearchTest.row(girls, 0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The tapped category travels under the "c" extra. The girls' first category here has id 3
        // and two children.
        BookCategory category = (BookCategory) next.getSerializableExtra("c");
        assertEquals("3", category.id);
        assertEquals(2, category.children.size());
    }

    @Test
    public void categoryListShowsTheBooksOfTheCategoryAndItsChildrenThenOffersTheFilter() throws Exception {
        ClassifyListActivity screen = openList();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("玄幻", titleBar(screen.getWindow().getDecorView()).getTitle().getText().toString());
        // Three books in all come back for the category together with its two children.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, titleBar(screen.getWindow().getDecorView()).getOuterRightImageView().getVisibility());
    }

    @Test
    public void aCategoryOnOnePageLeavesNoMoreToLoad() throws Exception {
        ClassifyListActivity screen = openList();
        // All three books fit on one page, so the refresh layout is left with no more data to
        // load.
        assertTrue(StoreJobsTest.noMoreData(screen.findViewById(R.id.refreshLayout)));
    }

    @Test
    public void theFiveFiltersNarrowTheList() throws Exception {
        ClassifyListActivity screen = openList();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        titleBar(screen.getWindow().getDecorView()).getOuterRightImageView().performClick();
        View panel = screen.findViewById(R.id.filterPanel);
        AppHost.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        // 东方玄幻, 连载, 免费, 30万以下, by 字数
        int[][] picks = {{R.id.filter_classify, 1}, {R.id.filter_state, 1}, {R.id.filter_vip, 1}, {R.id.filter_word_count, 1}, {R.id.filter_rank, 2}};
        for (int[] pick : picks) {
            RecyclerView options = panel.findViewById(pick[0]).findViewById(R.id.recyclerView);
            SearchTest.row(options, pick[1]).itemView.performClick();
        }
        AppHost.click(panel.findViewById(R.id.confirm));
        // Only one book satisfies all five picks together.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("山海守夜人", ((TextView) SearchTest.row(list, 0).itemView.findViewById(butterknife.R.id.title)).getText().toString());
    }

    @Test
    public void confirmingUnchangedFiltersSendsNothingAndAChangedOneSendsOneRequest() throws Exception {
        ClassifyListActivity screen = openList();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View filter = titleBar(screen.getWindow().getDecorView()).getOuterRightImageView();
        View panel = screen.findViewById(R.id.filterPanel);
        // Request URLs are printed to standard output, so it is redirected into a buffer. The
        // finally block restores it even if a wait fails.
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(log, true, "UTF-8"));
        try {
            filter.performClick();
            // Confirming with nothing changed must not reach the search endpoint.
            AppHost.click(panel.findViewById(R.id.confirm));
            filter.performClick();
            // Picking state row 2 is the one change, and it becomes finish=2 in the request.
            SearchTest.row(panel.findViewById(R.id.filter_state).findViewById(R.id.recyclerView), 2).itemView.performClick();
            AppHost.click(panel.findViewById(R.id.confirm));
            AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1);
        } finally {
            System.setOut(out);
        }
        // Splitting with limit -1 keeps trailing empties, so one occurrence of the path gives two
        // pieces and the count is pieces minus one.
        assertEquals(1, log.toString("UTF-8").split("/search/classifyBook", -1).length - 1);
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("finish=2"));
    }

    @Test
    public void aBookRowOpensItsDetail() throws Exception {
        ClassifyListActivity screen = openList();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        SearchTest.row(list, 0).itemView.performClick();
        // The first row of the 玄幻 list is book 1001, passed to the detail screen under the "book"
        // extra.
        assertEquals("1001", ((Book) shadowOf(screen).getNextStartedActivity().getSerializableExtra("book")).id);
    }
}
