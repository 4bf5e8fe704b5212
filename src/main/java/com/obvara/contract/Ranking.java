package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Book;

public class Ranking {

    public interface View2 {

        void showRankError(String retry);

        void showRanking(List<Book> bookList, boolean hasNext, boolean first);

        void showRankTitle(String name);
    }

    /**
     * V has no bound here, so the view is not required to implement View2.
     */
    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadRanking();

        public abstract void refreshRanking();
    }
}
