package com.obvara.contract;

import com.obvara.base.ValueHolder;
import com.zennovik.reader.net.EmptyObserver;

public class Sharing {

    public interface View2 {

        void onShareFailed(String s);

        void onShareSuccess(String s);

        void onShareCancelled();

        void onShareStarted();
    }

    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        /**
         * None of the share listeners is annotated, so null is not excluded by the signatures.
         * Void means they carry no result value.
         */
        public abstract void shareCard(String type, String title, String content, String url, EmptyObserver<Void> listener);

        public abstract void shareWithText(String type, String content, EmptyObserver<Void> listener);

        public abstract void shareLink(String url, EmptyObserver<Void> listener);
    }
}
