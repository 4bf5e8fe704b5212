/*
 * Fills SignActivity's three annotated view fields from a root view and makes the sign button call
 * sign, and unbind undoes both. The one-argument constructor binds against the window's decor
 * view. A missing id or a view of the wrong type fails during binding.
 */
package com.zennovik.reader;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.selectors.RadiusTextView;
import com.obvara.views.SignProgressView;
import com.obvara.widgets.shelf.ShelfBannerView;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View signBtnView;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", ShelfBannerView.class);
    // One lookup serves both the field and the click method, and castView checks that the view is
    // a RadiusTextView.
    view = Utils.findRequiredView(source, R.id.sign_btn, "field 'mSignBtn' and method 'sign'");
    target.mSignBtn = Utils.castView(view, R.id.sign_btn, "field 'mSignBtn'", RadiusTextView.class);
    // Kept so unbind can detach the click listener.
    signBtnView = view;
    // Clicks are debounced before reaching sign, which limits repeat sign requests from rapid
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sign();
      }
    });
    target.mSignProgressView = Utils.findRequiredViewAsType(source, R.id.sign_progress_view, "field 'mSignProgressView'", SignProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerView = null;
    target.mSignBtn = null;
    target.mSignProgressView = null;

    // Detaching the listener stops clicks from reaching the activity after unbinding.
    signBtnView.setOnClickListener(null);
    signBtnView = null;
  }
}
