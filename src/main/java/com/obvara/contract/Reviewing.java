package com.obvara.contract;

import androidx.annotation.Nullable;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Book;
import com.obvara.model.BookShelf;
import com.obvara.model.Recommend;

public class Reviewing {

    public interface View2 {

        void showReview(@Nullable Book bookList);

        void showReviews(List<BookShelf> bookShelfList);

        void showReplies(List<Recommend> bookShelfList);
    }

    /**
     * V must implement View2, so the review callbacks are declared on any view type used.
     */
    public static abstract class Presenter <V extends View2> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void submitReview();

        public abstract void deleteReview();

        public abstract void loadReview();

        public abstract void refreshReviews();
    }
}
