/*
 * Connects a FeedbackActivity to its layout by storing its suggestion and phone views and wiring
 * the submit view's click to the activity's submit method. unbind clears those fields and the
 * listener. It must be called at most once.
 */
package com.zennovik.reader;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.selectors.RadiusEditText;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View submitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches from the window's decor view, which covers the activity's entire layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or its view is not a RadiusEditText. The quoted label appears in
    // that error.
    target.mSuggest = Utils.findRequiredViewAsType(source, R.id.suggest, "field 'mSuggest'", RadiusEditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    // Debounced, so a fast double tap on submit calls submit once and does not start two delayed
    // completions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuggest = null;
    target.mPhone = null;

    // Detaching the listener drops its reference to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
