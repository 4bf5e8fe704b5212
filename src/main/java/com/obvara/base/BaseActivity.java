/*
 * Base screen that subclasses fill in by giving a layout id and three init hooks. onCreate wraps
 * the layout in a BaseLayout, binds views and runs those hooks in order. It also stops the system
 * font scale from resizing text and reports session and per-page statistics on resume and pause.
 * It owns at most one loading dialog at a time through showLoadingDialog and hideLoadingDialog.
 */
package com.obvara.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

import butterknife.ButterKnife;

import io.reactivex.disposables.Disposable;

import com.obvara.dialogs.LoadingDialog;
import com.obvara.widgets.BaseLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zennovik.reader.common.Analytics;

public abstract class BaseActivity<P extends ValueHolder> extends AppCompatActivity {

    /**
     * The loading dialog now held, or null once hidden; each show replaces it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Uses the context field, so call only after onCreate. A second call first dismisses the
     * dialog already shown.
     */
    public void showLoadingDialog(String message, Disposable cancelable) {
        hideLoadingDialog(null);
        loadingDialog = new LoadingDialog(context, message);
        loadingDialog.setDisposable(cancelable);
        loadingDialog.show();
    }

    // Ignore the system font scale
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Any other scale is reset to 1 on the shared configuration, so a user setting of 1.3
        // becomes 1 and sp-sized text renders at its default size.
        if (config.fontScale != 1) {
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * The listener is attached only when a dialog is actually showing, so with nothing shown it is
     * never called; the field is cleared either way.
     */
    public void hideLoadingDialog(@Nullable DialogInterface.OnDismissListener onDismissListener) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setOnDismissListener(onDismissListener);
            loadingDialog.dismiss();
        }
        loadingDialog = null;

    }


    public BaseLayout layout;

    public Context context;

    public P presenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A VM policy built with no checks enabled replaces whatever VM policy was set before.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        QMUIStatusBarHelper.translucent(this, Color.TRANSPARENT);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // context must be set before the BaseLayout and any loading dialog use it.
        context = this;
        layout = new BaseLayout(context, getLayoutId());
        setContentView(layout);
        // Binding has to follow setContentView so the annotated views can be found; the hooks then
        // run view, data, listener in that order.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    protected void onDestroy() {
        // Released before the superclass teardown runs.
        Analytics.release(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Session tracking runs for every activity; only the page events can be switched off
        // through isStatDisabled. Both page calls use the simple class name, so each start and end
        // pair up.
        MobclickAgent.onPause(context);
        if (!isStatDisabled()) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
        if (!isStatDisabled()) {
            MobclickAgent.onPageStart(getClass().getSimpleName());

        }
    }
    /**
     * Subclasses return true to leave this screen out of page statistics.
     */
    public boolean isStatDisabled() {
        return false;
    }
}
