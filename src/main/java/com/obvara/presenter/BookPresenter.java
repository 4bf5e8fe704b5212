/*
 * Connects a book's reading screen to the server. Video rewards, the chapter catalog, a
 * per-chapter recommendation, book details and chapter purchases each send a small string map
 * through ApiClient.getStringOnMain. An EmptyObserver then reads the reply's JSON code and calls
 * the view, with code 1 meaning success. fetchCatalog and loadCachedCatalog share ChapterCache, so
 * a catalog fetched once can later be shown without a request. The four static read methods need
 * no view: each reads a chapter from ChapterCache through ApiClient.subscribeIoMain and passes the
 * text to a loader observer, which either shows the cached text or sends a network request whose
 * reply another observer turns into a PageStatus or a cache write.
 */
package com.obvara.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

import com.obvara.contract.Ordering;
import com.obvara.database.ShelfDao;
import com.obvara.model.Book;
import com.obvara.model.BookBrief;
import com.obvara.model.Recommend;
import com.obvara.model.User;
import com.obvara.widgets.read.PageLoader;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.book.ChapterCache;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.DateUtils;
import com.zennovik.reader.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购书管理
 */
public class BookPresenter<V extends Ordering.View2> extends Ordering.Presenter<V> {

    /**
     * Passes the view to Ordering.Presenter; the callbacks below reach it through the inherited
     * view field.
     */
    public BookPresenter(V v) {
        super(v);
    }

    /**
     * Asks the server to credit a video reward to the current user, sending uid and the current
     * time in seconds. On code 1 the view gets data.money followed by a fixed notice, so a money
     * of 20 yields a message beginning with 20. Any other code and any network error send the same
     * fixed failure text to onRewardFailed, so the view cannot tell the two apart.
     */
    @Override
    public void claimVideoReward() {
        Map<String, String> map = new HashMap<>(2);
        map.put("uid", User.getUser().id);
        map.put("time", String.valueOf(DateUtils.nowSeconds()));

        ApiClient.getStringOnMain("/reward/reward", ApiClient.buildParams(CollectionUtils.toJson(map)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJsonObject(s);

                        if (JsonUtils.optInt(jsonObject, "code") == 1) {
                            JSONObject data = JsonUtils.optJsonObject(jsonObject, "data");
                            int money = JsonUtils.optInt(data, "money");

                            view.onRewardGranted(money + "书豆已存入您的账户");
                        } else {
                            view.onRewardFailed("书豆发放失败，您可以继续观看视频获取书豆");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onRewardFailed("书豆发放失败，您可以继续观看视频获取书豆");
                    }
                });
    }

    /**
     * Shows the catalog that ChapterCache holds for bookId, such as the one fetchCatalog saves,
     * with no network request. The read happens on the calling thread and the list goes to
     * showCachedCatalog unchanged.
     */
    @Override
    public void loadCachedCatalog(@NonNull String bookId) {
        List<BookBrief> list = ChapterCache.loadCatalog(bookId);
        view.showCachedCatalog(list);
    }

    /**
     * Downloads the chapter list for bookId, stores it and shows it. callback may be null; when
     * present it hears only onSubscribe and onComplete, so the caller can follow the start and end
     * of the request. The outcome itself goes to the view: showCatalog on code 1, onCatalogError
     * otherwise.
     */
    @Override
    public void fetchCatalog(@NonNull String bookId, @Nullable EmptyObserver<Void> callback) {
        Map<String, String> map = new HashMap<>(1);
        map.put("bookid", bookId);

        ApiClient.getStringOnMain("/catalog/getCatalogList", ApiClient.buildParams(CollectionUtils.toJson(map)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (CollectionUtils.isNotNull(callback)) callback.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        if (CollectionUtils.isNotNull(callback)) callback.onComplete();
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJsonObject(s);
                        // On code 1 the list is saved before it is shown, so a later loadCachedCatalog
                        // reads this same catalog. Other codes show the server's msg.
                        if (JsonUtils.optInt(jsonObject, "code") == 1) {
                            List<BookBrief> list = new ArrayList<>();
                            JSONArray array = JsonUtils.optJsonArray(jsonObject, "data");

                            // The null check is part of the loop condition, so a reply without a
                            // data array produces an empty list, which is then still cached and
                            // shown like any other.
                            for (int i = 0; CollectionUtils.isNotNull(array) && i < array.length(); i++) {
                                BookBrief brief = new BookBrief();
                                JSONObject object = JsonUtils.optJsonObject(array, i);
                                brief.id = JsonUtils.optString(object, "id");
                                brief.title = JsonUtils.optString(object, "title");
                                brief.vip = JsonUtils.optInt(object, "isvip");
                                // Entries keep the order of the server's array, and that order is
                                // what both the cache and the view receive.
                                list.add(brief);
                            }

                            //更新章节
                            ChapterCache.saveCatalog(bookId, list);

                            //显示章节
                            view.showCatalog(list);
                        } else {
                            view.onCatalogError(JsonUtils.optString(jsonObject, "msg"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network failures use the same onCatalogError path as server failures,
                        // with a fixed message in place of msg.
                        view.onCatalogError("网络连接错误，检查网络连接后重试！");
                    }
                });
    }

    /**
     * Fetches a book recommended at this chapter. On code 1 a Book holding only id, title and
     * cover is built and shown, together with the bookId and chapterId it was asked for; any other
     * code shows nothing. callback hears onSubscribe only.
     */
    @Override
    public void loadChapterRecommend(String bookId, String chapterId, @NonNull EmptyObserver<Void> callback) {
        Map<String, String> map = new HashMap<>(2);
        map.put("bookid", bookId);
        map.put("chapterid", chapterId);

        ApiClient.getStringOnMain("/chapter/dialog", ApiClient.buildParams(CollectionUtils.toJson(map)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // callback is @NonNull here, unlike in fetchCatalog, so it is called
                        // without a check.
                        callback.onSubscribe(d);
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJsonObject(s);
                        if (JsonUtils.optInt(jsonObject, "code") == 1) {

                            JSONObject data = JsonUtils.optJsonObject(jsonObject, "data");

                            Recommend recommend = new Recommend();
                            recommend.book = new Book();
                            recommend.book.id = JsonUtils.optString(data, "wid");
                            recommend.book.title = JsonUtils.optString(data, "title");
                            recommend.book.image = JsonUtils.optString(data, "h_cover");


                            // Nothing is shown if the reply gave no wid, or if ShelfDao reports
                            // the book as already on the shelf, so only books not yet shelved are
                            // offered.
                            if (!TextUtils.isEmpty(recommend.book.id) && !ShelfDao.isOnShelf(recommend.book.id)) {
                                view.showChapterRecommend(bookId, chapterId, recommend);
                            }
                        }
                    }
                });
    }

    /**
     * Fills the passed Book in place, then calls onBookInfoLoaded. On a failure code or an error the book
     * keeps its old fields and the view is not told.
     */
    @Override
    public void loadBookInfo(@NonNull final Book book) {
        Map<String, String> map = new HashMap<>(1);
        map.put("bookid", book.id);
        ApiClient.getStringOnMain("/book/getBookInfo", ApiClient.buildParams(CollectionUtils.toJson(map)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJsonObject(s);
                        if (JsonUtils.optInt(jsonObject, "code") == 1) {
                            JSONObject data = JsonUtils.optJsonObject(jsonObject, "data");
                            // Only these seven fields are written; id and every other field keep
                            // what the caller set.
                            book.image = JsonUtils.optString(data, "h_cover");
                            book.title = JsonUtils.optString(data, "title");
                            book.author = JsonUtils.optString(data, "author");
                            book.desc = JsonUtils.optString(data, "description");
                            book.finish = JsonUtils.optInt(data, "is_finish");
                            book.word = JsonUtils.optString(data, "word");
                            book.classify = JsonUtils.optString(data, "classify");

                            // The view is told only after all fields are set, so it reads a fully
                            // updated book.
                            view.onBookInfoLoaded();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Sends one chapter with auto as 1 or 0. Code 0 calls onBalanceTooLow, code 1 calls onPurchased,
     * and any other code shows the server's msg. callback gets onSubscribe and onComplete but
     * never errors.
     */
    @Override
    public void buyChapter(@NonNull String bookId, @NonNull String chapterId, boolean auto, @NonNull EmptyObserver<Void> callback) {
        Map<String, String> map = new HashMap<>(4);
        map.put("uid", User.getUser().id);
        map.put("bookid", bookId);
        map.put("chapterid", chapterId);
        map.put("auto", String.valueOf(auto ? 1 : 0));

        ApiClient.getStringOnMain("/chapter/doDingyue", ApiClient.buildParams(CollectionUtils.toJson(map)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The caller gets the Disposable, so it can cancel the request before the
                        // reply arrives.
                        callback.onSubscribe(d);
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJsonObject(s);

                        int code = JsonUtils.optInt(jsonObject, "code");

                        // Code 0 gets its own view call rather than the generic error path, so a
                        // low balance is reported without the server's msg.
                        if (code == 0) {
                            view.onBalanceTooLow();
                        } else if (code == 1) {
                            view.onPurchased();
                        } else {
                            view.onPurchaseError(JsonUtils.optString(jsonObject, "msg"));
                        }
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network failures reach onPurchaseError with a fixed text, the same view
                        // call that unknown codes use.
                        view.onPurchaseError("网络连接错误，检查网络连接后重试！");
                    }
                });

    }

    /**
     * Same result handling as buyChapter. The request is keyed by user and book only, with
     * no chapter or auto flag.
     */
    @Override
    public void buyAllChapters(@NonNull String bookId, @NonNull EmptyObserver<Void> callback) {
        Map<String, String> map = new HashMap<>(2);
        map.put("uid", User.getUser().id);
        map.put("bookid", bookId);

        ApiClient.getStringOnMain("/chapter/doAll", ApiClient.buildParams(CollectionUtils.toJson(map)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.onSubscribe(d);
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJsonObject(s);

                        int code = JsonUtils.optInt(jsonObject, "code");

                        if (code == 0) {
                            view.onBalanceTooLow();
                        } else if (code == 1) {
                            view.onPurchased();
                        } else {
                            view.onPurchaseError(JsonUtils.optString(jsonObject, "msg"));
                        }
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // As in buyChapter, a network failure uses onPurchaseError with fixed
                        // text, and callback is not told of it.
                        view.onPurchaseError("网络连接错误，检查网络连接后重试！");
                    }
                });
    }

    /**
     * Reads the chapter from ChapterCache through ApiClient.subscribeIoMain and hands the text to
     * ChapterReadLoader. That loader reports to loader.onChapterLoaded and fetches from the server
     * when the cache gave nothing.
     */
    public static void readChapter(@NonNull String bookId, @NonNull final String chapterId, @NonNull final PageLoader loader) {
        ApiClient.<String>subscribeIoMain(emitter -> {
            // An empty string from the cache is the signal that sends the loader observer to the
            // network; non-empty text is used as is.
            String content = ChapterCache.readChapter(bookId, chapterId);
            emitter.onNext(content);
        }).subscribe(new ChapterReadLoader(loader, chapterId, bookId));

    }

    /**
     * Same cache read as readChapter, but ChapterBackupLoader and ChapterBackupResponse report
     * most outcomes through loader.onChapterUpdated instead.
     */
    public static void readChapterBackup(@NonNull String bookId, @NonNull final String chapterId, @NonNull final PageLoader loader) {
        ApiClient.<String>subscribeIoMain(emitter -> {
            String content = ChapterCache.readChapter(bookId, chapterId);
            emitter.onNext(content);
        }).subscribe(new ChapterBackupLoader(loader, chapterId, bookId));
    }

    /**
     * Same cache read again; ChapterPrefetchLoader and ChapterPrefetchResponse report most
     * outcomes through loader.onChapterReady.
     */
    public static void readChapterPreload(@NonNull String bookId, @NonNull final String chapterId, @NonNull final PageLoader loader) {
        ApiClient.<String>subscribeIoMain(emitter -> {
            String content = ChapterCache.readChapter(bookId, chapterId);
            emitter.onNext(content);
        }).subscribe(new ChapterPrefetchLoader(loader, chapterId, bookId));
    }

    /**
     * Fills the cache without showing anything. ChapterPreloader skips cached chapters and
     * otherwise fetches the chapter, then ChapterContentSaver stores non-empty content on code 1.
     * No loader is involved, so failures reach no view.
     */
    public static void preloadChapter(@NonNull final String bookId, @NonNull final String chapterId) {
        ApiClient.<String>subscribeIoMain(emitter -> {
            String content = ChapterCache.readChapter(bookId, chapterId);
            emitter.onNext(content);
        }).subscribe(new ChapterPreloader(bookId, chapterId));
    }
}
