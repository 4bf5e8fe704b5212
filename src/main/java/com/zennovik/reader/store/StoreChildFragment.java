/*
 * Shows one store tab as a list of recommendation groups with pull-to-refresh and load-more,
 * driven by a RecommendPresenter that calls back through the Recommending.View2 methods below. The
 * gender given to newInstance travels as a fragment argument, is read back in initViews, and is
 * handed to both the presenter and the adapter. initViews builds the presenter and initData
 * creates the adapter and starts the first load, so initViews must have run before initData. The
 * first load, refresh and load-more each have their own success and error callback, and each
 * callback ends its own loading state on the page or on the refresh layout.
 */
package com.zennovik.reader.store;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obvara.adapters.MainStoreAdapter;
import com.obvara.base.BaseFragment;
import com.obvara.contract.Recommending;
import com.obvara.model.Book;
import com.obvara.model.RecommendGroup;
import com.obvara.presenter.RecommendPresenter;
import com.obvara.widgets.Toaster;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennovik.reader.R;

import java.util.List;

public class StoreChildFragment extends BaseFragment<RecommendPresenter<Recommending.View2>> implements Recommending.View2 {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private MainStoreAdapter adapter;

    /**
     * Puts gender into the fragment arguments rather than a field, so initViews can read it from
     * the arguments.
     */
    public static StoreChildFragment newInstance(int gender) {
        StoreChildFragment fragment = new StoreChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gender", gender);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stays 1 until initViews reads the argument, and 1 is also the fallback when the argument is
     * absent.
     */
    private int gender = 1;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void initData() {
        // The adapter is created before loadRecommends is called, so it exists by the time
        // showRecommends or onRecommendsError runs.
        adapter = new MainStoreAdapter(context, gender);
        mRecyclerView.setAdapter(adapter);
        this.presenter.loadRecommends();
    }

    @Override
    public void initViews() {

        // getArguments() is null when the fragment was not built through newInstance, so this line
        // needs the factory to have been used.
        gender = getArguments().getInt("gender", 1);

        presenter = new RecommendPresenter<Recommending.View2>(this, gender);
    }

    @Override
    public void initListeners() {
        layout.setTitleBarVisible(false);
        layout.showLoading();
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            presenter.refreshRecommends();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            presenter.loadMoreRankBooks();
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // A view that is being removed can report NO_POSITION (-1), which is not 0 and so
                // gets the same bottom gap as other items.
                int index = parent.getChildAdapterPosition(view);
                if (index == 0) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    // Only the bottom offset is set, so each item after the first gets a 15 dp gap
                    // below it; at a screen density of 3 that is 45 px.
                    outRect.bottom = QMUIDisplayHelper.dp2px(context, 15);
                }
            }
        });
    }

    @Override
    public void showRefreshedRecommends(List<RecommendGroup> recommends) {
        // Ends the pull-to-refresh spinner, and the new groups replace the current list rather
        // than being appended to it.
        mRefreshLayout.finishRefresh();
        adapter.setRecommends(recommends);
    }

    @Override
    public void onRecommendsError(String msg) {
        // Retry handler for a failed first load: it hides the error view, shows loading again and
        // reruns the same initial request.
        layout.setErrorConfig(msg, v -> {
            layout.setErrorStateVisible(false);
            layout.setLoadingVisible(true, false);
            presenter.loadRecommends();
        });
        layout.setErrorStateVisible(true);
        layout.setLoadingVisible(false, true);
    }

    @Override
    public void onRefreshError(String msg) {
        mRefreshLayout.finishRefresh();
        Toaster.show(context, msg);
    }

    @Override
    public void appendRankBooks(List<Book> books, boolean hasMore) {
        // New books go after the existing items; hasMore decides whether the footer stays ready
        // for another load or is marked as having no more data.
        adapter.appendBooks(books);
        if (hasMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onLoadMoreError(String msg) {
        // Ends load-more without marking it finished, so the user can scroll to the bottom again
        // to retry.
        mRefreshLayout.finishLoadMore();
        Toaster.show(context, msg);
    }

    @Override
    public void showRecommends(List<RecommendGroup> recommends) {
        // A successful first load hides the page-level loading view that initListeners showed; a
        // refresh instead ends the refresh layout's spinner.
        adapter.setRecommends(recommends);
        layout.setLoadingVisible(false, true);

    }
}
