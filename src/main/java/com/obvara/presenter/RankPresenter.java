/*
 * Loads a ranked book list page by page for a given gender and rank kind, and turns each reply
 * into Book objects for the view. Both load methods call fetchRankList, which requests the page
 * number held in currentPage. On code 1 they pass the "data" object to parseRankList. previousPage
 * and currentPage are shared across calls, which lets loadNextPage undo its advance when a request
 * fails.
 */
package com.obvara.presenter;

import com.obvara.contract.Ranking.Presenter;
import com.obvara.contract.Ranking.View2;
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

/**
 * Paged rank list: loadFirstPage loads the page currentPage holds, loadNextPage advances one page and loads
 * that.
 */
public class RankPresenter<V extends View2> extends Presenter<V> {

    /**
     * Holds the page to fall back to, and is written only by loadNextPage just before it advances.
     */
    private int previousPage = 1;
    private int currentPage = 1;

    public RankPresenter(V view) {
        super(view);
    }

    @Override
    public void loadNextPage(final int gender, final int kind) {
        // advance to the next page; the page is restored if the request fails
        previousPage = currentPage;
        // currentPage is raised before fetchRankList reads it, so the request asks for the new
        // page. For example, from 1 this requests page 2, and a failure sets currentPage back to
        // 1.
        currentPage++;
        fetchRankList(gender, kind, new EmptyObserver<String>() {
            @Override
            public void onNext(String jsonString) {
                super.onNext(jsonString);

                JSONObject result = JsonUtils.parseJsonObject(jsonString);
                int code = JsonUtils.optInt(result, "code");
                String msg = JsonUtils.optString(result, "msg");
                JSONObject data = JsonUtils.optJsonObject(result, "data");

                if (code == 1) {
                    parseRankList(data, false);
                } else {
                    // Restoring the page on a rejected reply means the next loadNextPage asks for
                    // that same page again.
                    currentPage = previousPage;
                    view.showNextPageError(msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A network failure restores the page in the same way, so a retry does not skip a
                // page.
                currentPage = previousPage;
                view.showNextPageError("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff0c\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u540e\u91cd\u8bd5\uff01");
            }
        });
    }

    @Override
    public void loadFirstPage(int gender, final int kind) {
        fetchRankList(gender, kind, new EmptyObserver<String>() {
            @Override
            public void onNext(String jsonString) {
                super.onNext(jsonString);

                JSONObject result = JsonUtils.parseJsonObject(jsonString);
                int code = JsonUtils.optInt(result, "code");
                String msg = JsonUtils.optString(result, "msg");
                JSONObject data = JsonUtils.optJsonObject(result, "data");

                if (code == 1) {
                    // The second argument tells the view whether to replace its list (true here)
                    // or append (false, from loadNextPage).
                    parseRankList(data, true);
                } else view.showLoadError(msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed first load reports through showLoadError, not showNextPageError, so the
                // view can tell the two cases apart.
                view.showLoadError("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff0c\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u540e\u91cd\u8bd5\uff01");
            }
        });
    }

    private void parseRankList(JSONObject data, boolean hasRefresh) {
        // "pages" is the total page count the server reports, and it is used only for the has-more
        // flag below.
        int pages = JsonUtils.optInt(data, "pages");
        JSONArray rankData = JsonUtils.optJsonArray(data, "data");

        List<Book> books = new ArrayList<>();
        // The null check in the loop condition turns a missing array into an empty list, which is
        // still sent to the view.
        for (int i = 0; CollectionUtils.isNotNull(rankData) && i < rankData.length(); i++) {
            JSONObject bookJson = JsonUtils.optJsonObject(rankData, i);
            // Entries that are not objects are skipped, so the list can be shorter than the array.
            if (bookJson != null) {
                Book book = new Book();
                book.id = JsonUtils.optString(bookJson, "wid");
                book.title = JsonUtils.optString(bookJson, "title");
                book.author = JsonUtils.optString(bookJson, "author");
                // Only the description is trimmed; the other fields are stored exactly as
                // returned.
                book.desc = JsonUtils.optString(bookJson, "sort_description").trim();
                book.image = JsonUtils.optString(bookJson, "h_cover");
                books.add(book);
            }
        }

        // The third argument says whether more pages remain. For example, currentPage 2 with pages
        // 5 gives true, while currentPage 5 with pages 5 gives false.
        view.showRankBooks(books, hasRefresh, currentPage < pages);
    }

    private void fetchRankList(int gender, int kind, EmptyObserver<String> subscriber) {
        Map<String, String> params = new HashMap<>();
        params.put("sex", String.valueOf(gender));
        params.put("rank", String.valueOf(kind));
        // The page number is read from currentPage at call time, so callers must set it before
        // calling; the limit is always 20.
        params.put("page", String.valueOf(currentPage));
        params.put("limit", String.valueOf(20));

        ApiClient.getStringOnMain("/rank/getRankList", ApiClient.buildParams(CollectionUtils.toJson(params)))
                .subscribe(subscriber);
    }
}
