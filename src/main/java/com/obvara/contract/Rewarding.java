package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Book;

public class Rewarding {

    public interface View2 {

        void onRewardClaimed(String orderId);

        void showRewards(List<Book> bookList, boolean hasMore);

        void showPendingRewards(List<Book> bookList, boolean hasMore);

        void onRewardError(String retry);
    }

    /**
     * V must implement View2, so the reward callbacks are available on the view type.
     */
    public static abstract class Presenter <V extends View2> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadRewards();

        public abstract void claimRewards();
    }
}
