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

import c.a.t0.c_2;

import com.module.selectors.RadiusTextView;
import com.obvara.base.BaseActivity;
import com.obvara.contract.Reporting;
import com.obvara.presenter.BindPresenter;
import com.obvara.widgets.CommonTitleBar;
import com.obvara.widgets.Toaster;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.g;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.c.d_2;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.KeyboardUtils;

import java.util.Map;

public class UserBindActivity extends BaseActivity<BindPresenter<Reporting.View2>> implements Reporting.View2 {

    @BindView(R.id.phone) EditText mPhone;
    @BindView(R.id.get_auth_code) RadiusTextView mGetAuthCode;
    @BindView(R.id.auth_code) EditText mAuthCode;
    @BindView(R.id.login) RadiusTextView mLogin;

    @Override public int getLayoutId() {
        return R.layout.activity_user_bind;
    }

    @Override public void initData() {
        presenter = new BindPresenter<>(this);
    }

    @Override public void initView() {
        CommonTitleBar titleBar = new CommonTitleBar(context);
        titleBar.getTitle().setText("账户绑定");
        titleBar.getLeftImageView().setOnClickListener(view -> finish());
        layout.setTitleBarInnerView(titleBar);
    }

    @Override public void initListener() {

    }

    @OnTextChanged(value = R.id.phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterPhoneTextChanged(Editable editable) {
        mGetAuthCode.setEnabled(CollectionUtils.isNotNull(editable) && editable.length() >= 11);
    }

    @OnTextChanged(value = R.id.auth_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterAuthCodeTextChanged(Editable editable) {
        mLogin.setEnabled(CollectionUtils.isNotNull(editable) && editable.length() >= 6);
    }

    @OnClick(R.id.get_auth_code)
    public void getAuthCode() {
        Editable editable = mPhone.getText();
        if (!CollectionUtils.isNull(editable) && editable.toString().trim().length() != 0) {
            presenter.sendAuthCode(editable.toString().trim(), new EmptyObserver<Void>() {
                @Override public void onSubscribe(c_2 d) {
                    KeyboardUtils.hideKeyboard(context, mPhone);
                    UserBindActivity.this.showLoadingDialog("正在发送验证码", d);
                }

                @Override public void onComplete() {
                    UserBindActivity.this.hideLoadingDialog(null);
                }
            });
        } else {
            Toaster.show(context, 2, "请输入手机号");
        }
    }

    @OnClick(R.id.login)
    public void login() {
        Editable editable = mAuthCode.getText();
        if (!CollectionUtils.isNull(editable) && editable.toString().trim().length() != 0) {
            presenter.bindPhone(mPhone.getText().toString().trim(), editable.toString().trim(), new EmptyObserver<Void>() {
                @Override public void onSubscribe(c_2 d) {
                    KeyboardUtils.hideKeyboard(context, mAuthCode);
                    UserBindActivity.this.showLoadingDialog("正在绑定手机号", d);
                }

                @Override public void onComplete() {
                    UserBindActivity.this.hideLoadingDialog(null);
                }
            });
        } else {
            Toaster.show(context, 2, "请输入验证码");
        }
    }

    @Override public void onReportCancelled() {
        mAuthCode.setVisibility(View.VISIBLE);
        mGetAuthCode.setVisibility(View.GONE);
        mAuthCode.requestFocus();
        KeyboardUtils.showKeyboard(context);
    }

    @Override public void onReportSent() {
        Toaster.show(context, 1, "绑定成功！");
        finish();
    }

    @Override public void onReportError(String error) {
        if (TextUtils.isEmpty(error)) {
            QMUIDialogBuilder mDialogBuilder = new g.h(context);
            mDialogBuilder.a("该手机号/微信已被注册，您可以在个人中心切换账号登录");
            mDialogBuilder.a("确定", (g dialog, int index) -> dialog.dismiss());
            mDialogBuilder.a(R.style.QMUI_Dialog).show();
        } else {
            Toaster.show(context, 3, error);
        }
    }

    @Override public void onReportWarning(String error) {
        Toaster.show(context, 3, error);
    }

    public static Intent newIntent(@NonNull Context context) {
        return new Intent(context, UserBindActivity.class);
    }

    @OnClick(R.id.wx)
    public void wx() {
        UMShareAPI shareAPI = UMShareAPI.get(context);
        if (shareAPI.isInstall(this, d_2.WEIXIN)) {
            authorizeWeChat();
        } else {
            Toaster.show(context, 2, "未安装微信客户端！");
        }
    }

    private UMAuthListener mAuthListener = new UMAuthListener() {
        @Override public void onStart(d_2 platform) {
            showLoadingDialog("打开微信", null);
        }

        @Override public void onComplete(d_2 platform, int i, Map<String, String> map) {
            hideLoadingDialog(null);
            if (map != null && map.size() != 0) {
                String unionID = map.get("unionid");
                if (CollectionUtils.isEmpty(unionID)) {
                    Toaster.show(context, 3, "微信unionid获取失败！");
                } else {
                    bindWeChat(unionID);
                }
            } else {
                Toaster.show(context, 3, "获取用户微信信息失败！");
            }
        }

        @Override public void onError(d_2 platform, int i, Throwable throwable) {
            hideLoadingDialog(dialog -> Toaster.show(context, 3, "微信登录错误：" + i));
        }

        @Override public void onCancel(d_2 platform, int i) {
            hideLoadingDialog(dialog -> Toaster.show(context, 2, "微信登录取消！"));
        }
    };

    @Override protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(context).release();
    }

    private void authorizeWeChat() {
        UMShareAPI umShareAPI = UMShareAPI.get(context);
        umShareAPI.getPlatformInfo(this, d_2.WEIXIN, mAuthListener);
    }

    private void bindWeChat(String unionID) {
        presenter.bindWeChat(unionID, new EmptyObserver<Void>() {
            @Override public void onSubscribe(c_2 d) {
                UserBindActivity.this.showLoadingDialog("正在绑定微信", d);
            }

            @Override public void onComplete() {
                hideLoadingDialog(null);
            }
        });
    }

    @OnClick(R.id.app_service)
    public void onAppServiceClick() {
        Intent intent = SimpleWebViewActivity.newIntent(context,
                "http://static.reader.example/upload/appinstall/html5/agreement.html");
        startActivity(intent);
    }

    @OnClick(R.id.app_private)
    public void onAppPrivateClick() {
        Intent intent = SimpleWebViewActivity.newIntent(context,
                "http://static.reader.example/upload/appinstall/html5/privacy.html");
        startActivity(intent);
    }
}
