/*
 * Contract for recharge records: Presenter loads a first page and further pages of RechargeRecord
 * items and checks a single order, and View2 receives the pages with a hasMore flag, the confirmed
 * order and failure messages.
 */
package com.obvara.contract;

import androidx.annotation.NonNull;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.RechargeRecord;
import com.zennovik.reader.net.EmptyObserver;

public class Tracking {

    public interface View2 {

        void onCheckOrderFailed(final String message);

        void showMoreRecords(List<RechargeRecord> data, boolean hasMore);

        void onOrderConfirmed(int position, RechargeRecord item);

        void showRecords(List<RechargeRecord> items, boolean hasMore);

        void onLoadMoreFailed(final String message);

        void onLoadRecordsFailed(String message);
    }

    /**
     * V must implement View2, so subclasses can call the record callbacks on the view type.
     */
    public static abstract class Presenter <V extends View2> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        /**
         * position and item match the arguments of onOrderConfirmed; observer must not be null.
         */
        public abstract void checkOrder(int position, RechargeRecord item, @NonNull EmptyObserver<Void> observer);

        public abstract void loadRecords();

        public abstract void loadMoreRecords();
    }
}
