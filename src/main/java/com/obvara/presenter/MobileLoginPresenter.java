/*
 * Handles login by SMS code and by an account id from loginWithWechat, and reports each outcome to
 * the view. requestSmsCode posts the phone number. loginWithSmsCode posts the phone number, code
 * and channel, and loginWithWechat posts the account id with profile fields. Each reply is read in
 * an observer's onNext, where "code" equal to 1 means success. On a successful login the shared
 * User from User.getUser is filled in and saved, an analytics event is recorded, and only then is
 * the view told. The caller's observer receives only onSubscribe and onComplete, so it can follow
 * or dispose of the request but never sees the reply.
 */
package com.obvara.presenter;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;

import com.obvara.contract.Verifying.Presenter;
import com.obvara.contract.Verifying.View2;
import com.obvara.model.User;
import com.umeng.commonsdk.utils.UMUtils;
import com.zennovik.reader.common.Analytics;
import com.zennovik.reader.common.ApplicationX;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MobileLoginPresenter<V extends View2> extends Presenter<V> {

    public MobileLoginPresenter(V view) {
        super(view);
    }

    @Override
    public void requestSmsCode(String account, @NonNull EmptyObserver<Void> subscriber) {
        Map<String, String> params = new HashMap<>(1);
        params.put("phone", account);

        // The reply is judged in onNext below, and the caller's subscriber is never given onNext.
        ApiClient.postStringOnMain("/login/getSmsCode", ApiClient.buildParams(CollectionUtils.toJson(params)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onNext(String jsonString) {
                        super.onNext(jsonString);

                        JSONObject result = JsonUtils.parseJsonObject(jsonString);
                        int code = JsonUtils.optInt(result, "code");
                        String msg = JsonUtils.optString(result, "msg");

                        // Any code other than 1 passes the server's "msg" text to the view
                        // unchanged.
                        if (code == 1) {
                            view.onSmsCodeSent();
                        } else {
                            view.onSmsCodeFailed(msg);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Forwarding completion is the caller's only signal that the request ended
                        // normally.
                        subscriber.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first, then the view gets a fixed message string
                        // rather than the exception's own text.
                        super.onError(e);
                        view.onSmsCodeFailed("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff0c\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u540e\u91cd\u8bd5\uff01");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passing the Disposable on lets the caller dispose of the request, for
                        // example when its screen goes away.
                        subscriber.onSubscribe(d);
                    }
                });
    }

    @Override
    public void loginWithSmsCode(String account, String text, @NonNull EmptyObserver<Void> subscriber) {
        // Capacity 4 matches the four entries put below.
        Map<String, String> params = new HashMap<>(4);
        params.put("phone", account);
        params.put("smscode", text);
        params.put("cps", "5");
        // "cid" carries the channel that UMUtils reads for the application instance, and "cps" is
        // sent as the fixed "5"; loginWithWechat sends both the same way.
        params.put("cid", UMUtils.getChannel(ApplicationX.getInstance()));

        ApiClient.postStringOnMain("/login/messlogin", ApiClient.buildParams(CollectionUtils.toJson(params)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onNext(String jsonString) {
                        super.onNext(jsonString);

                        JSONObject result = JsonUtils.parseJsonObject(jsonString);
                        int code = JsonUtils.optInt(result, "code");
                        String msg = JsonUtils.optString(result, "msg");
                        JSONObject data = JsonUtils.optJsonObject(result, "data");

                        if (code == 1) {
                            // The existing User object is overwritten field by field, so any field
                            // not listed here keeps its earlier value, and visitor is forced to
                            // false whatever the reply holds.
                            User user = User.getUser();
                            user.id = JsonUtils.optString(data, "id");
                            user.nickname = JsonUtils.optString(data, "nickname");
                            user.cover = JsonUtils.optString(data, "cover");
                            user.sex = JsonUtils.optInt(data, "sex");
                            user.vip = JsonUtils.optInt(data, "vip");
                            user.money = JsonUtils.optInt(data, "money");
                            user.voucher = JsonUtils.optInt(data, "voucher");
                            user.visitor = false;

                            // Saving comes before the analytics call and the view callback, so by
                            // the time the view reacts to success, User.save has already run.
                            User.save();
                            Analytics.onLoginSuccess();

                            view.onLoginSuccess();
                        } else {
                            // A rejected login passes the server's "msg" to the view unchanged and
                            // leaves the stored User untouched.
                            view.onLoginFailed(msg);
                        }
                    }

                    @Override
                    public void onComplete() {
                        subscriber.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // As in requestSmsCode, a failed request reaches only the view; the caller's
                        // subscriber gets no onComplete.
                        view.onLoginFailed("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff0c\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u540e\u91cd\u8bd5\uff01");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // As in requestSmsCode, handing over the Disposable is how the caller can
                        // dispose of the login request.
                        subscriber.onSubscribe(d);
                    }
                });
    }

    @Override
    public void loginWithWechat(String account, String name, String gender, String photo, EmptyObserver<Void> subscriber) {
        // Capacity 6 matches the six entries put below.
        Map<String, String> mapParams = new HashMap<>(6);
        mapParams.put("unionid", account);
        // When CollectionUtils.isEmpty reports name or photo as empty, an empty string is sent in
        // its place; account and gender go in unchanged.
        mapParams.put("nickname", CollectionUtils.isEmpty(name) ? "" : name);
        mapParams.put("sex", gender);
        mapParams.put("cover", CollectionUtils.isEmpty(photo) ? "" : photo);
        mapParams.put("cps", "5");
        // The "cps" and "cid" values match those sent by loginWithSmsCode.
        mapParams.put("cid", UMUtils.getChannel(ApplicationX.getInstance()));

        ApiClient.postStringOnMain("/login/wechatLogin", ApiClient.buildParams(CollectionUtils.toJson(mapParams)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onNext(String jsonString) {
                        super.onNext(jsonString);

                        JSONObject jsonObject = JsonUtils.parseJsonObject(jsonString);
                        // The reply is read exactly as in loginWithSmsCode: "code", "msg" and the
                        // "data" object.
                        int code = JsonUtils.optInt(jsonObject, "code");
                        String msg = JsonUtils.optString(jsonObject, "msg");
                        JSONObject data = JsonUtils.optJsonObject(jsonObject, "data");

                        // Same user update as in loginWithSmsCode; a change to the stored fields must
                        // be made in both places.
                        if (code == 1) {
                            User user = User.getUser();
                            user.id = JsonUtils.optString(data, "id");
                            user.nickname = JsonUtils.optString(data, "nickname");
                            user.cover = JsonUtils.optString(data, "cover");
                            user.sex = JsonUtils.optInt(data, "sex");
                            user.vip = JsonUtils.optInt(data, "vip");
                            user.money = JsonUtils.optInt(data, "money");
                            user.voucher = JsonUtils.optInt(data, "voucher");
                            user.visitor = false;

                            User.save();
                            Analytics.onLoginSuccess();

                            view.onLoginSuccess();
                        } else {
                            view.onLoginFailed(msg);
                        }
                    }

                    @Override
                    public void onComplete() {
                        subscriber.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A request failure reaches the view as the same fixed message used by the
                        // other two methods.
                        view.onLoginFailed("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff0c\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u540e\u91cd\u8bd5\uff01");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The caller gets the Disposable so it can dispose of this request as
                        // well.
                        subscriber.onSubscribe(d);
                    }
                });
    }
}
