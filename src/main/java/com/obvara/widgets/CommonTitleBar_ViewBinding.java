/*
 * Binds and releases the title bar's view fields. The constructor looks up each child by id in the
 * source view and assigns it to the matching field on the target. unbind clears those fields and
 * the target reference, and a second unbind throws.
 */
package com.obvara.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennovik.reader.R;

public class CommonTitleBar_ViewBinding implements Unbinder {
  private CommonTitleBar target;

  @UiThread
  public CommonTitleBar_ViewBinding(CommonTitleBar target) {
    // Uses the title bar itself as the view to search.
    this(target, target);
  }

  @UiThread
  public CommonTitleBar_ViewBinding(CommonTitleBar target, View source) {
    this.target = target;

    // Each lookup is required: a missing or wrongly typed view raises an error whose message names
    // the field.
    target.mLeftImageView = Utils.findRequiredViewAsType(source, R.id.left_image_view, "field 'mLeftImageView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mInnerRightImageView = Utils.findRequiredViewAsType(source, R.id.right_image_view_1, "field 'mInnerRightImageView'", ImageView.class);
    target.mOuterRightImageView = Utils.findRequiredViewAsType(source, R.id.right_image_view_2, "field 'mOuterRightImageView'", ImageView.class);
    // The divider has no type cast because its field is a plain View.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTitleBar target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftImageView = null;
    target.mTitle = null;
    target.mInnerRightImageView = null;
    target.mOuterRightImageView = null;
    target.mDivider = null;
  }
}
