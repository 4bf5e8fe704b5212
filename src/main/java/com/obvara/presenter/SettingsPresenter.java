/*
 * Carries out settings actions and reports their results to the view or to observers supplied by
 * the caller. checkUpdate compares the server's edition number with a fixed threshold and tells
 * the view whether an update exists. updateNickname and updateAvatar both post to
 * "/user/bindCoverAndNickname". The nickname call passes the raw reply straight to the caller's
 * observer. The avatar call parses the reply for the view and forwards only completion to the
 * caller. clearCacheDirs empties cache directories through ApiClient.subscribeIoMain and emits 0
 * when it is done.
 */
package com.obvara.presenter;

import androidx.annotation.NonNull;

import com.obvara.contract.Configuring;
import com.obvara.model.User;
import com.zennovik.reader.common.ApplicationX;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.AppCacheDirs;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.JsonUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SettingsPresenter<V extends Configuring.View2> extends Configuring.Presenter<Configuring.View2> {

    public SettingsPresenter(V view) {
        super(view);
    }

    @Override
    public void checkUpdate() {
        // No fields are added before the map is turned into JSON, so the request carries no
        // request fields.
        Map<String, String> map = new HashMap<>();
        String path = "/edition/andriod";
        Map<String, String> params = ApiClient.buildParams(CollectionUtils.toJson(map));
        EmptyObserver<String> observer = new EmptyObserver<String>() {
            @Override
            public void onNext(String t) {
                super.onNext(t);
                JSONObject json = JsonUtils.parseJsonObject(t);
                int code = JsonUtils.optInt(json, "code");
                String msg = JsonUtils.optString(json, "msg");
                JSONObject data = JsonUtils.optJsonObject(json, "data");
                if (code != 1) {
                    // onUpdateChecked takes three values: success, update available, and a text.
                    // Here it gets false, false and the server msg.
                    view.onUpdateChecked(false, false, msg);
                    return;
                }
                // Server version number above 118 means a newer build is available
                if (JsonUtils.optInt(data, "num") > 118) {
                    // When a newer build exists, the third argument carries the download url
                    // instead of a message. For example, num 119 gives (true, true, url), and num
                    // 118 gives (true, false, fixed text).
                    String url = JsonUtils.optString(data, "url");
                    view.onUpdateChecked(true, true, url);
                } else {
                    view.onUpdateChecked(true, false, "当前已是最新版本");
                }
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                String msg = "网络连接错误，检查网络连接后重试！";
                // Transport failures report the same as a server error, with a fixed message in
                // place of msg.
                view.onUpdateChecked(false, false, msg);
            }
        };
        ApiClient.getStringOnMain(path, params).subscribe(observer);
    }

    @Override
    public void updateNickname(String nickname, @NonNull EmptyObserver<String> listener) {
        // The reply is not parsed here; the caller's listener receives it directly, including
        // onError.
        Map<String, String> params = new HashMap<>(2);
        params.put("id", User.getUser().id);
        params.put("nickname", nickname);
        ApiClient.getStringOnMain("/user/bindCoverAndNickname", ApiClient.buildParams(CollectionUtils.toJson(params))).subscribe(listener);
    }

    @Override
    public void clearCacheDirs(boolean includeBooks, @NonNull EmptyObserver<Integer> listener) {
        // Each directory is passed on only when it is non-null and exists. The books directory is
        // included only when includeBooks is true.
        ApiClient.<Integer>subscribeIoMain(emitter -> {
            if (includeBooks) {
                File booksDir = AppCacheDirs.getBooksDir(ApplicationX.getInstance());
                if (booksDir != null && booksDir.exists())
                    FileUtils.cleanDirectory(booksDir);
            }
            File glideCacheDir = AppCacheDirs.getGlideCacheDir(ApplicationX.getInstance());
            if (glideCacheDir != null && glideCacheDir.exists())
                FileUtils.cleanDirectory(glideCacheDir);
            File downloadsDir = AppCacheDirs.getDownloadsDir(ApplicationX.getInstance());
            if (downloadsDir != null && downloadsDir.exists())
                FileUtils.cleanDirectory(downloadsDir);
            // Emitted after every cleaning step has run. FileUtils.cleanDirectory deletes a
            // directory's contents but leaves the directory itself in place.
            emitter.onNext(0);
        }).subscribe(listener);
    }

    @Override
    public void updateAvatar(String avatarUrl, @NonNull EmptyObserver<String> listener) {
        Map<String, String> params = new HashMap<>(2);
        params.put("id", User.getUser().id);
        params.put("cover", avatarUrl);
        ApiClient.getStringOnMain("/user/bindCoverAndNickname", ApiClient.buildParams(CollectionUtils.toJson(params)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onNext(String t) {
                        super.onNext(t);
                        JSONObject json = JsonUtils.parseJsonObject(t);
                        int state = JsonUtils.optInt(json, "code");
                        String msg = JsonUtils.optString(json, "msg");
                        // Only code 1 counts as success, and the server's msg goes to the view in
                        // both cases.
                        boolean isSuccess = state == 1;
                        view.onAvatarUpdated(isSuccess, msg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        listener.onComplete();
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        String msg = "网络连接错误，检查网络连接后重试！";
                        view.onAvatarUpdated(false, msg);
                    }
                });
    }
}
