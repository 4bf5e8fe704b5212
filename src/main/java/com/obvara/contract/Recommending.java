/*
 * Contract for a recommendation screen with grouped recommends and a paged rank list: Presenter
 * loads, refreshes and extends them, and View2 takes the groups, the refreshed groups, appended
 * rank books with a hasMore flag, and an error message for each of the three paths.
 */
package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Book;
import com.obvara.model.RecommendGroup;

public class Recommending {

    public interface View2 {

        void onRecommendsError(String msg);

        void onRefreshError(String msg);

        void appendRankBooks(List<Book> books, boolean hasMore);

        void showRefreshedRecommends(List<RecommendGroup> groupList);

        void showRecommends(List<RecommendGroup> recommendList);

        void onLoadMoreError(String msg);
    }

    /**
     * V has no bound, so the view passed to the constructor is not required to implement View2.
     */
    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadRecommends();

        public abstract void refreshRecommends();

        public abstract void loadMoreRankBooks();
    }
}
