/*
 * Fills the five view fields of a RechargeRecordAdapter.VH from its item view by id and clears
 * them again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws if the
 * view is absent or of another type. Unbind is allowed once; a second call throws.
 */
package com.obvara.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.selectors.RadiusTextView;
import com.zennovik.reader.R;

public class RechargeRecordAdapter$VH_ViewBinding implements Unbinder {
  private RechargeRecordAdapter.VH target;

  @UiThread
  public RechargeRecordAdapter$VH_ViewBinding(RechargeRecordAdapter.VH target, View source) {
    this.target = target;

    target.mOrder = Utils.findRequiredViewAsType(source, R.id.order, "field 'mOrder'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mAsk = Utils.findRequiredViewAsType(source, R.id.ask, "field 'mAsk'", RadiusTextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", RadiusTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeRecordAdapter.VH target = this.target;
    // A null target means unbind already ran, so a repeat call fails instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared first, then each bound field, leaving all five views
    // unreachable from the holder.
    this.target = null;

    target.mOrder = null;
    target.mMoney = null;
    target.mDate = null;
    target.mAsk = null;
    target.mStatus = null;
  }
}
