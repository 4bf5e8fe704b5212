package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Book;

public class Bookmarking {

    public interface View2 {

        void showBookmarks(List<Book> bookList, boolean hasMore);

        void showFavorites(List<Book> favoriteList, boolean hasMore);

        void showHistory(List<Book> historyList, boolean hasMore);

        void onBookmarkError(String msg);

        void onBookmarkAdded(String bid);

        void onBookmarkRemoved(String bid);
    }

    /**
     * V must implement View2, so subclasses can call the bookmark callbacks on the view type.
     */
    public static abstract class Presenter <V extends View2> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        /**
         * add, remove and update share one parameter list. Keep the three in step when changing
         * it.
         */
        public abstract void addBookmark(String bid, int sourceId, int start, int offset, int type);

        public abstract void removeBookmark(String bid, int sourceId, int start, int offset, int type);

        public abstract void updateBookmark(String bid, int sourceId, int start, int offset, int type);
    }
}
