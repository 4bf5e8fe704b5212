package com.zennovik.reader.finish;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obvara.adapters.LvBookAdapter;
import com.obvara.base.BaseFragment;
import com.obvara.contract.Ranking;
import com.obvara.model.Book;
import com.obvara.presenter.FinishedListPresenter;
import com.obvara.widgets.Toaster;
import com.obvara.widgets.VerticalSpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.zennovik.reader.R;

import java.util.List;

public class FinishFragment extends BaseFragment<FinishedListPresenter<Ranking.View2>> implements Ranking.View2 {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private LvBookAdapter mAdapter;

    /**
     * createPresenter reads this argument. A fragment built without newInstance has no arguments,
     * so getArguments() returns null and that read throws.
     */
    public static FinishFragment newInstance(int gender) {
        FinishFragment fragment = new FinishFragment();
        Bundle args = new Bundle();
        args.putInt("gender", gender);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void showRankError(String msg) {
        // Shows the error state and hides loading, so the two never show at the same time.
        layout.setErrorConfig(msg, null);
        layout.setErrorStateVisible(true);
        layout.setLoadingVisible(false, true);
    }

    @Override
    public void initListeners() {
        // The adapter starts empty and must be attached before loadRanking, because results arrive
        // through showRanking and are shown in it.
        mAdapter = new LvBookAdapter(context, null);
        mRecyclerView.setAdapter(mAdapter);

        presenter.loadRanking();
    }

    @Override
    public void initViews() {
        // This value is passed to the presenter unchecked; the activity only ever supplies 1 or 2.
        int gender = getArguments().getInt("gender");
        presenter = new FinishedListPresenter<>(this, gender);
    }

    @Override
    public void initData() {
        // The loading view stays until the first refresh result arrives in showRanking or an error
        // arrives in showRankError.
        layout.showLoading();
        layout.setTitleBarVisible(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refresh -> {
            presenter.refreshRanking();
        });

        mRecyclerView.addItemDecoration(new VerticalSpacingItemDecoration(context));
    }

    @Override
    public void showRanking(List<Book> data, boolean refresh, boolean finished) {
        // A refresh result replaces the list; a next page is appended.
        if (refresh) {
            mAdapter.setBooks(data);
            mRefreshLayout.setNoMoreData(!finished);
            // Only refresh results hide the loading view; the other branch only updates the
            // refresh layout according to finished.
            layout.setLoadingVisible(false, true);
        } else {
            mAdapter.appendBooks(data);
            if (finished) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void showRankTitle(String rankTitle) {
        mRefreshLayout.finishLoadMore();
        Toaster.showCenteredWithType(context, Toaster.TYPE_ERROR, rankTitle);

    }
}
