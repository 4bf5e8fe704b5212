/*
 * First stage of the backup read path. It receives the cached chapter text and shows it with
 * SUCCESS if present. Otherwise it reports LOADING and requests the chapter for the current user,
 * leaving the reply to ChapterBackupResponse, which reads loader, chapterId and bookId from this
 * object. Both reports here go to loader.onChapterUpdated with 0 as the last argument.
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

final class ChapterBackupLoader extends EmptyObserver<String> {

    final PageLoader loader;
    final String chapterId;
    final String bookId;

    ChapterBackupLoader(PageLoader loader, String chapterId, String bookId) {
        this.loader = loader;
        this.chapterId = chapterId;
        this.bookId = bookId;
    }

    @Override
    public void onNext(String s) {
        super.onNext(s);

        if (!TextUtils.isEmpty(s)) {
            loader.onChapterUpdated(chapterId, s, PageStatus.SUCCESS, 0);
        } else {
            // LOADING is sent before the request starts, so the loader hears of the empty cache at
            // once.
            loader.onChapterUpdated(chapterId, s, PageStatus.LOADING, 0);

            Map<String, String> map = new HashMap<>(3);
            map.put("uid", User.getUser().id);
            map.put("bookid", bookId);
            map.put("chapterid", chapterId);

            ApiClient.getStringOnMain("/chapter/getChapterInfo", ApiClient.buildParams(CollectionUtils.toJson(map)))
                    .subscribe(new ChapterBackupResponse(this));
        }
    }
}
