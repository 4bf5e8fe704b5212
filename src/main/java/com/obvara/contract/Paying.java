/*
 * Declares a payment contract in which the presenter loads payment options and submits a payment.
 * The view shows the Wallet list together with an extra Wallet that may be null, starts one of two
 * payment flows from either a pay request object or an order string, or reports errors.
 */
package com.obvara.contract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Wallet;
import com.zennovik.reader.net.EmptyObserver;

public class Paying {

    public interface View2 {

        void onPayError(String msg);

        void launchWeChatPay(PayReq payReq);

        void launchAlipay(String orderInfo);

        void showPaymentOptions(final List<Wallet> payList, @Nullable final Wallet payWallet);

        void onPaymentOptionsError(String error);
    }

    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadPaymentOptions();

        public abstract void submitPayment(boolean aBoolean, String s, float payAmount, @NonNull EmptyObserver<Void> observer);
    }
}
