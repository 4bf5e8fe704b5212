/*
 * Links StoreOneMaxView to its cover, title and description children by id, casting each into the
 * matching field. A missing or wrongly typed child throws during construction. The one-argument
 * constructor uses the view itself as the source.
 */
package com.obvara.widgets.store;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zennovik.reader.R;

public class StoreOneMaxView_ViewBinding implements Unbinder {
  private StoreOneMaxView target;

  @UiThread
  public StoreOneMaxView_ViewBinding(StoreOneMaxView target) {
    this(target, target);
  }

  @UiThread
  public StoreOneMaxView_ViewBinding(StoreOneMaxView target, View source) {
    this.target = target;

    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", QMUIRadiusImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreOneMaxView target = this.target;
    // unbind clears all three fields and throws if called again, because the first call nulls
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mTitle = null;
    target.mDesc = null;
  }
}
