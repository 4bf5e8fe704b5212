package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.ReadRange;
import com.obvara.model.Recommend;

public class Collecting {

    public interface View2 {

        void showCollectError(String retry);

        void showCollectionItems(final List<ReadRange> itemList);

        void showCollections(final List<Recommend> recommendList);
    }

    /**
     * V has no bound, so the view passed to the constructor is not required to implement View2.
     */
    public static abstract class Presenter <V> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadCollections();

        public abstract void refreshCollections();
    }
}
