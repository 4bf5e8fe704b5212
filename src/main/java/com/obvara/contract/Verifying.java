package com.obvara.contract;

import com.obvara.base.ValueHolder;
import com.zennovik.reader.net.EmptyObserver;

public class Verifying {

    public interface View2 {

        void onSmsCodeFailed(String message);

        void onLoginFailed(String message);

        void onSmsCodeSent();

        void onLoginSuccess();
    }

    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        /**
         * None of the login listeners is annotated, so null is not excluded by the signatures.
         * Void means they carry no result value.
         */
        public abstract void loginWithWechat(String unionId, String nickname, String sex, String cover, EmptyObserver<Void> listener);

        public abstract void loginWithSmsCode(String phone, String smsCode, EmptyObserver<Void> listener);

        public abstract void requestSmsCode(String phone, EmptyObserver<Void> listener);
    }
}
