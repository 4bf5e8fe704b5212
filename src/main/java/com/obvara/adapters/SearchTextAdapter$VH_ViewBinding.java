/*
 * Assigns a SearchTextAdapter.VH its title text view and delete icon by id, and nulls both again
 * on unbind. A missing or wrongly typed view makes Utils.findRequiredViewAsType throw during
 * construction; unbind throws if called a second time.
 */
package com.obvara.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchTextAdapter$VH_ViewBinding implements Unbinder {
  private SearchTextAdapter.VH target;

  @UiThread
  public SearchTextAdapter$VH_ViewBinding(SearchTextAdapter.VH target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, com.zennovik.reader.R.id.delete, "field 'mDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTextAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the already-cleared check.
    this.target = null;

    target.mTitle = null;
    target.mDelete = null;
  }
}
