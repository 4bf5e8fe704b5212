/*
 * Connects TitleBarForStore to its inflated views for ButterKnife. The constructor fills
 * mMagicIndicator and routes clicks on R.id.search to search(), and unbind undoes both. The
 * one-argument constructor searches the target itself for those views.
 */
package com.obvara.widgets.store;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.indicator.MagicIndicator;
import com.zennovik.reader.R;

public class TitleBarForStore_ViewBinding implements Unbinder {
    private TitleBarForStore target;

    private View searchView;

    @UiThread
    public TitleBarForStore_ViewBinding(TitleBarForStore target) {
        this(target, target);
    }

    @UiThread
    public TitleBarForStore_ViewBinding(TitleBarForStore target, View source) {
        this.target = target;

        // A required lookup fails when the id is missing from the layout, and its error names the
        // member given here.
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator,
                "field 'mMagicIndicator'", MagicIndicator.class);
        View view;
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        searchView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so one double tap
        // does not start search() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TitleBarForStore target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMagicIndicator = null;

        searchView.setOnClickListener(null);
        searchView = null;
    }
}
