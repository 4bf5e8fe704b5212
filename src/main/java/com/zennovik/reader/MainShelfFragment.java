/*
 * Renders the bookshelf tab as a three-column grid whose first position spans the full width as a
 * header row. On setup the presenter is asked for recommendations, the last-read book, the shelf
 * and a collection sync. Its answers arrive through showRecentBook, showShelf and showRecommends
 * and are handed to the adapter. The latest shelf list is also kept so a long press can open the
 * manage dialog on it. Event-bus messages redraw the header (0), reload the shelf (7), or deliver
 * a Book as the recent book (22).
 */
package com.zennovik.reader;

import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obvara.adapters.MainShelfAdapter;
import com.obvara.base.BaseFragment;
import com.obvara.model.Book;
import com.obvara.model.BookShelf;
import com.obvara.model.Recommend;
import com.obvara.contract.Shelving;
import com.obvara.database.ShelfDao;
import com.obvara.presenter.ShelfPresenter;
import com.obvara.widgets.GridSpacingItemDecoration;
import com.obvara.widgets.shelf.ShelfManageDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennovik.reader.common.Analytics;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainShelfFragment extends BaseFragment<ShelfPresenter<Shelving.View2>> implements Shelving.View2 {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private MainShelfAdapter adapter;
    /**
     * Null until the first showShelf call; a long press before then passes null to
     * ShelfManageDialog.
     */
    private List<BookShelf> books;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void initViews() {
        presenter = new ShelfPresenter<>(this);
    }

    @Override
    public void initData() {
        layout.setTitleBarVisible(false);

        setupGridLayout();
    }

    private void setupGridLayout() {
        // Example: position 0 takes all 3 spans and fills a row alone, while positions 1, 2, 3
        // take one span each and share the next row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 3 : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(context,
                3, 15, 1));
    }

    @Override
    public void initListeners() {
        // The adapter is created before the presenter loads, since every show… callback writes
        // into it.
        adapter = new MainShelfAdapter(context);
        adapter.setOnItemLongClickListener(view -> {
            new ShelfManageDialog(context, books).show();
            return true;
        });
        mRecyclerView.setAdapter(adapter);

        Analytics.register(this);
        presenter.loadRecommends();
        presenter.loadLastReadBook();
        presenter.loadShelf();
        // These four requests are issued in a row with no waiting, so their callbacks may arrive
        // in any order.
        presenter.syncCollections();
    }

    @Override
    public void showRecentBook(@Nullable Book book) {
        adapter.setRecentBook(book);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(@NonNull Message event) {
        int wh = event.what;
        // What 0 only redraws position 0, the header; it does not reload any data.
        if (wh == 0) {
            refreshHeaderItem();
        } else if (wh == 7) {
            presenter.loadShelf();
        } else if (wh == 22) {
            // For what 22, obj must be a Book, or the cast throws. The shelf is reloaded only when
            // that book is on it, so a recent book that isn't on the shelf changes just the
            // header.
            Book book = (Book) event.obj;
            adapter.setRecentBook(book);
            if (ShelfDao.isOnShelf(book.id)) {
                presenter.loadShelf();
            }
        }
    }

    @Override
    public void showShelf(List<BookShelf> shelfList) {
        // The list is stored before the adapter gets it, so the long-press dialog uses the same
        // list the grid shows.
        this.books = shelfList;
        adapter.setBooks(books);
    }

    @Override
    public void showRecommends(List<Recommend> recommends) {
        adapter.setRecommends(recommends);
    }

    private void refreshHeaderItem() {
        adapter.notifyItemChanged(0);
    }

}
