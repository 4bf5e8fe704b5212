/*
 * Seeds one book with 25 comments through the reply API, opens the comment screen for that book,
 * and checks that it shows twenty comments at first and all twenty-five after a load-more pull.
 * Before each test the local backend is started and the user store is initialised. The test calls
 * ReadActivityTest.visitor() before posting, and each post carries the resulting user id.
 */
package com.zennovik.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.obvara.model.User;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zennovik.reader.host.AppHost;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** All comments of a book, paged (J38). */
@RunWith(RobolectricTestRunner.class)
public class BookCommentActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        User.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listsTwentyCommentsThenLoadsTheLastPage() throws Exception {
        ReadActivityTest.visitor();
        // One-element array so the anonymous observer can count replies, since a captured local
        // int could not be changed from inside it.
        int[] sent = {0};
        for (int i = 0; i < 25; i++) {
            Map<String, String> p = new HashMap<>();
            p.put("bookid", "2005");
            p.put("chapterid", "");
            p.put("content", "评论" + i);
            p.put("uid", User.getUser().id);
            p.put("pid", "");
            // Each post runs asynchronously and only bumps the counter when the server's reply
            // arrives.
            ApiClient.postStringOnMain("/reply/addReply", ApiClient.buildParams(CollectionUtils.toJson(p)))
                    .subscribe(new EmptyObserver<String>() {
                        @Override public void onNext(String s) { sent[0]++; }
                    });
        }
        // The screen must not open until all 25 posts have been answered, or its first page could
        // hold fewer than 20 comments.
        AppHost.waitFor(() -> sent[0] == 25);
        BookCommentActivity a = Robolectric.buildActivity(BookCommentActivity.class,
                BookCommentActivity.newIntent(RuntimeEnvironment.getApplication(), "2005")).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // 25 comments on pages of twenty give 20 on the first page and the remaining 5 on the
        // second.
        assertEquals(20, list.getAdapter().getItemCount());
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // Advances the paused main looper by two seconds so the work queued by autoLoadMore can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 25);
        assertEquals(25, list.getAdapter().getItemCount());
        // Leaving the Loading state shows that the load-more has been finished off and not left
        // spinning.
        AppHost.waitFor(() -> refresh.getState() != RefreshState.Loading);
        assertTrue(refresh.getState() != RefreshState.Loading);
    }
}
