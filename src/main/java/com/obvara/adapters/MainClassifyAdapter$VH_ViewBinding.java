/*
 * Looks up the cover and title views in an inflated category row and stores them on the row's
 * holder, then clears them on unbind. The holder's bind method reads these fields, so this
 * constructor must run first, on the UI thread.
 */
package com.obvara.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zennovik.reader.R;

public class MainClassifyAdapter$VH_ViewBinding implements Unbinder {
  private MainClassifyAdapter.VH target;

  @UiThread
  public MainClassifyAdapter$VH_ViewBinding(MainClassifyAdapter.VH target, View source) {
    this.target = target;

    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", QMUIRadiusImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MainClassifyAdapter.VH target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the holder stop keeping the row's views alive.
    target.mCover = null;
    target.mTitle = null;
  }
}
