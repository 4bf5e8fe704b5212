/*
 * Shows a daily sign-in screen. The presenter loads the sign state, voucher progress and banners
 * while the page shows a loading state, and either showSignState or onSignStateError ends it.
 * Pressing the button runs the presenter's sign call behind a loading dialog. On success the
 * button is locked and only the vouchers are reloaded. The button's enabled state and label are
 * the only state that several callbacks share.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import com.module.selectors.RadiusTextView;
import com.obvara.base.BaseActivity;
import com.obvara.contract.Attending;
import com.obvara.model.Recommend;
import com.obvara.presenter.SignPresenter;
import com.obvara.views.SignProgressView;
import com.obvara.widgets.CommonTitleBar;
import com.obvara.widgets.Toaster;
import com.obvara.widgets.shelf.ShelfBannerView;
import com.zennovik.reader.net.EmptyObserver;

import java.util.List;

public class SignActivity extends BaseActivity<SignPresenter<Attending.View2>> implements Attending.View2 {

    @BindView(R.id.sign_progress_view)
    SignProgressView mSignProgressView;
    @BindView(R.id.banner_view)
    ShelfBannerView mBannerView;
    @BindView(R.id.sign_btn)
    RadiusTextView mSignBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initListener() {
        // Starts the first load, so the presenter from initData must already exist.
        presenter.loadSignState();
    }

    @Override
    public void initView() {
        CommonTitleBar titleBar = new CommonTitleBar(context);
        titleBar.getTitle().setText("签到福利");
        // The title bar's back arrow uses the normal back handling.
        titleBar.getLeftImageView().setOnClickListener(v -> SignActivity.this.onBackPressed());
        layout.setTitleBarInnerView(titleBar);
        // The loading state stays until showSignState or onSignStateError ends it.
        layout.showLoading();
    }

    @Override
    public void initData() {
        presenter = new SignPresenter<>(this);
    }

    @Override
    public void showSignError(String message) {
        // The "already signed today" message only disables the button
        if (TextUtils.equals("今日已签到，请明日再来~~", message)) {
            mSignBtn.setEnabled(false);
            mSignBtn.setText("今日已签到");
        } else {
            // Any other failure shows the message and re-enables the button so the user can try
            // again.
            Toaster.showWithType(context, Toaster.TYPE_ERROR, message);
            mSignBtn.setEnabled(true);
            mSignBtn.setText("签到");
        }
    }

    @Override
    public void showSignState(int isSign, final int[] vouchers, List<Recommend> banners) {
        // isSign == 1 means already signed today: the button is disabled and relabelled.
        mSignBtn.setEnabled(isSign != 1);
        mSignBtn.setText(isSign == 1 ? "今日已签到" : "签到");
        // The same vouchers array is passed on to the progress view on first load and on every
        // reload.
        mSignProgressView.setDescInfo(vouchers);
        mBannerView.setBanners(banners);
        // Hidden only after the content is filled, so the page never shows half-set views.
        layout.setLoadingVisible(false, true);
    }

    @Override
    public void onSignStateError(String message) {
        layout.setErrorConfig(message, null);
        // The error state is shown and loading is hidden, and the button and progress view are
        // left as they were.
        layout.setErrorStateVisible(true);
        layout.setLoadingVisible(false, true);
    }

    @Override
    public void onSigned(String message) {
        // The button is locked locally without reloading the full state; only the voucher progress
        // is fetched again.
        mSignBtn.setEnabled(false);
        mSignBtn.setText("今日已签到");
        Toaster.showWithType(context, Toaster.TYPE_SUCCESS, message);
        presenter.reloadVouchers();
    }

    @Override
    public void onVouchersError(String message) {
        Toaster.showWithType(context, Toaster.TYPE_ERROR, message);
    }

    @Override
    public void showVouchers(int[] vouchers) {
        mSignProgressView.setDescInfo(vouchers);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, SignActivity.class);
    }

    @OnClick(R.id.sign_btn)
    public void sign() {
        // Both overrides call super first to keep EmptyObserver's own handling, and the dialog is
        // tied to the disposable d.
        EmptyObserver<String> observer = new EmptyObserver<String>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                showLoadingDialog("正在签到", d);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideLoadingDialog(null);
            }
        };
        presenter.sign(observer);
    }
}
