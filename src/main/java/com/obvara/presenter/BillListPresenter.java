/*
 * Fetches the current user's purchase records from "/bill/getBillList" one page at a time and
 * passes them to the view as Purchase objects. loadBills replaces the list through showBills, and
 * loadMoreBills adds to it through appendBills. Both methods share currentPage, which
 * requestBillPage reads when it builds the request, so each caller sets it before sending. The two
 * response handlers parse the same way: only code 1 counts as success, and any other code passes
 * the server's msg to an error callback. loadMoreBills also sets currentPage back when its request
 * fails.
 */
package com.obvara.presenter;

import com.obvara.contract.Billing;
import com.obvara.model.Purchase;
import com.obvara.model.User;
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

public class BillListPresenter<V extends Billing.View2> extends Billing.Presenter<V> {

    /**
     * Written only by loadMoreBills, as the page to return to when that request fails or comes
     * back with a code other than 1.
     */
    private int previousPage = 1;
    /**
     * Page number sent with each request, and also the page compared with last_page to decide
     * whether more pages remain.
     */
    private int currentPage = 1;

    public BillListPresenter(V view) {
        super(view);
    }

    @Override
    public void loadBills() {
        // A reload starts again from the first page.
        currentPage = 1;
        // On a code other than 1, msg goes to onBillsError and the view's list is not touched.
        requestBillPage(new EmptyObserver<String>() {
            @Override
            public void onNext(String t) {
                super.onNext(t);
                JSONObject json = JsonUtils.parseJsonObject(t);
                int code = JsonUtils.optInt(json, "code");
                String msg = JsonUtils.optString(json, "msg");
                JSONObject data = JsonUtils.optJsonObject(json, "data");
                if (code != 1) {
                    view.onBillsError(msg);
                    return;
                }
                // last_page is the total page count, and the items sit in a data array nested
                // inside the outer data object.
                int lastPage = JsonUtils.optInt(data, "last_page");
                JSONArray array = JsonUtils.optJsonArray(data, "data");
                List<Purchase> list = new ArrayList<>();
                // The array is checked again on every pass, so a missing array gives an empty list
                // instead of an exception, and entries that come back null are skipped below.
                for (int i = 0; CollectionUtils.isNotNull(array) && i < array.length(); i++) {
                    JSONObject billJson = JsonUtils.optJsonObject(array, i);
                    if (billJson == null) continue;
                    Purchase purchase = new Purchase();
                    purchase.id = JsonUtils.optString(billJson, "id");
                    purchase.info = JsonUtils.optString(billJson, "info");
                    // update_time is stored in date as a plain int, with no conversion here.
                    purchase.date = JsonUtils.optInt(billJson, "update_time");
                    purchase.type = JsonUtils.optInt(billJson, "type");
                    purchase.book = JsonUtils.optString(billJson, "title");
                    purchase.order = JsonUtils.optString(billJson, "orders");
                    list.add(purchase);
                }
                // For example, with last_page 3 this is true on page 2 and false on page 3, so the
                // view can stop offering more.
                boolean hasMore = currentPage < lastPage;
                view.showBills(list, hasMore);
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                // A transport failure has no server msg, so a fixed message is shown instead.
                String msg = "网络连接错误，检查网络连接后重试！";
                view.onBillsError(msg);
            }
        });
    }

    @Override
    public void loadMoreBills() {
        // Advance to the next page; restored if the request fails
        previousPage = currentPage;
        // Example: with currentPage 3, previousPage becomes 3 and currentPage becomes 4, so page 4
        // is requested. If that fails, currentPage drops back to 3, and the next call asks for
        // page 4 again.
        currentPage = previousPage + 1;
        requestBillPage(new EmptyObserver<String>() {
            @Override
            public void onNext(String t) {
                super.onNext(t);
                JSONObject json = JsonUtils.parseJsonObject(t);
                int code = JsonUtils.optInt(json, "code");
                String msg = JsonUtils.optString(json, "msg");
                JSONObject data = JsonUtils.optJsonObject(json, "data");
                if (code != 1) {
                    // The page is rolled back before the view is told, so currentPage stays at the
                    // last page that actually loaded.
                    currentPage = previousPage;
                    view.onLoadMoreFailed(msg);
                    return;
                }
                int lastPage = JsonUtils.optInt(data, "last_page");
                JSONArray array = JsonUtils.optJsonArray(data, "data");
                List<Purchase> list = new ArrayList<>();
                for (int i = 0; CollectionUtils.isNotNull(array) && i < array.length(); i++) {
                    JSONObject billJson = JsonUtils.optJsonObject(array, i);
                    if (billJson == null) continue;
                    Purchase purchase = new Purchase();
                    purchase.id = JsonUtils.optString(billJson, "id");
                    purchase.info = JsonUtils.optString(billJson, "info");
                    purchase.date = JsonUtils.optInt(billJson, "update_time");
                    purchase.type = JsonUtils.optInt(billJson, "type");
                    purchase.book = JsonUtils.optString(billJson, "title");
                    purchase.order = JsonUtils.optString(billJson, "orders");
                    list.add(purchase);
                }
                boolean hasMore = currentPage < lastPage;
                // This adds the page to the list instead of replacing it, as showBills does in
                // loadBills.
                view.appendBills(list, hasMore);
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                currentPage = previousPage;
                String msg = "网络连接错误，检查网络连接后重试！";
                view.onLoadMoreFailed(msg);
            }
        });
    }

    /**
     * Sends the current User's id, currentPage and a limit of 20. The map is turned into JSON
     * before ApiClient.buildParams wraps it.
     */
    private void requestBillPage(EmptyObserver<String> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", User.getUser().id);
        map.put("page", String.valueOf(currentPage));
        map.put("limit", String.valueOf(20));
        Map<String, String> params = ApiClient.buildParams(CollectionUtils.toJson(map));
        ApiClient.getStringOnMain("/bill/getBillList", params).subscribe(observer);
    }
}
