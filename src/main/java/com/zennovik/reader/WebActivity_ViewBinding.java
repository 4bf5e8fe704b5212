/*
 * Connects WebActivity's refreshWebView field to its layout view. The constructor assigns the
 * field, and unbind clears it and fails if called a second time.
 */
package com.zennovik.reader;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvara.widgets.RefreshWebView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both looks up the view and checks that it is a RefreshWebView,
    // throwing if it is missing or of another type.
    target.mRefreshWebView = Utils.findRequiredViewAsType(source, R.id.refreshWebView, "field 'mRefreshWebView'", RefreshWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.mRefreshWebView = null;
  }
}
