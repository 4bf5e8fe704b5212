/*
 * Declares a view for a category list or an error message and an abstract presenter that loads the
 * categories.
 */
package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.BookCategory;

public class Classifying {

    public interface View2 {

        void showCategories(List<BookCategory> bookCategoryList);

        void showCategoryError(String message);
    }

    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        /**
         * The contract leaves the allowed gender values to implementations.
         */
        public abstract void loadCategories(final int gender);
    }
}
