/*
 * Checks that the store's web banner opens in WebActivity and that the page's JavaScript bridge
 * reports app state and starts screens. It also checks that WeChat and Alipay payments started
 * from the page create orders of the right type and amount, and that the splash agreement's second
 * link opens the privacy page with a title and pull-to-refresh. openBannerPage runs the launch
 * path against the local backend. The helpers bridge, js and next then fetch the page's JS
 * interface, run calls off the main thread and check each screen that was started.
 */
package com.zennovik.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvara.base.JsBridge;
import com.obvara.database.ProgressDao;
import com.obvara.model.Book;
import com.obvara.model.ReadProgress;
import com.obvara.model.Recommend;
import com.obvara.model.User;
import com.obvara.widgets.RefreshWebView;
import com.zennovik.reader.host.AppHost;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** The first store item that links to a web page, as the store's reply holds it. */
    static JSONObject webLink(Object json) throws Exception {
        // The search is depth-first. An object whose link starts with "http" is returned before
        // its own values are searched; otherwise each value, or each array element, is searched in
        // turn and the first hit wins. Strings, numbers and a reply with no such link give null.
        if (json instanceof JSONObject) {
            JSONObject o = (JSONObject) json;
            // optString gives "" for a missing key, so an object without a link is only descended
            // into.
            if (o.optString("link").startsWith("http")) return o;
            for (java.util.Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                JSONObject found = webLink(o.get(keys.next()));
                if (found != null) return found;
            }
        } else if (json instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                JSONObject found = webLink(((JSONArray) json).get(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A visitor opens the store's web banner (Recommend link type 1) in WebActivity. */
    static WebActivity openBannerPage() throws Exception {
        RechargeActivityTest.freshStart();
        // launch accepts the agreement dialog if it shows, waits for the splash to finish, and
        // builds the activity the splash started.
        Activity main = AppHost.launch();
        Map<String, String> map = new HashMap<>();
        // Selects the store groups of sex "1"; the backend answers code 0 for a sex it has no
        // groups for.
        map.put("sex", "1");
        // blockingFirst makes the request synchronous, so the banner is known before any screen
        // opens.
        String json = ApiClient.getString("/recommend/getMainRecommend", ApiClient.buildParams(CollectionUtils.toJson(map))).blockingFirst();
        Recommend banner = Recommend.parse(webLink(new JSONObject(json)));
        assertEquals(1, banner.linkType);
        banner.openLink(main);
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so each started screen can be checked only once.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The captured intent is replayed into a real WebActivity, driven through create, start
        // and resume by setup.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(banner.url, shadowOf(web.mRefreshWebView.getWebView()).getLastLoadedUrl());
        return web;
    }

    static JsBridge bridge(WebActivity web) {
        // Looks the interface up under the name the page's script uses. The cast fails the test if
        // another type was registered.
        return (JsBridge) shadowOf(web.mRefreshWebView.getWebView()).getJavascriptInterface("JsAndroid");
    }

    /** Runs a call the way the page's JavaScript makes it: on the WebView's bridge thread, not the main thread. */
    static void js(Runnable call) throws Exception {
        // Starting and joining a plain thread keeps the call off the main looper, so work the
        // bridge posts to it is only queued. waitFor with an always-true condition then idles the
        // main looper exactly once, running that work.
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        AppHost.waitFor(() -> true);
    }

    static Intent next(Activity activity, Class<?> type) {
        // Takes the oldest started intent not yet checked, so calls must follow the order in which
        // screens were opened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void bannerPageLoadsAndItsBridgeAnswersAndOpensScreens() throws Exception {
        WebActivity web = openBannerPage();
        WebView view = web.mRefreshWebView.getWebView();
        // Robolectric's WebView loads no page, so the title callback is called by hand. The
        // activity's chrome client should then show the title.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "新人福利");
        StringBuilder text = new StringBuilder();
        AppHost.texts(web.getWindow().getDecorView(), text);
        assertTrue(text.toString(), text.toString().contains("新人福利"));

        JsBridge bridge = bridge(web);
        assertEquals(118, bridge.getVersionCode());
        assertTrue(bridge.isLoginState());
        assertEquals(User.getUser().id, bridge.getUserId());
        js(() -> bridge.toast(1, "领取成功"));
        assertEquals("领取成功", AppHost.toast());
        js(bridge::jumpToRecharge);
        // The recharge screen must be started with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((next(web, RechargeActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        js(() -> bridge.jumpToBookInfo("1001"));
        assertEquals("1001", ((Book) next(web, BookInfoActivity.class).getSerializableExtra("book")).id);
        js(() -> bridge.jumpToRead("1001", 2));
        // The chapter passed from the page, 2, must arrive as the progress of the Book extra.
        assertEquals(2, ((Book) next(web, ReadActivity.class).getSerializableExtra("book")).progress.chapter);
        ReadProgress progress = new ReadProgress();
        progress.id = "1002";
        progress.chapter = 4;
        // Stores chapter 4 for book 1002, so the next call can only get 4 from storage.
        ProgressDao.saveProgress(progress);
        js(() -> bridge.jumpToRead("1002", -1)); // a negative chapter reads on from the stored progress
        assertEquals(4, ((Book) next(web, ReadActivity.class).getSerializableExtra("book")).progress.chapter);
        js(bridge::login);
        next(web, MobileLoginActivity.class);
    }

    @Test
    public void pageWechatPayMakesAnOrderAndThePayResultReachesThePage() throws Exception {
        WebActivity web = openBannerPage();
        // The page passes 3000. The order shows "30.00", so the amount is in hundredths of the
        // money unit; type 3 marks WeChat.
        js(() -> bridge(web).wxpay("2", 3000f));
        RechargeActivityTest.continueAsVisitor();
        JSONObject order = RechargeActivityTest.lastOrder();
        assertEquals(3, order.getInt("type"));
        assertEquals("30.00", order.getString("money"));
        RechargeActivityTest.wechatReturns(0);
        assertEquals("支付成功！", AppHost.toast());
    }

    @Test
    public void pageAlipayUnpaidAnswerShowsFailure() throws Exception {
        WebActivity web = openBannerPage();
        // 600 through Alipay gives an order of type 4.
        js(() -> bridge(web).alipay("1", 600f));
        RechargeActivityTest.continueAsVisitor();
        // Orders on the local backend never become paid, so this flow has to end in the failure
        // toast. waitFor polls until any toast exists.
        AppHost.waitFor(() -> AppHost.toast() != null);
        assertEquals("支付失败！", AppHost.toast());
        assertEquals(4, RechargeActivityTest.lastOrder().getInt("type"));
    }

    @Test
    public void agreementLinkOpensStaticPageWithTitleAndPullToRefresh() throws Exception {
        RechargeActivityTest.freshStart();
        AppHost.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView agreement = ShadowDialog.getLatestDialog().findViewById(R.id.textView);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        // The second clickable span of the agreement text is expected to open the privacy page.
        links[1].onClick(agreement);
        Intent intent = next(splash, SimpleWebViewActivity.class);
        SimpleWebViewActivity page = Robolectric.buildActivity(SimpleWebViewActivity.class, intent).setup().get();
        WebView view = page.mRefreshWebView.getWebView();
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/upload/appinstall/html5/privacy.html"));
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "隐私政策");
        StringBuilder text = new StringBuilder();
        AppHost.texts(page.getWindow().getDecorView(), text);
        assertTrue(text.toString(), text.toString().contains("隐私政策"));

        RefreshWebView refresh = page.mRefreshWebView;
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) refresh.findViewById(R.id.RefreshLayout)).autoRefresh();
        AppHost.waitFor(() -> shadowOf(view).getReloadInvocations() > 0);
        assertEquals(1, shadowOf(view).getReloadInvocations());
        // Reporting the page as finished should end the refresh. The looper then runs until
        // refreshing stops.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        AppHost.waitFor(() -> !refresh.isRefreshing());
    }
}
