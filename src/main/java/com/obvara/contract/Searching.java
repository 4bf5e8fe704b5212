package com.obvara.contract;

import androidx.annotation.NonNull;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Book;
import com.obvara.model.Recommend;
import com.obvara.model.SearchHistory;
import com.zennovik.reader.net.EmptyObserver;

public class Searching {

    public interface View2 {

        void onSearchError(String message);

        void showNextPage(List<Book> books, boolean hasMore);

        void onNextPageError(String message);

        void showHotSearches(List<Recommend> recommends);

        void showHistory(List<SearchHistory> items);

        void showResults(List<Book> data, boolean hasMore);

        void showHotKeys(List<Recommend> data);
    }

    /**
     * V must implement View2, so the search callbacks are declared on any view type used.
     */
    public static abstract class Presenter <V extends View2> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadNextPage(String search);

        public abstract void loadHotKeys();

        public abstract void clearHistory();

        public abstract void loadHotSearches();

        public abstract void saveHistory(String search);

        public abstract void deleteHistory(SearchHistory entry);

        /**
         * Only search takes an observer. It must not be null and is typed Void, so it
         * signals completion without a value.
         */
        public abstract void search(String search, @NonNull EmptyObserver<Void> observer);

        public abstract void loadHistory();
    }
}
