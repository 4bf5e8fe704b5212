/*
 * Runs the launch sequence. initData checks a stored agreement flag and either calls start at once
 * or first asks through AgreementDialog. start creates the presenter, fires the startup tasks and
 * shows the splash ad in the splash container. Skipping, finishing, failing and timing out of the
 * ad all lead to the same openMain, while onAdShow and onAdClicked leave the splash in place.
 */
package com.zennovik.reader;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.FrameLayout;

import com.obvara.ad.SplashAdLoader;
import com.obvara.base.BaseActivity;
import com.obvara.contract.Launching;
import com.obvara.dialogs.AgreementDialog;
import com.obvara.presenter.StartupPresenter;
import com.zennovik.reader.util.PreferencesUtils;

/**
 * The launcher: the agreement on the first start, the startup tasks, then the splash ad, after
 * which MainActivity opens.
 */
public class SplashActivity extends BaseActivity<StartupPresenter<SplashActivity>>
        implements Launching.View2, SplashAdLoader.SplashCallback {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Its own file: User.logout() clears the app's preferences whole, and the agreement stays accepted.
        SharedPreferences preferences = getSharedPreferences("agreement", MODE_PRIVATE);
        // A missing flag reads as false through getBoolean, so the first launch always goes to the
        // dialog.
        if (PreferencesUtils.getBoolean(preferences, "agreement_accepted")) {
            start();
            return;
        }
        // which is 0 for cancel, which closes the app, and 1 for agree.
        new AgreementDialog(this, (dialog, which) -> {
            dialog.dismiss();
            if (which == 1) {
                PreferencesUtils.putBoolean(preferences, "agreement_accepted", true);
                start();
            } else {
                finish();
            }
        }).show();
    }

    @Override
    public void initListener() {
    }

    private void start() {
        // The presenter exists only from this point on; nothing on this screen may touch it before
        // the agreement is accepted.
        presenter = new StartupPresenter<>(this);
        presenter.quickLogin();
        presenter.loadAdSlotIds(this);
        presenter.clearBookCacheOnce(this);
        FrameLayout container = findViewById(R.id.splash_container);
        // This activity is the callback, so every outcome of the ad comes back to the methods
        // below.
        SplashAdLoader.showTtSplash(this, container, this);
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    public void onAdSkip() {
        openMain();
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdTimeOver() {
        openMain();
    }

    @Override
    public void onAdFailed() {
        openMain();
    }

    @Override
    public void onAdTimeout() {
        openMain();
    }
}
