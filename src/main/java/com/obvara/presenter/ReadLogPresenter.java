/*
 * Loads the user's server-side reading log page by page and hands the books to a Recording.View2.
 * loadReadLog fetches the current page and loadMoreReadLog the next one, and both build their
 * request through fetchReadLog, which reads currentPage. Both parse each entry into a Book with an
 * attached ReadProgress and store them through BookDao and ProgressDao before passing the list to
 * the view. The local database therefore holds every page shown, where ProgressDao.getLastReadBook
 * can find the entries later.
 */
package com.obvara.presenter;

import com.obvara.contract.Recording;
import com.obvara.database.BookDao;
import com.obvara.database.ProgressDao;
import com.obvara.model.Book;
import com.obvara.model.ReadProgress;
import com.obvara.model.User;
import com.zennovik.reader.common.Analytics;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pages through the read log. currentPage is the page last requested, and lastPage is the page to
 * restore if a loadMoreReadLog request fails.
 */
public class ReadLogPresenter<V extends Recording.View2> extends Recording.Presenter<V> {

    private int currentPage = 1;

    private int lastPage = 1;

    public ReadLogPresenter(V view) {
        super(view);
    }

    @Override
    public void loadMoreReadLog() {
        // remember the page to fall back to if loading the next one fails
        lastPage = currentPage++;
        // currentPage has already been advanced, so fetchReadLog requests the new page: starting
        // from 1, lastPage becomes 1 and page 2 is requested.
        fetchReadLog(new EmptyObserver<String>() {

            @Override
            public void onNext(String jsonString) {
                super.onNext(jsonString);
                final JSONObject jsonRoot = JsonUtils.parseJsonObject(jsonString);
                final int code = JsonUtils.optInt(jsonRoot, "code");
                final String message = JsonUtils.optString(jsonRoot, "msg");
                final JSONObject jsonData = JsonUtils.optJsonObject(jsonRoot, "data");
                if (code == 1) {
                    // This local hides the field inside the if block and holds the server's
                    // last_page; the else branch still refers to the field.
                    final int lastPage = JsonUtils.optInt(jsonData, "last_page");
                    final JSONArray jsonBooks = JsonUtils.optJsonArray(jsonData, "data");
                    List<Book> tempBookList = new ArrayList<>();
                    // A missing data array or a non-object element is skipped, which leaves a
                    // shorter or empty list.
                    for (int i = 0; CollectionUtils.isNotNull(jsonBooks) && i < jsonBooks.length(); i++) {
                        final JSONObject jsonBook = JsonUtils.optJsonObject(jsonBooks, i);
                        if (jsonBook != null) {
                            final Book newBook = new Book();
                            newBook.id = JsonUtils.optString(jsonBook, "bid");
                            newBook.title = JsonUtils.optString(jsonBook, "title");
                            newBook.author = JsonUtils.optString(jsonBook, "author");
                            newBook.image = JsonUtils.optString(jsonBook, "h_cover");
                            newBook.desc = JsonUtils.optString(jsonBook, "description");
                            newBook.finish = JsonUtils.optInt(jsonBook, "is_finish");
                            newBook.progress = new ReadProgress();
                            // The progress row shares the book's ID, the key that
                            // ProgressDao.loadProgress and getLastReadBook use to pair them.
                            newBook.progress.id = newBook.id;
                            newBook.progress.time = JsonUtils.optInt(jsonBook, "create_time");
                            final JSONObject jsonChapter = JsonUtils.optJsonObject(jsonBook, "curr");
                            final String chapterTitle = JsonUtils.optString(jsonChapter, "title");
                            // The first number without a leading zero in the current chapter title
                            // becomes a zero-based index: "Chapter 12" yields 12, which is stored
                            // as chapter 11. With no digits, the chapter keeps whatever the new
                            // ReadProgress set.
                            final Pattern pattern = Pattern.compile("[1-9][0-9]*");
                            final Matcher matcher = pattern.matcher(chapterTitle);
                            if (matcher.find()) {
                                final String chapterIndex = matcher.group();
                                newBook.progress.chapter = CollectionUtils.parseIntOrZero(chapterIndex) - 1;
                            }
                            // Each entry is saved before the view sees it, overwriting any local
                            // book and progress with the same ID.
                            BookDao.saveBook(newBook);
                            ProgressDao.saveProgress(newBook.progress);
                            tempBookList.add(newBook);
                        }
                    }
                    // More pages remain while the requested page is below last_page: page 2 of 3
                    // gives true, page 3 of 3 gives false.
                    view.appendReadLog(tempBookList, currentPage < lastPage);
                } else {
                    // The server refused the page, so go back and let the next loadMoreReadLog request the
                    // same page again.
                    currentPage = lastPage;
                    // message is the server's msg field, passed on as is.
                    view.onLoadMoreFailed(message);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A network error rolls back the page number the same way a refused response does.
                currentPage = lastPage;
                view.onLoadMoreFailed("网络连接错误，检查网络连接后重试！");
            }
        });
    }

    private void fetchReadLog(EmptyObserver<String> observer) {
        // Sends uid, the page taken from currentPage and a fixed page size of 20; User.getUser()
        // has to return a user here, or dereferencing its id throws.
        final Map<String, String> params = new HashMap<>();
        params.put("uid", User.getUser().id);
        params.put("page", String.valueOf(currentPage));
        params.put("limit", String.valueOf(20));
        // The map becomes JSON through CollectionUtils.toJson before ApiClient.buildParams wraps
        // it for the request.
        ApiClient.getStringOnMain("/readlog/getReadLogList", ApiClient.buildParams(CollectionUtils.toJson(params))).subscribe(observer);
    }

    /**
     * Requests currentPage without advancing it and leaves it unchanged on failure. Unlike
     * loadMoreReadLog, it also calls notifyDataChanged after storing the entries.
     */
    @Override
    public void loadReadLog() {
        fetchReadLog(new EmptyObserver<String>() {

            @Override
            public void onNext(String jsonString) {
                super.onNext(jsonString);
                final JSONObject jsonRoot = JsonUtils.parseJsonObject(jsonString);
                final int code = JsonUtils.optInt(jsonRoot, "code");
                final String message = JsonUtils.optString(jsonRoot, "msg");
                final JSONObject jsonData = JsonUtils.optJsonObject(jsonRoot, "data");
                if (code == 1) {
                    final int lastPage = JsonUtils.optInt(jsonData, "last_page");
                    final JSONArray jsonBooks = JsonUtils.optJsonArray(jsonData, "data");
                    List<Book> tempBookList = new ArrayList<>();
                    for (int i = 0; CollectionUtils.isNotNull(jsonBooks) && i < jsonBooks.length(); i++) {
                        final JSONObject jsonBook = JsonUtils.optJsonObject(jsonBooks, i);
                        if (jsonBook != null) {
                            final Book newBook = new Book();
                            newBook.id = JsonUtils.optString(jsonBook, "bid");
                            newBook.title = JsonUtils.optString(jsonBook, "title");
                            newBook.author = JsonUtils.optString(jsonBook, "author");
                            newBook.image = JsonUtils.optString(jsonBook, "h_cover");
                            newBook.desc = JsonUtils.optString(jsonBook, "description");
                            newBook.finish = JsonUtils.optInt(jsonBook, "is_finish");
                            newBook.progress = new ReadProgress();
                            newBook.progress.id = newBook.id;
                            newBook.progress.time = JsonUtils.optInt(jsonBook, "create_time");
                            final JSONObject jsonChapter = JsonUtils.optJsonObject(jsonBook, "curr");
                            final String chapterTitle = JsonUtils.optString(jsonChapter, "title");
                            final Pattern pattern = Pattern.compile("[1-9][0-9]*");
                            final Matcher matcher = pattern.matcher(chapterTitle);
                            if (matcher.find()) {
                                final String chapterIndex = matcher.group();
                                newBook.progress.chapter = CollectionUtils.parseIntOrZero(chapterIndex) - 1;
                            }
                            BookDao.saveBook(newBook);
                            ProgressDao.saveProgress(newBook.progress);
                            tempBookList.add(newBook);
                        }
                    }
                    // Data-change listeners are told once the page is stored, before the view is
                    // updated.
                    Analytics.notifyDataChanged();
                    // Same has-more rule as loadMoreReadLog, applied to the page currentPage
                    // already holds.
                    view.showReadLog(tempBookList, currentPage < lastPage);
                } else {
                    view.onReadLogError(message);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // No page rollback is needed here, because loadReadLog never advanced currentPage.
                view.onReadLogError("网络连接错误，检查网络连接后重试！");
            }
        });
    }
}
