/*
 * Declares a view that shows tab fragments or an upgrade offer given as a url string, and an
 * abstract presenter that loads the tabs and checks for updates with a Context.
 */
package com.obvara.contract;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

import com.obvara.base.ValueHolder;

public class Navigating {

    public interface View2 {

        void showUpgrade(String url);

        void showTabs(final List<Fragment> fragmentList);
    }

    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadTabs();

        public abstract void checkForUpdate(@NonNull Context context);
    }
}
