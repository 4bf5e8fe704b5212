/*
 * Lets a user attach a phone number or a WeChat account to the current account, and opens the
 * service agreement and privacy pages. The phone path has two steps: getAuthCode asks
 * BindPresenter for an SMS code, onSmsCodeSent swaps the send button for the code field, and login
 * submits the number and code to presenter.bindPhone. The WeChat path checks that the client is
 * installed, fetches platform info through UMShareAPI into mAuthListener, and passes the returned
 * unionid to presenter.bindWeChat. The Binding.View2 methods below report the outcomes, and each
 * request shows a loading dialog from onSubscribe until onComplete.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import io.reactivex.disposables.Disposable;

import com.module.selectors.RadiusTextView;
import com.obvara.base.BaseActivity;
import com.obvara.contract.Binding;
import com.obvara.presenter.BindPresenter;
import com.obvara.widgets.CommonTitleBar;
import com.obvara.widgets.Toaster;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.KeyboardUtils;

import java.util.Map;

public class UserBindActivity extends BaseActivity<BindPresenter<Binding.View2>> implements Binding.View2 {

    @BindView(R.id.phone) EditText mPhone;
    @BindView(R.id.get_auth_code) RadiusTextView mGetAuthCode;
    @BindView(R.id.auth_code) EditText mAuthCode;
    @BindView(R.id.login) RadiusTextView mLogin;

    @Override public int getLayoutId() {
        return R.layout.activity_user_bind;
    }

    @Override public void initData() {
        // The activity passes itself as the Binding.View2 for the presenter, so onSmsCodeSent,
        // onBindSuccess, onBindError and onSmsCodeError below are the methods of that interface.
        presenter = new BindPresenter<>(this);
    }

    @Override public void initView() {
        CommonTitleBar titleBar = new CommonTitleBar(context);
        titleBar.getTitle().setText("账户绑定");
        // The back arrow only closes this screen; nothing is returned to the caller.
        titleBar.getLeftImageView().setOnClickListener(view -> finish());
        layout.setTitleBarInnerView(titleBar);
    }

    @Override public void initListener() {

    }

    @OnTextChanged(value = R.id.phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterPhoneTextChanged(Editable editable) {
        // The send-code button is enabled only from 11 characters on: 10 typed digits leave it
        // disabled, and 11 or more enable it. The length is counted before trimming.
        mGetAuthCode.setEnabled(CollectionUtils.isNotNull(editable) && editable.length() >= 11);
    }

    @OnTextChanged(value = R.id.auth_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterAuthCodeTextChanged(Editable editable) {
        // Login is enabled once the code field holds at least 6 characters, so a 5-character code
        // keeps the button disabled.
        mLogin.setEnabled(CollectionUtils.isNotNull(editable) && editable.length() >= 6);
    }

    @OnClick(R.id.get_auth_code)
    public void getAuthCode() {
        Editable editable = mPhone.getText();
        // The enable rule counts raw characters, but this check trims first, so 11 spaces enable
        // the button yet still reach the "enter a phone number" prompt below.
        if (!CollectionUtils.isNull(editable) && editable.toString().trim().length() != 0) {
            // onSubscribe hides the keyboard and shows a loading dialog that is handed the
            // request's Disposable, and onComplete hides that dialog again.
            presenter.requestSmsCode(editable.toString().trim(), new EmptyObserver<Void>() {
                @Override public void onSubscribe(Disposable d) {
                    KeyboardUtils.hideKeyboard(context, mPhone);
                    UserBindActivity.this.showLoadingDialog("正在发送验证码", d);
                }

                @Override public void onComplete() {
                    UserBindActivity.this.hideLoadingDialog(null);
                }
            });
        } else {
            Toaster.showWithType(context, Toaster.TYPE_INFO, "请输入手机号");
        }
    }

    @OnClick(R.id.login)
    public void login() {
        Editable editable = mAuthCode.getText();
        if (!CollectionUtils.isNull(editable) && editable.toString().trim().length() != 0) {
            // The phone field is read again here and trimmed, then sent together with the trimmed
            // code. The keyboard and loading dialog are handled as in getAuthCode.
            presenter.bindPhone(mPhone.getText().toString().trim(), editable.toString().trim(), new EmptyObserver<Void>() {
                @Override public void onSubscribe(Disposable d) {
                    KeyboardUtils.hideKeyboard(context, mAuthCode);
                    UserBindActivity.this.showLoadingDialog("正在绑定手机号", d);
                }

                @Override public void onComplete() {
                    UserBindActivity.this.hideLoadingDialog(null);
                }
            });
        } else {
            Toaster.showWithType(context, Toaster.TYPE_INFO, "请输入验证码");
        }
    }

    @Override public void onSmsCodeSent() {
        // After a code is sent, the code field appears and the send button is hidden. Nothing in
        // this class makes that button visible again.
        mAuthCode.setVisibility(View.VISIBLE);
        mGetAuthCode.setVisibility(View.GONE);
        mAuthCode.requestFocus();
        KeyboardUtils.showKeyboard(context);
    }

    @Override public void onBindSuccess() {
        Toaster.showWithType(context, Toaster.TYPE_SUCCESS, "绑定成功！");
        // Closes the screen straight after the success toast.
        finish();
    }

    @Override public void onBindError(String error) {
        // An empty or null error string is the case that opens the "phone/WeChat already
        // registered" dialog; any other text is shown as an error toast.
        if (TextUtils.isEmpty(error)) {
            QMUIDialogBuilder mDialogBuilder = new QMUIDialog.MessageDialogBuilder(context);
            mDialogBuilder.setTitle("该手机号/微信已被注册，您可以在个人中心切换账号登录");
            mDialogBuilder.addAction("确定", (QMUIDialog dialog, int index) -> dialog.dismiss());
            mDialogBuilder.create(R.style.QMUI_Dialog).show();
        } else {
            Toaster.showWithType(context, Toaster.TYPE_ERROR, error);
        }
    }

    @Override public void onSmsCodeError(String error) {
        Toaster.showWithType(context, Toaster.TYPE_ERROR, error);
    }

    public static Intent newIntent(@NonNull Context context) {
        return new Intent(context, UserBindActivity.class);
    }

    @OnClick(R.id.wx)
    public void wx() {
        // Authorization starts only if the WeChat client is installed; otherwise only an info
        // toast appears.
        UMShareAPI shareAPI = UMShareAPI.get(context);
        if (shareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            authorizeWeChat();
        } else {
            Toaster.showWithType(context, Toaster.TYPE_INFO, "未安装微信客户端！");
        }
    }

    /**
     * Receives the result of the getPlatformInfo call made in authorizeWeChat. It is created with
     * the activity, so it exists before any click can start authorization.
     */
    private UMAuthListener mAuthListener = new UMAuthListener() {
        @Override public void onStart(SHARE_MEDIA platform) {
            showLoadingDialog("打开微信", null);
        }

        @Override public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            // The dialog is hidden first, and then the map is checked. A null or empty map gets
            // the "failed to get WeChat user info" toast, a map without a non-empty "unionid" gets
            // the unionid toast, and only a present unionid moves on to bindWeChat.
            hideLoadingDialog(null);
            if (map != null && map.size() != 0) {
                String unionID = map.get("unionid");
                if (CollectionUtils.isEmpty(unionID)) {
                    Toaster.showWithType(context, Toaster.TYPE_ERROR, "微信unionid获取失败！");
                } else {
                    bindWeChat(unionID);
                }
            } else {
                Toaster.showWithType(context, Toaster.TYPE_ERROR, "获取用户微信信息失败！");
            }
        }

        @Override public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            // The error toast, which includes the platform's error code i, is passed as a callback
            // to hideLoadingDialog rather than shown at once.
            hideLoadingDialog(dialog -> Toaster.showWithType(context, Toaster.TYPE_ERROR, "微信登录错误：" + i));
        }

        @Override public void onCancel(SHARE_MEDIA platform, int i) {
            hideLoadingDialog(dialog -> Toaster.showWithType(context, Toaster.TYPE_INFO, "微信登录取消！"));
        }
    };

    @Override protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance after the base class has finished its own teardown.
        UMShareAPI.get(context).release();
    }

    private void authorizeWeChat() {
        UMShareAPI umShareAPI = UMShareAPI.get(context);
        // Requests the user's WeChat profile. The result reaches mAuthListener, whose onComplete
        // pulls the unionid out of it.
        umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, mAuthListener);
    }

    private void bindWeChat(String unionID) {
        // Unlike the phone path, no keyboard is hidden here, because this path has no text field
        // in focus.
        presenter.bindWeChat(unionID, new EmptyObserver<Void>() {
            @Override public void onSubscribe(Disposable d) {
                UserBindActivity.this.showLoadingDialog("正在绑定微信", d);
            }

            @Override public void onComplete() {
                hideLoadingDialog(null);
            }
        });
    }

    @OnClick(R.id.app_service)
    public void onAppServiceClick() {
        // Opens the service agreement page in SimpleWebViewActivity.
        Intent intent = SimpleWebViewActivity.newIntent(context,
                "http://static.reader.example/upload/appinstall/html5/agreement.html");
        startActivity(intent);
    }

    @OnClick(R.id.app_private)
    public void onAppPrivateClick() {
        // Opens the privacy policy page the same way.
        Intent intent = SimpleWebViewActivity.newIntent(context,
                "http://static.reader.example/upload/appinstall/html5/privacy.html");
        startActivity(intent);
    }
}
