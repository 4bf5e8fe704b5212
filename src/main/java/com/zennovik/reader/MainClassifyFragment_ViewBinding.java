/*
 * Connects a MainClassifyFragment to a given root view by storing its ViewPager2 and radio group.
 * unbind nulls both fields and throws if called again.
 */
package com.zennovik.reader;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainClassifyFragment_ViewBinding implements Unbinder {
  private MainClassifyFragment target;

  /**
   * Only the root-view constructor exists, so the caller must pass the fragment's inflated view as
   * source.
   */
  @UiThread
  public MainClassifyFragment_ViewBinding(MainClassifyFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or its view has another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager2.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainClassifyFragment target = this.target;
    // target being null means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mNavigation = null;
  }
}
