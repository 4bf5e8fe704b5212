/*
 * Runs start-up work: a quick login when no user is logged in, fetching two ad slot ids into
 * preferences, and a one-time wipe of the cached books directory. Each task stands alone and
 * reports nothing to the view. Results are written to the shared User record or to
 * SharedPreferences, and failures are left to EmptyObserver's default handling.
 */
package com.obvara.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obvara.contract.Launching.Presenter;
import com.obvara.contract.Launching.View2;
import com.obvara.model.User;
import com.umeng.commonsdk.utils.UMUtils;
import com.zennovik.reader.common.ApplicationX;
import com.zennovik.reader.common.Analytics;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.AppCacheDirs;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.JsonUtils;
import com.zennovik.reader.util.PreferencesUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StartupPresenter<V extends View2> extends Presenter<V> {
    public StartupPresenter(V v) {
        super(v);
    }

    @Override
    public void quickLogin() {
        // Returning early when already logged in keeps a stored account from being replaced by a
        // new quick-login one.
        if (User.isLoginState()) {
            return;
        }
        Map<String, String> map = new HashMap<>(2);
        // cps is always 5, and cid carries the channel that UMUtils reports for the application.
        map.put("cps", "5");
        map.put("cid", UMUtils.getChannel(ApplicationX.getInstance()));
        ApiClient.postStringOnMain("/login/kuaisu", ApiClient.buildParams(CollectionUtils.toJson(map)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJsonObject(s);
                        int code = JsonUtils.optInt(jsonObject, "code");
                        JSONObject jsonData = JsonUtils.optJsonObject(jsonObject, "data");
                        if (code == 1) {
                            User user = User.getUser();
                            user.id = JsonUtils.optString(jsonData, "id");
                            user.nickname = JsonUtils.optString(jsonData, "nickname");
                            user.cover = JsonUtils.optString(jsonData, "cover");
                            user.sex = JsonUtils.optInt(jsonData, "sex");
                            user.vip = JsonUtils.optInt(jsonData, "vip");
                            user.money = JsonUtils.optInt(jsonData, "money");
                            user.voucher = JsonUtils.optInt(jsonData, "voucher");
                            // Unlike signIn, visitor is taken from the reply: only a visitor value
                            // of 1 marks the account as a visitor.
                            user.visitor = JsonUtils.optInt(jsonData, "visitor") == 1;
                            // Nothing happens on a non-1 code, so the app carries on with whatever
                            // user was stored before.
                            User.save();
                            Analytics.refresh();
                        }
                    }
                });
    }

    @Override
    public void loadAdSlotIds(@NonNull Context context) {
        Map<String, String> map = new HashMap<>();
        ApiClient.postStringOnMain("/edition/ad", ApiClient.buildParams(CollectionUtils.toJson(map)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJsonObject(s);
                        int code = JsonUtils.optInt(jsonObject, "code");
                        JSONObject jsonData = JsonUtils.optJsonObject(jsonObject, "data");
                        if (code == 1) {
                            // pos1 is stored under kTTSplash and pos2 under kTTReward.
                            String splashId = JsonUtils.optString(jsonData, "pos1");
                            String rewardId = JsonUtils.optString(jsonData, "pos2");
                            SharedPreferences preferences = PreferencesUtils.getPreferences(context);
                            // An empty id is not written, so a previously stored id stays in place
                            // instead of being wiped.
                            if (!TextUtils.isEmpty(splashId)) {
                                PreferencesUtils.putString(preferences, "kTTSplash", splashId);
                            }
                            if (!TextUtils.isEmpty(rewardId)) {
                                PreferencesUtils.putString(preferences, "kTTReward", rewardId);
                            }
                        }
                    }
                });
    }

    @Override
    public void clearBookCacheOnce(@NonNull Context context) {
        // The book cache is cleared only once; the flag records that it was done
        SharedPreferences preferences = PreferencesUtils.getPreferences(context);
        boolean cleared = PreferencesUtils.getBoolean(preferences, "clear_book_cache_v5");
        if (cleared) return;
        // The wipe emits no items; only completion matters to the observer below.
        ApiClient.<Integer>subscribeIoMain(emitter -> {
                    File dir = AppCacheDirs.getBooksDir(context);
                    // A missing or null directory is treated as already clean: the emitter still
                    // completes and the flag is set.
                    if (null != dir && dir.exists()) org.apache.commons.io.FileUtils.cleanDirectory(dir);
                    emitter.onComplete();
                })
                .subscribe(new EmptyObserver<Integer>() {
                    @Override
                    public void onComplete() {
                        // Setting the flag only on completion means a wipe that never reaches
                        // emitter.onComplete is tried again on the next call.
                        PreferencesUtils.putBoolean(preferences, "clear_book_cache_v5", true);
                    }
                });
    }
}
