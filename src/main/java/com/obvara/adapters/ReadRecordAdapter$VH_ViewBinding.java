/*
 * Finds the title, progress, cover and add-to-shelf views in a reading-record row and stores them
 * on its holder. unbind clears all four. A second unbind throws IllegalStateException. This file
 * imports the butterknife R class, so the title id comes from it, and the other three ids use the
 * full name of the app's R class.
 */
package com.obvara.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.selectors.RadiusTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class ReadRecordAdapter$VH_ViewBinding implements Unbinder {
  private ReadRecordAdapter.VH target;

  @UiThread
  public ReadRecordAdapter$VH_ViewBinding(ReadRecordAdapter.VH target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.zennovik.reader.R.id.progress, "field 'mProgress'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, com.zennovik.reader.R.id.cover, "field 'mCover'", QMUIRadiusImageView.class);
    target.mShelf = Utils.findRequiredViewAsType(source, com.zennovik.reader.R.id.shelf, "field 'mShelf'", RadiusTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // A local copy of target is taken first so that the field can be set to null before the views
    // are released.
    ReadRecordAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mProgress = null;
    target.mCover = null;
    target.mShelf = null;
  }
}
