/*
 * Fetches the data for one book's detail screen through three separate requests: recommendations,
 * the book's own info, and a short first page of its comments. Each method builds a small JSON
 * body, sends it through ApiClient, and parses the string reply in an EmptyObserver whose callback
 * passes results to the view. Only a reply whose code is 1 counts as success. loadBookInfo needs
 * the constructor's Book to carry an id, and it writes the fetched fields back into that same
 * object instead of handing a new one to the view.
 */
package com.obvara.presenter;

import com.obvara.contract.Detailing;
import com.obvara.model.Book;
import com.obvara.model.Comment;
import com.obvara.model.Recommend;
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

public class BookDetailPresenter<V extends Detailing.View2> extends Detailing.Presenter<V> {

    /**
     * Supplies the bookid for loadBookInfo and receives that request's parsed fields; showBookInfo
     * gets only the last chapter title as its argument, so the other fetched values are reached
     * through this object.
     */
    private Book bookInfo;

    /**
     * The given Book is kept by reference; loadBookInfo later overwrites its fields in place, so
     * any other holder of this object sees the new values.
     */
    public BookDetailPresenter(V v, Book book) {
        super(v);
        this.bookInfo = book;
    }

    @Override
    public void loadRecommends() {
        Map<String, String> bodyMaps = new HashMap<>(1);
        // rid is fixed at 100 here, so no caller input changes which recommendation set is
        // requested.
        bodyMaps.put("rid", "100");
        ApiClient.getStringOnMain("/recommend/getRecommend", ApiClient.buildParams(CollectionUtils.toJson(bodyMaps)))
            .subscribe(new EmptyObserver<String>() {
                @Override public void onNext(String s) {
                    super.onNext(s);
                    JSONObject respObj = JsonUtils.parseJsonObject(s);
                    int code = JsonUtils.optInt(respObj, "code");
                    JSONArray jsonArray = JsonUtils.optJsonArray(respObj, "data");
                    // A code other than 1 leaves the view untouched, and there is no onError
                    // override, so this method never reports a failure to the view.
                    if (code == 1) {
                        List<Recommend> recommendList = new ArrayList<>();
                        // The isNotNull guard is checked on every pass, so a missing data array
                        // just means zero passes; null elements are skipped rather than parsed.
                        for (int index = 0; CollectionUtils.isNotNull(jsonArray) && index < jsonArray.length(); ++index) {
                            JSONObject jsonObject = JsonUtils.optJsonObject(jsonArray, index);
                            if (jsonObject != null) {
                                recommendList.add(Recommend.parse(jsonObject));
                            }
                        }
                        // Only a non-empty list is shown, so a successful reply with no items
                        // looks the same to the view as a failed one.
                        if (CollectionUtils.isNotEmpty(recommendList)) {
                            view.showRecommends(recommendList);
                        }
                    }
                }
            });
    }

    @Override
    public void loadBookInfo() {
        Map<String, String> bodyMaps = new HashMap<>(1);
        // bookInfo.id must already be set by whoever built the Book, because it is the only key
        // this request sends.
        bodyMaps.put("bookid", bookInfo.id);
        ApiClient.getStringOnMain("/book/getBookInfo", ApiClient.buildParams(CollectionUtils.toJson(bodyMaps)))
            .subscribe(new EmptyObserver<String>() {
                @Override public void onNext(String s) {
                    super.onNext(s);
                    JSONObject respObj = JsonUtils.parseJsonObject(s);
                    int code = JsonUtils.optInt(respObj, "code");
                    String msg = JsonUtils.optString(respObj, "msg");
                    JSONObject data = JsonUtils.optJsonObject(respObj, "data");
                    if (code == 1) {
                        // The fields are overwritten one by one before the view is notified, so by
                        // the time showBookInfo runs the shared Book already holds the new values.
                        bookInfo.image = JsonUtils.optString(data, "h_cover");
                        bookInfo.title = JsonUtils.optString(data, "title");
                        bookInfo.desc = JsonUtils.optString(data, "sort_description");
                        bookInfo.author = JsonUtils.optString(data, "author");
                        bookInfo.finish = JsonUtils.optInt(data, "is_finish");
                        bookInfo.word = JsonUtils.optString(data, "word");
                        bookInfo.classify = JsonUtils.optString(data, "classify");
                        // Only the title of lastChapter is read; it becomes the single argument to
                        // showBookInfo.
                        JSONObject lastChapter = JsonUtils.optJsonObject(data, "lastChapter");
                        String title = JsonUtils.optString(lastChapter, "title");
                        view.showBookInfo(title);
                    } else {
                        // A non-1 code forwards the server's msg text, while transport failures go
                        // to onError below and show a fixed network-error message instead.
                        view.showBookInfoError(msg);
                    }
                }

                @Override public void onError(Throwable e) {
                    super.onError(e);
                    view.showBookInfoError("网络连接错误，检查网络连接后重试！");
                }
            });

    }

    @Override
    public void loadComments(String bookId) {
        Map<String, String> bodyMaps = new HashMap<>(4);
        // Uses the bookId argument rather than bookInfo.id, and asks for page 1 with limit 3, so
        // only a preview-sized slice is requested.
        bodyMaps.put("bookid", bookId);
        bodyMaps.put("chapterid", "");
        bodyMaps.put("page", String.valueOf(1));
        bodyMaps.put("limit", String.valueOf(3));
        ApiClient.getStringOnMain("/reply/getReplyList", ApiClient.buildParams(CollectionUtils.toJson(bodyMaps)))
            .subscribe(new EmptyObserver<String>() {
                @Override public void onNext(String s) {
                    super.onNext(s);
                    JSONObject respObj = JsonUtils.parseJsonObject(s);
                    int code = JsonUtils.optInt(respObj, "code");
                    JSONObject data = JsonUtils.optJsonObject(respObj, "data");
                    if (code == 1) {
                        int total = JsonUtils.optInt(data, "total");
                        JSONArray jsonArray = JsonUtils.optJsonArray(data, "data");
                        List<Comment> commentList = new ArrayList<>();
                        for (int index = 0; CollectionUtils.isNotNull(jsonArray) && index < jsonArray.length(); ++index) {
                            JSONObject jsonObject = JsonUtils.optJsonObject(jsonArray, index);
                            if (jsonObject != null) {
                                Comment comment = Comment.parse(jsonObject);
                                commentList.add(comment);
                            }
                        }
                        // Unlike loadRecommends, the list is passed even when empty, together with
                        // total from data, so the view can show a count larger than the list; with
                        // no onError override, a failed request shows nothing.
                        view.showComments(commentList, total);
                    }
                }

            });
    }
}
