/*
 * Builds a short custom toast with formatted text and an optional status icon, and shows it at
 * once. The four public methods differ only in whether the toast is centered and which type they
 * pass. Each one delegates to makeToast, which inflates a vertical layout for centered toasts and
 * a horizontal one otherwise. It then fills the text and icon, shows the toast and returns it so
 * callers can still cancel it.
 */
package com.obvara.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zennovik.reader.R;
import com.zennovik.reader.util.ViewInflater;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class Toaster {

    /**
     * These type codes choose the icon in makeToast; TYPE_NORMAL, and any value not listed here,
     * hides the icon instead.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_INFO = 2;
    public static final int TYPE_ERROR = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ToastType {
    }

    public static Toast showWithType(@NonNull Context context, @ToastType int type, String message, Object... params) {
        return makeToast(context, false, type, message, params);
    }

    public static Toast showCenteredWithType(@NonNull Context context, @ToastType int type, String message, Object... params) {
        return makeToast(context, true, type, message, params);
    }

    public static Toast show(@NonNull Context context, String message, Object... params) {
        return makeToast(context, false, TYPE_NORMAL, message, params);
    }

    public static Toast showCentered(@NonNull Context context, String message, Object... params) {
        return makeToast(context, true, TYPE_NORMAL, message, params);
    }

    @NonNull
    private static Toast makeToast(@NonNull Context context,
                                   boolean centered,
                                   @ToastType int type,
                                   String message,
                                   Object... params) {
        View layout;
        // Both layouts must contain views with the ids textView and imageView, because they are
        // looked up below without null checks.
        if (centered) {
            layout = ViewInflater.inflate(context, R.layout.layout_toast_text_icon_v, null, false);
        } else {
            layout = ViewInflater.inflate(context, R.layout.layout_toast_text_icon_h, null, false);
        }

        TextView textView = layout.findViewById(R.id.textView);
        // message is treated as a format pattern under the default locale even when params is
        // empty. A literal percent sign must therefore be written as %%, or String.format throws.
        textView.setText(String.format(Locale.getDefault(), message, params));

        ImageView imageView = layout.findViewById(R.id.imageView);
        switch (type) {
            case TYPE_SUCCESS:
                imageView.setImageResource(com.qmuiteam.qmui.R.drawable.qmui_icon_notify_done);
                break;
            case TYPE_INFO:
                imageView.setImageResource(com.qmuiteam.qmui.R.drawable.qmui_icon_notify_info);
                break;
            case TYPE_ERROR:
                imageView.setImageResource(com.qmuiteam.qmui.R.drawable.qmui_icon_notify_error);
                break;
            default:
                imageView.setVisibility(View.GONE);
                break;
        }

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Non-centered toasts keep the platform's default gravity and offsets.
        if (centered) {
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        }
        toast.show();
        return toast;
    }
}
