/*
 * Assigns the nav widget's icon and text fields from the source view by id and clears them on
 * unbind; unbinding twice throws.
 */
package com.obvara.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IconNavWidget_ViewBinding implements Unbinder {
  private IconNavWidget target;

  @UiThread
  public IconNavWidget_ViewBinding(IconNavWidget target) {
    this(target, target);
  }

  @UiThread
  public IconNavWidget_ViewBinding(IconNavWidget target, View source) {
    this.target = target;

    // Both lookups are required, so the inflated layout must hold an ImageView with id icon and a
    // TextView with id text.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconNavWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeat call fail at the guard above.
    this.target = null;

    target.mIcon = null;
    target.mText = null;
  }
}
