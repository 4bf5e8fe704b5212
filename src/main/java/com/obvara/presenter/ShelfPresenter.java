/*
 * Serves the bookshelf screen from both the server and local stores. loadRecommends fetches
 * recommendation slot "103" with the same parsing and empty-result rule as RecommendListPresenter.
 * loadShelf and loadLastReadBook read through ShelfDao and ProgressDao and pass the results
 * straight to the view within the same call. syncCollections delegates to
 * UserDataSync.fetchCollections and does not call the view.
 */
package com.obvara.presenter;

import com.obvara.contract.Shelving.Presenter;
import com.obvara.contract.Shelving.View2;
import com.obvara.database.ProgressDao;
import com.obvara.database.ShelfDao;
import com.obvara.model.BookShelf;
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
 * Each override here does what its body shows: loadRecommends fetches recommendations, and the other
 * three read local data or start a sync.
 */
public class ShelfPresenter<V extends View2> extends Presenter<V> {

    public ShelfPresenter(V view) {
        super(view);
    }

    @Override
    public void loadRecommends() {
        Map<String, String> params = new HashMap<>();
        params.put("rid", "103");

        ApiClient.getStringOnMain("/recommend/getRecommend", ApiClient.buildParams(CollectionUtils.toJson(params)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onNext(String jsonString) {
                        super.onNext(jsonString);

                        JSONObject result = JsonUtils.parseJsonObject(jsonString);
                        int code = JsonUtils.optInt(result, "code");
                        JSONArray data = JsonUtils.optJsonArray(result, "data");

                        // A code other than 1, a missing array or a list with no object entries
                        // leaves the view unchanged.
                        if (code == 1) {
                            List<Recommend> recommends = new ArrayList<>();
                            for (int i = 0; CollectionUtils.isNotNull(data) && i < data.length(); i++) {
                                JSONObject recommendData = JsonUtils.optJsonObject(data, i);
                                if (recommendData != null) {
                                    recommends.add(Recommend.parse(recommendData));
                                }
                            }

                            if (CollectionUtils.isNotEmpty(recommends)) {
                                view.showRecommends(recommends);
                            }
                        }
                    }
                });
    }

    @Override
    public void syncCollections() {
        // This method itself never updates the view; it only starts UserDataSync.fetchCollections.
        UserDataSync.fetchCollections();
    }

    @Override
    public void loadShelf() {
        // The list goes to the view exactly as ShelfDao returns it, with no filtering or check.
        List<BookShelf> shelfList = ShelfDao.getShelfList();
        view.showShelf(shelfList);
    }

    @Override
    public void loadLastReadBook() {
        // The result of getLastReadBook is passed to the view without any check.
        view.showRecentBook(ProgressDao.getLastReadBook());
    }
}
