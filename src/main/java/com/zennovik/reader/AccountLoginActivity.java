/*
 * Account-and-password login screen. Tapping login trims both fields, stops with an info toast if
 * either is empty, and otherwise passes them to the LoginPresenter created in initData. The
 * presenter reports back through onLoginSuccess, which closes the screen, or through showError,
 * which shows an error toast. The observer passed with the request only shows and hides the
 * loading dialog.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import io.reactivex.disposables.Disposable;

import com.obvara.base.BaseActivity;
import com.obvara.contract.Signing;
import com.obvara.presenter.LoginPresenter;
import com.obvara.widgets.Toaster;
import com.obvara.widgets.login.TitleBarForLogin;
import com.zennovik.reader.net.EmptyObserver;

/**
 * Account and password login; the title bar switches back to phone login.
 */
public class AccountLoginActivity extends BaseActivity<LoginPresenter<Signing.View2>> implements Signing.View2 {

    private EditText mAccount;
    private EditText mPassword;

    public static Intent createIntent(Context context) {
        return new Intent(context, AccountLoginActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_login;
    }

    @Override
    public void initView() {
        mAccount = findViewById(R.id.phone);
        mPassword = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(v -> login());

        TitleBarForLogin titleBar = new TitleBarForLogin(context)
                .setBackListener(v -> finish())
                .setTypeListener(isPhoneMode -> {
                    startActivity(MobileLoginActivity.newIntent(context));
                    finish();
                });
        layout.setTitleBarInnerView(titleBar);
    }

    @Override
    public void initData() {
        // login() calls the presenter, so it must be assigned here before the first tap.
        presenter = new LoginPresenter<>(this);
    }

    @Override
    public void initListener() {
    }

    private void login() {
        String account = mAccount.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        // Trimming first means a field holding only spaces counts as empty.
        if (account.isEmpty() || password.isEmpty()) {
            Toaster.showWithType(context, Toaster.TYPE_INFO, "请输入账号和密码");
            return;
        }
        presenter.signIn(account, password, new EmptyObserver<Void>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Shows the dialog as soon as the request is subscribed, passing along its
                // Disposable, and onComplete hides it again.
                showLoadingDialog("登录中", d);
            }

            @Override
            public void onComplete() {
                hideLoadingDialog(null);
            }
        });
    }

    /**
     * Login succeeded.
     */
    @Override
    public void onLoginSuccess() {
        Toaster.showWithType(context, Toaster.TYPE_SUCCESS, "登陆成功！");
        finish();
    }

    @Override
    public void showError(String error) {
        Toaster.showWithType(context, Toaster.TYPE_ERROR, error);
    }
}
