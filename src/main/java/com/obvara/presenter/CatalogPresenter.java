/*
 * Fetches a book's chapter list, turns each entry into a BookBrief holding its id, title and isvip
 * flag, and gives the result both to ChapterCache and to the view. The book id is fixed at
 * construction and is the only request parameter.
 */
package com.obvara.presenter;

import com.obvara.contract.Cataloging;
import com.obvara.model.BookBrief;
import com.zennovik.reader.book.ChapterCache;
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

public class CatalogPresenter<V extends Cataloging.View2> extends Cataloging.Presenter<V> {

    private String bookId;

    public CatalogPresenter(V v, String bookId) {
        super(v);
        this.bookId = bookId;
    }

    @Override
    public void loadCatalog() {
        Map<String, String> request = new HashMap<>();
        request.put("bookid", bookId);
        ApiClient.getStringOnMain("/catalog/getCatalogList", ApiClient.buildParams(CollectionUtils.toJson(request)))
            .subscribe(new EmptyObserver<String>() {
                @Override public void onNext(String s) {
                    super.onNext(s);
                    JSONObject respJson = JsonUtils.parseJsonObject(s);
                    int code = JsonUtils.optInt(respJson, "code");
                    JSONArray dataArray = JsonUtils.optJsonArray(respJson, "data");
                    String msg = JsonUtils.optString(respJson, "msg");
                    if (code == 1) {
                        List<BookBrief> list = new ArrayList<>();
                        // No element is skipped here, unlike the loops in the detail presenter:
                        // each array index adds one BookBrief.
                        for (int index = 0; CollectionUtils.isNotNull(dataArray) && index < dataArray.length(); ++index) {
                            BookBrief book = new BookBrief();
                            JSONObject data = JsonUtils.optJsonObject(dataArray, index);
                            book.id = JsonUtils.optString(data, "id");
                            book.title = JsonUtils.optString(data, "title");
                            book.vip = JsonUtils.optInt(data, "isvip");
                            list.add(book);
                        }
                        // The catalog is saved under this book's id before the view is notified,
                        // and both calls are passed the same list.
                        ChapterCache.saveCatalog(bookId, list);
                        view.showChapters(list);
                    } else {
                        // A non-1 code passes on the server's msg, while onError below uses a
                        // fixed network-error message instead.
                        view.showCatalogError(msg);
                    }
                }

                @Override public void onError(Throwable e) {
                    super.onError(e);
                    view.showCatalogError("网络连接错误，检查网络连接后重试！");
                }
            });
    }
}
