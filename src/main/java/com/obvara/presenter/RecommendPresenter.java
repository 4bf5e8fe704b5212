/*
 * Feeds a recommendation screen with grouped recommendations for one sex value and a paged ranking
 * list appended below them. refreshRecommends and loadRecommends share requestRecommend and
 * parseRecommendList but report to different view methods, and refreshRecommends also resets
 * paging. loadMoreRankBooks walks pages of the rank list through the page field, with lastPage
 * holding the value to go back to if a request fails. Refresh and load-more both write page and
 * lastPage, so a rollback restores the value saved by the most recent of those calls.
 */
package com.obvara.presenter;

import com.obvara.contract.Recommending.Presenter;
import com.obvara.contract.Recommending.View2;
import com.obvara.model.Book;
import com.obvara.model.RecommendGroup;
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

public class RecommendPresenter<V extends View2> extends Presenter<V> {
    /**
     * Fixed at construction and sent as the sex parameter with every request.
     */
    private int sex;
    /**
     * Last rank page requested; 0 means none yet, so the first loadMoreRankBooks asks for page 1.
     */
    private int page;
    // Page to fall back to when a request fails
    private int lastPage;

    public RecommendPresenter(V v, int s) {
        super(v);
        page = lastPage = 0;
        sex = s;
    }

    @Override
    public void refreshRecommends() {
        // Resetting to 0 makes the next loadMoreRankBooks ask for page 1. lastPage keeps the old value
        // so that a network failure can put it back.
        lastPage = page;
        page = 0;
        requestRecommend(new EmptyObserver<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                JSONObject jsonObject = JsonUtils.parseJsonObject(s);
                int code = JsonUtils.optInt(jsonObject, "code");
                String msg = JsonUtils.optString(jsonObject, "msg");
                JSONArray jsonArray = JsonUtils.optJsonArray(jsonObject, "data");
                if (code == 1) {
                    // Groups that come back empty are dropped by parseRecommendList, so the view
                    // may get fewer groups than the reply held, or an empty list.
                    List<RecommendGroup> groups = parseRecommendList(jsonArray);
                    view.showRefreshedRecommends(groups);
                } else {
                    view.onRefreshError(msg);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Restores the page saved before the reset, so a later loadMoreRankBooks carries on from
                // where the list was.
                page = lastPage;
                view.onRefreshError("网络连接错误，检查网络连接后重试！");
            }
        });
    }

    @Override
    public void loadRecommends() {
        // Uses the same endpoint as refreshRecommends but leaves page untouched, and reports to
        // showRecommends and onRecommendsError instead.
        requestRecommend(new EmptyObserver<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                JSONObject jsonObject = JsonUtils.parseJsonObject(s);
                int code = JsonUtils.optInt(jsonObject, "code");
                String msg = JsonUtils.optString(jsonObject, "msg");
                JSONArray jsonArray = JsonUtils.optJsonArray(jsonObject, "data");
                if (code == 1) {
                    List<RecommendGroup> groups = parseRecommendList(jsonArray);
                    view.showRecommends(groups);
                } else {
                    view.onRecommendsError(msg);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.onRecommendsError("网络连接错误，检查网络连接后重试！");
            }
        });
    }

    @Override
    public void loadMoreRankBooks() {
        // lastPage is saved before the increment so that both the non-1 code path and onError can
        // roll back; for example page 2 becomes 3, and a failure puts it back to 2.
        lastPage = page;
        page = page + 1;
        Map<String, String> map = new HashMap<>();
        map.put("sex", String.valueOf(sex));
        map.put("rank", String.valueOf(1));
        map.put("page", String.valueOf(page));
        // Each request asks for 20 books and always sends rank 1.
        map.put("limit", String.valueOf(20));
        ApiClient.postStringOnMain("/rank/getRankList", ApiClient.buildParams(CollectionUtils.toJson(map)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJsonObject(s);
                        int code = JsonUtils.optInt(jsonObject, "code");
                        String msg = JsonUtils.optString(jsonObject, "msg");
                        JSONObject jsonData = JsonUtils.optJsonObject(jsonObject, "data");
                        if (code == 1) {
                            int pages = JsonUtils.optInt(jsonData, "pages");
                            JSONArray jsonArray = JsonUtils.optJsonArray(jsonData, "data");
                            List<Book> books = new ArrayList<>();
                            // The null check sits in the loop condition, so a missing data array
                            // yields an empty list instead of an exception; entries that are not
                            // JSON objects are skipped.
                            for (int i = 0; CollectionUtils.isNotNull(jsonArray) && i < jsonArray.length(); ++i) {
                                JSONObject jsonObj = JsonUtils.optJsonObject(jsonArray, i);
                                if (null != jsonObj) {
                                    Book book = new Book();
                                    // The book id comes from the wid field and the image from
                                    // h_cover.
                                    book.id = JsonUtils.optString(jsonObj, "wid");
                                    book.title = JsonUtils.optString(jsonObj, "title");
                                    book.author = JsonUtils.optString(jsonObj, "author");
                                    book.desc = JsonUtils.optString(jsonObj, "description").trim();
                                    book.image = JsonUtils.optString(jsonObj, "h_cover");
                                    books.add(book);
                                }
                            }
                            // page < pages tells the view whether more can be loaded: page 2 of 3
                            // gives true, page 3 of 3 gives false.
                            view.appendRankBooks(books, page < pages);
                        } else {
                            page = lastPage;
                            view.onLoadMoreError(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        page = lastPage;
                        view.onLoadMoreError("网络连接错误，检查网络连接后重试！");
                    }
                });
    }

    /**
     * Sends only sex and no page, so refresh and load ask for the same content; the observer
     * passed in handles the whole reply.
     */
    private void requestRecommend(EmptyObserver<String> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("sex", String.valueOf(sex));
        ApiClient.postStringOnMain("/recommend/getMainRecommend", ApiClient.buildParams(CollectionUtils.toJson(map)))
                .subscribe(observer);
    }

    /**
     * Builds the groups in reply order, skipping entries that are not JSON objects and groups
     * whose recommends list is empty.
     */
    private List<RecommendGroup> parseRecommendList(JSONArray jsonArray) {
        List<RecommendGroup> groups = new ArrayList<>();
        for (int i = 0; CollectionUtils.isNotNull(jsonArray) && i < jsonArray.length(); ++i) {
            JSONObject jsonObj = JsonUtils.optJsonObject(jsonArray, i);
            if (null != jsonObj) {
                RecommendGroup group = RecommendGroup.parse(jsonObj);
                if (!group.recommends.isEmpty()) {
                    groups.add(group);
                }
            }
        }
        return groups;
    }
}
