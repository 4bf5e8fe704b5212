/*
 * Fetches recharge options and starts a payment for the current user through the server.
 * loadPaymentOptions turns the response into a list of Wallet options plus an optional separate
 * Wallet read from the dingzi object, and shows them on a Paying.View2. submitPayment asks
 * /recharge/doRecharge for an order. On code 1 it hands the result either to launchWeChatPay as a
 * WeChat PayReq or to launchAlipay as a string; server refusals and network errors go to
 * onPayError.
 */
package com.obvara.presenter;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;

import com.obvara.contract.Paying;
import com.obvara.model.User;
import com.obvara.model.Wallet;
import com.tencent.mm.opensdk.modelpay.PayReq;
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

public class RechargePresenter<V extends Paying.View2> extends Paying.Presenter<V> {

    public RechargePresenter(V view) {
        super(view);
    }

    @Override
    public void loadPaymentOptions() {
        // Capacity 1 fits the single uid entry.
        final Map<String, String> params = new HashMap<>(1);
        params.put("uid", User.getUser().id);
        ApiClient.getStringOnMain("/recharge/getRechargeTypeNew", ApiClient.buildParams(CollectionUtils.toJson(params))).subscribe(new EmptyObserver<String>() {

            @Override
            public void onNext(String jsonString) {
                super.onNext(jsonString);
                final JSONObject jsonRoot = JsonUtils.parseJsonObject(jsonString);
                final int code = JsonUtils.optInt(jsonRoot, "code");
                final String message = JsonUtils.optString(jsonRoot, "msg");
                final JSONObject jsonData = JsonUtils.optJsonObject(jsonRoot, "data");
                if (code == 1) {
                    List<Wallet> walletList = new ArrayList<>();
                    Wallet prepayWallet = null;

                    final JSONArray jsonArray = JsonUtils.optJsonArray(jsonData, "list");
                    // Entries that are not JSON objects are skipped; a missing list gives an empty
                    // walletList, not null.
                    for (int i = 0; CollectionUtils.isNotNull(jsonArray) && i < jsonArray.length(); i++) {
                        final JSONObject jsonWallet = JsonUtils.optJsonObject(jsonArray, i);
                        if (jsonWallet != null) {
                            final Wallet wallet = new Wallet();
                            wallet.id = JsonUtils.optString(jsonWallet, "id");
                            wallet.money = JsonUtils.optInt(jsonWallet, "money");
                            wallet.voucher = JsonUtils.optInt(jsonWallet, "voucher");
                            walletList.add(wallet);
                        }
                    }

                    final JSONObject jsonPrepayWallet = JsonUtils.optJsonObject(jsonData, "dingzi");
                    // Without a dingzi object, prepayWallet stays null and is passed to the view
                    // as null.
                    if (CollectionUtils.isNotNull(jsonPrepayWallet)) {
                        prepayWallet = new Wallet();
                        prepayWallet.id = JsonUtils.optString(jsonPrepayWallet, "id");
                        prepayWallet.money = JsonUtils.optInt(jsonPrepayWallet, "money");
                        prepayWallet.voucher = JsonUtils.optInt(jsonPrepayWallet, "voucher");
                    }
                    view.showPaymentOptions(walletList, prepayWallet);
                } else {
                    view.onPaymentOptionsError(message);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onPaymentOptionsError("网络连接错误，检查网络连接后重试！");
            }
        });
    }

    @Override
    public void submitPayment(boolean isWxPay, String activeId, float amount, @NonNull EmptyObserver<Void> observer) {
        final Map<String, String> params = new HashMap<>();
        params.put("uid", User.getUser().id);
        // type is 3 when isWxPay is true and 4 otherwise; the same flag later decides how the
        // response is read.
        params.put("type", isWxPay ? "3" : "4");
        params.put("active", activeId);
        // The amount is sent through String.valueOf(float), so 30 goes out as "30.0".
        params.put("money", String.valueOf(amount));
        ApiClient.getStringOnMain("/recharge/doRecharge", ApiClient.buildParams(CollectionUtils.toJson(params))).subscribe(new EmptyObserver<String>() {

            // Only completion and subscription reach the caller's observer; the response itself is
            // handled here and reported to the view, which is the only place success or failure
            // shows up.
            @Override
            public void onComplete() {
                observer.onComplete();
            }

            @Override
            public void onNext(String jsonString) {
                super.onNext(jsonString);
                final JSONObject jsonRoot = JsonUtils.parseJsonObject(jsonString);
                final int code = JsonUtils.optInt(jsonRoot, "code");
                final String message = JsonUtils.optString(jsonRoot, "msg");
                final JSONObject jsonData = JsonUtils.optJsonObject(jsonRoot, "data");
                if (code == 1) {
                    if (isWxPay) {
                        // Each field is copied by its response key into the WeChat SDK PayReq,
                        // with no checks, before the request goes to launchWeChatPay.
                        final PayReq request = new PayReq();
                        request.appId = JsonUtils.optString(jsonData, "appid");
                        request.partnerId = JsonUtils.optString(jsonData, "partnerid");
                        request.prepayId = JsonUtils.optString(jsonData, "prepayid");
                        request.nonceStr = JsonUtils.optString(jsonData, "noncestr");
                        request.timeStamp = JsonUtils.optString(jsonData, "timestamp");
                        request.packageValue = JsonUtils.optString(jsonData, "package");
                        request.sign = JsonUtils.optString(jsonData, "sign");
                        view.launchWeChatPay(request);
                    } else {
                        // Other method: the data string is passed to launchAlipay unparsed.
                        final String htmlData = JsonUtils.optString(jsonData, "data");
                        view.launchAlipay(htmlData);
                    }
                } else {
                    // A refused order reports the server's msg; the caller's observer still
                    // receives onComplete when the stream completes.
                    view.onPayError(message);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A network error ends the stream through onError, so onComplete is not forwarded
                // in that case, since an RxJava stream ends with one or the other.
                view.onPayError("网络连接错误，检查网络连接后重试！");
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Forwarding onSubscribe gives the caller the Disposable, so it can cancel the
                // request; super.onSubscribe is not called here.
                observer.onSubscribe(disposable);
            }
        });
    }
}
