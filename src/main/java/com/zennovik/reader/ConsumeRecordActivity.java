/*
 * Shows the user's purchase records page by page. initView shows loading and a title bar and turns
 * on footer load-more; initListener asks for the first page, which arrives in showBills or
 * onBillsError. Each footer pull calls loadMoreBills, answered by appendBills or onLoadMoreFailed.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obvara.adapters.ConsumeRecordAdapter;
import com.obvara.base.BaseActivity;
import com.obvara.contract.Billing;
import com.obvara.model.Purchase;
import com.obvara.presenter.BillListPresenter;
import com.obvara.widgets.CommonTitleBar;
import com.obvara.widgets.Toaster;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class ConsumeRecordActivity extends BaseActivity<BillListPresenter<Billing.View2>>
        implements Billing.View2 {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private ConsumeRecordAdapter adapter;

    /**
     * Returns the intent for the caller to start; no extras are needed.
     */
    public static Intent newIntent(Context context) {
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
    public void showBills(List<Purchase> purchases, boolean hasMore) {
        // A new adapter on every call, so a second showBills replaces the list rather than
        // extending it.
        adapter = new ConsumeRecordAdapter(context, purchases);
        mRecyclerView.setAdapter(adapter);
        // hasMore false stops the footer from offering more pages.
        mRefreshLayout.setNoMoreData(!hasMore);

        layout.setLoadingVisible(false, true);
    }

    @Override
    public void onLoadMoreFailed(String message) {
        Toaster.showCenteredWithType(context, Toaster.TYPE_ERROR, message, new Object[0]);

        // Ends the footer's loading state so another pull can retry.
        this.mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onBillsError(String message) {
        // No retry action is given; the error state just shows the message.
        this.layout.setErrorConfig(message, null);
        this.layout.setErrorStateVisible(true);
        this.layout.setLoadingVisible(false, true);
    }

    @Override
    public void initListener() {
        // Initial load. Its result arrives in showBills, which creates the adapter.
        this.presenter.loadBills();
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
        // Refresh is off; new data only comes from footer load-more.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            ConsumeRecordActivity.this.presenter.loadMoreBills();
        });
    }

    @Override
    public void appendBills(List<Purchase> purchases, boolean hasMore) {
        // adapter is created only in showBills. That call must have run first, otherwise
        // this throws a NullPointerException.
        adapter.addItems(purchases);

        if (hasMore) {
            // More pages remain, so the footer is reset for the next pull; otherwise it shows it
            // has no more data.
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
