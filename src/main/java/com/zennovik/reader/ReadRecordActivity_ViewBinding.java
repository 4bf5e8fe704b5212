/*
 * Attaches the two views that ReadRecordActivity reads to its fields and detaches them on unbind;
 * the one-argument constructor searches the activity's decor view.
 */
package com.zennovik.reader;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ReadRecordActivity_ViewBinding implements Unbinder {
  private ReadRecordActivity target;

  @UiThread
  public ReadRecordActivity_ViewBinding(ReadRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadRecordActivity_ViewBinding(ReadRecordActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised if the id is missing or the view
    // has another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
