/*
 * Declares a paged book-list contract in which the presenter loads the first or the next page and
 * the view has separate error callbacks for each.
 */
package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Book;

public class Finishing {

    public interface View2 {

        void showLoadError(String error);

        /**
         * isRefresh marks a first-page result as opposed to an appended page, and hasMore reports
         * whether more pages follow.
         */
        void showFinishedBooks(List<Book> bookList, boolean isRefresh, boolean hasMore);

        void showNextPageError(String error);
    }

    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadFirstPage();

        public abstract void loadNextPage();
    }
}
