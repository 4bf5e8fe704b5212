/*
 * Handles the main read path's chapter reply, reporting every outcome to the owner's loader
 * through onChapterLoaded. Code 1 shows data.content and caches it when non-empty, -1 gives LOGIN,
 * 2 gives PAY_WHOLE or PAY_SINGLE with a number from data, and 4 gives RECHARGE. Other codes show
 * msg as FAILURE, and a network error shows a fixed message as FAILURE.
 */
package com.obvara.presenter;

import android.text.TextUtils;

import com.obvara.widgets.read.setting.PageStatus;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.book.ChapterCache;
import com.zennovik.reader.util.JsonUtils;

import org.json.JSONObject;

class ChapterReadResponse extends EmptyObserver<String> {

    final ChapterReadLoader owner;

    ChapterReadResponse(ChapterReadLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(String s) {
        super.onNext(s);

        JSONObject jsonObject = JsonUtils.parseJsonObject(s);

        int code = JsonUtils.optInt(jsonObject, "code");
        // data is read before the code is checked, but only the code 1 and code 2 branches use it.
        JSONObject data = JsonUtils.optJsonObject(jsonObject, "data");

        if (code == 1) {
            String content = JsonUtils.optString(data, "content");

            owner.loader.onChapterLoaded(owner.chapterId, content, PageStatus.SUCCESS, 0);

            if (!TextUtils.isEmpty(content)) {
                ChapterCache.saveChapter(owner.bookId, owner.chapterId, content);
            }
        } else if (code == -1) {
            owner.loader.onChapterLoaded(owner.chapterId, "", PageStatus.LOGIN, 0);
        } else if (code == 2) {
            int whole = JsonUtils.optInt(data, "whole");
            // whole 1 picks PAY_WHOLE with data.price; any other value picks PAY_SINGLE with
            // data.dz, so whole 0 and dz 8 give PAY_SINGLE with 8.
            if (whole == 1) {
                owner.loader.onChapterLoaded(owner.chapterId, "", PageStatus.PAY_WHOLE, JsonUtils.optInt(data, "price"));
            } else {
                owner.loader.onChapterLoaded(owner.chapterId, "", PageStatus.PAY_SINGLE, JsonUtils.optInt(data, "dz"));
            }
        } else if (code == 4) {
            owner.loader.onChapterLoaded(owner.chapterId, "", PageStatus.RECHARGE, 0);
        } else {
            owner.loader.onChapterLoaded(owner.chapterId, JsonUtils.optString(jsonObject, "msg"), PageStatus.FAILURE, 0);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        owner.loader.onChapterLoaded(owner.chapterId, "网络连接错误，检查网络连接后重试！", PageStatus.FAILURE, 0);
    }
}
