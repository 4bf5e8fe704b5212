/*
 * Tests the recharge-records screen: paging, the status query for a pending order, the loading
 * dialog, and the blank row. Orders are placed straight on the server with the same parameters the
 * recharge screen sends. The screen then opens and waits for its adapter. loadMore imitates
 * pulling up and polls until the item count changes or about 30 seconds pass. rowText reads a text
 * view from a row that is already laid out. Each test begins with RechargeActivityTest.freshStart
 * and a launch, so the orders belong to a new visitor.
 */
package com.zennovik.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvara.adapters.vh.BlankVH;
import com.obvara.model.RechargeRecord;
import com.obvara.model.User;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennovik.reader.host.AppHost;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.util.CollectionUtils;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RechargeRecordActivityTest {

    /** An order made on the server the way the recharge screen asks for one (type 3 WeChat, 4 Alipay). */
    static void order(String type, String plan, String money) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", User.getUser().id);
        map.put("type", type);
        map.put("active", plan);
        map.put("money", money);
        // blockingFirst waits for the reply, so the order exists before the screen opens.
        ApiClient.getString("/recharge/doRecharge", ApiClient.buildParams(CollectionUtils.toJson(map))).blockingFirst();
    }

    /** Scrolls the list to its end the way a user pulls up, and lets the next page arrive. */
    static boolean loadMore(SmartRefreshLayout layout, RecyclerView list) throws Exception {
        int before = list.getAdapter().getItemCount();
        // A refused load means the screen already knows there are no more pages, and the count is
        // not awaited.
        if (!layout.autoLoadMore()) return false;
        // Up to 250 rounds of 100 ms on the looper plus a 20 ms real sleep, about 30 s in all. The
        // real sleep lets the network reply arrive on its own thread.
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The final two seconds let rows bind and the footer settle after the count changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return true;
    }

    static String rowText(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns a holder only for rows currently laid out, so
        // only visible positions can be read.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersArePagedTwentyAtATimeUntilTheLastPage() throws Exception {
        RechargeActivityTest.freshStart();
        AppHost.launch();
        // Twenty Alipay orders plus one WeChat order make 21, which is one full page of 20 and a
        // second page of 1.
        for (int i = 0; i < 20; i++) order("4", "1", "600.0");
        order("3", "2", "3000.0");
        RechargeRecordActivity activity = Robolectric.buildActivity(RechargeRecordActivity.class,
                RechargeRecordActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppHost.waitFor(() -> activity.mRecyclerView.getAdapter() != null);
        RecyclerView list = activity.mRecyclerView;
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(rowText(list, 0, R.id.order).startsWith("订单号："));
        // The WeChat order was placed last and is listed first. Its money of 3000.0 shows as
        // 30.00元, and the 600.0 orders show as 6.00元.
        assertEquals("微信充值：30.00元", rowText(list, 0, R.id.money));
        assertEquals("支付宝充值：6.00元", rowText(list, 1, R.id.money));

        assertTrue(loadMore(activity.mRefreshLayout, list));
        // The second page appends the remaining order: 20 + 1 = 21.
        assertEquals(21, list.getAdapter().getItemCount());
        // After the last page the layout refuses further loads, so loadMore returns false without
        // waiting.
        assertFalse(loadMore(activity.mRefreshLayout, list)); // no more pages
    }

    @Test
    public void askingAboutAPendingOrderShowsTheServersAnswer() throws Exception {
        RechargeActivityTest.freshStart();
        AppHost.launch();
        order("3", "1", "600.0");
        RechargeRecordActivity activity = Robolectric.buildActivity(RechargeRecordActivity.class,
                RechargeRecordActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppHost.waitFor(() -> activity.mRecyclerView.getAdapter() != null);
        View ask = activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ask);
        // The ask button is visible for an unpaid order.
        assertEquals(View.VISIBLE, ask.getVisibility());
        RechargeActivityTest.click(ask);
        AppHost.waitFor(() -> AppHost.toast() != null);
        assertEquals("订单未支付", AppHost.toast()); // the stand-in server never sees a payment
        // An unpaid answer leaves the button in place and keeps the screen open.
        assertEquals(View.VISIBLE, ask.getVisibility());
        assertFalse(activity.isFinishing());

        // A second loading dialog (the balance update's) takes the place of the first
        activity.showLoadingDialog("订单查询中", null);
        Dialog check = ShadowDialog.getLatestDialog();
        activity.showLoadingDialog("正在更新账户余额", null);
        activity.hideLoadingDialog(null);
        // A single hide closes both the replaced dialog and the newer one.
        assertFalse(check.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noOrdersShowTheBlankRowUntilANextPageReplacesIt() throws Exception {
        RechargeActivityTest.freshStart();
        AppHost.launch();
        RechargeRecordActivity activity = Robolectric.buildActivity(RechargeRecordActivity.class,
                RechargeRecordActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppHost.waitFor(() -> activity.mRecyclerView.getAdapter() != null);
        RecyclerView list = activity.mRecyclerView;
        // A visitor with no orders sees one BlankVH placeholder at position 0.
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof BlankVH);
        RechargeRecord record = new RechargeRecord();
        record.order = "202612160001";
        record.money = "6.00";
        record.status = 1;
        // The record goes in as if it were a following page, passing false as the second argument.
        activity.showMoreRecords(Collections.singletonList(record), false);
        AppHost.waitFor(() -> !(list.findViewHolderForAdapterPosition(0) instanceof BlankVH));
        // The placeholder is removed rather than kept beside the new record.
        assertEquals(1, list.getChildCount());
        assertEquals("订单号：202612160001", rowText(list, 0, R.id.order));
    }
}
