/*
 * Runs keyword searches and maps each result entry to a Book. Search history is read, written and
 * deleted through SearchHistoryDao inside emitter callbacks, and two recommendation lists come
 * from the same endpoint, chosen by rid. A new search resets paging to page 1. loadNextPage moves
 * ahead one page and keeps the old value in savedPage, so a failure code or a network error
 * restores it. requestSearch reads page as it builds each request, and the presenter does not
 * store the query, so the caller passes the same text to search and to loadNextPage. Each result
 * list tells the view whether more pages remain by comparing the page just requested with the
 * server's pages total.
 */
package com.obvara.presenter;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;

import com.obvara.contract.Searching;
import com.obvara.database.SearchHistoryDao;
import com.obvara.model.Book;
import com.obvara.model.Recommend;
import com.obvara.model.SearchHistory;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs paged searches through /search/doSearch, 20 per page, keeps search history through SearchHistoryDao,
 * and loads two recommendation lists.
 */
public class SearchPresenter<V extends Searching.View2> extends Searching.Presenter<V> {
    /**
     * Page most recently requested. requestSearch sends this value, so it must be set before each
     * request.
     */
    private int page = 1;
    // Page to fall back to when loading the next page fails
    private int savedPage = 1;

    public SearchPresenter(V view) {
        super(view);
    }

    @Override
    public void clearHistory() {
        SearchHistoryDao.clearHistory();
    }

    @Override
    public void search(String search, @NonNull final EmptyObserver<Void> observer) {
        // A new search always starts over at page 1, and savedPage is set to match, so a later
        // rollback cannot land on a page from an earlier query.
        this.page = 1;
        this.savedPage = this.page;
        requestSearch(search, new EmptyObserver<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                // Passes the subscription, and later the completion, on to the caller's observer.
                // Result data goes to the view instead.
                observer.onSubscribe(disposable);
            }

            @Override
            public void onNext(@NonNull String result) {
                super.onNext(result);
                JSONObject json = JsonUtils.parseJsonObject(result);
                int code = JsonUtils.optInt(json, "code");
                String msg = JsonUtils.optString(json, "msg");
                JSONObject data = JsonUtils.optJsonObject(json, "data");
                // Only code 1 is success. Otherwise the server's msg goes to onSearchError.
                if (code == 1) {
                    int pages = JsonUtils.optInt(data, "pages");
                    JSONArray array = JsonUtils.optJsonArray(data, "data");
                    List<Book> items = new ArrayList<>();
                    for (int i = 0; CollectionUtils.isNotNull(array) && i < array.length(); i++) {
                        JSONObject object = JsonUtils.optJsonObject(array, i);
                        // Entries that are not JSON objects are skipped, so the list can be
                        // shorter than the array.
                        if (object != null) {
                            Book item = new Book();
                            item.id = JsonUtils.optString(object, "wid");
                            item.title = JsonUtils.optString(object, "title");
                            item.image = JsonUtils.optString(object, "h_cover");
                            item.author = JsonUtils.optString(object, "author");
                            // Only the description has its surrounding whitespace trimmed; the
                            // other fields are kept as received.
                            item.desc = JsonUtils.optString(object, "sort_description").trim();
                            items.add(item);
                        }
                    }
                    // hasMore is page < pages. For the first page, pages 1 gives false and pages 4
                    // gives true.
                    SearchPresenter.this.view.showResults(items, SearchPresenter.this.page < pages);
                    return;
                }
                SearchPresenter.this.view.onSearchError(msg);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // A network failure shows the fixed network-error message through the same
                // onSearchError path as a failure code.
                SearchPresenter.this.view.onSearchError("网络连接错误，检查网络连接后重试！");
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }

    /**
     * Each request sends the given text, the current page field, a limit of 20 and a fixed order
     * value of "2".
     */
    private void requestSearch(String search, EmptyObserver<String> observer) {
        Map<String, String> param = new HashMap<>();
        param.put("search", search);
        param.put("page", String.valueOf(this.page));
        param.put("limit", "20");
        param.put("order", "2");
        ApiClient.getStringOnMain("/search/doSearch", ApiClient.buildParams(CollectionUtils.toJson(param))).subscribe(observer);
    }

    @Override
    public void loadHistory() {
        // Loads the history inside the emitter. An empty result emits nothing before completing,
        // so showHistory is not called and the view keeps what it already shows.
        ApiClient.<List<SearchHistory>>subscribeIoMain(emitter -> {
            List<SearchHistory> results = SearchHistoryDao.loadHistory();
            if (CollectionUtils.isNotEmpty(results)) {
                emitter.onNext(results);
            }
            emitter.onComplete();
        }).subscribe(new EmptyObserver<List<SearchHistory>>() {
            @Override
            public void onNext(List<SearchHistory> result) {
                super.onNext(result);
                SearchPresenter.this.view.showHistory(result);
            }
        });
    }

    @Override
    public void saveHistory(final String search) {
        // The entry is built up front so the lambda can capture it as a final value.
        final SearchHistory entry = new SearchHistory(search);
        ApiClient.<List<SearchHistory>>subscribeIoMain(emitter -> {
            // Saving first and loading afterwards means the list passed to showHistory includes
            // the new entry. As in loadHistory, an empty list never reaches the view.
            SearchHistoryDao.saveHistory(entry);
            List<SearchHistory> results = SearchHistoryDao.loadHistory();
            if (CollectionUtils.isNotEmpty(results)) {
                emitter.onNext(results);
            }
            emitter.onComplete();
        }).subscribe(new EmptyObserver<List<SearchHistory>>() {
            @Override
            public void onNext(List<SearchHistory> result) {
                super.onNext(result);
                SearchPresenter.this.view.showHistory(result);
            }
        });
    }

    @Override
    public void loadNextPage(String search) {
        // For example, from page 1 savedPage becomes 1 and page 2 is requested; a failure sets
        // page back to 1, so the next call asks for page 2 again.
        this.savedPage = this.page;
        this.page = this.savedPage + 1;
        requestSearch(search, new EmptyObserver<String>() {
            @Override
            public void onNext(@NonNull String result) {
                super.onNext(result);
                JSONObject json = JsonUtils.parseJsonObject(result);
                int code = JsonUtils.optInt(json, "code");
                String msg = JsonUtils.optString(json, "msg");
                JSONObject data = JsonUtils.optJsonObject(json, "data");
                if (code == 1) {
                    int pages = JsonUtils.optInt(data, "pages");
                    JSONArray array = JsonUtils.optJsonArray(data, "data");
                    List<Book> items = new ArrayList<>();
                    for (int i = 0; CollectionUtils.isNotNull(array) && i < array.length(); i++) {
                        JSONObject object = JsonUtils.optJsonObject(array, i);
                        if (object != null) {
                            Book item = new Book();
                            item.id = JsonUtils.optString(object, "wid");
                            item.title = JsonUtils.optString(object, "title");
                            item.image = JsonUtils.optString(object, "h_cover");
                            item.author = JsonUtils.optString(object, "author");
                            item.desc = JsonUtils.optString(object, "sort_description").trim();
                            items.add(item);
                        }
                    }
                    // The same hasMore rule as the first page. With pages 3, the call that reaches
                    // page 3 reports no more.
                    SearchPresenter.this.view.showNextPage(items, SearchPresenter.this.page < pages);
                    return;
                }
                // Roll back to the page held before this request, so a retry repeats it.
                SearchPresenter searchPresenter = SearchPresenter.this;
                searchPresenter.page = searchPresenter.savedPage;
                SearchPresenter.this.view.onNextPageError(msg);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // A network error rolls back the same way before the fixed network-error message
                // reaches onNextPageError.
                SearchPresenter searchPresenter = SearchPresenter.this;
                searchPresenter.page = searchPresenter.savedPage;
                SearchPresenter.this.view.onNextPageError("网络连接错误，检查网络连接后重试！");
            }
        });
    }

    @Override
    public void deleteHistory(final SearchHistory entry) {
        // Deletes the entry with no observer attached, and this method does not refresh the view's
        // history list.
        ApiClient.subscribeIo(emitter -> {
            SearchHistoryDao.deleteHistory(entry);
            emitter.onComplete();
        }).subscribe();
    }

    @Override
    public void loadHotSearches() {
        Map<String, String> param = new HashMap<>();
        // The rid value selects which list is returned. This list goes to showHotSearches.
        param.put("rid", "102");
        ApiClient.getStringOnMain("/recommend/getRecommend", ApiClient.buildParams(CollectionUtils.toJson(param))).subscribe(new EmptyObserver<String>() {
            @Override
            public void onNext(@NonNull String result) {
                super.onNext(result);
                JSONObject json = JsonUtils.parseJsonObject(result);
                int code = JsonUtils.optInt(json, "code");
                JsonUtils.optString(json, "msg");
                JSONArray array = JsonUtils.optJsonArray(json, "data");
                // Only code 1 is used. Any other code, or an array that yields no entries, leaves
                // the view untouched.
                if (code == 1) {
                    List<Recommend> recommends = new ArrayList<>();
                    for (int i = 0; CollectionUtils.isNotNull(array) && i < array.length(); i++) {
                        JSONObject object = JsonUtils.optJsonObject(array, i);
                        if (object != null) {
                            // Only JSON objects are passed to Recommend.parse, because non-object
                            // entries are skipped first.
                            Recommend recommend = Recommend.parse(object);
                            recommends.add(recommend);
                        }
                    }
                    if (CollectionUtils.isNotEmpty(recommends)) {
                        // showHotSearches is called only when at least one entry was parsed.
                        SearchPresenter.this.view.showHotSearches(recommends);
                    }
                }
            }
        });
    }

    @Override
    public void loadHotKeys() {
        Map<String, String> param = new HashMap<>();
        // Same request as loadHotSearches with a different rid. This list goes to showHotKeys.
        param.put("rid", "101");
        ApiClient.getStringOnMain("/recommend/getRecommend", ApiClient.buildParams(CollectionUtils.toJson(param))).subscribe(new EmptyObserver<String>() {
            @Override
            public void onNext(@NonNull String result) {
                super.onNext(result);
                JSONObject json = JsonUtils.parseJsonObject(result);
                int code = JsonUtils.optInt(json, "code");
                JsonUtils.optString(json, "msg");
                JSONArray array = JsonUtils.optJsonArray(json, "data");
                // Same success rule as loadHotSearches: a failure code leaves the view untouched.
                if (code == 1) {
                    List<Recommend> recommends = new ArrayList<>();
                    for (int i = 0; CollectionUtils.isNotNull(array) && i < array.length(); i++) {
                        JSONObject object = JsonUtils.optJsonObject(array, i);
                        if (object != null) {
                            Recommend recommend = Recommend.parse(object);
                            recommends.add(recommend);
                        }
                    }
                    if (CollectionUtils.isNotEmpty(recommends)) {
                        // showHotKeys is called only when at least one entry was parsed.
                        SearchPresenter.this.view.showHotKeys(recommends);
                    }
                }
            }
        });
    }
}
