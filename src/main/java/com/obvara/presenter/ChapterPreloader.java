/*
 * Decides whether a preload needs the network. Given the cached text, it stops when the text is
 * non-empty; otherwise it requests the chapter for the current user and lets ChapterContentSaver
 * cache the reply.
 */
package com.obvara.presenter;

import android.text.TextUtils;

import com.obvara.model.User;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

final class ChapterPreloader extends EmptyObserver<String> {

    final String bookId;
    final String chapterId;

    ChapterPreloader(String bookId, String chapterId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    @Override
    public void onNext(String s) {
        super.onNext(s);

        // already cached, nothing to fetch
        if (!TextUtils.isEmpty(s)) return;

        Map<String, String> map = new HashMap<>(3);
        // The uid is read when the cache result arrives, not when preloadChapter was called.
        map.put("uid", User.getUser().id);
        map.put("bookid", bookId);
        map.put("chapterid", chapterId);

        ApiClient.getStringOnMain("/chapter/getChapterInfo", ApiClient.buildParams(CollectionUtils.toJson(map)))
                .subscribe(new ChapterContentSaver(this));
    }
}
