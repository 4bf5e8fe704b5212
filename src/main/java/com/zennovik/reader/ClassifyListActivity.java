/*
 * Lists books of one category page by page, filtered by sort, serial status and word count.
 * initListener takes the category from the intent, seeds the filter panel and requests the first
 * page with the current filter fields. Footer load-more sends the same fields, and onFilterChanged
 * replaces them and calls reloadBooks only when one differs. The presenter answers through
 * showBooks, showMoreBooks, showReloadedBooks and three failure callbacks. initView must run
 * before initListener, which uses its titleBar.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obvara.adapters.LvBookAdapter;
import com.obvara.base.BaseActivity;
import com.obvara.contract.Filtering;
import com.obvara.model.Book;
import com.obvara.model.BookCategory;
import com.obvara.presenter.BookListPresenter;
import com.obvara.widgets.CommonTitleBar;
import com.obvara.widgets.Toaster;
import com.obvara.widgets.VerticalSpacingItemDecoration;
import com.obvara.widgets.classify.FilterPanel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class ClassifyListActivity extends BaseActivity<BookListPresenter<Filtering.View2>>
        implements Filtering.View2 , FilterPanel.OnFilterChangedListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.filterPanel)
    FilterPanel mFilterPanel;

    private CommonTitleBar titleBar;

    /**
     * Created in initListener; every show callback uses it, so none may arrive earlier.
     */
    private LvBookAdapter adapter;

    /**
     * 筛选
     */
    private String categoryId;
    /**
     * With categoryId these four ints form the filter sent on every request. This class never
     * advances pageIndex; it changes only through onFilterChanged.
     */
    private int pageIndex = 0;		//默认
    // 排序
    private int sortType = 0;		//默认
    // 连载
    private int statusType = 0;		//默认
    // 字数
    private int wordCountType = 1;	//默认

    /**
     * The category travels under "c" and is read back in initListener.
     */
    public static Intent start(Context context, BookCategory category) {
        Intent intent = new Intent(context, ClassifyListActivity.class);
        intent.putExtra("c", category);
        return intent;
    }

    /**
     * Returns the layout resource id
     * @return id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_classify_list;
    }

    @Override
    public void onLoadMoreFailed(String message) {
        // Ends the footer's loading state so the user can pull again.
        this.mRefreshLayout.finishLoadMore();
        Toaster.showCenteredWithType(context, Toaster.TYPE_ERROR, message, new Object[0]);
    }

    @Override
    public void onLoadBooksFailed(String message) {
        // No retry action is given, unlike the catalog screen's error state.
        this.layout.setErrorConfig(message, null);
        this.layout.setErrorStateVisible(true);
        this.layout.setLoadingVisible(false, true);
    }

    @Override
    public void showReloadedBooks(List<Book> books, boolean isEnd) {
        // showReloadedBooks replaces the adapter's books. showBooks and showMoreBooks append to
        // them.
        this.adapter.setBooks(books);
        this.mRefreshLayout.setNoMoreData(!isEnd);
    }

    @Override
    public void onReloadFailed(String message) {
        // Only a toast: the list keeps the previous books, while the filter fields already hold
        // the new values.
        Toaster.showCenteredWithType(context, Toaster.TYPE_ERROR, message, new Object[0]);
    }

    @Override
    public void initListener() {
        // A missing extra leaves category null and the next line throws.
        BookCategory category = (BookCategory)getIntent().getSerializableExtra("c");
        this.titleBar.getTitle().setText(category.title);
        this.categoryId = category.id;

        this.mFilterPanel.setCategories(categoryId, category.children);
        this.mFilterPanel.setOnFilterChangedListener(this);

        /**
         * Register adapter
         */
        this.adapter = new LvBookAdapter(context, null);
        this.mRecyclerView.setAdapter(adapter);

        // Answered by showBooks or onLoadBooksFailed.
        presenter.loadBooks(categoryId, pageIndex, sortType, statusType, wordCountType);
    }

    @Override
    public void initData() {
        presenter = new BookListPresenter<>(this);
    }

    @Override
    public void initView() {
        layout.showLoading();

        titleBar = new CommonTitleBar(context);
        titleBar.getLeftImageView().setOnClickListener(v -> finish());
        titleBar.setOuterRightImageViewSrc(R.drawable.common_filter);
        // The filter button stays hidden until showBooks makes it visible after the first
        // results.
        titleBar.getOuterRightImageView().setVisibility(View.GONE);
        titleBar.getOuterRightImageView().setOnClickListener(v -> mFilterPanel.toggle());
        layout.setTitleBarInnerView(titleBar);

        /**
         * Setup smart refresh layout
         */
        mRefreshLayout.setEnableLoadMore(true);
        // Pull-down refresh is off; only footer load-more fetches data.
        mRefreshLayout.setEnableRefresh(false);
        // The request reuses the current filter fields.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            presenter.loadMoreBooks(categoryId, pageIndex, sortType, statusType, wordCountType);
        });

        /**
         * Setup recycler view
         */
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new VerticalSpacingItemDecoration(context));
    }

    @Override
    public void showBooks(List<Book> books, boolean isEnd) {
        this.adapter.appendBooks(books);
        this.mRefreshLayout.setNoMoreData(!isEnd);
        // First moment the filter button appears, so it can't be toggled before some books have
        // loaded.
        this.titleBar.getOuterRightImageView().setVisibility(View.VISIBLE);
        this.layout.setLoadingVisible(false, true);
    }

    @Override
    public void showMoreBooks(List<Book> books, boolean isLoadMore) {
        this.adapter.appendBooks(books);
        //refresh or load more complete
        if(isLoadMore){
            // isLoadMore true means more pages remain and the footer is reset; false puts it in
            // the no-more-data state.
            this.mRefreshLayout.finishLoadMore();
        }else{
            this.mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onFilterChanged(String categoryId,
                                int pageIndex,
                                int sortType,
                                int statusType,
                                int wordCountType) {
        // An unchanged filter returns here without a request; e.g. only sortType going from 0 to 1
        // passes the check and reloads. categoryId must not be null.
        if (categoryId.equals(this.categoryId) &&
                this.pageIndex == pageIndex &&
                this.sortType == sortType &&
                this.statusType == statusType &&
                this.wordCountType == wordCountType) {
            return;
        }

        // Stored before the request so later load-more calls carry the new filter.
        this.categoryId = categoryId;
        this.pageIndex = pageIndex;
        this.sortType = sortType;
        this.statusType = statusType;
        this.wordCountType = wordCountType;

        presenter.reloadBooks(categoryId, pageIndex, sortType, statusType, wordCountType);
    }
}
