/*
 * Finds the header's banner and recent-read views by id in a source view and stores them in
 * ShelfHeaderView's fields. Each lookup throws if the id is missing or the type is wrong. unbind
 * nulls the fields again.
 */
package com.obvara.widgets.shelf;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennovik.reader.R;

public class ShelfHeaderView_ViewBinding implements Unbinder {
  private ShelfHeaderView target;

  @UiThread
  public ShelfHeaderView_ViewBinding(ShelfHeaderView target) {
    // With one argument, the header's own children are searched.
    this(target, target);
  }

  @UiThread
  public ShelfHeaderView_ViewBinding(ShelfHeaderView target, View source) {
    this.target = target;

    target.mShelfBannerView = Utils.findRequiredViewAsType(source, R.id.shelfBannerView, "field 'mShelfBannerView'", ShelfBannerView.class);
    target.mShelfRecentView = Utils.findRequiredViewAsType(source, R.id.shelfRecentView, "field 'mShelfRecentView'", ShelfRecentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfHeaderView target = this.target;
    // The first unbind clears target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShelfBannerView = null;
    target.mShelfRecentView = null;
  }
}
