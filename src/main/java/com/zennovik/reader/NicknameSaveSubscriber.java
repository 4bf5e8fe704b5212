/*
 * Handles the reply to a nickname save as an RxJava observer. onSubscribe shows the fragment's
 * loading dialog together with the subscription's Disposable. onNext parses the JSON reply: on
 * code 1 it closes the nickname dialog and refetches user info, otherwise it toasts the server's
 * msg. onComplete closes the loading dialog, and a failed request toasts a fixed network error
 * instead.
 */
package com.zennovik.reader;

import android.app.Dialog;

import io.reactivex.disposables.Disposable;

import com.obvara.presenter.UserDataSync;
import com.obvara.widgets.Toaster;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.JsonUtils;

import org.json.JSONObject;

/**
 * Reads the /user/bindCoverAndNickname reply of MainMeFragment's nickname dialog: closes the
 * dialog and refreshes the user on success, otherwise shows the server message.
 */
public class NicknameSaveSubscriber extends EmptyObserver<String> {

    private final MainMeFragment fragment;
    private final Dialog dialog;

    public NicknameSaveSubscriber(MainMeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // The Disposable is handed over with the loading dialog, which ties that dialog to this
        // request.
        fragment.showLoadingDialog("正在保存···", disposable);
    }

    @Override
    public void onNext(String result) {
        super.onNext(result);
        JSONObject json = JsonUtils.parseJsonObject(result);
        // Only code 1 counts as success; any other value shows msg from the same reply.
        if (JsonUtils.optInt(json, "code") == 1) {
            dialog.dismiss();
            UserDataSync.fetchUserInfo(null);
        } else {
            Toaster.showWithType(fragment.context, Toaster.TYPE_ERROR, JsonUtils.optString(json, "msg"));
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        Toaster.showWithType(fragment.context, Toaster.TYPE_ERROR, "网络连接错误，检查网络连接后重试！");
    }

    @Override
    public void onComplete() {
        fragment.dismissLoadingDialog();
    }
}
