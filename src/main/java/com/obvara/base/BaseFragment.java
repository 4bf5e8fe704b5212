/*
 * Fragment counterpart of the base activity: onCreateView wraps the subclass layout in a
 * BaseLayout. onViewCreated then binds views to it and runs the view, data and listener hooks in
 * that order. The context captured in onCreate feeds both the layout and the loading dialog.
 * onDestroy dismisses the dialog and releases the view binding.
 */
package com.obvara.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.Disposable;

import com.obvara.dialogs.LoadingDialog;
import com.obvara.widgets.BaseLayout;
import com.zennovik.reader.common.Analytics;

public abstract class BaseFragment<P extends ValueHolder> extends Fragment {

    private LoadingDialog loadingDialog;

    public void showLoadingDialog(String message, Disposable cancelable) {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(context, message);
        loadingDialog.setDisposable(cancelable);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;

    }

    public BaseLayout layout;
    public Context context;

    public P presenter;

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here; onCreateView and showLoadingDialog read this field rather than
        // calling getContext again.
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = new BaseLayout(context, getLayoutId());
        return layout;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public abstract void initListeners();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog window from outliving the fragment.
        dismissLoadingDialog();
        Analytics.release(this);
        // The unbinder is still null if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only page start and end are reported, keyed by the simple class name; unlike the
        // activity base, no session onResume or onPause calls are made here.
        if (!isStatIgnored()) { MobclickAgent.onPageEnd(getClass().getSimpleName()); }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isStatIgnored()) { MobclickAgent.onPageStart(getClass().getSimpleName()); }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binds against the BaseLayout built in onCreateView, and keeps the unbinder so onDestroy
        // can clear the bound fields.
        unbinder = ButterKnife.bind(this, layout);
        initViews();
        initData();
        initListeners();
    }

    public boolean isStatIgnored() {
        return false;
    }

}
