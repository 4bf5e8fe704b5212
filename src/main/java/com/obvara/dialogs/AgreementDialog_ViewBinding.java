/*
 * Binds AgreementDialog's three text fields to the views with matching ids, searching the dialog's
 * decor view when no root is given. A missing id or a wrong view type makes the lookup throw.
 * unbind clears the fields once; a second call throws IllegalStateException.
 */
package com.obvara.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennovik.reader.R;

public class AgreementDialog_ViewBinding implements Unbinder {
  private AgreementDialog target;

  @UiThread
  public AgreementDialog_ViewBinding(AgreementDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementDialog_ViewBinding(AgreementDialog target, View source) {
    this.target = target;

    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
    target.mAgree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'mAgree'", TextView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind is caught by the null check.
    this.target = null;

    target.mCancel = null;
    target.mAgree = null;
    target.mTextView = null;
  }
}
