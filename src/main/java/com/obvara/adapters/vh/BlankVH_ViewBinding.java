/*
 * Connects a BlankVH to its inflated view by finding the text view by id, and clears that link
 * again; each binding may be unbound only once.
 */
package com.obvara.adapters.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennovik.reader.R;

public class BlankVH_ViewBinding implements Unbinder {
  private BlankVH target;

  @UiThread
  public BlankVH_ViewBinding(BlankVH target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a TextView, so a layout mismatch fails here rather
    // than later in showText.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlankVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
