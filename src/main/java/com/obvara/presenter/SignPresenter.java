/*
 * Reads the current user's sign-in state, performs the sign-in, and can reload only the voucher
 * values. Both reads send only the user's id. They turn the signList array into an int array of
 * voucher values, one slot per entry, and loadSignState also parses the banner array into
 * Recommend items. After a successful sign-in, user info is fetched again through UserDataSync.
 * The view receives each result or error message, while the caller's observer of sign sees only
 * the subscription and the completion.
 */
package com.obvara.presenter;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;

import com.obvara.contract.Attending;
import com.obvara.model.Recommend;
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

public class SignPresenter<V extends Attending.View2> extends Attending.Presenter<V> {
    public SignPresenter(V view) {
        super(view);
    }

    @Override
    public void loadSignState() {
        Map<String, String> information = new HashMap<>(1);
        // The request carries only the current user's id.
        information.put("uid", User.getUser().id);
        ApiClient.getStringOnMain("/sign/getSign", ApiClient.buildParams(CollectionUtils.toJson(information))).subscribe(new EmptyObserver<String>() {
            @Override
            public void onNext(@NonNull String result) {
                super.onNext(result);
                JSONObject json = JsonUtils.parseJsonObject(result);
                int code = JsonUtils.optInt(json, "code");
                String msg = JsonUtils.optString(json, "msg");
                JSONObject data = JsonUtils.optJsonObject(json, "data");
                // Only code 1 is success. Other codes send the server's msg to onSignStateError.
                if (code == 1) {
                    // isSign is handed to showSignState as the raw int, with no interpretation
                    // here.
                    int isSign = JsonUtils.optInt(data, "isSign");
                    JSONArray signList = JsonUtils.optJsonArray(data, "signList");
                    // Without a signList the format-error message goes to onSignStateError, and banners
                    // are not parsed or shown.
                    if (signList == null) {
                        view.onSignStateError("服务器数据格式错误！");
                        return;
                    }
                    // The array has one slot per signList entry, so slots for entries that are not
                    // objects stay 0. For example, three entries with a non-object in the middle
                    // give {v0, 0, v2}.
                    int[] count = new int[signList.length()];
                    for (int i = 0; i < signList.length(); i++) {
                        JSONObject object = JsonUtils.optJsonObject(signList, i);
                        if (object != null) {
                            count[i] = JsonUtils.optInt(object, "voucher");
                        }
                    }
                    List<Recommend> banners = new ArrayList<>();
                    JSONArray array = JsonUtils.optJsonArray(data, "banner");
                    // A missing banner array still calls showSignState, with an empty banner list.
                    for (int i = 0; CollectionUtils.isNotNull(array) && i < array.length(); i++) {
                        JSONObject object = JsonUtils.optJsonObject(array, i);
                        if (object != null) {
                            banners.add(Recommend.parse(object));
                        }
                    }
                    view.showSignState(isSign, count, banners);
                    return;
                }
                view.onSignStateError(msg);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // A network error in this read goes to showSignError, with the fixed network-error
                // message.
                view.showSignError("网络连接错误，检查网络连接后重试！");
            }
        });
    }

    @Override
    public void sign(@NonNull final EmptyObserver<String> observer) {
        Map<String, String> information = new HashMap<>(1);
        information.put("uid", User.getUser().id);
        ApiClient.getStringOnMain("/sign/dosign", ApiClient.buildParams(CollectionUtils.toJson(information))).subscribe(new EmptyObserver<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                // The caller's observer gets the subscription and the completion. The result of
                // the sign-in is delivered to the view.
                observer.onSubscribe(disposable);
            }

            @Override
            public void onNext(@NonNull String result) {
                super.onNext(result);
                JSONObject json = JsonUtils.parseJsonObject(result);
                int code = JsonUtils.optInt(json, "code");
                String msg = JsonUtils.optString(json, "msg");
                // On code 1 the view gets the server's msg first, and then user info is fetched
                // again through UserDataSync.
                if (code == 1) {
                    view.onSigned(msg);
                    UserDataSync.fetchUserInfo((EmptyObserver) null);
                    return;
                }
                // Any other code shows the server's msg through showSignError.
                view.showSignError(msg);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                view.showSignError("网络连接错误，检查网络连接后重试！");
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }

    /**
     * Same request as loadSignState, but only the voucher values reach the view. Every failure goes to
     * onVouchersError.
     */
    @Override
    public void reloadVouchers() {
        Map<String, String> information = new HashMap<>(1);
        information.put("uid", User.getUser().id);
        ApiClient.getStringOnMain("/sign/getSign", ApiClient.buildParams(CollectionUtils.toJson(information))).subscribe(new EmptyObserver<String>() {
            @Override
            public void onNext(@NonNull String result) {
                super.onNext(result);
                JSONObject json = JsonUtils.parseJsonObject(result);
                int code = JsonUtils.optInt(json, "code");
                String msg = JsonUtils.optString(json, "msg");
                JSONObject data = JsonUtils.optJsonObject(json, "data");
                if (code == 1) {
                    // A missing signList sends the format-error message to onVouchersError instead
                    // of showing an empty array.
                    JSONArray signList = JsonUtils.optJsonArray(data, "signList");
                    if (signList == null) {
                        view.onVouchersError("服务器数据格式错误！");
                        return;
                    }
                    // Same slot rule as loadSignState: entries that are not objects leave a 0 at
                    // their index.
                    int[] vouchers = new int[signList.length()];
                    for (int i = 0; i < signList.length(); i++) {
                        JSONObject object = JsonUtils.optJsonObject(signList, i);
                        if (object != null) {
                            vouchers[i] = JsonUtils.optInt(object, "voucher");
                        }
                    }
                    view.showVouchers(vouchers);
                    return;
                }
                // A non-success code passes the server's msg to onVouchersError.
                view.onVouchersError(msg);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                view.onVouchersError("网络连接错误，检查网络连接后重试！");
            }
        });
    }
}
