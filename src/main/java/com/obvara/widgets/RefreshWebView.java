/*
 * Combines a pull-to-refresh layout, a web view and a progress bar inflated from one layout.
 * Pulling reloads the page. The caller reports load progress through setProgress and must call
 * finishRefresh when loading ends, since nothing here ends the refresh on its own.
 */
package com.obvara.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zennovik.reader.R;

public class RefreshWebView extends FrameLayout {

	private SmartRefreshLayout refreshLayout;
	private XWebView           webView;
	private ProgressBar        progressBar;

	public RefreshWebView(@NonNull Context context) {
		this(context, null);
	}

	public boolean isRefreshing() {
		// True only in the Refreshing state, not while pulling or finishing.
		return refreshLayout.getState()== RefreshState.Refreshing;
	}

	public XWebView getWebView() {
		return webView;
	}

	public void setProgress(int newProgress) {
		progressBar.setProgress(newProgress);
		// The bar hides only at exactly 100 and shows again for any lower value, as when a new
		// page starts loading.
		progressBar.setVisibility(newProgress==100?GONE:VISIBLE);
	}

	public void setRefreshEnable(boolean enable) {
		refreshLayout.setEnableRefresh(enable);
	}

	public RefreshWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_refresh_webview, this);
		refreshLayout = findViewById(R.id.RefreshLayout);
		webView = findViewById(R.id.WebView);
		progressBar = findViewById(R.id.ProgressBar);

		// Reloads the current page; the spinner stays until finishRefresh is called.
		refreshLayout.setOnRefreshListener(layout -> {
			webView.reload();
		});
	}

	/**
	 * 调用这个方法表示刷新完成
	 */
	public void finishRefresh() {
		refreshLayout.finishRefresh();
	}
}
