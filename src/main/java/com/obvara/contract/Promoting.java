/*
 * Declares a view for a ReadRange free-book list, its error message and a Recommend list, and an
 * abstract presenter with one load method for each list.
 */
package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.ReadRange;
import com.obvara.model.Recommend;

public class Promoting {

    public interface View2 {

        void showFreeBooksError(String message);

        void showFreeBooks(final List<ReadRange> books);

        void showRecommends(final List<Recommend> recommends);
    }

    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadFreeBooks();

        public abstract void loadRecommends();
    }
}
