/*
 * Bottom-anchored, full-width sheet with a title and confirm and cancel buttons whose labels fall
 * back to defaults when empty. Taps arrive through bound click methods and go to an optional
 * listener. The sheet does not dismiss itself.
 */
package com.obvara.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennovik.reader.R;

public class BottomSheetDialog extends Dialog {

    @BindView(R.id.sheet_title)
    TextView mSheetTitle;
    @BindView(R.id.sheet_confirm)
    TextView mSheetOk;
    @BindView(R.id.sheet_cancel)
    TextView mSheetCancel;

    private String title, confirmText, cancelText;
    private DialogInterface.OnClickListener clickListener;

    public BottomSheetDialog(@NonNull Context context, String title, String confirmText, String cancelText, OnClickListener clickListener) {
        super(context, R.style.BottomSheetDialog);
        this.title = title;
        // An empty or null label gets the built-in default text; the title has no default.
        this.confirmText = TextUtils.isEmpty(confirmText) ? "确定" : confirmText;
        this.cancelText = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_sheet);
        ButterKnife.bind(this, this);
        mSheetTitle.setText(title);
        mSheetOk.setText(confirmText);
        mSheetCancel.setText(cancelText);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height follows the content, and gravity pins the window to the bottom of the screen.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.sheet_confirm})
    public void sheet_confirm(View view) {
        // which is 0 for confirm here; with a null listener the tap does nothing.
        if (clickListener != null) {
            clickListener.onClick(this, 0);
        }
    }

    @OnClick(R.id.sheet_cancel)
    public void sheet_cancel() {
        if (clickListener != null) {
            // Cancel reports 1.
            clickListener.onClick(this, 1);
        }
    }
}
