/*
 * Binds SimpleWebViewActivity's single RefreshWebView field from a root view, and unbind clears
 * it. The one-argument constructor uses the window's decor view. The lookup is a required one, so
 * a missing id or a view of the wrong type fails at bind time.
 */
package com.zennovik.reader;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvara.widgets.RefreshWebView;

public class SimpleWebViewActivity_ViewBinding implements Unbinder {
  private SimpleWebViewActivity target;

  @UiThread
  public SimpleWebViewActivity_ViewBinding(SimpleWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleWebViewActivity_ViewBinding(SimpleWebViewActivity target, View source) {
    this.target = target;

    target.mRefreshWebView = Utils.findRequiredViewAsType(source, R.id.refreshWebView, "field 'mRefreshWebView'", RefreshWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleWebViewActivity target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshWebView = null;
  }
}
