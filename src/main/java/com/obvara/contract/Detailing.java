package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Comment;
import com.obvara.model.Recommend;

public class Detailing {

    public interface View2 {

        void showBookInfo(final String lastChapterTitle);

        void showBookInfoError(final String message);

        void showRecommends(final List<Recommend> recommendList);

        void showComments(List<Comment> comments, int total);
    }

    /**
     * V is bounded by View2, so any view passed in must implement the book detail callbacks declared
     * above.
     */
    public static abstract class Presenter <V extends View2> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void loadBookInfo();

        public abstract void loadComments(String bookId);

        public abstract void loadRecommends();
    }
}
