/*
 * Looks up the cover and offline views in an inflated shelf-book row and stores them on the row's
 * holder. unbind clears both fields. A second unbind throws an exception instead of passing
 * silently.
 */
package com.obvara.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennovik.reader.R;

public class MainShelfAdapter$NormalVH_ViewBinding implements Unbinder {
  private MainShelfAdapter.NormalVH target;

  @UiThread
  public MainShelfAdapter$NormalVH_ViewBinding(MainShelfAdapter.NormalVH target, View source) {
    this.target = target;

    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mOffline = Utils.findRequiredViewAsType(source, R.id.offline, "field 'mOffline'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // A local copy of target is taken first so that the field can be set to null before the views
    // are released.
    MainShelfAdapter.NormalVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mOffline = null;
  }
}
