/*
 * Wires RewardDialog's recycler view and reward button to its fields and routes button clicks to
 * reward() through a debouncing listener. The one-argument constructor searches the dialog
 * window's decor view, so the content view must already be set. unbind clears the fields and the
 * listener and may run only once.
 */
package com.obvara.widgets.read;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.selectors.RadiusTextView;
import com.zennovik.reader.R;

public class RewardDialog_ViewBinding implements Unbinder {
  private RewardDialog target;

  private View rewardView;

  @UiThread
  public RewardDialog_ViewBinding(RewardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardDialog_ViewBinding(final RewardDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.reward, "field 'mReward' and method 'reward'");
    target.mReward = Utils.castView(view, R.id.reward, "field 'mReward'", RadiusTextView.class);
    // The button view is kept separately so unbind can remove its click listener after target has
    // been nulled.
    rewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reward();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mReward = null;

    rewardView.setOnClickListener(null);
    rewardView = null;
  }
}
