/*
 * Binds the fragment's refresh layout and list fields to views found by id under the given root,
 * and clears them again on unbind. findRequiredViewAsType throws with the field name in its
 * message when a view is missing or has the wrong type.
 */
package com.zennovik.reader.store;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennovik.reader.R;

public class StoreChildFragment_ViewBinding implements Unbinder {

    private StoreChildFragment target;

    @UiThread
    public StoreChildFragment_ViewBinding(StoreChildFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreChildFragment target = this.target;
        // Bindings can be cleared only once; a second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
