/*
 * Tests the spending-record screen; open builds it and waits only until its adapter is set. One
 * test signs in the seeded account and makes 21 one-coin tips so the history spans two pages, then
 * checks the first page of twenty, its row text and a load-more. The other starts as a fresh
 * visitor with nothing spent and checks for a single blank row and no further page.
 */
package com.zennovik.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.obvara.contract.Signing;
import com.obvara.model.User;
import com.obvara.presenter.LoginPresenter;
import com.zennovik.reader.host.AppHost;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsumeRecordActivityTest {

    static ConsumeRecordActivity open() throws Exception {
        // Waiting for the adapter suffices because the adapter is set once the first page is
        // loaded. The tests rely on that, reading item counts without a further wait.
        ConsumeRecordActivity activity = Robolectric.buildActivity(ConsumeRecordActivity.class,
                ConsumeRecordActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppHost.waitFor(() -> activity.mRecyclerView.getAdapter() != null);
        return activity;
    }

    @Test
    public void billsArePagedTwentyAtATime() throws Exception {
        RechargeActivityTest.freshStart();
        AppHost.startServer();
        // The seeded account has 书币 to spend: 21 tips of 1 书币 each make 21 bills.
        new LoginPresenter<Signing.View2>(new Signing.View2() {
            public void showError(String error) { throw new AssertionError(error); }
            public void onLoginSuccess() { }
        }).signIn("reader", "123456", new EmptyObserver<Void>());
        AppHost.waitFor(User::isLoginState);
        for (int i = 0; i < 21; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("uid", User.getUser().id);
            map.put("bid", "1001");
            map.put("money", "1");
            // blockingFirst finishes each tip before the next, so all 21 bills exist before the
            // screen opens.
            ApiClient.getString("/reward/doReward", ApiClient.buildParams(CollectionUtils.toJson(map))).blockingFirst();
        }
        ConsumeRecordActivity activity = open();
        RecyclerView list = activity.mRecyclerView;
        assertEquals(20, list.getAdapter().getItemCount());
        // Every tip went to book 1001, so the first row shows that book's title, and its info line
        // joins the action and the amount.
        assertEquals("青岚剑歌", RechargeRecordActivityTest.rowText(list, 0, R.id.title));
        assertEquals("打赏作者1书币", RechargeRecordActivityTest.rowText(list, 0, R.id.info));
        // The date reads as a four-digit year, two-digit month and day, then hours and minutes.
        assertTrue(RechargeRecordActivityTest.rowText(list, 0, R.id.date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // loadMore reports whether another page came in, and the 21st bill can only appear on the
        // second page.
        assertTrue(RechargeRecordActivityTest.loadMore(activity.mRefreshLayout, list));
        assertTrue(list.getAdapter().getItemCount() > 20);
    }

    @Test
    public void noBillsShowsTheBlankRowAndNoMorePages() throws Exception {
        RechargeActivityTest.freshStart();
        AppHost.launch(); // a new visitor has spent nothing
        ConsumeRecordActivity activity = open();
        // With no bills the list holds one placeholder row rather than none.
        assertEquals(1, activity.mRecyclerView.getAdapter().getItemCount());
        assertFalse(RechargeRecordActivityTest.loadMore(activity.mRefreshLayout, activity.mRecyclerView));
    }
}
