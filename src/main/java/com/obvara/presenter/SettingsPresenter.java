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
        Map<String, String> map = new HashMap<>();
        String path = "/edition/andriod";
        // No fields are sent, but the empty map still goes through buildParams like every other
        // request.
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
                    view.onUpdateChecked(false, false, msg);
                    return;
                }
                // Server version number above 118 means a newer build is available
                boolean b = (JsonUtils.optInt(data, "num") > 118);
                if (b) {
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
                view.onUpdateChecked(false, false, msg);
            }
        };
        ApiClient.getStringOnMain(path, params).subscribe(observer);
    }

    @Override
    public void updateNickname(String nickname, @NonNull EmptyObserver<String> NEW_observer) {
        Map<String, String> map0 = new HashMap<>(2);
        map0.put("id", User.getUser().id);
        map0.put("nickname", nickname);
        ApiClient.getStringOnMain("/user/bindCoverAndNickname", ApiClient.buildParams(CollectionUtils.toJson(map0))).subscribe(NEW_observer);
    }

    @Override
    public void clearCacheDirs(boolean includeBooks, @NonNull EmptyObserver<Integer> NEW_observer) {
        // Each directory is passed on only when it is non-null and exists. The books directory is
        // included only when includeBooks is true.
        ApiClient.<Integer>subscribeIoMain(NEW_e -> {
            if (includeBooks) {
                File dir1 = AppCacheDirs.getBooksDir(ApplicationX.getInstance());
                if (dir1 != null && dir1.exists())
                    FileUtils.cleanDirectory(dir1);
            }
            File dir2 = AppCacheDirs.getGlideCacheDir(ApplicationX.getInstance());
            if (dir2 != null && dir2.exists())
                FileUtils.cleanDirectory(dir2);
            File dir3 = AppCacheDirs.getDownloadsDir(ApplicationX.getInstance());
            if (dir3 != null && dir3.exists())
                FileUtils.cleanDirectory(dir3);
            // Emits 0 once, after all the selected directories have been handled.
            NEW_e.onNext(0);
        }).subscribe(NEW_observer);
    }

    @Override
    public void updateAvatar(String avatarUrl, @NonNull EmptyObserver<String> NEW_observer) {
        Map<String, String> map0 = new HashMap<>(2);
        map0.put("id", User.getUser().id);
        map0.put("cover", avatarUrl);
        ApiClient.getStringOnMain("/user/bindCoverAndNickname", ApiClient.buildParams(CollectionUtils.toJson(map0)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onNext(String t) {
                        super.onNext(t);
                        JSONObject json = JsonUtils.parseJsonObject(t);
                        int state = JsonUtils.optInt(json, "code");
                        String msg = JsonUtils.optString(json, "msg");
                        boolean isSuccess = state == 1;
                        view.onAvatarUpdated(isSuccess, msg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        NEW_observer.onComplete();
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
