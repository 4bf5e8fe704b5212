/*
 * Bottom sheet offering take-photo, choose-photo and close actions for changing the avatar. Both
 * photo actions report a choice index to the DialogInterface click listener passed in, and leave
 * dismissal to that listener. close only dismisses.
 */
package com.obvara.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennovik.reader.R;

public class UpdateAvatarDialog extends Dialog {

  /**
   * Receives this dialog and the choice index. When it is null, the photo buttons do nothing.
   */
  private OnClickListener listener;

  public UpdateAvatarDialog(@NonNull Context context, OnClickListener listener) {
    super(context, R.style.BottomSheetDialog);

    this.listener = listener;
  }

  // Reports 1 for picking from the gallery
  @OnClick(R.id.choose_photo)
  public void choosePhoto() {
    if (listener != null) {
      listener.onClick(this, 1);
    }
  }

  @OnClick(R.id.close)
  public void close() {
    dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_update_avatar);
    ButterKnife.bind(this, this);

    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(params);
    // Full width and content height, pinned to the bottom of the screen.
    window.setGravity(Gravity.BOTTOM);
  }

  // Reports 0 for taking a new photo
  @OnClick(R.id.take_photo)
  public void takePhoto() {
    if (listener != null) {
      listener.onClick(this, 0);
    }
  }
}
