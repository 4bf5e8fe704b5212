package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Book;

public class Rating {

    public interface View2 {

        void showRateError(String retry);

        void showRatingError(String retry);

        void showRatings(List<Book> bookList, boolean hasMore, boolean first);
    }

    /**
     * V has no bound here, so the view passed in need not implement View2.
     */
    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void rate(int score, int index);

        public abstract void revokeRating(int score, int index);
    }
}
