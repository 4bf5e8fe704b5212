/*
 * Fills SearchActivity's annotated view fields from a root view and attaches the clear button's
 * click handler, and unbind undoes both. The one-argument constructor uses the window's decor view
 * as that root. Each lookup is a required one, so a layout missing any of these ids fails at bind
 * time instead of leaving a null field.
 */
package com.zennovik.reader;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private SearchActivity target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View clearView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mHotKeyPanel = Utils.findRequiredView(source, R.id.hotKeyPanel, "field 'mHotKeyPanel'");
    target.mFloatLayout = Utils.findRequiredViewAsType(source, R.id.floatLayout, "field 'mFloatLayout'", QMUIFloatLayout.class);
    target.mHotSearchPanel = Utils.findRequiredView(source, R.id.hotSearchPanel, "field 'mHotSearchPanel'");
    target.mHotSearchList = Utils.findRequiredViewAsType(source, R.id.hotSearchList, "field 'mHotSearchList'", RecyclerView.class);
    target.mHistoriesListView = Utils.findRequiredViewAsType(source, R.id.historiesList, "field 'mHistoriesListView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The clear button has no field of its own, just a debounced click listener that calls
    // clearHistories.
    view = Utils.findRequiredView(source, R.id.clear, "method 'clearHistories'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearHistories();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // unbind may run only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHotKeyPanel = null;
    target.mFloatLayout = null;
    target.mHotSearchPanel = null;
    target.mHotSearchList = null;
    target.mHistoriesListView = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // Removing the listener keeps the view from calling back into an unbound activity.
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
