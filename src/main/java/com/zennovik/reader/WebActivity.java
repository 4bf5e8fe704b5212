/*
 * Shows a recharge web page in a pull-to-refresh WebView and carries out the payments that the
 * page requests. Page scripts reach the app through a JsBridge, and messages arriving on
 * onEventBus drive the flow: a pay request stores payAmount, checkLoginAndPay may route visitors
 * to account binding, and createOrder asks WebRechargePresenter for an order. launchAlipay or
 * launchWeChatPay then runs the payment, and a success from either path calls recordPayment with
 * the stored payAmount. The chrome and view clients update the progress bar, the title and the
 * refresh indicator.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import com.alipay.sdk.app.PayTask;
import com.obvara.base.BaseActivity;
import com.obvara.base.JsBridge;
import com.obvara.contract.Recharging;
import com.obvara.dialogs.BottomSheetDialog;
import com.obvara.model.User;
import com.obvara.presenter.WebRechargePresenter;
import com.obvara.presenter.UserDataSync;
import com.obvara.widgets.CommonTitleBar;
import com.obvara.widgets.RefreshWebView;
import com.obvara.widgets.Toaster;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zennovik.reader.common.Analytics;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.DateUtils;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WebView：充值
 */
public class WebActivity extends BaseActivity<WebRechargePresenter<Recharging.View2>> implements Recharging.View2 {

    @BindView(R.id.refreshWebView) RefreshWebView mRefreshWebView;
    private CommonTitleBar titleBar;
    /**
     * Set when a pay request arrives and read later when a payment succeeds, so a newer request
     * overwrites the amount that the earlier one would report.
     */
    private float payAmount = 0.0f;

    @Override public int getLayoutId() {
        return R.layout.activity_simple_webview;
    }

    @Override public void initData() {
        presenter = new WebRechargePresenter<>(this);
    }

    @Override public void initView() {
        titleBar = new CommonTitleBar(context);
        titleBar.getLeftImageView().setOnClickListener(view -> finish());
        titleBar.getDivider().setVisibility(View.GONE);
        layout.setTitleBarInnerView(titleBar);
        // WebView
        mRefreshWebView.setRefreshEnable(true);
        // chromeClient and webViewClient are field initializers, so both already exist when
        // initView installs them.
        mRefreshWebView.getWebView().setWebChromeClient(chromeClient);
        mRefreshWebView.getWebView().setWebViewClient(webViewClient);
        // The bridge becomes visible to page scripts as the global object JsAndroid.
        mRefreshWebView.getWebView().addJavascriptInterface(new JsBridge(context), "JsAndroid");
    }

    @Override public void initListener() {
        Analytics.register(this);
        String url = getIntent().getStringExtra("url");
        // The URL comes from the extra that newIntent sets; nothing here checks it for null.
        mRefreshWebView.getWebView().loadUrl(url);
    }

    @Override protected void onDestroy() {
        // The WebView is destroyed before the base class teardown runs.
        mRefreshWebView.getWebView().destroy();
        super.onDestroy();
    }

    private void checkLoginAndPay(boolean wx, String id, float money) {
        // Visitor accounts see a sheet first: choice 0 opens UserBindActivity, and any other
        // choice goes on to create the order anyway. Non-visitors create the order directly.
        if (User.getUser().visitor) {
            new BottomSheetDialog(context, "您的账户目前是游客状态，为了防止您的账户丢失以及资金安全，请您先绑定手机/微信！", "绑定手机/微信", "继续充值", (dialog, which) -> {
                dialog.dismiss();
                if (which == 0) {
                    startActivity(UserBindActivity.newIntent(context));
                } else {
                    createOrder(wx, id, money);
                }
            }).show();
        } else {
            createOrder(wx, id, money);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Message msg) {
        if (msg.what == 6) {
            // WeChat pay result
            if (((BaseResp) msg.obj).errCode == 0) {
                Toaster.showWithType(context, Toaster.TYPE_SUCCESS, "支付成功！");
                // record success order
                recordPayment(DateUtils.nowMillis(), (int) payAmount);
            } else {
                Toaster.showWithType(context, Toaster.TYPE_ERROR, "支付失败！");
            }
        } else if (msg.what == 27) {
            // pay request from the web page
            if (!User.isLoginState()) {
                // Without a login, the user is sent to MobileLoginActivity and payAmount keeps its
                // previous value.
                startActivity(MobileLoginActivity.newIntent(context));
                return;
            }
            Bundle data = msg.getData();
            boolean wx = data.getBoolean("wx");
            String id = data.getString("id");
            // The amount is stored in the field before ordering so that the later success branches
            // can report it.
            payAmount = data.getFloat("money");
            checkLoginAndPay(wx, id, payAmount);
        } else if (msg.what == 2) {
            // reload the page
            mRefreshWebView.getWebView().reload();
        }
    }

    @Override public void launchAlipay(String info) {
        // Alipay: order info
        ApiClient.<Map<String, String>>subscribeIoMain(emitter -> {
            // payV2 blocks until the payment UI returns, so it runs inside the emitter passed to
            // ApiClient.subscribeIoMain, and its result map is delivered to onNext below.
            Map<String, String> result = new PayTask(WebActivity.this).payV2(info, true);
            emitter.onNext(result);
        }).subscribe(new EmptyObserver<Map<String, String>>() {
            @Override public void onNext(Map<String, String> map) {
                super.onNext(map);
                // Only a resultStatus equal to "9000" counts as success. Any other value, or a
                // missing key, takes the failure branch, because TextUtils.equals copes with null.
                if (TextUtils.equals(map.get("resultStatus"), "9000")) {
                    Toaster.showWithType(context, Toaster.TYPE_SUCCESS, "支付成功！");
                    // record success order
                    recordPayment(DateUtils.nowMillis(), (int) payAmount);
                } else {
                    Toaster.showWithType(context, Toaster.TYPE_ERROR, "支付失败！");
                }
            }
        });
    }

    @Override public void launchWeChatPay(@NonNull PayReq payReq) {
        // The API object is created and registered with the same app id before sendReq. This
        // method only hands the request over and does not see the payment outcome.
        IWXAPI iwxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        iwxAPI.registerApp("YOUR_WECHAT_APP_ID");
        iwxAPI.sendReq(payReq);
    }

    @Override public void onRechargeOrderError(String error) {
        Toaster.showWithType(context, Toaster.TYPE_ERROR, error);
    }

    @NonNull public static Intent newIntent(@NonNull Context context, @NonNull String url) {
        return new Intent(context, WebActivity.class).putExtra("url", url);
    }

    private void recordPayment(long orderId, int money) {
        // The order id sent to Analytics is the millisecond value from DateUtils.nowMillis,
        // written as a decimal string. The user info is then fetched again with no observer.
        Analytics.reportPayment(String.valueOf(orderId), money);
        UserDataSync.fetchUserInfo((EmptyObserver) null);
    }

    private void createOrder(boolean wx, String id, float money) {
        presenter.createRechargeOrder(wx, id, money, new EmptyObserver<Void>() {
            @Override public void onSubscribe(Disposable d) {
                // The loading dialog is tied to the request's Disposable and is hidden in
                // onComplete.
                showLoadingDialog("订单生成中", d);
            }

            @Override public void onComplete() {
                hideLoadingDialog(null);
            }
        });
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override public void onProgressChanged(WebView view, int newProgress) {
            mRefreshWebView.setProgress(newProgress);
        }

        @Override public void onReceivedTitle(WebView view, String title) {
            // The page title replaces the bar text unless it is empty, "about:blank", or begins
            // with a fixed host prefix. In those cases the previous title stays.
            if (!TextUtils.isEmpty(title) && !"about:blank".equals(title) && !title.startsWith("apps.reader.example")) {
                titleBar.getTitle().setText(title);
            }
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override public void onPageFinished(WebView webView, String url) {
            // Ends the pull-to-refresh animation once a reload finishes; loads not started by a
            // pull leave the indicator untouched.
            if (mRefreshWebView.isRefreshing()) {
                mRefreshWebView.finishRefresh();
            }
        }
    };
}
