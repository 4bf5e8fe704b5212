/*
 * Wires ShelfManageDialog to its window. It stores the header bar, title, footer buttons and
 * RecyclerView in the dialog's fields. Clicks on footer_select, footer_delete and header_cancel go
 * to select, delete and cancel. Each click goes through a DebouncingOnClickListener, which drops
 * rapid repeat clicks. unbind nulls every field and detaches the three listeners, so the views
 * stop calling into the dialog.
 */
package com.obvara.widgets.shelf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennovik.reader.R;

public class ShelfManageDialog_ViewBinding implements Unbinder {
  private ShelfManageDialog target;

  private View footerSelectView;

  private View footerDeleteView;

  private View headerCancelView;

  @UiThread
  public ShelfManageDialog_ViewBinding(ShelfManageDialog target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShelfManageDialog_ViewBinding(final ShelfManageDialog target, View source) {
    this.target = target;

    View view;
    target.mHeaderBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'mHeaderBar'", FrameLayout.class);
    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mHeaderTitle'", TextView.class);
    // Looked up once and used both as the mFooterSelect field and as the click source. The view is
    // kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.footer_select, "field 'mFooterSelect' and method 'select'");
    target.mFooterSelect = Utils.castView(view, R.id.footer_select, "field 'mFooterSelect'", TextView.class);
    footerSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.select();
      }
    });
    view = Utils.findRequiredView(source, R.id.footer_delete, "field 'mFooterDelete' and method 'delete'");
    target.mFooterDelete = Utils.castView(view, R.id.footer_delete, "field 'mFooterDelete'", TextView.class);
    footerDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // header_cancel has no field on the dialog. It is held only here so its listener can be
    // detached.
    view = Utils.findRequiredView(source, R.id.header_cancel, "method 'cancel'");
    headerCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfManageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderBar = null;
    target.mHeaderTitle = null;
    target.mFooterSelect = null;
    target.mFooterDelete = null;
    target.mRecyclerView = null;

    // The click views are still referenced through these fields, which is why listeners are
    // cleared before the references are dropped.
    footerSelectView.setOnClickListener(null);
    footerSelectView = null;
    footerDeleteView.setOnClickListener(null);
    footerDeleteView = null;
    headerCancelView.setOnClickListener(null);
    headerCancelView = null;
  }
}
