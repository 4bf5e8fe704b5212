/*
 * Connects ChapterRecommendDialog's cover field and four clickable views to its methods, each
 * through a debouncing listener: cover and detail both call detail, shelf calls shelf and close
 * calls close. Every clicked view is stored so unbind can detach the listeners. unbind also nulls
 * the cover field and throws IllegalStateException if run twice.
 */
package com.obvara.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zennovik.reader.R;

public class ChapterRecommendDialog_ViewBinding implements Unbinder {
  private ChapterRecommendDialog target;

  private View coverView;
  private View detailView;
  private View shelfView;
  private View closeView;

  @UiThread
  public ChapterRecommendDialog_ViewBinding(ChapterRecommendDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChapterRecommendDialog_ViewBinding(final ChapterRecommendDialog target, View source) {
    this.target = target;

    View view;
    // The cover is both a bound field and a click target, so one lookup supplies the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.cover, "field 'mCover' and method 'detail'");
    target.mCover = Utils.castView(view, R.id.cover, "field 'mCover'", QMUIRadiusImageView.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.detail();
      }
    });
    // The other three ids have no fields, only click handlers; a missing id throws during binding.
    view = Utils.findRequiredView(source, R.id.detail, "method 'detail'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.detail();
      }
    });
    view = Utils.findRequiredView(source, R.id.shelf, "method 'shelf'");
    shelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shelf();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterRecommendDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;

    // Detaching the listeners releases the references they hold to the dialog.
    coverView.setOnClickListener(null);
    coverView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    shelfView.setOnClickListener(null);
    shelfView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
