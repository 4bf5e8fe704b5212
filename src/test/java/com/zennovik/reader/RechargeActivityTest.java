/*
 * Tests the recharge screen from loading plans to a WeChat or Alipay result. The static helpers
 * are shared with RechargeRecordActivityTest. freshStart resets the EventBus and the user before
 * each run. rechargeAsVisitor opens the screen once plans have loaded. continueAsVisitor answers
 * the visitor's bind prompt. lastOrder reads the newest order from the server. wechatReturns
 * delivers a pay result through WXPayEntryActivity. Calls run in that order: the screen, then a
 * plan and pay button, then the prompt, then the order check and the pay result.
 */
package com.zennovik.reader;

import static com.zennovik.reader.host.AppHost.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;


import com.obvara.model.User;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zennovik.reader.host.AppHost;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    /** Screens of earlier tests stay subscribed to the static bus; each test starts with a bus of its own. */
    static void freshStart() throws Exception {
        // EventBus keeps its default instance in this static field. Once the field is null, the
        // next getDefault call builds a new bus with no old subscribers.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Re-reads the user from storage after the bus reset, so the user state matches the new
        // test.
        User.init(RuntimeEnvironment.getApplication());
    }

    /** A click, then the frame after it (ButterKnife's click debounce is released on the main looper). */
    static void click(View view) throws Exception {
        assertTrue(view.performClick());
        // A condition that is already true still runs the main looper once, which releases the
        // debounce before the next click.
        AppHost.waitFor(() -> true);
    }

    /** A fresh visitor logged in by the app's start, then the recharge screen with its plans loaded. */
    static RechargeActivity rechargeAsVisitor() throws Exception {
        freshStart();
        AppHost.launch();
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class,
                RechargeActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Plans come from the server, so the screen counts as ready only when the adapter holds at
        // least one.
        AppHost.waitFor(() -> activity.mRecyclerView.getAdapter().getItemCount() > 0);
        return activity;
    }


    /** The visitor's bind prompt answered with "继续充值", then the order request until its loading dialog closes. */
    static void continueAsVisitor() throws Exception {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The cancel button carries the "继续充值" label. Pressing it keeps the visitor account and
        // goes on to place the order.
        assertTrue(((TextView) sheet.findViewById(R.id.sheet_cancel)).getText().toString().equals("继续充值"));
        click(sheet.findViewById(R.id.sheet_cancel));
        // The order request shows a loading dialog. Its closing marks the point where the server
        // has the order.
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The newest recharge order of the current user, as the server lists it. */
    static JSONObject lastOrder() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("uid", User.getUser().id);
        map.put("page", "1");
        // Page 1 of up to 20 orders. Element 0 of data.data is taken as the newest, in the
        // server's own order.
        map.put("limit", "20");
        String json = ApiClient.getString("/orders/getOrdersList", ApiClient.buildParams(CollectionUtils.toJson(map))).blockingFirst();
        return new JSONObject(json).getJSONObject("data").getJSONArray("data").getJSONObject(0);
    }

    /** A pay result handed to the app the way WeChat hands it to WXPayEntryActivity. */
    static Activity wechatReturns(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The extras that PayResp writes into the bundle carry errCode, and the entry activity
        // reads it back.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
        // setup runs the activity's create path, which handles the result at once and can finish
        // the activity.
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    @Test
    public void plansFromServerShowWithNewUserOfferPreselected() throws Exception {
        RechargeActivity activity = rechargeAsVisitor();
        // The server offers six plans.
        assertEquals(6, activity.mRecyclerView.getAdapter().getItemCount());
        StringBuilder text = new StringBuilder();
        AppHost.texts(activity.getWindow().getDecorView(), text);
        // The new-user offer, at 1 元, shows 100 书币 plus 500 书豆 and 5 元.
        assertTrue(text.toString(), text.toString().contains("1元\n100书币 + \n赠500书豆\n送5元"));
        assertTrue(text.toString(), text.toString().contains("30元\n3000书币 + \n赠300书豆\n送3元"));
        // The discount box starts checked, so the 1 元 offer is the selected plan until another is
        // tapped.
        assertTrue(activity.mDiscountBox.isChecked());
    }

    @Test
    public void wechatOrderForChosenPlanAndPayResultReachTheScreen() throws Exception {
        RechargeActivity activity = rechargeAsVisitor();
        // Position 1 is the 30 元 plan, as the order's money of 30.00 below confirms.
        click(activity.mRecyclerView.findViewHolderForAdapterPosition(1).itemView);
        click(activity.findViewById(R.id.wx));
        continueAsVisitor();
        JSONObject order = lastOrder();
        // Type 3 marks a WeChat order. Status 0 means it is recorded but not yet paid.
        assertEquals(3, order.getInt("type"));
        assertEquals("30.00", order.getString("money"));
        assertEquals(0, order.getInt("status"));

        // An errCode of -2 is reported as a failure, and the entry activity finishes right after
        // handling it.
        Activity entry = wechatReturns(-2);
        assertTrue(entry.isFinishing());
        assertEquals("支付失败！", toast());
        // -1 marks the balance as not yet refreshed, so the wait below ends only when a fresh
        // value arrives.
        User.getUser().voucher = -1;
        wechatReturns(0);
        assertEquals("支付成功！", toast());
        AppHost.waitFor(() -> User.getUser().voucher >= 0);
        // The refreshed balance comes from the server.
        assertEquals(50, User.getUser().voucher); // balance refreshed from the server
    }

    @Test
    public void alipayVisitorMayBindFirstAndUnpaidAnswerShowsFailure() throws Exception {
        RechargeActivity activity = rechargeAsVisitor();
        click(activity.findViewById(R.id.zfb));
        // The confirm button of the bind prompt leaves the payment and opens the bind screen
        // instead.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sheet_confirm));
        assertEquals(UserBindActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity.findViewById(R.id.zfb));
        continueAsVisitor();
        // The Alipay answer arrives asynchronously, so the toast is awaited before it is read.
        AppHost.waitFor(() -> toast() != null);
        assertEquals("支付失败！", toast());
        JSONObject order = lastOrder();
        // Type 4 marks an Alipay order.
        assertEquals(4, order.getInt("type"));
        assertEquals("1.00", order.getString("money")); // the preselected new-user offer
    }

    @Test
    public void notLoggedInOpensLoginThenPlansLoadAfterLogin() throws Exception {
        freshStart();
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // With no user logged in, the screen sends the user to mobile login and loads no plans.
        assertEquals(MobileLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, activity.mRecyclerView.getAdapter().getItemCount());
        // With an empty list there is nothing to pay for, and the click must not fail.
        click(activity.findViewById(R.id.zfb)); // no plan to pay for yet
        AppHost.launch(); // logs a visitor in, which posts event 2
        // The plans load only when the login event reaches the screen, which shows it is still
        // subscribed.
        AppHost.waitFor(() -> activity.mRecyclerView.getAdapter().getItemCount() > 0);
        assertEquals(6, activity.mRecyclerView.getAdapter().getItemCount());
    }
}
