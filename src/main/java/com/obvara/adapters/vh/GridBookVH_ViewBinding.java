/*
 * Fills GridBookVH's cover and title fields from the cell view and empties them again on unbind,
 * so a dropped holder no longer refers to its views.
 */
package com.obvara.adapters.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zennovik.reader.R;

public class GridBookVH_ViewBinding implements Unbinder {
  private GridBookVH target;

  @UiThread
  public GridBookVH_ViewBinding(GridBookVH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view there is of another type.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", QMUIRadiusImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridBookVH target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mTitle = null;
  }
}
