/*
 * Shows a book's chapter list and opens the reader at the chapter chosen. initData reads the Book
 * from the intent and makes a presenter for its id, and initView builds the title bar and layout
 * manager. initListener needs both: it fills the title, attaches the adapter and starts
 * loadCatalog. Results return through showChapters or showCatalogError, and the adapter reports a
 * chosen row through onBind.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvara.adapters.CatalogAdapter;
import com.obvara.base.BaseActivity;
import com.obvara.contract.Cataloging;
import com.obvara.model.Book;
import com.obvara.model.BookBrief;
import com.obvara.presenter.CatalogPresenter;
import com.obvara.widgets.CommonTitleBar;
import com.zennovik.reader.common.ItemBinder;

import java.util.ArrayList;
import java.util.List;

public class CatalogActivity extends BaseActivity<CatalogPresenter<Cataloging.View2>>
        implements Cataloging.View2 , ItemBinder<BookBrief, CatalogAdapter.VH> {

    @BindView(R.id.count)
    TextView mCount;
    @BindView(R.id.reverse)
    TextView mReverse;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private CommonTitleBar titleBar;
    private Book book;

    private CatalogAdapter adapter;
    /**
     * This same list object is given to CatalogAdapter; showChapters grows it in place and then
     * notifies the adapter.
     */
    private List<BookBrief> chapters = new ArrayList<>();

    private LinearLayoutManager layoutManager;

    /**
     * Returns the layout resource id
     * @return id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_catalog;
    }

    @Override
    public void showChapters(@NonNull List<BookBrief> items) {
        this.layout.setLoadingVisible(false, true);
        chapters.addAll(items);
        // The label counts this batch, so 120 items gives 共120章 (120 chapters in all).
        this.mCount.setText("共" + items.size() + "章");
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void showCatalogError(String message) {
        // The retry action hides the error, shows loading and calls loadCatalog again, whose
        // answer comes back here or to showChapters.
        this.layout.setErrorConfig(message, v -> {
            layout.setErrorStateVisible(false);
            layout.setLoadingVisible(true, false);
            presenter.loadCatalog();
        });

        this.layout.setErrorStateVisible(true);
        this.layout.setLoadingVisible(false, true);
    }

    @OnClick(R.id.reverse)
    public void reverseCatalogView() {
        LinearLayoutManager layoutManager = this.layoutManager;
        // A click before initView made the manager does nothing.
        if (layoutManager == null) { return; }

        boolean b = layoutManager.getReverseLayout();
        this.layoutManager.setReverseLayout(!b);
        mReverse.setText(this.layoutManager.getReverseLayout() ? "正序" : "倒序");

        /**
         * Show the top or bottom catalog after toggling the order
         */
        if (layoutManager.getReverseLayout()) {
            mReverse.setText("正序");
            // With 50 chapters this scrolls to position 49, which a reversed layout draws at the
            // top.
            mRecyclerView.scrollToPosition(chapters.size()-1);
        } else {
            mReverse.setText("倒序");
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void initListener() {
        titleBar.getTitle().setText(book.title);
        /**
         * Register adapter
         */
        adapter = new CatalogAdapter(context, book.id, chapters, this);
        mRecyclerView.setAdapter(adapter);

        /**
         * Load catalog data
         */
        presenter.loadCatalog();
    }

    @Override
    public void initData() {
        // The Book must have been stored under "book", as start() does; without it book is null
        // and the next line throws.
        book = (Book)getIntent().getSerializableExtra("book");
        presenter = new CatalogPresenter<>(this, book.id);
    }

    @Override
    public void initView() {
        layout.showLoading();

        titleBar = new CommonTitleBar(context);
        titleBar.getLeftImageView().setOnClickListener(v -> finish());
        layout.setTitleBarInnerView(titleBar);

        this.layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Builds the intent only; the caller starts it.
     */
    public static Intent start(Context context, @NonNull Book book) {
        Intent intent = new Intent(context, CatalogActivity.class);
        intent.putExtra("book", book);
        return intent;
    }

    @Override
    public void onBind(int index, BookBrief item, CatalogAdapter.VH view) {
        // Reloads the saved progress first so that only its chapter is replaced by the row index,
        // e.g. index 0 opens the first chapter of the list.
        book.loadProgress();
        book.progress.chapter = index;
        startActivity(ReadActivity.newIntent(context, book));
    }

}
