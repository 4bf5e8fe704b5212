/*
 * Wires BottomSheetDialog's three text fields to their views and attaches debouncing click
 * listeners that call sheet_confirm and sheet_cancel. The clicked views are kept so unbind can
 * remove those listeners as well as null the fields. A second unbind throws IllegalStateException.
 */
package com.obvara.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennovik.reader.R;

public class BottomSheetDialog_ViewBinding implements Unbinder {
  private BottomSheetDialog target;

  private View confirmView;
  private View cancelView;

  @UiThread
  public BottomSheetDialog_ViewBinding(BottomSheetDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomSheetDialog_ViewBinding(final BottomSheetDialog target, View source) {
    this.target = target;

    View view;
    target.mSheetTitle = Utils.findRequiredViewAsType(source, R.id.sheet_title, "field 'mSheetTitle'", TextView.class);
    // Looked up as a plain View first so one reference serves both the field cast and the click
    // listener; castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.sheet_confirm, "field 'mSheetOk' and method 'sheet_confirm'");
    target.mSheetOk = Utils.castView(view, R.id.sheet_confirm, "field 'mSheetOk'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap reaches the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sheet_confirm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sheet_cancel, "field 'mSheetCancel' and method 'sheet_cancel'");
    target.mSheetCancel = Utils.castView(view, R.id.sheet_cancel, "field 'mSheetCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sheet_cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSheetTitle = null;
    target.mSheetOk = null;
    target.mSheetCancel = null;

    // Detaching the listeners releases the references they hold to the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
