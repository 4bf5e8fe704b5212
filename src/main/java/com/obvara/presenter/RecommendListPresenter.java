/*
 * Fetches recommendation slot "105" from the server and turns the "data" array into Recommend
 * objects. Each object entry is parsed with Recommend.parse, and view.showRecommends is called
 * only when code is 1 and at least one entry was parsed. Other codes and empty results leave the
 * view untouched. There is no onError override here, so failed requests go only to EmptyObserver's
 * own handling.
 */
package com.obvara.presenter;

import com.obvara.contract.Suggesting.Presenter;
import com.obvara.contract.Suggesting.View2;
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

/**
 * Loads recommendation slot "105" and hands the entries to the view.
 */
public class RecommendListPresenter<V extends View2> extends Presenter<V> {

    public RecommendListPresenter(V view) {
        super(view);
    }

    @Override
    public void loadRecommends() {
        Map<String, String> mapParams = new HashMap<>();
        // Same endpoint as ShelfPresenter; only the "rid" value differs.
        mapParams.put("rid", "105");

        ApiClient.getStringOnMain("/recommend/getRecommend", ApiClient.buildParams(CollectionUtils.toJson(mapParams)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onNext(String jsonString) {
                        super.onNext(jsonString);

                        JSONObject result = JsonUtils.parseJsonObject(jsonString);
                        int code = JsonUtils.optInt(result, "code");
                        JSONArray data = JsonUtils.optJsonArray(result, "data");

                        if (code == 1) {
                            List<Recommend> recommends = new ArrayList<>();
                            // A null array ends the loop at once, and entries that are not objects
                            // are skipped.
                            for (int i = 0; CollectionUtils.isNotNull(data) && i < data.length(); i++) {
                                JSONObject recommendJO = JsonUtils.optJsonObject(data, i);
                                if (recommendJO != null) {
                                    recommends.add(Recommend.parse(recommendJO));
                                }
                            }

                            // An empty result is not reported, so the view keeps whatever it
                            // showed before.
                            if (CollectionUtils.isNotEmpty(recommends)) {
                                view.showRecommends(recommends);
                            }
                        }
                    }
                });
    }
}
