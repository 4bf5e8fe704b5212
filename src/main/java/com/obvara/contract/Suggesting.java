/*
 * Declares a view that receives a Recommend list and an abstract presenter whose loadRecommends
 * supplies it.
 */
package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Recommend;

public class Suggesting {

    public interface View2 {

        void showRecommends(List<Recommend> bookList);
    }

    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadRecommends();
    }
}
