package com.permissionx.guolindev.e;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Shows a dialog that explains the given permissions; its positive button requests them again.
 */
public class c_2 {

    private f a;

    private b_2 b;

    c_2(f builder, b_2 requestChain) {
        this.a = builder;
        this.b = requestChain;
    }

    /**
     * @param permissions The permissions to request again.
     * @param message The message shown in the dialog.
     * @param positiveText Text of the positive button, which requests the permissions again.
     * @param negativeText Text of the negative button, which ends this step; no button when empty.
     */
    public void a(List<String> permissions, String message, String positiveText,
                  String negativeText) {
        // true makes the positive button re-request through this step rather than open settings.
        a.a(b, true, permissions, message, positiveText,
                negativeText);
    }

    public void a(List<String> permissions, String message, String positiveText) {
        // With no negative text there is no negative button, so the dialog can only re-request.
        a(permissions, message, positiveText, null);
    }

    /**
     * A null or empty permission list from the dialog ends the step without showing it.
     */
    public void a(@NonNull g customDialog) {
        a.a(b, true, customDialog);
    }

}
