/*
 * ButterKnife binding for TitleBarForSearch: it looks up the edit field and the back and search
 * views in a source view and attaches debounced click listeners that call onBackClick and
 * onSearchClick; unbind detaches all of them. Each required lookup throws, naming the field or
 * method, if its id is missing.
 */
package com.obvara.widgets.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvara.views.PowerEditText;
import com.zennovik.reader.R;

public class TitleBarForSearch_ViewBinding implements Unbinder {
  private TitleBarForSearch target;

  private View backView;

  private View searchView;

  @UiThread
  public TitleBarForSearch_ViewBinding(TitleBarForSearch target) {
    // The bar is itself the view that holds its children, so it serves as both target and source.
    this(target, target);
  }

  @UiThread
  public TitleBarForSearch_ViewBinding(final TitleBarForSearch target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.EditText, "field 'mEditText'", PowerEditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onSearchClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBarForSearch target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;

    // Removing the listeners stops the views from holding callbacks into the bar.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
