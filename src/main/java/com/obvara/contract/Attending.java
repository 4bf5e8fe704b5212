/*
 * Pairs a view interface with an abstract presenter whose subclasses load the sign state, reload
 * vouchers and sign, and report each outcome or error through the matching View2 callback.
 */
package com.obvara.contract;

import androidx.annotation.NonNull;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Recommend;
import com.zennovik.reader.net.EmptyObserver;

public class Attending {

    public interface View2 {

        void showSignError(String msg);

        void showVouchers(int[] vouchers);

        void showSignState(int isSign, int[] vouchers, List<Recommend> banners);

        void onSignStateError(String msg);

        void onSigned(String msg);

        void onVouchersError(String msg);
    }

    /**
     * Because V is bound to View2, a subclass can call these callbacks on the view it passes up to
     * ValueHolder.
     */
    public static abstract class Presenter <V extends View2> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        /**
         * listener must not be null. Unlike the two loads, signing is given a listener
         * typed String.
         */
        public abstract void sign(@NonNull EmptyObserver<String> listener);

        public abstract void loadSignState();

        public abstract void reloadVouchers();
    }
}
