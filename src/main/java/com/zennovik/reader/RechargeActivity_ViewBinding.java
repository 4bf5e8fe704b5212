/*
 * Binds RechargeActivity's seven view fields and wires its three clickable areas to discount, wx
 * and zfb. unbind later nulls those fields and removes the listeners. The clickable views are kept
 * in fields so unbind can reach them.
 */
package com.zennovik.reader;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.selectors.RadiusCheckBox;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View discountButton;

  private View wxButton;

  private View zfbButton;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can call it directly.
   */
  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type, so the layout must contain all seven views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mFreshDiscount = Utils.findRequiredView(source, R.id.fresh_discount, "field 'mFreshDiscount'");
    target.mDiscountBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mDiscountBox'", RadiusCheckBox.class);
    target.mDiscountRmb = Utils.findRequiredViewAsType(source, R.id.rmb, "field 'mDiscountRmb'", TextView.class);
    target.mDiscountMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mDiscountMoney'", TextView.class);
    target.mDiscountVoucher = Utils.findRequiredViewAsType(source, R.id.voucher, "field 'mDiscountVoucher'", TextView.class);
    target.mDiscountCorner = Utils.findRequiredViewAsType(source, R.id.corner, "field 'mDiscountCorner'", TextView.class);
    // Here the description names a method, so a missing view is reported against the click handler
    // rather than a field.
    view = Utils.findRequiredView(source, R.id.discount, "method 'discount'");
    discountButton = view;
    // A debouncing listener drops rapid repeat taps, so quick repeated taps don't all reach the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.discount();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx, "method 'wx'");
    wxButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wx();
      }
    });
    view = Utils.findRequiredView(source, R.id.zfb, "method 'zfb'");
    zfbButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zfb();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw rather than clear twice.
    this.target = null;

    target.mRecyclerView = null;
    target.mFreshDiscount = null;
    target.mDiscountBox = null;
    target.mDiscountRmb = null;
    target.mDiscountMoney = null;
    target.mDiscountVoucher = null;
    target.mDiscountCorner = null;

    // Each listener holds target itself, so removing the listeners stops a later click from
    // calling into the activity.
    discountButton.setOnClickListener(null);
    discountButton = null;
    wxButton.setOnClickListener(null);
    wxButton = null;
    zfbButton.setOnClickListener(null);
    zfbButton = null;
  }
}
