/*
 * Binds a CatalogActivity's count label, order toggle and chapter list to the views with those
 * ids, and sends debounced clicks on the toggle to reverseCatalogView. unbind clears the three
 * fields, detaches that listener and throws if the binding was already cleared.
 */
package com.zennovik.reader;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CatalogActivity_ViewBinding implements Unbinder {
    private CatalogActivity target;

    /**
     * Kept only so unbind can remove the toggle's click listener.
     */
    private View reverseView;

    @UiThread
    public CatalogActivity_ViewBinding(CatalogActivity target) {
        // Uses the window's decor view as root, so the content view must have been set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CatalogActivity_ViewBinding(final CatalogActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.count, "field 'mCount'");
        target.mCount = Utils.castView(view, R.id.count, "field 'mCount'", TextView.class);
        // One view serves both a field and a click method, which the description names together.
        view = Utils.findRequiredView(source, R.id.reverse, "field 'mReverse' and method 'reverseCatalogView'");
        target.mReverse = Utils.castView(view, R.id.reverse, "field 'mReverse'", TextView.class);
        reverseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reverseCatalogView();
            }
        });
        view = Utils.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = Utils.castView(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CatalogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so any later call hits the check above.
        this.target = null;

        target.mCount = null;
        target.mReverse = null;
        target.mRecyclerView = null;

        reverseView.setOnClickListener(null);
        reverseView = null;
    }
}
