/*
 * Finds the cover, title, description and author views in the row that has a title bar, and stores
 * them on its holder. unbind sets all four back to null. A second unbind throws
 * IllegalStateException. The title id comes from the butterknife R class, and the other ids come
 * from the app's R class.
 */
package com.obvara.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennovik.reader.R;

public class MainStoreAdapter$NormalTitleVH_ViewBinding implements Unbinder {
  private MainStoreAdapter.NormalTitleVH target;

  @UiThread
  public MainStoreAdapter$NormalTitleVH_ViewBinding(MainStoreAdapter.NormalTitleVH target,
      View source) {
    this.target = target;

    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.author, "field 'mAuthor'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // A local copy of target is taken first so that the field can be set to null before the four
    // views are released.
    MainStoreAdapter.NormalTitleVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mTitle = null;
    target.mDesc = null;
    target.mAuthor = null;
  }
}
