package com.obvara.contract;

import androidx.annotation.NonNull;

import com.tencent.mm.opensdk.modelpay.PayReq;

import com.obvara.base.ValueHolder;
import com.zennovik.reader.net.EmptyObserver;

public class Refunding {

    public interface View2 {

        void onRefundDone(final String sign);

        void launchRefund(final PayReq payReq);

        void onRefundRejected(String msg);
    }

    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        /**
         * observer must not be null.
         */
        public abstract void submitRefund(boolean payType, String orderId, float money, @NonNull EmptyObserver<Void> observer);
    }
}
