/*
 * Declares what a purchase-history screen and its presenter must offer each other: first or
 * appended pages of Purchase with a hasMore flag, failure messages, and first-page and next-page
 * loads.
 */
package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Purchase;

public class Billing {

    public interface View2 {

        void appendBills(List<Purchase> purchaseList, boolean hasMore);

        void showBills(List<Purchase> purchaseList, boolean hasMore);

        void onLoadMoreFailed(String message);

        void onBillsError(String message);
    }

    public static abstract class Presenter <V extends View2> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadBills();

        public abstract void loadMoreBills();
    }
}
