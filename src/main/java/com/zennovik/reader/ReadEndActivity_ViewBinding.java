/*
 * Fills ReadEndActivity's two view fields from a root view, by default the window's decor view.
 * Each lookup fails with a message naming the field when the id is missing or has the wrong type.
 * unbind sets both fields back to null, and calling it a second time throws IllegalStateException.
 */
package com.zennovik.reader;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvara.widgets.store.StoreC4RNView;

public class ReadEndActivity_ViewBinding implements Unbinder {
  private ReadEndActivity target;

  @UiThread
  public ReadEndActivity_ViewBinding(ReadEndActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadEndActivity_ViewBinding(ReadEndActivity target, View source) {
    this.target = target;

    target.mRecommendPanel = Utils.findRequiredViewAsType(source, R.id.recommendPanel, "field 'mRecommendPanel'", LinearLayout.class);
    target.mRecommendView = Utils.findRequiredViewAsType(source, R.id.recommendView, "field 'mRecommendView'", StoreC4RNView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadEndActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecommendPanel = null;
    target.mRecommendView = null;
  }
}
