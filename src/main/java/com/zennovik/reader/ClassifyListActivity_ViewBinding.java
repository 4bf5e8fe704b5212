/*
 * Finds the refresh layout, book list and filter panel of a ClassifyListActivity by id under a
 * root view, checks each view's type and stores it in the matching field. No click handlers are
 * bound, so unbind only clears the three fields.
 */
package com.zennovik.reader;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvara.widgets.classify.FilterPanel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassifyListActivity_ViewBinding implements Unbinder {
    private ClassifyListActivity target;

    @UiThread
    public ClassifyListActivity_ViewBinding(ClassifyListActivity target) {
        // Uses the window's decor view as root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassifyListActivity_ViewBinding(ClassifyListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
        target.mRefreshLayout = Utils.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = Utils.castView(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.filterPanel, "field 'mFilterPanel'");
        target.mFilterPanel = Utils.castView(view, R.id.filterPanel, "field 'mFilterPanel'", FilterPanel.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifyListActivity target = this.target;
        // A second unbind throws, since the first already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the check above rejects any later call.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mFilterPanel = null;
    }
}
