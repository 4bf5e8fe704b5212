/*
 * Shows one ranking list, chosen by gender and rankId from its arguments, as a paged book list
 * with load-more. initData reads the arguments, attaches the adapter and asks the presenter for
 * the first page; reaching the end asks for the next page with the same values. The presenter
 * answers through the View2 callbacks, which append books and settle the refresh layout, the
 * loading view or the error state.
 */
package com.zennovik.reader.rank;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obvara.adapters.LvBookAdapter;
import com.obvara.base.BaseFragment;
import com.obvara.model.Book;
import com.obvara.contract.Ranking;
import com.obvara.presenter.RankPresenter;
import com.obvara.widgets.Toaster;
import com.obvara.widgets.VerticalSpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennovik.reader.R;

import java.util.List;

public class RankChildFragment extends BaseFragment<RankPresenter<Ranking.View2>>
        implements Ranking.View2 {

    @BindView(R.id.recyclerView)  RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private int gender;
    private int rankId;
    private LvBookAdapter adapter;

    /**
     * The only place arguments are set; creating the fragment another way leaves getArguments null
     * and initData fails on it.
     */
    public static RankChildFragment newInstance(int gender, int rankId) {
        RankChildFragment fragment = new RankChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gender", gender);
        bundle.putInt("rankId", rankId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void initViews() {
        presenter = new RankPresenter<Ranking.View2>(this);
    }

    @Override
    public void initData() {
        Bundle bundle = this.getArguments();
        gender = bundle.getInt("gender");
        rankId = bundle.getInt("rankId");
        adapter = new LvBookAdapter(context, null);
        mRecyclerView.setAdapter(adapter);
        presenter.loadFirstPage(gender, rankId);
    }

    @Override
    public void initListeners() {
        layout.showLoading();

        layout.setTitleBarVisible(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> presenter.loadNextPage(gender, rankId));
        mRecyclerView.addItemDecoration(new VerticalSpacingItemDecoration(context));
    }

    /**
     * pullRefresh marks the first page: it records whether more can load and hides the loading
     * view. For later pages, hasMore true ends the spinner normally, and false ends it and stops
     * further load-more.
     */
    @Override
    public void showRankBooks(List<Book> books, boolean pullRefresh, boolean hasMore) {
        adapter.appendBooks(books);
        if (pullRefresh) {
            mRefreshLayout.setNoMoreData(!hasMore);
            layout.setLoadingVisible(false, true);
        }
        else if (hasMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showLoadError(String error) {
        layout.setErrorConfig(error, null);
        layout.setErrorStateVisible(true);
        layout.setLoadingVisible(false, true);
    }

    /**
     * Ends the load-more spinner and keeps the books already shown, so a later load-more can ask
     * for the page again.
     */
    @Override
    public void showNextPageError(String error) {
        mRefreshLayout.finishLoadMore();
        Toaster.showCenteredWithType(context, Toaster.TYPE_ERROR, error);

    }

}
