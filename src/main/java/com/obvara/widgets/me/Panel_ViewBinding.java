/*
 * Assigns the Panel's title and recyclerView fields from views found by id in the source, and
 * nulls both on unbind. The one-argument constructor uses the panel itself as the source.
 */
package com.obvara.widgets.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Panel_ViewBinding implements Unbinder {
  private Panel target;

  @UiThread
  public Panel_ViewBinding(Panel target) {
    this(target, target);
  }

  @UiThread
  public Panel_ViewBinding(Panel target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is missing or the view has the wrong type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.zennovik.reader.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Panel target = this.target;
    // Target is nulled before the fields, so a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
  }
}
