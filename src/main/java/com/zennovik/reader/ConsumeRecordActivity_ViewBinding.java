/*
 * Finds the refresh layout and record list of a ConsumeRecordActivity under a root view, checks
 * their types and stores them in its fields; unbind clears both and throws if called again.
 */
package com.zennovik.reader;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ConsumeRecordActivity_ViewBinding implements Unbinder {
    private ConsumeRecordActivity target;

    @UiThread
    public ConsumeRecordActivity_ViewBinding(ConsumeRecordActivity target) {
        // Uses the window's decor view as root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConsumeRecordActivity_ViewBinding(ConsumeRecordActivity target, View source) {
        this.target = target;

        View view;
        // Either lookup throws if its id is missing or the view has another type.
        view = Utils.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
        target.mRefreshLayout = Utils.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = Utils.castView(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsumeRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above rejects every later call.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
