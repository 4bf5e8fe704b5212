package com.obvara.contract;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

import com.obvara.base.ValueHolder;

public class ChannelTabs {

    public interface View2 {

        void showTabError(String retry);

        void showTabs(final List<Fragment> fragmentList);
    }

    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadTabs();

        /**
         * context must not be null. It is passed on each call rather than through the constructor.
         */
        public abstract void initTabs(@NonNull Context context);
    }
}
