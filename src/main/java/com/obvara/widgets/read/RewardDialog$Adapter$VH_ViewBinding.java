/*
 * Binds the reward-option row's checkbox into the holder's mCheckbox field by QMUI's checkbox id,
 * the same id the holder's annotation names, and clears it on unbind.
 */
package com.obvara.widgets.read;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.selectors.RadiusCheckBox;
import com.qmuiteam.qmui.R;

public class RewardDialog$Adapter$VH_ViewBinding implements Unbinder {
  private RewardDialog.Adapter.VH target;

  @UiThread
  public RewardDialog$Adapter$VH_ViewBinding(RewardDialog.Adapter.VH target, View source) {
    this.target = target;

    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", RadiusCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardDialog.Adapter.VH target = this.target;
    // unbind works only once, because target is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckbox = null;
  }
}
