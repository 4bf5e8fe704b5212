/*
 * Wires the three clickable views of UpdateAvatarDialog's layout to its takePhoto, choosePhoto and
 * close methods, and removes those listeners on unbind. Views are looked up under the given root,
 * which defaults to the dialog window's decor view. Each lookup fails with its description if the
 * view is missing. Unbind may run only once.
 */
package com.obvara.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennovik.reader.R;

public class UpdateAvatarDialog_ViewBinding implements Unbinder {
  private UpdateAvatarDialog target;

  /**
   * These views are kept only so unbind can detach their listeners.
   */
  private View takePhotoView;
  private View choosePhotoView;
  private View closeView;

  @UiThread
  public UpdateAvatarDialog_ViewBinding(UpdateAvatarDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateAvatarDialog_ViewBinding(final UpdateAvatarDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.take_photo, "method 'takePhoto'");
    takePhotoView = view;
    // Debounced, so rapid repeated taps deliver a single takePhoto call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_photo, "method 'choosePhoto'");
    choosePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choosePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAvatarDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each listener drops the anonymous listener's reference to the dialog.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    choosePhotoView.setOnClickListener(null);
    choosePhotoView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
