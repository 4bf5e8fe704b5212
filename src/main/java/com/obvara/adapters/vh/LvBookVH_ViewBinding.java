/*
 * Binds LvBookVH's four row views by id and clears them on unbind. The title id comes from the
 * imported R, and the other three ids use the app's full R path, matching the ids named in the
 * holder's annotations.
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

public class LvBookVH_ViewBinding implements Unbinder {
  private LvBookVH target;

  @UiThread
  public LvBookVH_ViewBinding(LvBookVH target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of the wrong class, and names the field in the
    // message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, com.zennovik.reader.R.id.desc, "field 'mDesc'", TextView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, com.zennovik.reader.R.id.author, "field 'mAuthor'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, com.zennovik.reader.R.id.cover, "field 'mCover'", QMUIRadiusImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LvBookVH target = this.target;
    // Only one unbind is allowed per binding; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDesc = null;
    target.mAuthor = null;
    target.mCover = null;
  }
}
