/*
 * Points MainStoreFragment's ViewPager2 field at the view under a given root, and fails at bind
 * time if the id is missing. unbind nulls the field once and throws on any later call.
 */
package com.zennovik.reader;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainStoreFragment_ViewBinding implements Unbinder {
    private MainStoreFragment target;

    @UiThread
    public MainStoreFragment_ViewBinding(MainStoreFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager2.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reading target into a local before nulling it lets the field be cleared while the local
        // is still in use.
        MainStoreFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager = null;
    }
}
