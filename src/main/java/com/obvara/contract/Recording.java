package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Book;

public class Recording {

    public interface View2 {

        void onLoadMoreFailed(String message);

        void appendReadLog(List<Book> bookList, boolean hasMore);

        void showReadLog(List<Book> bookList, boolean hasMore);

        void onReadLogError(String message);
    }

    /**
     * V must implement View2, so the read log callbacks are available on the view type.
     */
    public static abstract class Presenter <V extends View2> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadReadLog();

        public abstract void loadMoreReadLog();
    }
}
