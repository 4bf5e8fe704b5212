package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obvara.adapters.ConsumeRecordAdapter;
import com.obvara.base.BaseActivity;
import com.obvara.contract.Subscribing;
import com.obvara.model.Purchase;
import com.obvara.presenter.BillListPresenter;
import com.obvara.widgets.CommonTitleBar;
import com.obvara.widgets.Toaster;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

/**
 * Lists the user's purchase records, with paging through a SmartRefreshLayout.
 */
public class ConsumeRecordActivity extends BaseActivity<BillListPresenter<Subscribing.View2>>
        implements Subscribing.View2 {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private ConsumeRecordAdapter adapter;

    public static Intent start(Context context) {
        return new Intent(context, ConsumeRecordActivity.class);
    }

    /**
     * Returns the layout resource id
     * @return id
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void showUnsubscribed(List<Purchase> purchases, boolean isEnd) {
        // Each call builds a fresh adapter, so this replaces whatever was shown.
        adapter = new ConsumeRecordAdapter(context, purchases);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setNoMoreData(!isEnd);

        layout.setLoadingVisible(false, true);
    }

    @Override
    public void onSubscribed(String message) {
        Toaster.showCenteredWithType(context, Toaster.TYPE_ERROR, message, new Object[0]);

        this.mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onUnsubscribed(String message) {
        this.layout.setErrorConfig(message, null);
        this.layout.setErrorStateVisible(true);
        this.layout.setLoadingVisible(false, true);
    }

    @Override
    public void initListener() {
        // Initial load. Its result arrives in showUnsubscribed, which creates the adapter.
        this.presenter.loadSubscriptions();
    }

    @Override
    public void initData() {
        presenter = new BillListPresenter<>(this);
    }

    @Override
    public void initView() {
        layout.showLoading();

        CommonTitleBar titleBar = new CommonTitleBar(context);
        titleBar.getTitle().setText("消费记录");
        titleBar.getLeftImageView().setOnClickListener(v -> finish());
        layout.setTitleBarInnerView(titleBar);

        /**
         * Setup smart refresh layout
         */
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(false);
        // The cast fixes the lambda's target type among the overloads of a.
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            ConsumeRecordActivity.this.presenter.refreshSubscriptions();
        });
    }

    @Override
    public void showSubscribed(List<Purchase> purchases, boolean isRefresh) {
        // adapter is created only in showUnsubscribed. That call must have run first, otherwise
        // this throws a NullPointerException.
        adapter.addItems(purchases);

        if (isRefresh) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
