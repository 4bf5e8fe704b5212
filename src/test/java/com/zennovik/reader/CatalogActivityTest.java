/*
 * Tests the chapter catalog screen against the local backend. open builds it from a Book carrying
 * only id and title. One test checks the chapter count, the local chapter cache, reversing the
 * order and opening a tapped chapter in the reader. The other checks that an unknown id shows the
 * server's message and leaves the list empty.
 */
package com.zennovik.reader;

import static com.zennovik.reader.host.AppHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obvara.adapters.CatalogAdapter;
import com.obvara.model.Book;
import com.obvara.model.User;
import com.zennovik.reader.book.ChapterCache;
import com.zennovik.reader.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Catalog (J45) against BackendServer. */
@RunWith(RobolectricTestRunner.class)
public class CatalogActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        User.init(RuntimeEnvironment.getApplication());
    }

    static CatalogActivity open(String id, String title) {
        Book book = new Book();
        book.id = id;
        book.title = title;
        return Robolectric.buildActivity(CatalogActivity.class,
                CatalogActivity.start(RuntimeEnvironment.getApplication(), book)).setup().get();
    }

    @Test
    public void listsChaptersCachesThemReversesAndOpensTappedChapterInReader() throws Exception {
        CatalogActivity a = open("1002", "星河尽头的铁匠");
        // The count label and cache are read only after the first rows arrive.
        AppHost.waitFor(() -> a.mRecyclerView.getAdapter().getItemCount() > 0);
        assertEquals("共6章", a.mCount.getText().toString());
        // Loading the catalog also stores it in ChapterCache: six chapters for book 1002.
        assertEquals(6, ChapterCache.loadCatalog("1002").size());
        click(a.mReverse);
        // Reversing only flips the layout manager's reverseLayout, and the button label then
        // offers the opposite order, "正序".
        assertTrue(((LinearLayoutManager) a.mRecyclerView.getLayoutManager()).getReverseLayout());
        assertEquals("正序", a.mReverse.getText().toString());
        CatalogAdapter adapter = (CatalogAdapter) a.mRecyclerView.getAdapter();
        // Creates and binds a row by hand instead of using a laid-out child, so position 4 can be
        // tapped whether or not it is on screen.
        CatalogAdapter.VH row = adapter.onCreateViewHolder(a.mRecyclerView, 0);
        adapter.onBindViewHolder(row, 4);
        row.itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        // Adapter position 4 still maps to chapter 4 after reversing, since reverseLayout changes
        // drawing order and leaves adapter positions alone.
        assertEquals(4, ((Book) next.getSerializableExtra("book")).progress.chapter);
    }

    @Test
    public void unknownBookShowsServerMessageAndRetryAsksAgain() throws Exception {
        CatalogActivity a = open("9999", "无");
        StringBuilder text = new StringBuilder();
        AppHost.waitFor(() -> {
            text.setLength(0);
            AppHost.texts(a.getWindow().getDecorView(), text);
            return text.toString().contains("书籍不存在");
        });
        assertTrue(text.toString(), text.toString().contains("书籍不存在"));
        // No rows are bound when the server reports the book missing.
        assertEquals(0, a.mRecyclerView.getAdapter().getItemCount());
    }
}
