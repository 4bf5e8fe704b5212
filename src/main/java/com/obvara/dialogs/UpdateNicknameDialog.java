/*
 * Bottom sheet for editing the user's nickname. save validates the typed text and closes silently
 * when it equals the current nickname. Otherwise it hands the new value and this dialog to the
 * OnSaveListener, which decides when to dismiss. close just dismisses.
 */
package com.obvara.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.selectors.RadiusEditText;
import com.obvara.model.User;
import com.obvara.widgets.Toaster;
import com.zennovik.reader.R;

public class UpdateNicknameDialog extends Dialog {

  @BindView(R.id.nickname)
  RadiusEditText mNickname;

  /**
   * When null, a valid changed nickname is simply ignored.
   */
  private OnSaveListener listener;

  public UpdateNicknameDialog(@NonNull Context context, OnSaveListener listener) {
    super(context, R.style.BottomSheetDialog);

    this.listener = listener;
  }

  // Only Latin letters, digits and CJK ideographs are allowed
  private boolean isValidNickname(@NonNull String nickname) {
    if (TextUtils.isEmpty(nickname)) {
      return false;
    }
    // Checks one UTF-16 unit at a time. For example, "abc1" passes and "ab_1" fails at "_". A
    // character outside the basic plane splits into two surrogates, and neither is in the allowed
    // set.
    for (int i = 0; i < nickname.length(); i++) {
      String character = nickname.substring(i, i + 1);
      if (character.matches("[^a-zA-Z0-9\u4E00-\u9FA5]")) {
        return false;
      }
    }
    return true;
  }

  @OnClick(R.id.close)
  public void close() {
    dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_update_nickname);
    ButterKnife.bind(this, this);

    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(params);
    window.setGravity(Gravity.BOTTOM);
  }

  @OnClick(R.id.save)
  public void save() {
    if (mNickname == null) {
      return;
    }
    Editable nicknameEditable = mNickname.getText();
    // A null Editable and a rejected nickname both get the same format toast.
    if (nicknameEditable == null || !isValidNickname(nicknameEditable.toString())) {
      Toaster.showWithType(getContext(), Toaster.TYPE_INFO, "昵称格式不正确！");
    } else {
      // TextUtils.equals treats a null current nickname as unequal to non-empty input, so the
      // listener is then called.
      if (TextUtils.equals(nicknameEditable.toString(), User.getUser().nickname)) {
        dismiss();
      } else {
        if (listener != null) {
          // The untrimmed text is passed on; leading or trailing spaces were already rejected by
          // validation.
          listener.onSave(this, nicknameEditable.toString());
        }
      }
    }
  }

  public interface OnSaveListener {
    void onSave(Dialog dialog, String inputNickname);
  }
}
