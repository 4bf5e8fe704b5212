/*
 * Pages through a filtered book list, with three entry points sharing one request helper.
 * reloadBooks restarts at page 1, loadMoreBooks moves ahead one page, and loadBooks fetches
 * whatever page is current; each hands its own observer to requestBooks, which sends currentPage
 * and a fixed limit of 20. currentPage is shared state that must be set before requestBooks reads
 * it, and the reload and load-more paths restore it from previousPage when the server returns a
 * non-1 code or the request errors. Every success path reports whether more pages remain by
 * comparing currentPage with the server's pages count.
 */
package com.obvara.presenter;

import com.obvara.contract.Filtering;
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

public class BookListPresenter<V extends Filtering.View2> extends Filtering.Presenter<V> {

    /**
     * Copy of currentPage taken just before reloadBooks or loadMoreBooks change it, so a failed
     * request can roll back; loadBooks neither sets nor reads it.
     */
    private int previousPage = 1;
    /**
     * Page number that requestBooks sends; starts at 1.
     */
    private int currentPage = 1;

    public BookListPresenter(V v) {
        super(v);
    }

    @Override
    public void reloadBooks(String sid, int finish, int vip, int word, int order) {
        // The backup must come before the reset: if currentPage were set to 1 first, a failed
        // reload would restore 1 instead of the page the list was on.
        previousPage = currentPage;
        currentPage = 1;
        requestBooks(sid, finish, vip, word, order, new EmptyObserver<String>() {
            @Override public void onNext(String s) {
                super.onNext(s);
                JSONObject respJson = JsonUtils.parseJsonObject(s);
                int code = JsonUtils.optInt(respJson, "code");
                String msg = JsonUtils.optString(respJson, "msg");
                JSONObject data = JsonUtils.optJsonObject(respJson, "data");
                if (code == 1) {
                    int pages = JsonUtils.optInt(data, "pages");
                    JSONArray dataArray = JsonUtils.optJsonArray(data, "data");
                    List<Book> books = new ArrayList<>();
                    for (int index = 0; CollectionUtils.isNotNull(dataArray) && index < dataArray.length(); ++index) {
                        JSONObject j = JsonUtils.optJsonObject(dataArray, index);
                        Book book = new Book();
                        book.id = JsonUtils.optString(j, "wid");
                        book.title = JsonUtils.optString(j, "title");
                        book.author = JsonUtils.optString(j, "author");
                        // The description is trimmed of surrounding whitespace, while the other
                        // fields are copied as returned.
                        book.desc = JsonUtils.optString(j, "sort_description").trim();
                        book.image = JsonUtils.optString(j, "h_cover");
                        books.add(book);
                    }
                    // hasMore is currentPage < pages; after a reload currentPage is 1, so pages 1
                    // reports no more and pages 3 reports more.
                    view.showReloadedBooks(books, currentPage < pages);
                } else {
                    currentPage = previousPage;   // 回调失败，索引上一次数据
                    view.onReloadFailed(msg);
                }
            }

            @Override public void onError(Throwable e) {
                super.onError(e);
                currentPage = previousPage;   // 回调失败，索引上一次数据
                view.onReloadFailed("网络连接错误，检查网络连接后重试！");
            }
        });
    }

    @Override
    public void loadMoreBooks(String sid, int finish, int vip, int word, int order) {
        previousPage = currentPage;  // 备份当前数据
        // Incremented before the request because requestBooks reads currentPage when it is called;
        // from page 2 this asks for page 3.
        currentPage++;
        requestBooks(sid, finish, vip, word, order, new EmptyObserver<String>() {
            @Override public void onNext(String s) {
                super.onNext(s);
                JSONObject respJson = JsonUtils.parseJsonObject(s);
                int code = JsonUtils.optInt(respJson, "code");
                String msg = JsonUtils.optString(respJson, "msg");
                JSONObject data = JsonUtils.optJsonObject(respJson, "data");
                if (code == 1) {
                    int pages = JsonUtils.optInt(data, "pages");
                    JSONArray dataArray = JsonUtils.optJsonArray(data, "data");
                    List<Book> books = new ArrayList<>();
                    for (int index = 0; CollectionUtils.isNotNull(dataArray) && index < dataArray.length(); ++index) {
                        JSONObject j = JsonUtils.optJsonObject(dataArray, index);
                        Book book = new Book();
                        book.id = JsonUtils.optString(j, "wid");
                        book.title = JsonUtils.optString(j, "title");
                        book.author = JsonUtils.optString(j, "author");
                        book.desc = JsonUtils.optString(j, "sort_description").trim();
                        book.image = JsonUtils.optString(j, "h_cover");
                        books.add(book);
                    }
                    // With currentPage 3 and pages 3 this passes false, telling the view that page
                    // 3 was the last one.
                    view.showMoreBooks(books, currentPage < pages);
                } else {
                    currentPage = previousPage;  // 回调失败，索引上一次数据
                    view.onLoadMoreFailed(msg);
                }
            }

            @Override public void onError(Throwable e) {
                super.onError(e);
                currentPage = previousPage; // 回调失败，索引上一次数据
                view.onLoadMoreFailed("网络连接错误，检查网络连接后重试！");
            }
        });
    }

    @Override
    public void loadBooks(String sid, int finish, int vip, int word, int order) {
        // Sends whatever currentPage holds without changing it, so its failure paths have no page
        // to restore and leave the paging state as it was.
        requestBooks(sid, finish, vip, word, order, new EmptyObserver<String>() {
            @Override public void onNext(String s) {
                super.onNext(s);
                JSONObject respJson = JsonUtils.parseJsonObject(s);
                int code = JsonUtils.optInt(respJson, "code");
                String msg = JsonUtils.optString(respJson, "msg");
                JSONObject data = JsonUtils.optJsonObject(respJson, "data");
                if (code == 1) {
                    int pages = JsonUtils.optInt(data, "pages");
                    JSONArray dataArray = JsonUtils.optJsonArray(data, "data");
                    List<Book> books = new ArrayList<>();
                    for (int index = 0; CollectionUtils.isNotNull(dataArray) && index < dataArray.length(); ++index) {
                        JSONObject j = JsonUtils.optJsonObject(dataArray, index);
                        Book book = new Book();
                        book.id = JsonUtils.optString(j, "wid");
                        book.title = JsonUtils.optString(j, "title");
                        book.author = JsonUtils.optString(j, "author");
                        book.desc = JsonUtils.optString(j, "sort_description").trim();
                        book.image = JsonUtils.optString(j, "h_cover");
                        books.add(book);
                    }
                    view.showBooks(books, currentPage < pages);
                } else {
                    // Only the view is told here, since no page number was changed before the
                    // request.
                    view.onLoadBooksFailed(msg);
                }
            }

            @Override public void onError(Throwable e) {
                super.onError(e);
                view.onLoadBooksFailed("网络连接错误，检查网络连接后重试！");
            }
        });
    }

    /**
     * Builds the query from the filter arguments plus paging: sid goes out under the key cid, and
     * each int is turned into a string, so finish 1 becomes "1". The caller's observer receives
     * the reply, so parsing and rollback stay with each caller.
     */
    private void requestBooks(String sid, int finish, int vip, int word, int order, EmptyObserver<String> handler) {
        Map<String, String> request = new HashMap<>();
        request.put("cid", sid);
        request.put("finish", String.valueOf(finish));
        request.put("vip", String.valueOf(vip));
        request.put("word", String.valueOf(word));
        request.put("order", String.valueOf(order));
        request.put("page", String.valueOf(currentPage));
        request.put("limit", String.valueOf(20));
        ApiClient.getStringOnMain("/search/classifyBook", ApiClient.buildParams(CollectionUtils.toJson(request)))
            .subscribe(handler);
    }
}
