/*
 * Builds the main screen's tab pages and checks the server for a newer build. loadTabs creates
 * four fragments and hands them to view.showTabs in one call. checkForUpdate returns at once when
 * NetworkUtils reports no network. Otherwise it sends a GET, and from the reply's "data" object it
 * passes "url" to view.showUpgrade only when "code" is 1 and "num" exceeds 118. Both methods reach
 * the screen through the view field inherited from the Presenter base class.
 */
package com.obvara.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obvara.contract.Navigating.Presenter;
import com.obvara.contract.Navigating.View2;
import com.zennovik.reader.MainClassifyFragment;
import com.zennovik.reader.MainMeFragment;
import com.zennovik.reader.MainShelfFragment;
import com.zennovik.reader.MainStoreFragment;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.JsonUtils;
import com.zennovik.reader.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainPresenter <V extends View2> extends Presenter<V> {

    public MainPresenter(V view) {
        super(view);
    }

    @Override
    public void loadTabs() {
        // The view receives the tabs in the order they are added: MainStoreFragment,
        // MainShelfFragment, MainClassifyFragment, MainMeFragment.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainStoreFragment());
        fragments.add(new MainShelfFragment());
        fragments.add(new MainClassifyFragment());
        fragments.add(new MainMeFragment());

        view.showTabs(fragments);
    }

    @Override
    public void checkForUpdate(@NonNull Context context) {
        // With no connection there is no request and no view callback, so the caller gets no sign
        // that the check was skipped.
        if(!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        
        // The map stays empty, so buildParams receives only the JSON form of an empty map.
        Map<String, String> params = new HashMap<>();
        ApiClient.getStringOnMain("/edition/andriod", ApiClient.buildParams(CollectionUtils.toJson(params)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onNext(String jsonString) {
                        super.onNext(jsonString);

                        JSONObject result = JsonUtils.parseJsonObject(jsonString);
                        int code = JsonUtils.optInt(result, "code");
                        JSONObject data = JsonUtils.optJsonObject(result, "data");

                        // the server offers a newer build than 118
                        if (code == 1 &&
                                JsonUtils.optInt(data, "num") > 118) {
                            // Example: a "num" of 119 with code 1 shows the upgrade, while 118 or
                            // any code other than 1 shows nothing.
                            view.showUpgrade(JsonUtils.optString(data, "url"));
                        }
                    }
                });
    }
}
