/*
 * Loads the current user's order records in pages of 20 and maps each JSON entry to a
 * RechargeRecord for the view. It also asks the server about one order and reports the answer to
 * the view. Both loaders share the page field, and fetchOrders reads it when it builds the
 * request, so each loader sets page before calling fetchOrders. loadRecords starts over at page 1.
 * loadMoreRecords moves ahead one page and keeps the old value in savedPage, so a failure code or
 * a network error can put it back. Whether more pages remain comes from the server's pages total
 * compared with the page just requested.
 */
package com.obvara.presenter;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;

import com.obvara.contract.Tracking;
import com.obvara.model.RechargeRecord;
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

public class OrderPresenter<V extends Tracking.View2> extends Tracking.Presenter<V> {
    // Page to fall back to when loading the next page fails
    private int savedPage = 1;
    /**
     * Page most recently requested. fetchOrders sends this value, so it must already hold the
     * target page when a request starts.
     */
    private int page = 1;

    public OrderPresenter(V view) {
        super(view);
    }

    @Override
    public void loadMoreRecords() {
        // Remember the current page before moving ahead, so a failure can restore it. For example,
        // from page 2 savedPage becomes 2 and page 3 is requested; an error sets page back to 2,
        // so the next attempt asks for page 3 again.
        int i = this.page;
        this.savedPage = i;
        this.page = i + 1;
        fetchOrders(new EmptyObserver<String>() {
            @Override
            public void onNext(@NonNull String result) {
                super.onNext(result);
                JSONObject json = JsonUtils.parseJsonObject(result);
                int code = JsonUtils.optInt(json, "code");
                String msg = JsonUtils.optString(json, "msg");
                JSONObject data = JsonUtils.optJsonObject(json, "data");
                // Only code 1 counts as success. Any other code sends the server's msg to
                // onLoadMoreFailed and rolls the page back.
                if (code == 1) {
                    int pages = JsonUtils.optInt(data, "pages");
                    JSONArray array = JsonUtils.optJsonArray(data, "data");
                    List<RechargeRecord> records = new ArrayList<>();
                    // The null check sits in the loop condition, so a missing data array still
                    // calls the view, with an empty list.
                    for (int i2 = 0; CollectionUtils.isNotNull(array) && i2 < array.length(); i2++) {
                        JSONObject object = JsonUtils.optJsonObject(array, i2);
                        RechargeRecord record = new RechargeRecord();
                        record.id = JsonUtils.optString(object, "id");
                        record.order = JsonUtils.optString(object, "orders");
                        record.money = JsonUtils.optString(object, "money");
                        record.date = JsonUtils.optString(object, "create_time");
                        record.status = JsonUtils.optInt(object, "status");
                        record.type = JsonUtils.optInt(object, "type");
                        records.add(record);
                    }
                    // hasMore is page < pages. With pages 3, requesting page 2 reports more, and
                    // requesting page 3 reports none.
                    OrderPresenter.this.view.showMoreRecords(records, OrderPresenter.this.page < pages);
                    return;
                }
                OrderPresenter.this.page = OrderPresenter.this.savedPage;
                OrderPresenter.this.view.onLoadMoreFailed(msg);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // A network failure rolls back the same way as a failure code, and then the view
                // gets a fixed network-error message.
                OrderPresenter.this.page = OrderPresenter.this.savedPage;
                OrderPresenter.this.view.onLoadMoreFailed("网络连接错误，检查网络连接后重试！");
            }
        });
    }

    /**
     * Builds the request from the current user's id, the page field as it stands at this moment
     * and a fixed limit of 20, then subscribes the given observer to the string response.
     */
    private void fetchOrders(EmptyObserver<String> observer) {
        Map<String, String> param = new HashMap<>();
        param.put("uid", User.getUser().id);
        param.put("page", String.valueOf(this.page));
        param.put("limit", String.valueOf(20));
        ApiClient.getStringOnMain("/orders/getOrdersList", ApiClient.buildParams(CollectionUtils.toJson(param))).subscribe(observer);
    }

    /**
     * Requests the first page again, so a failure here has nothing to roll back.
     */
    @Override
    public void loadRecords() {
        // Only page is reset here. savedPage needs no reset because loadMoreRecords overwrites it
        // before every next-page request.
        this.page = 1;
        fetchOrders(new EmptyObserver<String>() {
            @Override
            public void onNext(@NonNull String result) {
                super.onNext(result);
                JSONObject json = JsonUtils.parseJsonObject(result);
                int code = JsonUtils.optInt(json, "code");
                String msg = JsonUtils.optString(json, "msg");
                JSONObject data = JsonUtils.optJsonObject(json, "data");
                if (code == 1) {
                    int pages = JsonUtils.optInt(data, "pages");
                    JSONArray array = JsonUtils.optJsonArray(data, "data");
                    List<RechargeRecord> records = new ArrayList<>();
                    for (int i = 0; CollectionUtils.isNotNull(array) && i < array.length(); i++) {
                        JSONObject object = JsonUtils.optJsonObject(array, i);
                        RechargeRecord record = new RechargeRecord();
                        record.id = JsonUtils.optString(object, "id");
                        record.order = JsonUtils.optString(object, "orders");
                        record.money = JsonUtils.optString(object, "money");
                        record.date = JsonUtils.optString(object, "create_time");
                        record.status = JsonUtils.optInt(object, "status");
                        record.type = JsonUtils.optInt(object, "type");
                        records.add(record);
                    }
                    // Same hasMore rule as the next-page path. With pages 1, the first page
                    // reports that no more pages remain.
                    OrderPresenter.this.view.showRecords(records, OrderPresenter.this.page < pages);
                    return;
                }
                // A non-success code passes the server's msg to the view, and page stays at 1.
                OrderPresenter.this.view.onLoadRecordsFailed(msg);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                OrderPresenter.this.view.onLoadRecordsFailed("网络连接错误，检查网络连接后重试！");
            }
        });
    }

    /**
     * Checks one order by its order number. position is not used here and is handed back unchanged
     * to onOrderConfirmed together with the record.
     */
    @Override
    public void checkOrder(final int position, final RechargeRecord record, @NonNull final EmptyObserver<Void> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("order", record.order);
        ApiClient.getStringOnMain("/Recharge/checkOrder", ApiClient.buildParams(CollectionUtils.toJson(map))).subscribe(new EmptyObserver<String>() {
            // The caller's observer receives the subscription and the completion. The outcome
            // itself goes to the view, through onOrderConfirmed or onCheckOrderFailed.
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                observer.onSubscribe(disposable);
            }

            @Override
            public void onNext(@NonNull String result) {
                super.onNext(result);
                JSONObject json = JsonUtils.parseJsonObject(result);
                int code = JsonUtils.optInt(json, "code");
                // Code 1 confirms the order. Any other code passes the server's msg to
                // onCheckOrderFailed.
                if (code == 1) {
                    OrderPresenter.this.view.onOrderConfirmed(position, record);
                } else {
                    OrderPresenter.this.view.onCheckOrderFailed(JsonUtils.optString(json, "msg"));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // A network error reaches only the view, as the fixed network-error message.
                OrderPresenter.this.view.onCheckOrderFailed("网络连接错误，检查网络连接后重试！");
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }
}
