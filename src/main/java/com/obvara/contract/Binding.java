/*
 * Contract for binding a phone or WeChat account: View2 holds the result callbacks, and Presenter
 * keeps the view through ValueHolder, each action reporting to a Void-typed listener that carries
 * no value.
 */
package com.obvara.contract;

import com.obvara.base.ValueHolder;
import com.zennovik.reader.net.EmptyObserver;

public class Binding {

    public interface View2 {

        void onBindSuccess();

        void onSmsCodeSent();

        void onBindError(String error);

        void onSmsCodeError(String error);
    }

    /**
     * V has no bound, so the view need not implement View2.
     */
    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void bindPhone(String phone, String smsCode, EmptyObserver<Void> listener);

        public abstract void requestSmsCode(String phone, EmptyObserver<Void> listener);

        public abstract void bindWeChat(String unionId, EmptyObserver<Void> listener);
    }
}
