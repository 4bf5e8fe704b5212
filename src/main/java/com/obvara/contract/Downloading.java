package com.obvara.contract;

import java.util.List;

import com.obvara.base.ValueHolder;
import com.obvara.model.Comment;
import com.obvara.model.Recommend;

public class Downloading {

    public interface View2 {

        void onDownloadError(final String retry);

        void onFileReady(final String url);

        void showQueue(final List<Recommend> recommendList);

        void showDownloads(List<Comment> data, int index);
    }

    /**
     * V is bounded by View2, so any view passed in must implement the download callbacks declared
     * above.
     */
    public static abstract class Presenter <V extends View2> extends ValueHolder<V> {

        public Presenter(V view) {
            super(view);
        }

        public abstract void pauseDownloads();

        public abstract void download(String extra);

        public abstract void cancelDownloads();
    }
}
