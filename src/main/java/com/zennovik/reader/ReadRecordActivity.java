/*
 * Shows the user's reading history as a paged list that loads more on pull-up and has
 * pull-to-refresh turned off. initData builds the ReadLogPresenter and initListener asks it for
 * the first page. The presenter answers through showReadLog, appendReadLog, onLoadMoreFailed or
 * onReadLogError. The adapter made by showReadLog is the state that later pages are appended to.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obvara.adapters.ReadRecordAdapter;
import com.obvara.base.BaseActivity;
import com.obvara.model.Book;
import com.obvara.contract.Recording;
import com.obvara.presenter.ReadLogPresenter;
import com.obvara.widgets.CommonTitleBar;
import com.obvara.widgets.Toaster;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Screen listing reading records with paged loading. The presenter sends the first page through
 * showReadLog and later pages through appendReadLog.
 */
public class ReadRecordActivity extends BaseActivity<ReadLogPresenter<Recording.View2>>
        implements Recording.View2 {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Null until the first page arrives; each showReadLog call replaces it with a new adapter.
     */
    private ReadRecordAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, ReadRecordActivity.class);
    }

    @Override
    public void showReadLog(List<Book> books, boolean hasMore) {
        adapter = new ReadRecordAdapter(context, books);
        mRecyclerView.setAdapter(adapter);
        // setNoMoreData takes the inverse: hasMore false marks the list complete, and true keeps
        // pull-up loading available.
        mRefreshLayout.setNoMoreData(!hasMore);
        layout.setLoadingVisible(false, true);
    }

    @Override
    public void onLoadMoreFailed(String msg) {
        Toaster.showCenteredWithType(context, Toaster.TYPE_ERROR, msg);
        // Ends the load-more animation without marking the end of the list, so the user can pull
        // up again to retry.
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onReadLogError(String msg) {
        layout.setErrorConfig(msg, null);
        layout.setErrorStateVisible(true);
        layout.setLoadingVisible(false, true);
    }

    @Override
    public void initListener() {
        // Relies on initData having already set presenter.
        presenter.loadReadLog();
    }

    @Override
    public void initData() {
        presenter = new ReadLogPresenter<>(this);
    }

    @Override
    public void initView() {
        layout.setTitleBarVisible(true);

        CommonTitleBar barView = new CommonTitleBar(context);
        barView.getTitle().setText("阅读记录");
        barView.getLeftImageView().setOnClickListener(view -> finish());
        layout.setTitleBarInnerView(barView);

        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(false);
        // Each pull-up asks the presenter for more; appendReadLog and onLoadMoreFailed both end
        // the footer's loading state.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            presenter.loadMoreReadLog();
        });
    }

    @Override
    public void appendReadLog(List<Book> books, boolean hasMore) {
        // Needs the adapter from showReadLog; called before the first page it would
        // dereference null.
        adapter.appendRecords(books);
        // With more pages left, only the animation ends; otherwise it ends and the no-more-data
        // footer shows.
        if (hasMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }
}
