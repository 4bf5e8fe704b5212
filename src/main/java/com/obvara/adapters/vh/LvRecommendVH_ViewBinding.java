/*
 * Finds the title, description, author and cover views of an LvRecommendVH row and writes them
 * into its fields. unbind empties all four so the holder drops its views, and it may be called
 * only once.
 */
package com.obvara.adapters.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class LvRecommendVH_ViewBinding implements Unbinder {
  private LvRecommendVH target;

  @UiThread
  public LvRecommendVH_ViewBinding(LvRecommendVH target, View source) {
    this.target = target;

    // The title id comes from the imported R and the rest from the app's R, mirroring the holder's
    // annotations; a missing or wrongly typed view throws here.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, com.zennovik.reader.R.id.desc, "field 'mDesc'", TextView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, com.zennovik.reader.R.id.author, "field 'mAuthor'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, com.zennovik.reader.R.id.cover, "field 'mCover'", QMUIRadiusImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LvRecommendVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the exception above.
    this.target = null;

    target.mTitle = null;
    target.mDesc = null;
    target.mAuthor = null;
    target.mCover = null;
  }
}
