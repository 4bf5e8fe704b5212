/*
 * Fetches pages of finished books from "/finish/getFinishList", filtered by the sex value given to
 * the constructor. loadFirstPage resets page to 1, and loadNextPage moves it one page forward and
 * moves it back if that request fails. Both go through requestFinishedPage, which reads the page
 * field, so page is set before each request. On code 1 both pass the data object to
 * parseFinishedList, which builds Book objects. That method then calls showFinishedBooks with the
 * refresh flag and whether more pages remain.
 */
package com.obvara.presenter;

import com.obvara.contract.Finishing;
import com.obvara.model.Book;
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

public class FinishedListPresenter<V extends Finishing.View2> extends Finishing.Presenter<V> {

    /**
     * Set once in the constructor and sent as the sex field on every request.
     */
    private int sex;
    /**
     * Page currently requested; parseFinishedList compares it with pages to work out hasMore.
     */
    private int page = 1;
    /**
     * Written only by loadNextPage, as the page to restore when that request fails.
     */
    private int previousPage = 1;

    public FinishedListPresenter(V view, int sex) {
        super(view);
        this.sex = sex;
    }

    @Override
    public void loadFirstPage() {
        // The first load passes true to parseFinishedList. Next-page loads pass false, which the
        // view receives as isRefresh. A reload starts again from the first page.
        page = 1;
        requestFinishedPage(new EmptyObserver<String>() {
            @Override
            public void onNext(String t) {
                super.onNext(t);
                JSONObject json = JsonUtils.parseJsonObject(t);
                int code = JsonUtils.optInt(json, "code");
                String msg = JsonUtils.optString(json, "msg");
                JSONObject data = JsonUtils.optJsonObject(json, "data");
                // Errors on the first load go to showLoadError; next-page errors go to
                // showNextPageError instead.
                if (code != 1) {
                    view.showLoadError(msg);
                    return;
                }
                parseFinishedList(data, true);
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                String msg = "网络连接错误，检查网络连接后重试！";
                view.showLoadError(msg);
            }
        });
    }

    @Override
    public void loadNextPage() {
        // Advance to the next page; restored if the request fails
        previousPage = page;
        // Example: page 2 becomes previousPage 2 and page 3. If the request errors or returns a
        // code other than 1, page goes back to 2.
        page = previousPage + 1;
        requestFinishedPage(new EmptyObserver<String>() {
            @Override
            public void onNext(String t) {
                super.onNext(t);
                JSONObject json = JsonUtils.parseJsonObject(t);
                int code = JsonUtils.optInt(json, "code");
                String msg = JsonUtils.optString(json, "msg");
                JSONObject data = JsonUtils.optJsonObject(json, "data");
                if (code != 1) {
                    // The page is restored before the view is told, so the next try asks for the
                    // same page again.
                    page = previousPage;
                    view.showNextPageError(msg);
                    return;
                }
                parseFinishedList(data, false);
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                page = previousPage;
                String msg = "网络连接错误，检查网络连接后重试！";
                view.showNextPageError(msg);
            }
        });
    }

    /**
     * Request fields are the fixed sex, the current page and a limit of 20, turned into JSON for
     * ApiClient.buildParams.
     */
    private void requestFinishedPage(EmptyObserver<String> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("sex", String.valueOf(sex));
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(20));
        Map<String, String> params = ApiClient.buildParams(CollectionUtils.toJson(map));
        ApiClient.getStringOnMain("/finish/getFinishList", params).subscribe(observer);
    }

    private void parseFinishedList(JSONObject data, boolean isRefresh) {
        // The total page count is read from pages here, where the bill list reads last_page.
        int pages = JsonUtils.optInt(data, "pages");
        JSONArray array = JsonUtils.optJsonArray(data, "data");
        List<Book> list = new ArrayList<>();
        for (int i = 0; CollectionUtils.isNotNull(array) && i < array.length(); i++) {
            JSONObject bookJson = JsonUtils.optJsonObject(array, i);
            if (bookJson == null) continue;
            Book book = new Book();
            // The book id comes from wid, and the cover comes from h_cover.
            book.id = JsonUtils.optString(bookJson, "wid");
            book.title = JsonUtils.optString(bookJson, "title");
            book.author = JsonUtils.optString(bookJson, "author");
            // The description is trimmed before it is stored, which removes whitespace at either
            // end.
            book.desc = JsonUtils.optString(bookJson, "sort_description").trim();
            book.image = JsonUtils.optString(bookJson, "h_cover");
            list.add(book);
        }
        // Example: on page 1 of pages 1 this is false; on page 1 of pages 4 it is true.
        boolean hasMore = page < pages;
        view.showFinishedBooks(list, isRefresh, hasMore);
    }
}
