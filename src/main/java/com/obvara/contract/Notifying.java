package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Book;
import com.obvara.model.RecommendGroup;

public class Notifying {

    public interface View2 {

        void onNoticeRead(final String bookId);

        void onNoticeError(String retry);

        void showUnread(List<Book> books, boolean hasMore);

        void showNotices(List<RecommendGroup> groupList);

        void showArchived(List<RecommendGroup> recommendList);

        void showNotice(String about);
    }

    /**
     * V has no bound, so the view passed to the constructor is not required to implement View2.
     */
    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void readNotices();

        public abstract void clearNotices();

        public abstract void loadNotices();
    }
}
