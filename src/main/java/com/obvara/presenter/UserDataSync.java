/*
 * Static helpers that link the local user and bookshelf data with the server. Ad ids come from
 * stored preferences, with fixed fallbacks. Each network method first checks User.isLoginState.
 * Every method except uploadReadingData then returns silently when logged out, while
 * uploadReadingData reports "SUCCESS" to its observer instead. fetchUserInfo and uploadReadingData
 * wrap an optional caller observer, forward each event when it is present, and replace msg with
 * "SUCCESS" on code 1. fetchCollections writes the server's shelf into ShelfDao. The report
 * methods post shelf JSON to "/collection/reportList".
 */
package com.obvara.presenter;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

import com.obvara.database.ShelfDao;
import com.obvara.model.BookShelf;
import com.obvara.model.User;
import com.zennovik.reader.common.ApplicationX;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.JsonUtils;
import com.zennovik.reader.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDataSync {

    public static String getRewardAdId() {
        SharedPreferences preferences = PreferencesUtils.getPreferences(ApplicationX.getInstance());
        // Returns the stored kTTReward value, or the literal default when none is stored.
        return preferences.getString("kTTReward", "YOUR_REWARD_AD_SLOT_ID");
    }

    public static String getSplashAdId() {
        SharedPreferences preferences = PreferencesUtils.getPreferences(ApplicationX.getInstance());
        // Same lookup as getRewardAdId, but under the kTTSplash key.
        return preferences.getString("kTTSplash", "YOUR_SPLASH_AD_SLOT_ID");
    }

    public static String getAppId() {
        // A fixed value that is not read from preferences.
        return "YOUR_AD_APP_ID";
    }

    /**
     * Refreshes the logged-in user's profile from the server.
     */
    public static void fetchUserInfo(@Nullable EmptyObserver<String> observer) {
        // When logged out this returns before touching the observer, so the caller gets no
        // callback at all.
        if (!User.isLoginState()) return;
        Map<String, String> map = new HashMap<>();
        map.put("uid", User.getUser().id);
        String path = "/user/getUserInfo";
        Map<String, String> params = ApiClient.buildParams(CollectionUtils.toJson(map));
        // The caller's observer may be null, so each event is forwarded only when it is present.
        EmptyObserver<String> profileSaver = new EmptyObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (CollectionUtils.isNotNull(observer))
                    observer.onSubscribe(d);
            }

            @Override
            public void onNext(String t) {
                super.onNext(t);
                JSONObject json = JsonUtils.parseJsonObject(t);
                int code = JsonUtils.optInt(json, "code");
                String msg = JsonUtils.optString(json, "msg");
                JSONObject data = JsonUtils.optJsonObject(json, "data");
                // On code 1 the fields of the User from User.getUser() are overwritten and
                // User.save persists them. Only after that does the caller receive onNext.
                if (code == 1) {
                    User user = User.getUser();
                    user.nickname = JsonUtils.optString(data, "nickname");
                    user.cover = JsonUtils.optString(data, "cover");
                    user.sex = JsonUtils.optInt(data, "sex");
                    user.vip = JsonUtils.optInt(data, "vip");
                    user.money = JsonUtils.optInt(data, "money");
                    user.voucher = JsonUtils.optInt(data, "voucher");
                    // visitor is true only when the field equals 1.
                    user.visitor = (JsonUtils.optInt(data, "visitor") == 1);
                    User.save();
                    // Callers detect success by this string. On other codes they receive the
                    // server's msg instead.
                    msg = "SUCCESS";
                }
                if (CollectionUtils.isNotNull(observer))
                    observer.onNext(msg);
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                if (CollectionUtils.isNotNull(observer))
                    observer.onError(error);
            }

            @Override
            public void onComplete() {
                if (CollectionUtils.isNotNull(observer))
                    observer.onComplete();
            }
        };
        ApiClient.getStringOnMain(path, params).subscribe(profileSaver);
    }

    public static void uploadReadingData(@Nullable EmptyObserver<String> observer) {
        // A logged-out call, like an empty export below, still reports SUCCESS even though nothing
        // was sent.
        if (!User.isLoginState()) {
            if (CollectionUtils.isNotNull(observer))
                observer.onNext("SUCCESS");
            return;
        }
        // The whole shelf is exported as one JSON string. An empty result means there is nothing
        // to upload.
        String array = ShelfDao.exportShelfJson();
        if (TextUtils.isEmpty(array)) {
            if (CollectionUtils.isNotNull(observer))
                observer.onNext("SUCCESS");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", User.getUser().id);
        map.put("data", array);
        String path = "/collection/reportList";
        Map<String, String> params = ApiClient.buildParams(CollectionUtils.toJson(map));
        EmptyObserver<String> uploadObserver = new EmptyObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (CollectionUtils.isNotNull(observer))
                    observer.onSubscribe(d);
            }

            @Override
            public void onNext(String t) {
                super.onNext(t);
                JSONObject json = JsonUtils.parseJsonObject(t);
                int code = JsonUtils.optInt(json, "code");
                String msg = JsonUtils.optString(json, "msg");
                if (code == 1) {
                    // ShelfDao.deleteRemovedShelfItems runs only after a code-1 reply, never after
                    // another code or an error.
                    ShelfDao.deleteRemovedShelfItems();
                    msg = "SUCCESS";
                }
                if (CollectionUtils.isNotNull(observer))
                    observer.onNext(msg);
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                if (CollectionUtils.isNotNull(observer))
                    observer.onError(error);
            }

            @Override
            public void onComplete() {
                if (CollectionUtils.isNotNull(observer))
                    observer.onComplete();
            }
        };
        // Sent as a POST through postStringOnMain, where the profile fetch uses a GET helper.
        ApiClient.postStringOnMain(path, params).subscribe(uploadObserver);
    }

    public static void reportReadLog(String bookId, String chapterId) {
        if (!User.isLoginState()) return;
        final Map<String, String> map = new HashMap<>();
        map.put("uid", User.getUser().id);
        map.put("bookid", bookId);
        map.put("chapterid", chapterId);
        Map<String, String> params = ApiClient.buildParams(CollectionUtils.toJson(map));
        // Sent without waiting: the reply goes to an empty EmptyObserver and is never read. This
        // call uses getString, not getStringOnMain.
        ApiClient.getString("/readlog/readLog", params).subscribe(new EmptyObserver<>());
    }

    public static void fetchCollections() {
        if (!User.isLoginState()) return;
        final Map<String, String> map = new HashMap<>();
        map.put("uid", User.getUser().id);
        // Only page 1 is requested, and no further pages are fetched.
        map.put("page", "1");
        String path = "/collection/getCollectionList";
        Map<String, String> params = ApiClient.buildParams(CollectionUtils.toJson(map));
        EmptyObserver<String> shelfSaver = new EmptyObserver<String>() {
            @Override
            public void onNext(String t) {
                super.onNext(t);
                JSONObject json = JsonUtils.parseJsonObject(t);
                int code = JsonUtils.optInt(json, "code");
                JSONObject data = JsonUtils.optJsonObject(json, "data");
                if (code != 1)
                    return;
                JSONArray array = JsonUtils.optJsonArray(data, "data");
                List<BookShelf> list = new ArrayList<>();
                for (int i = 0; CollectionUtils.isNotNull(array) && i < array.length(); i++) {
                    JSONObject bookJson = JsonUtils.optJsonObject(array, i);
                    if (bookJson == null) continue;
                    BookShelf bookShelf = new BookShelf();
                    bookShelf.id = JsonUtils.optString(bookJson, "bid");
                    // Called after id is set and before bookShelf.book is read. The server's
                    // title, author, cover, description and finish flag are then written over
                    // whatever it loaded.
                    bookShelf.loadBookWithProgress();
                    bookShelf.book.title = JsonUtils.optString(bookJson, "title");
                    bookShelf.book.author = JsonUtils.optString(bookJson, "author");
                    bookShelf.book.image = JsonUtils.optString(bookJson, "h_cover");
                    bookShelf.book.desc = JsonUtils.optString(bookJson, "description");
                    bookShelf.book.finish = JsonUtils.optInt(bookJson, "is_finish");
                    list.add(bookShelf);
                }
                // Any code other than 1 returns before this line, so nothing is saved then. A
                // code-1 reply with no items saves an empty list.
                ShelfDao.saveShelf(list);
            }
        };
        ApiClient.getStringOnMain(path, params).subscribe(shelfSaver);
    }

    public static void reportCollections(List<BookShelf> shelves, @Nullable EmptyObserver<String> observer) {
        if (!User.isLoginState()) return;
        // Returns without calling the observer when logged out, or when ShelfDao.toJsonArray gives
        // an empty string.
        String array = ShelfDao.toJsonArray(shelves);
        if (TextUtils.isEmpty(array)) return;
        Map<String, String> map = new HashMap<>();
        map.put("uid", User.getUser().id);
        map.put("data", array);
        String path = "/collection/reportList";
        Map<String, String> params = ApiClient.buildParams(CollectionUtils.toJson(map));
        // A null observer is replaced so that postString always has a subscriber.
        if (observer == null) observer = new EmptyObserver<>();
        ApiClient.postString(path, params).subscribe(observer);
    }

    /**
     * Uses the same endpoint and uid/data fields as reportCollections, but for one item serialized
     * by itemToJson, and the reply is ignored.
     */
    public static void reportCollection(BookShelf shelf) {
        if (!User.isLoginState()) return;
        String array = ShelfDao.itemToJson(shelf);
        if (TextUtils.isEmpty(array)) return;
        Map<String, String> map = new HashMap<>();
        map.put("uid", User.getUser().id);
        map.put("data", array);
        String path = "/collection/reportList";
        Map<String, String> params = ApiClient.buildParams(CollectionUtils.toJson(map));
        ApiClient.postString(path, params).subscribe(new EmptyObserver<>());
    }
}
