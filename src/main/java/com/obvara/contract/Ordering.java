package com.obvara.contract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Book;
import com.obvara.model.BookBrief;
import com.obvara.model.Recommend;
import com.zennovik.reader.net.EmptyObserver;

public class Ordering {

    public interface View2 {

        void onRefundError(String retry);

        void onOrdersEmpty();

        void onOrderError(String retry);

        void onPayStatus(String today);

        void hideLoading();

        void showRetry();

        void showOrders(List<BookBrief> data);

        void onPayFailed(String msg);

        void showOrderHistory(List<BookBrief> data);

        void onOrderPlaced(String of, String text, @NonNull Recommend recommend);
    }


    /**
     * V has no bound, so the view type passed to the constructor need not implement View2.
     */
    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadOrders();

        public abstract void cancelOrder(@NonNull String orderId);

        public abstract void payOrderWithCoupon(@NonNull String orderId, @NonNull String channelId, boolean aBoolean, @NonNull EmptyObserver<Void> observer);

        public abstract void payOrder(String payType, String orderId, @NonNull EmptyObserver<Void> observer);

        public abstract void confirmOrder(@NonNull String orderId, @Nullable EmptyObserver<Void> observer);

        public abstract void placeOrder(@NonNull Book book);

        public abstract void refundOrder(@NonNull String orderId, @NonNull EmptyObserver<Void> observer);
    }
}
