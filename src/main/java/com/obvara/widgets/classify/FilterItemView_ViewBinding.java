/*
 * Assigns FilterItemView's title and recycler view fields from views found in a source view, and a
 * lookup fails if a view is missing or has the wrong type. unbind nulls both fields and may be
 * called only once.
 */
package com.obvara.widgets.classify;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FilterItemView_ViewBinding implements Unbinder {
  private FilterItemView target;

  @UiThread
  public FilterItemView_ViewBinding(FilterItemView target) {
    this(target, target);
  }

  @UiThread
  public FilterItemView_ViewBinding(FilterItemView target, View source) {
    this.target = target;

    // The title id comes from the butterknife R class imported above, while the recycler view id
    // comes from the app's R class.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.zennovik.reader.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
  }
}
