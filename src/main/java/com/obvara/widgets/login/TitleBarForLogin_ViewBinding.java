/*
 * Binds mType and wires clicks on the type and back views to the bar's type() and back(View)
 * methods. It keeps a reference to each view so unbind can detach their listeners. Clicks go
 * through DebouncingOnClickListener, which ignores further clicks for a short moment after one is
 * handled.
 */
package com.obvara.widgets.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennovik.reader.R;

public class TitleBarForLogin_ViewBinding implements Unbinder {
  private TitleBarForLogin target;

  /**
   * Kept only so unbind can remove the click listener it set on this view.
   */
  private View typeView;

  private View backView;

  @UiThread
  public TitleBarForLogin_ViewBinding(TitleBarForLogin target) {
    this(target, target);
  }

  @UiThread
  public TitleBarForLogin_ViewBinding(final TitleBarForLogin target, View source) {
    this.target = target;

    View view;
    // One view serves as both the field and a click target, so it is looked up once and then cast.
    // The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.type, "field 'mType' and method 'type'");
    target.mType = Utils.castView(view, R.id.type, "field 'mType'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.type();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // back receives the clicked view, while type() takes no argument, matching each method's
        // signature.
        target.back(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBarForLogin target = this.target;
    // A second unbind throws here before it touches the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mType = null;

    // Removing the listeners stops the views from calling into a bar whose bindings are cleared.
    typeView.setOnClickListener(null);
    typeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
