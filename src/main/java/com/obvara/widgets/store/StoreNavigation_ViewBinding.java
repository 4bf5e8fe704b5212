/*
 * Wires StoreNavigation to its inflated children. The constructor fills the four icon fields by id
 * and attaches a listener to four clickable views, and each listener calls one handler method on
 * the target. Each clickable view is kept in a field so unbind can detach its listener and drop
 * the reference. A missing id throws during construction, and the error names the field or method
 * that needed it.
 */
package com.obvara.widgets.store;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennovik.reader.R;

public class StoreNavigation_ViewBinding implements Unbinder {
  private StoreNavigation target;

  private View rankView;
  private View classifyView;
  private View finishView;
  private View freeView;

  @UiThread
  public StoreNavigation_ViewBinding(StoreNavigation target) {
    this(target, target);
  }

  @UiThread
  public StoreNavigation_ViewBinding(final StoreNavigation target, View source) {
    this.target = target;

    target.mFinishIcon = Utils.findRequiredViewAsType(source, R.id.i1, "field 'mFinishIcon'", ImageView.class);
    target.mFreeIcon = Utils.findRequiredViewAsType(source, R.id.i2, "field 'mFreeIcon'", ImageView.class);
    target.mRankIcon = Utils.findRequiredViewAsType(source, R.id.i3, "field 'mRankIcon'", ImageView.class);
    target.mClassifyIcon = Utils.findRequiredViewAsType(source, R.id.i4, "field 'mClassifyIcon'", ImageView.class);

    // The same local is reused for each lookup. unbind relies on the per-view fields instead.
    View view;
    view = Utils.findRequiredView(source, R.id.rank, "method 'rank'");
    rankView = view;
    // DebouncingOnClickListener drops a click that comes before it has re-enabled itself, so a
    // double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rank();
      }
    });

    view = Utils.findRequiredView(source, R.id.classify, "method 'classify'");
    classifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.classify();
      }
    });

    view = Utils.findRequiredView(source, R.id.finish, "method 'finish'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.finish();
      }
    });

    view = Utils.findRequiredView(source, R.id.free, "method 'free'");
    freeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.free();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreNavigation target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFinishIcon = null;
    target.mFreeIcon = null;
    target.mRankIcon = null;
    target.mClassifyIcon = null;

    // Removing the listeners stops the clickable views from calling into a target that has been
    // released.
    rankView.setOnClickListener(null);
    rankView = null;
    classifyView.setOnClickListener(null);
    classifyView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    freeView.setOnClickListener(null);
    freeView = null;
  }
}
