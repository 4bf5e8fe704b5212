/*
 * Contract for starting a recharge payment: Presenter creates the order, and View2 offers a launch
 * for Alipay taking an order string, one for WeChat Pay taking the WeChat SDK's PayReq, and an
 * order error callback.
 */
package com.obvara.contract;

import androidx.annotation.NonNull;

import com.tencent.mm.opensdk.modelpay.PayReq;

import com.obvara.base.ValueHolder;
import com.zennovik.reader.net.EmptyObserver;

public class Recharging {

    public interface View2 {

        void launchAlipay(final String orderInfo);

        void launchWeChatPay(final PayReq payReq);

        void onRechargeOrderError(String msg);
    }

    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        /**
         * observer must not be null.
         */
        public abstract void createRechargeOrder(boolean payType, String orderId, float money, @NonNull EmptyObserver<Void> observer);
    }
}
