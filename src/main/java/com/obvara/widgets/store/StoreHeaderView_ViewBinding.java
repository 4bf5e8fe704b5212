/*
 * Links StoreHeaderView to its banner and navigation children. The constructor finds each child by
 * id in the source view and casts it into the matching field, and unbind clears both fields. The
 * one-argument constructor uses the view itself as the source.
 */
package com.obvara.widgets.store;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennovik.reader.R;

public class StoreHeaderView_ViewBinding implements Unbinder {
  private StoreHeaderView target;

  @UiThread
  public StoreHeaderView_ViewBinding(StoreHeaderView target) {
    this(target, target);
  }

  @UiThread
  public StoreHeaderView_ViewBinding(StoreHeaderView target, View source) {
    this.target = target;

    target.mStoreBannerView = Utils.findRequiredViewAsType(source, R.id.storeBannerView, "field 'mStoreBannerView'", StoreBannerView.class);
    target.mStoreNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mStoreNavigation'", StoreNavigation.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreHeaderView target = this.target;
    // A second unbind fails fast, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStoreBannerView = null;
    target.mStoreNavigation = null;
  }
}
