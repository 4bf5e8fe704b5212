/*
 * Finds the cover and title views of a GridRecommendVH cell by id, assigns them straight into its
 * package-visible fields, and nulls them again on unbind.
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

public class GridRecommendVH_ViewBinding implements Unbinder {
  private GridRecommendVH target;

  @UiThread
  public GridRecommendVH_ViewBinding(GridRecommendVH target, View source) {
    this.target = target;

    // Throws an exception naming the field if the layout lacks this id or the view has another
    // type.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", QMUIRadiusImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridRecommendVH target = this.target;
    // Guards against unbinding twice; the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mTitle = null;
  }
}
