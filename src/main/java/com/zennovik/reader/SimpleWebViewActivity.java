/*
 * Shows one web page in a pull-to-refresh web view. The URL comes from the "path" extra that
 * newIntent puts on the intent. The chrome client passes load progress to the refresh view and
 * copies usable page titles into the title bar. The web view client ends a running refresh when a
 * page finishes. The web view is destroyed with the activity.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.obvara.base.BaseActivity;
import com.obvara.widgets.CommonTitleBar;
import com.obvara.widgets.RefreshWebView;

public class SimpleWebViewActivity extends BaseActivity {
    private CommonTitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_webview;
    }

    @Override
    public void initListener() {
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        // Loads the URL put on the intent by newIntent.
        mRefreshWebView.getWebView().loadUrl(path);
    }

    @Override
    public void initView() {
        titleBar = new CommonTitleBar(context);
        // Back closes the screen directly instead of going back through the web view's history.
        titleBar.getLeftImageView().setOnClickListener(v -> this.finish());
        titleBar.getDivider().setVisibility(View.GONE);
        layout.setTitleBarInnerView(titleBar);
        mRefreshWebView.getWebView().setWebChromeClient(chromeClient);
        mRefreshWebView.getWebView().setWebViewClient(webViewClient);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the superclass teardown runs.
        mRefreshWebView.getWebView().destroy();
        super.onDestroy();
    }

    @BindView(R.id.refreshWebView)
    RefreshWebView mRefreshWebView;

    public static @NonNull
    Intent newIntent(@NonNull Context context, @NonNull String path) {
        return new Intent(context, SimpleWebViewActivity.class).putExtra("path", path);
    }

    /**
     * Created with the activity and attached in initView. Its callbacks read mRefreshWebView and
     * titleBar only when they fire, after both are set.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mRefreshWebView.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Skip placeholder titles such as a blank page or the bare host
            if (!TextUtils.isEmpty(title) && !"about:blank".equals(title) && !title.startsWith("apps.sample.example"))
                titleBar.getTitle().setText(title);
        }
    };
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String url) {
            // finishRefresh is called only when a pull refresh is in progress, so ordinary page
            // loads leave the refresh view alone.
            if (mRefreshWebView.isRefreshing())
                mRefreshWebView.finishRefresh();
        }
    };
}
