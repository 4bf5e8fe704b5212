/*
 * Runs a book search screen. On start the presenter is asked for saved history, hot keywords and
 * hot searches, and it calls back into the view methods to fill three panels. Submitting text
 * starts a search. Its first page replaces the result list, and each load-more appends the next
 * page. The trimmed keyword and the histories list are state shared across callbacks: the list is
 * owned by historyAdapter and always changed in place. The presenter is created in initData and
 * must exist before initListener, the load-more listener or any click uses it.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import com.module.selectors.RadiusTextView;
import com.obvara.adapters.GridRecommendAdapter;
import com.obvara.adapters.LvBookAdapter;
import com.obvara.adapters.SearchTextAdapter;
import com.obvara.base.BaseActivity;
import com.obvara.contract.Searching;
import com.obvara.model.Book;
import com.obvara.model.Recommend;
import com.obvara.model.SearchHistory;
import com.obvara.presenter.SearchPresenter;
import com.obvara.widgets.Toaster;
import com.obvara.widgets.VerticalSpacingItemDecoration;
import com.obvara.widgets.search.SpacingItemDecoration;
import com.obvara.widgets.search.TitleBarForSearch;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter<Searching.View2>> implements Searching.View2, TitleBarForSearch.OnTitleBarEventListener,
        SearchTextAdapter.ItemActionListener {
    private TitleBarForSearch titleBar;
    /**
     * Trimmed text of the last accepted search. It starts empty and is only replaced by non-blank
     * input, so the refresh listener and saveHistory keep using the submitted term rather than
     * whatever is being typed.
     */
    private String keyword = "";
    /**
     * Null until the first showResults, then replaced by each new search, so showNextPage depends
     * on a first page having arrived.
     */
    private LvBookAdapter resultAdapter;
    private SearchTextAdapter historyAdapter;
    /**
     * The same list object is handed to historyAdapter, so every change goes through clear, add or
     * remove rather than assigning a new list, which would leave the adapter showing stale rows.
     */
    private List<SearchHistory> histories;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        // The search title bar reports typing, submit and back clicks to this activity through the
        // listener interface.
        titleBar = new TitleBarForSearch(context);
        titleBar.setOnTitleBarEventListener(this);
        layout.setTitleBarInnerView(titleBar);
        mHotSearchList.addItemDecoration(new SpacingItemDecoration(context));
        mRecyclerView.addItemDecoration(new VerticalSpacingItemDecoration(context));
        // Results start hidden and become visible only in showResults.
        mRefreshLayout.setVisibility(View.GONE);
        // Paging uses the stored keyword, not the current box text, so editing the box after a
        // search does not change which query the next page continues.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            presenter.loadNextPage(keyword);
        });
    }

    @Override
    public void showHistory(List<SearchHistory> data) {
        // Refilled in place because historyAdapter holds this exact list.
        histories.clear();
        histories.addAll(data);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHotSearches(List<Recommend> data) {
        // A fresh adapter is built on each call, and the panel is made visible only once data has
        // arrived.
        mHotSearchList.setAdapter(new GridRecommendAdapter(context, data));
        mHotSearchPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        presenter = new SearchPresenter<>(this);
    }

    @Override
    public void initListener() {
        // The history list and its adapter are created before the presenter calls below, which may
        // call back into showHistory.
        histories = new ArrayList<>();
        historyAdapter = new SearchTextAdapter(context, histories).setListener(this);
        mHistoriesListView.setAdapter(historyAdapter);
        presenter.loadHistory();
        presenter.loadHotKeys();
        presenter.loadHotSearches();
    }

    @Override
    public void onSearchError(String message) {
        Toaster.showWithType(context, Toaster.TYPE_ERROR, message);
    }

    @Override
    public void onTextChanged(String text) {
        // Any edit hides the results until the next search shows them again; keyword keeps the
        // last submitted term.
        mRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSearchSubmitted(String text) {
        // Null, empty or whitespace-only input only shows a prompt and leaves keyword unchanged;
        // for example "   " trims to "" and is rejected.
        if (CollectionUtils.isEmpty(text) || CollectionUtils.isEmpty(text.trim())) {
            Toaster.show(context, "请输入搜索关键字");
            return;
        }
        keyword = text.trim();
        // History is saved when the search is subscribed, before any result comes back. The
        // loading dialog is tied to the disposable, and onComplete hides it.
        EmptyObserver<Void> observer = new EmptyObserver<Void>() {
            @Override
            public void onComplete() {
                hideLoadingDialog(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                presenter.saveHistory(keyword);
                showLoadingDialog("搜索中···", d);
            }
        };
        // The presenter gets the untrimmed text, while history and paging use the trimmed keyword:
        // " abc " is searched as " abc " but saved as "abc".
        presenter.search(text, observer);
    }

    @Override
    public void onNextPageError(String message) {
        // Ending the load-more state lets the user pull again to retry the same page.
        mRefreshLayout.finishLoadMore();
        Toaster.showWithType(context, Toaster.TYPE_ERROR, message);
    }

    @Override
    public void onBackPressed() {
        // Close the result list first; leave the screen only when it is hidden
        if (mRefreshLayout.getVisibility() == View.VISIBLE) {
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackClicked() {
        // The title bar's back button goes through the same close-results-first logic.
        this.onBackPressed();
    }

    @Override
    public void showResults(List<Book> data, boolean loadMore) {
       // A first page builds a new adapter and replaces earlier results. resultAdapter is kept so
       // that showNextPage can append to it.
       mRecyclerView.setAdapter(resultAdapter = new LvBookAdapter(context,data));
        mRefreshLayout.setVisibility(View.VISIBLE);
        mRefreshLayout.setEnableLoadMore(true);
        // With loadMore false the footer is marked as having no more data, so paging does not
        // start for a single-page result.
        mRefreshLayout.setNoMoreData(!loadMore);
    }

    @Override
    public void showNextPage(List<Book> data, boolean hasMore) {
        // Appends to the adapter created by showResults, so that call must have come first.
        resultAdapter.appendBooks(data);
        // Once hasMore is false, paging stays off until the next showResults resets setNoMoreData.
        if (hasMore)
            mRefreshLayout.finishLoadMore();
        else
            mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showHotKeys(List<Recommend> data) {
        // Old chips are removed first, so repeated calls replace the keywords rather than
        // duplicating them.
        mFloatLayout.removeAllViews();
        CollectionUtils.forEachIndexed(data, (recommend, index, array) -> {
            // Each keyword is inflated unattached (false) and then added, and tapping it opens
            // that Recommend's link.
            TextView tv = (RadiusTextView) ViewInflater.inflate(context, R.layout.item_search_float, mFloatLayout, false);
            tv.setText(recommend.title);
            tv.setOnClickListener(v -> recommend.openLink(context));
            mFloatLayout.addView(tv);
        });
        mHotKeyPanel.setVisibility(View.VISIBLE);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    @BindView(R.id.hotKeyPanel)
    View mHotKeyPanel;
    @BindView(R.id.floatLayout)
    QMUIFloatLayout mFloatLayout;
    @BindView(R.id.hotSearchPanel)
    View mHotSearchPanel;
    @BindView(R.id.hotSearchList)
    RecyclerView mHotSearchList;
    @BindView(R.id.historiesList)
    RecyclerView mHistoriesListView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @OnClick(R.id.clear)
    public void clearHistories() {
        // Removal is announced before clearing because the range is read from the current size; 5
        // entries notify positions 0 to 4. The presenter then clears the stored copy.
        historyAdapter.notifyItemRangeRemoved(0, histories.size());
        histories.clear();
        presenter.clearHistory();
    }

    @Override
    public void onItemClick(int position, SearchHistory history) {
        // Fills the box and reuses the submit path, so the tapped entry is searched and saved
        // again.
        titleBar.setEditText(history.text);
        onSearchSubmitted(history.text);
    }

    @Override
    public void onDeleteClick(int position, SearchHistory history) {
        // After removing the row, the rows below are rebound so the positions they report are
        // current; with 4 entries, deleting position 1 leaves 3 and rebinds the 2 rows from
        // position 1.
        historyAdapter.notifyItemRemoved(position);
        histories.remove(position);
        historyAdapter.notifyItemRangeChanged(position, histories.size()-position);
        presenter.deleteHistory(history);
    }
}
