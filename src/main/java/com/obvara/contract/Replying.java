package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Comment;

public class Replying {

    public interface View2 {

        void appendReplies(List<Comment> commentList, boolean hasMore);

        void showReplies(final List<Comment> commentList, boolean hasMore);

        void onRepliesError(final String message);

        void onLoadMoreFailed(final String message);
    }

    /**
     * V must implement View2, so the presenter can call the reply callbacks on any view it is
     * given.
     */
    public static abstract class Presenter <V extends View2> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadMoreReplies(final String bookId);

        public abstract void loadReplies(final String bookId);
    }
}
