package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Purchase;

public class Subscribing {

    public interface View2 {

        void showSubscribed(List<Purchase> purchaseList, boolean hasMore);

        void showUnsubscribed(List<Purchase> purchaseList, boolean hasMore);

        void onSubscribed(String sid);

        void onUnsubscribed(String sid);
    }

    /**
     * V is bounded by View2, so subclasses can rely on the subscription callbacks being declared
     * on the view type.
     */
    public static abstract class Presenter <V extends View2> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadSubscriptions();

        public abstract void refreshSubscriptions();
    }
}
