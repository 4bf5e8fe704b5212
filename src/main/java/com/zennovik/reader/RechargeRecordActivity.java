/*
 * Lists the user's recharge orders page by page and lets the user ask the server about an order's
 * state. initData builds the OrderPresenter and initListener requests the first page, which
 * showRecords turns into a new adapter. Pull-ups request more pages, which showMoreRecords
 * appends, and the adapter reports ask taps back through onAskClick. When an order is confirmed,
 * its row is updated and the user's info is refetched; the screen closes once that finishes.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import com.obvara.adapters.RechargeRecordAdapter;
import com.obvara.base.BaseActivity;
import com.obvara.model.RechargeRecord;
import com.obvara.contract.Tracking;
import com.obvara.presenter.OrderPresenter;
import com.obvara.presenter.UserDataSync;
import com.obvara.widgets.CommonTitleBar;
import com.obvara.widgets.Toaster;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennovik.reader.net.EmptyObserver;

import java.util.List;

public class RechargeRecordActivity extends BaseActivity<OrderPresenter<Tracking.View2>>
        implements Tracking.View2, RechargeRecordAdapter.AskListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Created by showRecords with this activity as its ask listener; showMoreRecords and
     * onOrderConfirmed both need it.
     */
    private RechargeRecordAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, RechargeRecordActivity.class);
    }

    @Override
    public void showRecords(List<RechargeRecord> rechargeRecords, boolean isLast) {
        adapter = new RechargeRecordAdapter(context, rechargeRecords, this);
        mRecyclerView.setAdapter(adapter);
        // The list is marked complete when isLast is false and left open to pull-ups when it is
        // true, the same reading that showMoreRecords uses.
        mRefreshLayout.setNoMoreData(!isLast);
        layout.setLoadingVisible(false, true);
    }

    @Override
    public void onLoadMoreFailed(String msg) {
        Toaster.showCenteredWithType(context, Toaster.TYPE_ERROR, msg);
        // Ending the animation without the no-more-data flag lets the user pull up again.
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadRecordsFailed(String msg) {
        layout.setErrorConfig(msg, null);
        layout.setErrorStateVisible(true);
        layout.setLoadingVisible(false, true);
    }

    @Override
    public void onCheckOrderFailed(String message) {
        Toaster.showWithType(context, Toaster.TYPE_ERROR, message);
    }

    @Override
    public void initListener() {
        presenter.loadRecords();
    }

    @Override
    public void initData() {
        presenter = new OrderPresenter<>(this);
    }

    @Override
    public void initView() {
        layout.setTitleBarVisible(true);

        CommonTitleBar barView = new CommonTitleBar(context);
        barView.getTitle().setText("充值记录");
        barView.getLeftImageView().setOnClickListener(view -> finish());
        layout.setTitleBarInnerView(barView);

        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            presenter.loadMoreRecords();
        });
    }

    @Override
    public void showMoreRecords(List<RechargeRecord> rechargeRecords, boolean isLast) {
        // Needs the adapter from showRecords; called before the first page it would
        // dereference null.
        adapter.appendRecords(rechargeRecords);
        // true keeps pull-up loading open, while false ends it with the no-more-data footer.
        if (isLast) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onAskClick(int position, RechargeRecord data) {
        // The query shows a loading dialog tied to the subscription and hides it on completion.
        presenter.checkOrder(position, data, new EmptyObserver<Void>() {
            @Override
            public void onComplete() {
                hideLoadingDialog(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog("订单查询中", d);
            }
        });
    }

    @Override
    public void onOrderConfirmed(int position, RechargeRecord data) {
        // Sets status to 1 on the record object itself and redraws only that row, without
        // reloading the list.
        data.status = 1;
        adapter.notifyItemChanged(position);
        refreshBalance();
    }

    /**
     * 更新用户信息（账户余额），完成后关闭本界面
     */
    private void refreshBalance() {
        // Only onComplete passes finish to hideLoadingDialog, so the screen closes after a
        // completed fetch; other callbacks are left to EmptyObserver.
        UserDataSync.fetchUserInfo(new EmptyObserver<String>() {
            @Override
            public void onComplete() {
                hideLoadingDialog(dialog -> finish());
            }

            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog("正在更新账户余额", d);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }
}
