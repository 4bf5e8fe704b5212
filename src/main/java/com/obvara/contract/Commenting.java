package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.BookCategory;

public class Commenting {

    public interface View2 {

        void showComments(List<BookCategory> bookCategoryList);

        void showCommentError(String retry);
    }

    /**
     * V has no bound, so the view passed to the constructor need not implement View2.
     */
    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadComments(final int pageIndex);
    }
}
