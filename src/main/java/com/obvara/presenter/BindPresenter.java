/*
 * Links the signed-in account to a WeChat identity, or to a phone number checked by SMS code, by
 * posting to the server and reporting the outcome to the view. Each method builds a small
 * parameter map and posts it through ApiClient. It handles the reply in an anonymous EmptyObserver
 * that reads the JSON code field, where 1 means success and any other value is an error. The
 * caller's observer receives only onSubscribe and onComplete, while success and error go to the
 * view. A successful bind clears the stored user's visitor flag and saves the user before the view
 * is told.
 */
package com.obvara.presenter;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;

import com.obvara.contract.Binding.Presenter;
import com.obvara.contract.Binding.View2;
import com.obvara.model.User;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BindPresenter<V extends View2> extends Presenter<V> {
    public BindPresenter(V v) {
        super(v);
    }

    @Override
    public void requestSmsCode(String phone, @NonNull EmptyObserver<Void> observer) {
        // Asks the server to send an SMS code to this phone. bindPhone later sends
        // that code back.
        Map<String, String> map = new HashMap<>(1);
        map.put("phone", phone);
        ApiClient.postStringOnMain("/login/getSmsCode", ApiClient.buildParams(CollectionUtils.toJson(map)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJsonObject(s);
                        int code = JsonUtils.optInt(jsonObject, "code");
                        String msg = JsonUtils.optString(jsonObject, "msg");
                        // Only code 1 counts as sent; any other code passes the server's msg text
                        // to onSmsCodeError unchanged.
                        if (code == 1) {
                            view.onSmsCodeSent();
                        } else {
                            view.onSmsCodeError(msg);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Forwarding the Disposable lets the caller dispose of the request; onNext
                        // is not forwarded, so the caller never sees the raw reply.
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport failures, as opposed to a non-1 code, get a fixed
                        // network-error message instead of a server message.
                        super.onError(t);
                        view.onSmsCodeError("网络连接错误，检查网络连接后重试！");
                    }
                });
    }

    @Override
    public void bindWeChat(String unionId, EmptyObserver<Void> observer) {
        Map<String, String> map = new HashMap<>(2);
        // The account is identified by the id held on User.getUser() at the moment of the call.
        map.put("id", User.getUser().id);
        map.put("unionid", unionId);
        ApiClient.postStringOnMain("/login/bind", ApiClient.buildParams(CollectionUtils.toJson(map)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJsonObject(s);
                        int code = JsonUtils.optInt(jsonObject, "code");
                        if (code == 1) {
                            // Clearing visitor and saving before onBindSuccess means the view
                            // already sees a non-visitor user when it reacts.
                            User.getUser().visitor = false;
                            User.save();
                            view.onBindSuccess();
                        } else {
                            // A rejected bind passes null instead of the server msg, so the view
                            // gets no message text in this case.
                            view.onBindError(null);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.onBindError("网络连接错误，检查网络连接后重试！");
                    }
                });
    }

    /**
     * Binds a phone using the SMS code from requestSmsCode. It calls the same endpoint and handles
     * success the same way as bindWeChat; only the parameters differ.
     */
    @Override
    public void bindPhone(String phone, String smsCode, @NonNull EmptyObserver<Void> observer) {
        Map<String, String> map = new HashMap<>(3);
        map.put("id", User.getUser().id);
        // The phone and smscode keys take the place of the unionid key that bindWeChat sends, and
        // id is sent the same way.
        map.put("phone", phone);
        map.put("smscode", smsCode);
        ApiClient.postStringOnMain("/login/bind", ApiClient.buildParams(CollectionUtils.toJson(map)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJsonObject(s);
                        int code = JsonUtils.optInt(jsonObject, "code");
                        if (code == 1) {
                            User.getUser().visitor = false;
                            User.save();
                            view.onBindSuccess();
                        } else {
                            view.onBindError(null);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A network failure gets the same fixed message as in bindWeChat, so the
                        // view cannot tell which kind of bind failed.
                        view.onBindError("网络连接错误，检查网络连接后重试！");
                    }
                });
    }
}
