package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Comment;

public class Syncing {

    public interface View2 {

        void showItems(List<Comment> commentList, boolean first);

        void showUpdates(final List<Comment> commentList, boolean append);

        void onSyncStopped(final String type);

        void onSyncStarted(final String type);
    }

    /**
     * V must implement View2, so the presenter can call the sync callbacks on any view it is
     * given.
     */
    public static abstract class Presenter <V extends View2> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void stopSync(final String syncId);

        public abstract void startSync(final String syncId);
    }
}
