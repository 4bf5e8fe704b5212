/*
 * Declares a login contract in which signIn takes a phone and password plus a non-null Void
 * observer, and the view gets onLoginSuccess or an error string.
 */
package com.obvara.contract;

import androidx.annotation.NonNull;

import com.obvara.base.ValueHolder;
import com.zennovik.reader.net.EmptyObserver;

public class Signing {

    public interface View2 {

        void showError(String error);

        void onLoginSuccess();
    }

    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void signIn(String phone, String pwd, @NonNull EmptyObserver<Void> success);
    }
}
