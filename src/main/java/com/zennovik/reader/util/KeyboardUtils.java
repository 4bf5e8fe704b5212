/*
 * Shows or hides the soft keyboard through InputMethodManager, doing nothing when that service is
 * not available.
 */
package com.zennovik.reader.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    /**
     * 切换软键盘的显示状态
     */
    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // No view or window token is needed here, unlike hideKeyboard, which hides only for
            // the EditText's window.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token is null when the EditText is not attached to a window, and then the
            // keyboard is not hidden.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

}
