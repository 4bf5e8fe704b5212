/*
 * Declares a paged ranking contract whose two presenter loads take the same gender and rankId,
 * while the view gets pages with isRefresh and hasMore flags or separate first-load and next-page
 * errors.
 */
package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Book;

public class Ranking {

    public interface View2 {

        void showNextPageError(String error);

        void showLoadError(String error);

        void showRankBooks(List<Book> bookList, boolean isRefresh, boolean hasMore);
    }

    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadFirstPage(int gender, int rankId);

        public abstract void loadNextPage(int gender, int rankId);
    }
}
