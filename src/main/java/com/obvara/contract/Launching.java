/*
 * Declares an empty view interface and an abstract presenter for startup work: loading ad slot ids
 * and clearing the book cache, both needing a Context, plus quickLogin.
 */
package com.obvara.contract;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obvara.base.ValueHolder;

public class Launching {

    public interface View2 {
    }

    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadAdSlotIds(@NonNull Context context);

        public abstract void clearBookCacheOnce(@NonNull Context context);

        public abstract void quickLogin();
    }
}
