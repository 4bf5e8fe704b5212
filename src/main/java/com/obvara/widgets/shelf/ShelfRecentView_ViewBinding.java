/*
 * Finds the recent-read view's placeholder, cover, progress and title in a source view and stores
 * them in ShelfRecentView's fields. A missing id or the wrong type throws. Clicks on the records
 * view go to records() through a debouncing listener. unbind nulls the fields and removes that
 * listener.
 */
package com.obvara.widgets.shelf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennovik.reader.R;

public class ShelfRecentView_ViewBinding implements Unbinder {
  private ShelfRecentView target;

  private View recordsView;

  @UiThread
  public ShelfRecentView_ViewBinding(ShelfRecentView target) {
    // The view is both target and source, so its own inflated children are searched. The
    // constructor inflates them before calling bind.
    this(target, target);
  }

  @UiThread
  public ShelfRecentView_ViewBinding(final ShelfRecentView target, View source) {
    this.target = target;

    View view;
    target.mNoneRecord = Utils.findRequiredView(source, R.id.none_record, "field 'mNoneRecord'");
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", TextView.class);
    // The title id comes from butterknife's R class, matching the @BindView annotation on mTitle.
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.records, "method 'records'");
    recordsView = view;
    // Only records gets a click binding here. The whole-view click is set by ShelfRecentView
    // itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.records();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfRecentView target = this.target;
    // The first unbind clears target, so a second unbind throws before touching recordsView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoneRecord = null;
    target.mCover = null;
    target.mProgress = null;
    target.mTitle = null;

    recordsView.setOnClickListener(null);
    recordsView = null;
  }
}
