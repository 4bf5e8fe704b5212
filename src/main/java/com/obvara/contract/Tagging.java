package com.obvara.contract;

import androidx.annotation.NonNull;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Recommend;
import com.zennovik.reader.net.EmptyObserver;

public class Tagging {

    public interface View2 {

        void showTagError(String retry);

        void selectTags(int[] ints);

        void showTagged(int limit, int[] ids, List<Recommend> recommendList);

        void onTagSaved(String label);

        void onTagDeleted(String result);

        void onTagFailed(String retry);
    }

    /**
     * V must implement View2, so the tag callbacks are available on the view type.
     */
    public static abstract class Presenter <V extends View2> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        /**
         * listener must not be null. Unlike loadTags and clearTags, saving is given a listener
         * typed String.
         */
        public abstract void saveTags(@NonNull EmptyObserver<String> listener);

        public abstract void loadTags();

        public abstract void clearTags();
    }
}
