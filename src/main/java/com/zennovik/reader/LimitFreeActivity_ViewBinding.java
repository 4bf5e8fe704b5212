/*
 * Connects a LimitFreeActivity to its layout by storing its grid, its recommendation panel and the
 * list inside that panel. There are no click handlers to wire. unbind nulls the three fields and
 * may be called only once.
 */
package com.zennovik.reader;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvara.widgets.store.StoreWrapListView;

public class LimitFreeActivity_ViewBinding implements Unbinder {
  private LimitFreeActivity target;

  @UiThread
  public LimitFreeActivity_ViewBinding(LimitFreeActivity target) {
    // Uses the decor view so lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LimitFreeActivity_ViewBinding(LimitFreeActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Looked up as a plain View with no type check, because the activity only toggles its
    // visibility.
    target.mRecommendPanel = Utils.findRequiredView(source, R.id.recommendPanel, "field 'mRecommendPanel'");
    target.mRecommendView = Utils.findRequiredViewAsType(source, R.id.recommendView, "field 'mRecommendView'", StoreWrapListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LimitFreeActivity target = this.target;
    // Guards against a second unbind by checking whether target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRecommendPanel = null;
    target.mRecommendView = null;
  }
}
