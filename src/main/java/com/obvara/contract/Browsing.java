/*
 * Declares a view that receives a list of channel page fragments and an abstract presenter whose
 * loadChannelPages supplies them.
 */
package com.obvara.contract;

import java.util.List;

import com.obvara.base.BaseFragment;
import com.obvara.base.ValueHolder;

public class Browsing {

    public interface View2 {

        void showChannelPages(List<BaseFragment> pages);
    }

    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadChannelPages();
    }
}
