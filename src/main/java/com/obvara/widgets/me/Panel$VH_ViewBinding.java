/*
 * Assigns a Panel.VH holder's icon and title fields from views found by id under the row view, and
 * nulls them on unbind. Only the two-argument constructor exists, which matches the holder's
 * ButterKnife.bind(this, itemView) call.
 */
package com.obvara.widgets.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Panel$VH_ViewBinding implements Unbinder {
  private Panel.VH target;

  @UiThread
  public Panel$VH_ViewBinding(Panel.VH target, View source) {
    this.target = target;

    // Both lookups fail immediately if the row layout lacks the id or the view has another type.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Panel.VH target = this.target;
    // Because target is nulled on the first call, calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
  }
}
