/*
 * Fills a ShelfManageDialog.VH's cover, offline label and checkbox fields from the item view. A
 * missing id or the wrong view type throws, and unbind nulls the fields.
 */
package com.obvara.widgets.shelf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennovik.reader.R;

public class ShelfManageDialog$VH_ViewBinding implements Unbinder {
  private ShelfManageDialog.VH target;

  @UiThread
  public ShelfManageDialog$VH_ViewBinding(ShelfManageDialog.VH target, View source) {
    this.target = target;

    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mOffline = Utils.findRequiredViewAsType(source, R.id.offline, "field 'mOffline'", TextView.class);
    // The checkbox id comes from the QMUI library's R class, not from the app's R.
    target.mCheckBox = Utils.findRequiredViewAsType(source, com.qmuiteam.qmui.R.id.checkbox, "field 'mCheckBox'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfManageDialog.VH target = this.target;
    // unbind may run once. The cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mOffline = null;
    target.mCheckBox = null;
  }
}
