/*
 * Fills the cover, limit and title fields of a LimitFreeItemView from views found by id in a
 * source view, and nulls them again on unbind. The one-argument constructor uses the item view
 * itself as the source.
 */
package com.obvara.widgets.free;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zennovik.reader.R;

public class LimitFreeItemView_ViewBinding implements Unbinder {
  private LimitFreeItemView target;

  @UiThread
  public LimitFreeItemView_ViewBinding(LimitFreeItemView target) {
    this(target, target);
  }

  @UiThread
  public LimitFreeItemView_ViewBinding(LimitFreeItemView target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here, at bind time, and the quoted field name
    // appears in the error.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", QMUIRadiusImageView.class);
    target.mLimit = Utils.findRequiredViewAsType(source, R.id.limit, "field 'mLimit'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LimitFreeItemView target = this.target;
    // Clearing target first means a second unbind throws instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mLimit = null;
    target.mTitle = null;
  }
}
