/*
 * Fills ReadActivity's five annotated view fields from a root view and connects a debounced click
 * on the reverse view to reverseCatalogView. Each lookup fails with a message naming the field
 * when the id is missing or has the wrong type. unbind sets the fields back to null and removes
 * the click listener.
 */
package com.zennovik.reader;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvara.widgets.read.PageView;

public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View reverseView;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(final ReadActivity target, View source) {
    this.target = target;

    View view;
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mPageView = Utils.findRequiredViewAsType(source, R.id.pageView, "field 'mPageView'", PageView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    // A single lookup serves both the mReverse field and the click handler, so the message names
    // both.
    view = Utils.findRequiredView(source, R.id.reverse, "field 'mReverse' and method 'reverseCatalogView'");
    target.mReverse = Utils.castView(view, R.id.reverse, "field 'mReverse'", TextView.class);
    reverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reverseCatalogView();
      }
    });
    target.mCatalogView = Utils.findRequiredViewAsType(source, R.id.catalogView, "field 'mCatalogView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mPageView = null;
    target.mCount = null;
    target.mReverse = null;
    target.mCatalogView = null;

    reverseView.setOnClickListener(null);
    reverseView = null;
  }
}
