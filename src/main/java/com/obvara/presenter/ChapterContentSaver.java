/*
 * Stores the chapter content from a preload reply into ChapterCache under the owner's bookId and
 * chapterId, but only when the code is 1 and the content is non-empty. Any other code is ignored,
 * and nothing is shown, since there is no loader on this path.
 */
package com.obvara.presenter;

import android.text.TextUtils;

import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.book.ChapterCache;
import com.zennovik.reader.util.JsonUtils;

import org.json.JSONObject;

class ChapterContentSaver extends EmptyObserver<String> {

    final ChapterPreloader owner;

    ChapterContentSaver(ChapterPreloader owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(String s) {
        super.onNext(s);

        JSONObject jsonObject = JsonUtils.parseJsonObject(s);
        int code = JsonUtils.optInt(jsonObject, "code");

        if (code == 1) {
            JSONObject data = JsonUtils.optJsonObject(jsonObject, "data");
            String content = JsonUtils.optString(data, "content");

            if (!TextUtils.isEmpty(content)) {
                ChapterCache.saveChapter(owner.bookId, owner.chapterId, content);
            }
        }
    }
}
