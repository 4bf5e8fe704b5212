/*
 * Connects a RechargeAdapter.VH to its item view by finding five views by id and storing them in
 * the holder's fields, then releases them on unbind. Utils.findRequiredViewAsType throws if a view
 * is missing or of another type, so the holder is fully set up or construction fails. Unbind may
 * run once; afterwards all five fields are null.
 */
package com.obvara.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.selectors.RadiusCheckBox;
import com.qmuiteam.qmui.R;

public class RechargeAdapter$VH_ViewBinding implements Unbinder {
  private RechargeAdapter.VH target;

  @UiThread
  public RechargeAdapter$VH_ViewBinding(RechargeAdapter.VH target, View source) {
    this.target = target;

    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", RadiusCheckBox.class);
    target.mRMB = Utils.findRequiredViewAsType(source, com.zennovik.reader.R.id.rmb, "field 'mRMB'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, com.zennovik.reader.R.id.money, "field 'mMoney'", TextView.class);
    target.mVoucher = Utils.findRequiredViewAsType(source, com.zennovik.reader.R.id.voucher, "field 'mVoucher'", TextView.class);
    target.mCorner = Utils.findRequiredViewAsType(source, com.zennovik.reader.R.id.corner, "field 'mCorner'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeAdapter.VH target = this.target;
    // A second unbind finds target already null and throws, so each binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer holds the
    // holder.
    this.target = null;

    target.mCheckbox = null;
    target.mRMB = null;
    target.mMoney = null;
    target.mVoucher = null;
    target.mCorner = null;
  }
}
