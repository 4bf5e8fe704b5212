/*
 * Assigns FilterPanel's five filter rows from views found in a source view, and wires the confirm
 * and cancel buttons to the panel's methods of the same names. Each lookup fails if the view is
 * missing, and the rows must be FilterItemView instances. unbind may run only once. It nulls the
 * row fields and removes both click listeners, which is why the button views are kept in fields
 * until then.
 */
package com.obvara.widgets.classify;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennovik.reader.R;

public class FilterPanel_ViewBinding implements Unbinder {
  private FilterPanel target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public FilterPanel_ViewBinding(FilterPanel target) {
    this(target, target);
  }

  @UiThread
  public FilterPanel_ViewBinding(FilterPanel target, View source) {
    this.target = target;
    View view;

    target.mClassifyFilter = Utils.findRequiredViewAsType(source, R.id.filter_classify, "field 'mClassifyFilter'", FilterItemView.class);
    target.mStateFilter = Utils.findRequiredViewAsType(source, R.id.filter_state, "field 'mStateFilter'", FilterItemView.class);
    target.mVipFilter = Utils.findRequiredViewAsType(source, R.id.filter_vip, "field 'mVipFilter'", FilterItemView.class);
    target.mWordCountFilter = Utils.findRequiredViewAsType(source, R.id.filter_word_count, "field 'mWordCountFilter'", FilterItemView.class);
    target.mRankFilter = Utils.findRequiredViewAsType(source, R.id.filter_rank, "field 'mRankFilter'", FilterItemView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a burst of taps on
    // confirm calls it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterPanel target = this.target;
    // A second call throws here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassifyFilter = null;
    target.mStateFilter = null;
    target.mVipFilter = null;
    target.mWordCountFilter = null;
    target.mRankFilter = null;

    // Removing the listeners stops the buttons from holding a reference to the panel after
    // unbinding.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
