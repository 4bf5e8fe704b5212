/*
 * First stage of the prefetch read path. Non-empty cached text goes to loader.onChapterReady as
 * SUCCESS and processing ends there. Empty text is reported as LOADING; the chapter is then
 * requested for the current user, and ChapterPrefetchResponse handles the reply using this
 * object's fields.
 */
package com.obvara.presenter;

import android.text.TextUtils;

import com.obvara.model.User;
import com.obvara.widgets.read.PageLoader;
import com.obvara.widgets.read.setting.PageStatus;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

final class ChapterPrefetchLoader extends EmptyObserver<String> {

    final String bookId;
    final String chapterId;
    final PageLoader loader;

    ChapterPrefetchLoader(PageLoader loader, String chapterId, String bookId) {
        this.loader = loader;
        this.chapterId = chapterId;
        this.bookId = bookId;
    }

    @Override
    public void onNext(String s) {
        super.onNext(s);

        if (!TextUtils.isEmpty(s)) {
            loader.onChapterReady(chapterId, s, PageStatus.SUCCESS, 0);
            // The early return keeps a cached chapter from also being fetched from the server.
            return;
        }

        loader.onChapterReady(chapterId, s, PageStatus.LOADING, 0);

        Map<String, String> map = new HashMap<>(3);
        map.put("uid", User.getUser().id);
        map.put("bookid", bookId);
        map.put("chapterid", chapterId);

        ApiClient.getStringOnMain("/chapter/getChapterInfo", ApiClient.buildParams(CollectionUtils.toJson(map)))
                .subscribe(new ChapterPrefetchResponse(this));
    }
}
