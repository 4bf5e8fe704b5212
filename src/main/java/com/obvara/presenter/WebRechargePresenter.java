/*
 * Creates a recharge order on the server and hands the payment details to the view, to start
 * either WeChat Pay or an Alipay flow. wxPay chooses both the type value sent and how the reply's
 * data object is read. It is read either as the fields of a WeChat PayReq or as a single string
 * passed to launchAlipay. Server and network errors both go to onRechargeOrderError, and the
 * caller's observer receives only onSubscribe and onComplete.
 */
package com.obvara.presenter;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;

import com.obvara.contract.Recharging.Presenter;
import com.obvara.contract.Recharging.View2;
import com.obvara.model.User;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebRechargePresenter<V extends View2> extends Presenter<V> {
    public WebRechargePresenter(V v) {
        super(v);
    }

    @Override
    public void createRechargeOrder(boolean wxPay, String productId, float price, @NonNull EmptyObserver<Void> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", User.getUser().id);
        // type is 3 when wxPay is true and 4 otherwise.
        map.put("type", wxPay ? "3" : "4");
        map.put("active", productId);
        // The float price is sent in Java's decimal form, so 6f becomes "6.0" and 9.9f becomes
        // "9.9".
        map.put("money", String.valueOf(price));
        ApiClient.postStringOnMain("/recharge/doRecharge", ApiClient.buildParams(CollectionUtils.toJson(map)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJsonObject(s);
                        int code = JsonUtils.optInt(jsonObject, "code");
                        String msg = JsonUtils.optString(jsonObject, "msg");
                        JSONObject jsonData = JsonUtils.optJsonObject(jsonObject, "data");
                        if (code == 1) {
                            if (wxPay) {
                                PayReq req = new PayReq();
                                // Each PayReq field is copied as a string from the key of the same
                                // name in data, except packageValue, which is read from package.
                                req.appId = JsonUtils.optString(jsonData, "appid");
                                req.partnerId = JsonUtils.optString(jsonData, "partnerid");
                                req.prepayId = JsonUtils.optString(jsonData, "prepayid");
                                req.nonceStr = JsonUtils.optString(jsonData, "noncestr");
                                req.timeStamp = JsonUtils.optString(jsonData, "timestamp");
                                req.packageValue = JsonUtils.optString(jsonData, "package");
                                req.sign = JsonUtils.optString(jsonData, "sign");
                                view.launchWeChatPay(req);
                            } else {
                                // For Alipay the payload is the nested data string inside data,
                                // passed to the view as it is.
                                String url = JsonUtils.optString(jsonData, "data");
                                view.launchAlipay(url);
                            }
                        } else {
                            view.onRechargeOrderError(msg);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.onRechargeOrderError("网络连接错误，检查网络连接后重试！");
                    }
                });
    }
}
