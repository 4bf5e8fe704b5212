package com.zennovik.reader.finish;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obvara.adapters.LvBookAdapter;
import com.obvara.base.BaseFragment;
import com.obvara.contract.Finishing;
import com.obvara.model.Book;
import com.obvara.presenter.FinishedListPresenter;
import com.obvara.widgets.Toaster;
import com.obvara.widgets.VerticalSpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennovik.reader.R;

import java.util.List;

public class FinishFragment extends BaseFragment<FinishedListPresenter<Finishing.View2>> implements Finishing.View2 {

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
    public void showLoadError(String msg) {
        // Shows the error state and hides loading, so the two never show at the same time.
        layout.setErrorConfig(msg, null);
        layout.setErrorStateVisible(true);
        layout.setLoadingVisible(false, true);
    }

    @Override
    public void initListeners() {
        // The adapter starts empty and must be attached before loadFirstPage, because results arrive
        // through showFinishedBooks and are shown in it.
        mAdapter = new LvBookAdapter(context, null);
        mRecyclerView.setAdapter(mAdapter);

        presenter.loadFirstPage();
    }

    @Override
    public void initViews() {
        // This value is passed to the presenter unchecked; the activity only ever supplies 1 or 2.
        int gender = getArguments().getInt("gender");
        presenter = new FinishedListPresenter<>(this, gender);
    }

    @Override
    public void initData() {
        // The loading view stays until the first refresh result arrives in showFinishedBooks or an error
        // arrives in showLoadError.
        layout.showLoading();
        layout.setTitleBarVisible(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(refresh -> {
            presenter.loadNextPage();
        });

        mRecyclerView.addItemDecoration(new VerticalSpacingItemDecoration(context));
    }

    @Override
    public void showFinishedBooks(List<Book> data, boolean refresh, boolean hasMore) {
        // A refresh result replaces the list; a next page is appended.
        if (refresh) {
            mAdapter.setBooks(data);
            mRefreshLayout.setNoMoreData(!hasMore);
            // Only refresh results hide the loading view; the other branch only updates the
            // refresh layout according to hasMore.
            layout.setLoadingVisible(false, true);
        } else {
            mAdapter.appendBooks(data);
            if (hasMore) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void showNextPageError(String error) {
        mRefreshLayout.finishLoadMore();
        Toaster.showCenteredWithType(context, Toaster.TYPE_ERROR, error);

    }
}
