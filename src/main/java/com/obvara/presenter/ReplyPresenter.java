/*
 * Loads a book's reply list page by page. loadReplies restarts at page 1 and replaces what the
 * view shows, and loadMoreReplies asks for the next page and appends it. Both set page before
 * calling requestReplies, which reads that field to build the request, so that order of steps
 * matters. previousPage holds the page to return to when a request fails with a non-1 code or a
 * network error, so a retry asks for the same page again.
 */
package com.obvara.presenter;

import com.obvara.contract.Replying;
import com.obvara.model.Comment;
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

public class ReplyPresenter<V extends Replying.View2> extends Replying.Presenter<V> {
    /**
     * Page most recently requested; it starts at 1, so the first loadMoreReplies asks for page 2.
     */
    private int page;
    // Page to fall back to when a request fails
    private int previousPage;

    public ReplyPresenter(V v) {
        super(v);
        page = 1;
    }

    @Override
    public void loadMoreReplies(String bookId) {
        previousPage = page;
        page = page + 1;
        requestReplies(bookId, new EmptyObserver<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                JSONObject jsonObject = JsonUtils.parseJsonObject(s);
                int code = JsonUtils.optInt(jsonObject, "code");
                String msg = JsonUtils.optString(jsonObject, "msg");
                JSONObject jsonData = JsonUtils.optJsonObject(jsonObject, "data");
                if (code == 1) {
                    int lastPage = JsonUtils.optInt(jsonData, "last_page");
                    JSONArray jsonArray = JsonUtils.optJsonArray(jsonData, "data");
                    List<Comment> comments = new ArrayList<>();
                    for (int i = 0; CollectionUtils.isNotNull(jsonArray) && i < jsonArray.length(); ++i) {
                        JSONObject jsonObj = JsonUtils.optJsonObject(jsonArray, i);
                        if (null != jsonObj) {
                            // Each entry that is a JSON object becomes one Comment; other entries
                            // are skipped.
                            comments.add(Comment.parse(jsonObj));
                        }
                    }
                    // page < lastPage tells the view whether more remain: page 2 with last_page 5
                    // gives true, page 5 with last_page 5 gives false.
                    view.appendReplies(comments, page < lastPage);
                } else {
                    view.onLoadMoreFailed(msg);
                    // Restoring the page means the next loadMoreReplies asks for the same page again.
                    page = previousPage;
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.onLoadMoreFailed("网络连接错误，检查网络连接后重试！");
                page = previousPage;
            }
        });
    }

    @Override
    public void loadReplies(String bookId) {
        previousPage = page;
        // Reset only after the old value is saved, and before requestReplies, which reads page
        // when it builds the request.
        page = 1;
        requestReplies(bookId, new EmptyObserver<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                JSONObject jsonObject = JsonUtils.parseJsonObject(s);
                int code = JsonUtils.optInt(jsonObject, "code");
                String msg = JsonUtils.optString(jsonObject, "msg");
                JSONObject jsonData = JsonUtils.optJsonObject(jsonObject, "data");
                if (code == 1) {
                    int lastPage = JsonUtils.optInt(jsonData, "last_page");
                    JSONArray jsonArray = JsonUtils.optJsonArray(jsonData, "data");
                    List<Comment> comments = new ArrayList<>();
                    for (int i = 0; CollectionUtils.isNotNull(jsonArray) && i < jsonArray.length(); ++i) {
                        JSONObject jsonObj = JsonUtils.optJsonObject(jsonArray, i);
                        if (null != jsonObj) {
                            comments.add(Comment.parse(jsonObj));
                        }
                    }
                    // showReplies replaces the list, where loadMoreReplies calls appendReplies to
                    // extend it.
                    view.showReplies(comments, page < lastPage);
                } else {
                    view.onRepliesError(msg);
                    // The list shown is kept, so paging goes on from the page it had reached.
                    page = previousPage;
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.onRepliesError("网络连接错误，检查网络连接后重试！");
                page = previousPage;
            }
        });
    }

    private void requestReplies(String bookId, EmptyObserver<String> observer) {
        Map<String, String> map = new HashMap<>(4);
        map.put("bookid", bookId);
        // chapterid is always sent empty, and the page size is fixed at 20.
        map.put("chapterid", "");
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(20));
        ApiClient.postStringOnMain("/reply/getReplyList", ApiClient.buildParams(CollectionUtils.toJson(map)))
                .subscribe(observer);
    }
}
