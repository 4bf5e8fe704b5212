/*
 * Binds UpdateNicknameDialog's nickname field and routes the close and save clicks to the dialog,
 * and undoes both on unbind. Lookups run under the supplied root, or else the dialog window's
 * decor view. Each lookup fails with a description when a view is missing or of the wrong type.
 */
package com.obvara.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.selectors.RadiusEditText;
import com.zennovik.reader.R;

public class UpdateNicknameDialog_ViewBinding implements Unbinder {
  private UpdateNicknameDialog target;

  private View closeView;
  private View saveView;

  @UiThread
  public UpdateNicknameDialog_ViewBinding(UpdateNicknameDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateNicknameDialog_ViewBinding(final UpdateNicknameDialog target, View source) {
    this.target = target;

    View view;
    // The view is required and must be a RadiusEditText.
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickname'", RadiusEditText.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveView = view;
    // Debounced, so a quick double tap triggers a single save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateNicknameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the field is nulled, the dialog's save returns early.
    target.mNickname = null;

    closeView.setOnClickListener(null);
    closeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
