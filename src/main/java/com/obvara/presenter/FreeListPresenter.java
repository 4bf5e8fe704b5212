/*
 * Runs two separate requests for a promotion screen, and they share no state. loadFreeBooks
 * requests the free list with empty parameters and turns each entry into a ReadRange that holds
 * start and end ints. It reports both server errors and transport failures to the view.
 * loadRecommends sends a fixed rid and builds each item with Recommend.parse. It calls the view
 * only when at least one item parsed, so a failed or empty reply is not shown.
 */
package com.obvara.presenter;

import com.obvara.contract.Promoting;
import com.obvara.model.ReadRange;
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

public class FreeListPresenter<V extends Promoting.View2> extends Promoting.Presenter<V> {

    public FreeListPresenter(V view) {
        super(view);
    }

    @Override
    public void loadFreeBooks() {
        // The parsed list replaces what the view shows through showFreeBooks, with no paging.
        EmptyObserver<String> observer1 = new EmptyObserver<String>() {
            @Override
            public void onNext(String t) {
                super.onNext(t);
                JSONObject json = JsonUtils.parseJsonObject(t);
                int code = JsonUtils.optInt(json, "code");
                String msg = JsonUtils.optString(json, "msg");
                JSONArray array = JsonUtils.optJsonArray(json, "data");
                // The data array is read before the code check but used only after it. A code
                // other than 1 passes the server msg to showFreeBooksError.
                if (code != 1) {
                    view.showFreeBooksError(msg);
                    return;
                }
                List<ReadRange> list = new ArrayList<>();
                for (int i = 0; CollectionUtils.isNotNull(array) && i < array.length(); i++) {
                    JSONObject rangeJson = JsonUtils.optJsonObject(array, i);
                    // Each entry becomes one ReadRange, and start and end are read as ints from
                    // fields of the same names.
                    ReadRange range = new ReadRange();
                    range.id = JsonUtils.optString(rangeJson, "wid");
                    range.title = JsonUtils.optString(rangeJson, "title");
                    range.image = JsonUtils.optString(rangeJson, "h_cover");
                    range.start = JsonUtils.optInt(rangeJson, "start");
                    range.end = JsonUtils.optInt(rangeJson, "end");
                    list.add(range);
                }
                view.showFreeBooks(list);
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                // Transport failures show a fixed message, because the server sent no msg.
                String msg = "网络连接错误，检查网络连接后重试！";
                view.showFreeBooksError(msg);
            }
        };
        // Takes no request fields, unlike loadRecommends.
        ApiClient.getStringOnMain("/free/getFreeList", ApiClient.buildParams("")).subscribe(observer1);
    }

    @Override
    public void loadRecommends() {
        Map<String, String> map = new HashMap<>();
        // The request always sends rid 104, and nothing else.
        map.put("rid", String.valueOf(104));
        Map<String, String> params = ApiClient.buildParams(CollectionUtils.toJson(map));
        // This observer overrides only onNext. A code other than 1 returns without any call to the
        // view.
        EmptyObserver<String> observer2 = new EmptyObserver<String>() {
            @Override
            public void onNext(String t) {
                super.onNext(t);
                JSONObject json = JsonUtils.parseJsonObject(t);
                int code = JsonUtils.optInt(json, "code");
                JSONArray array = JsonUtils.optJsonArray(json, "data");
                if (code != 1) return;
                List<Recommend> list = new ArrayList<>();
                for (int i = 0; CollectionUtils.isNotNull(array) && i < array.length(); i++) {
                    JSONObject recommendJson = JsonUtils.optJsonObject(array, i);
                    // Entries that come back null are skipped before they reach Recommend.parse.
                    if (recommendJson == null) continue;
                    list.add(Recommend.parse(recommendJson));
                }
                // The view is called only with a non-empty list, so an empty reply leaves it as it
                // was.
                if (CollectionUtils.isNotEmpty(list))
                    view.showRecommends(list);
            }
        };
        ApiClient.getStringOnMain("/recommend/getRecommend", params).subscribe(observer2);
    }

}
