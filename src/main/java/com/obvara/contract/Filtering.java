package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Book;

public class Filtering {

    public interface View2 {

        void showMoreBooks(List<Book> bookList, boolean hasMore);

        void showBooks(List<Book> books, boolean hasMore);

        void showReloadedBooks(List<Book> books, boolean hasMore);

        void onReloadFailed(String msg);

        void onLoadMoreFailed(String message);

        void onLoadBooksFailed(String message);
    }

    /**
     * V must implement View2, so subclasses can call the book list callbacks on the view type.
     */
    public static abstract class Presenter <V extends View2> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        /**
         * The three methods share one parameter list. Keep them in step when changing
         * it.
         */
        public abstract void loadBooks(String categoryId, int finish, int vip, int word, int order);

        public abstract void loadMoreBooks(String categoryId, int finish, int vip, int word, int order);

        public abstract void reloadBooks(String categoryId, int finish, int vip, int word, int order);
    }
}
