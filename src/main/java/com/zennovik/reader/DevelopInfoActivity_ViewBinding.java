/*
 * Connects a DevelopInfoActivity to its layout by looking up eight TextViews by id and storing
 * them in the activity's fields. It also finds three clickable views and attaches listeners that
 * call the activity's openCommentList, share and web methods. The binding keeps the activity and
 * those three views so unbind can later clear the fields and detach the listeners. The constructor
 * must run before unbind, and unbind may succeed only once, because a second call throws.
 */
package com.zennovik.reader;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DevelopInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also records whether the bindings have already been cleared.
   */
  private DevelopInfoActivity target;

  /**
   * Held only so unbind can remove this view's click listener. The same is true of the two fields
   * below.
   */
  private View commentListView;
  private View shareView;
  private View webView;

  @UiThread
  public DevelopInfoActivity_ViewBinding(DevelopInfoActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevelopInfoActivity_ViewBinding(final DevelopInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted text names the field in that error message.
    target.mVersionText = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersionText'", TextView.class);
    target.mDebugText = Utils.findRequiredViewAsType(source, R.id.debug_mode, "field 'mDebugText'", TextView.class);
    target.mChannelText = Utils.findRequiredViewAsType(source, R.id.channel, "field 'mChannelText'", TextView.class);
    target.mCpsIdText = Utils.findRequiredViewAsType(source, R.id.cps_id, "field 'mCpsIdText'", TextView.class);
    target.mCpsChannelText = Utils.findRequiredViewAsType(source, R.id.cps_channel, "field 'mCpsChannelText'", TextView.class);
    target.mTTSplashText = Utils.findRequiredViewAsType(source, R.id.tt_splash, "field 'mTTSplashText'", TextView.class);
    target.mGDTSplashText = Utils.findRequiredViewAsType(source, R.id.gdt_splash, "field 'mGDTSplashText'", TextView.class);
    target.mTTRewardText = Utils.findRequiredViewAsType(source, R.id.tt_reward, "field 'mTTRewardText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_list, "method 'openCommentList'");
    commentListView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // openCommentList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCommentList();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.web, "method 'web'");
    webView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.web();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DevelopInfoActivity target = this.target;
    // The target is copied and then nulled before anything else is cleared, so any later call
    // reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionText = null;
    target.mDebugText = null;
    target.mChannelText = null;
    target.mCpsIdText = null;
    target.mCpsChannelText = null;
    target.mTTSplashText = null;
    target.mGDTSplashText = null;
    target.mTTRewardText = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer keep it reachable.
    commentListView.setOnClickListener(null);
    commentListView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    webView.setOnClickListener(null);
    webView = null;
  }
}
