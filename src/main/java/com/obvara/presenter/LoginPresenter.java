/*
 * Signs a user in with phone and password and, on success, fills the shared User record from the
 * server reply. The anonymous observer checks the JSON code and copies the data fields into
 * User.getUser(). It then marks the user as not a visitor, saves, refreshes Analytics and only
 * then calls onLoginSuccess. Server and network errors both go to view.showError, while the
 * caller's observer receives only onSubscribe and onComplete.
 */
package com.obvara.presenter;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;

import com.obvara.contract.Signing;
import com.obvara.model.User;
import com.zennovik.reader.common.Analytics;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginPresenter<V extends Signing.View2> extends Signing.Presenter<V> {
    public LoginPresenter(V v) {
        super(v);
    }

    @Override
    public void signIn(String phone, String pwd, @NonNull EmptyObserver<Void> observer) {
        Map<String, String> map = new HashMap<>();
        // The phone number is sent under the username key.
        map.put("username", phone);
        map.put("password", pwd);
        ApiClient.postStringOnMain("/login/login", ApiClient.buildParams(CollectionUtils.toJson(map)))
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        JSONObject jsonObject = JsonUtils.parseJsonObject(s);
                        int code = JsonUtils.optInt(jsonObject, "code");
                        String msg = JsonUtils.optString(jsonObject, "msg");
                        JSONObject jsonData = JsonUtils.optJsonObject(jsonObject, "data");
                        // Only code 1 is success; any other code shows the server msg and leaves
                        // the stored user untouched.
                        if (code == 1) {
                            User user = User.getUser();
                            user.id = JsonUtils.optString(jsonData, "id");
                            user.nickname = JsonUtils.optString(jsonData, "nickname");
                            user.cover = JsonUtils.optString(jsonData, "cover");
                            user.sex = JsonUtils.optInt(jsonData, "sex");
                            user.vip = JsonUtils.optInt(jsonData, "vip");
                            user.money = JsonUtils.optInt(jsonData, "money");
                            user.voucher = JsonUtils.optInt(jsonData, "voucher");
                            // Login always clears visitor, unlike quickLogin, which takes the flag
                            // from the reply.
                            user.visitor = false;
                            // Saving and refreshing Analytics come before onLoginSuccess, so
                            // whatever the view does next reads the new identity.
                            User.save();
                            Analytics.refresh();
                            view.onLoginSuccess();
                        } else {
                            view.showError(msg);
                        }
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showError("网络连接错误，检查网络连接后重试！");
                    }
                });
    }
}
