/*
 * Links a MaxBookVH to the cover image and title inside its item view by id, casting each into the
 * holder's fields. unbind clears both fields and throws if called twice. There is no
 * single-argument constructor, so the caller passes the item view as the source.
 */
package com.obvara.widgets.store;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zennovik.reader.R;

public class StoreOneMaxC4RNView$MaxBookVH_ViewBinding implements Unbinder {
  private StoreOneMaxC4RNView.MaxBookVH target;

  @UiThread
  public StoreOneMaxC4RNView$MaxBookVH_ViewBinding(StoreOneMaxC4RNView.MaxBookVH target, View source) {
    this.target = target;

    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", QMUIRadiusImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreOneMaxC4RNView.MaxBookVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mTitle = null;
  }
}
