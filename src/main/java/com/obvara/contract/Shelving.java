/*
 * Contract for the bookshelf: Presenter syncs collections and loads the shelf, recommends and
 * last-read book, while View2 receives the shelf list, the recommends and the most recent book.
 */
package com.obvara.contract;

import androidx.annotation.Nullable;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Book;
import com.obvara.model.BookShelf;
import com.obvara.model.Recommend;

public class Shelving {

    public interface View2 {

        void showRecentBook(@Nullable Book book);

        void showShelf(List<BookShelf> bookShelfList);

        void showRecommends(List<Recommend> recommends);
    }

    /**
     * V must implement View2, so the screen callbacks are declared on any view type used.
     */
    public static abstract class Presenter <V extends View2> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void syncCollections();

        public abstract void loadShelf();

        public abstract void loadRecommends();

        public abstract void loadLastReadBook();
    }
}
