package com.permissionx.guolindev.e;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Shows a dialog whose positive button opens the app's settings page for the given permissions.
 */
public class d_2 {

    private f a;

    private b_2 b;

    d_2(f builder, b_2 requestChain) {
        this.a = builder;
        this.b = requestChain;
    }

    /**
     * @param permissions The permissions the user is sent to the settings page for.
     * @param message The message shown in the dialog.
     * @param positiveText Text of the positive button, which opens the settings page.
     * @param negativeText Text of the negative button, which ends this step; no button when empty.
     */
    public void a(List<String> permissions, String message, String positiveText,
                  String negativeText) {
        // false makes the positive button open the settings page instead of requesting again.
        a.a(b, false, permissions, message, positiveText, negativeText);
    }

    public void a(List<String> permissions, String message, String positiveText) {
        // With no negative button, the only way out is the settings page.
        a(permissions, message, positiveText, null);
    }

    public void a(@NonNull g customDialog) {
        // A null or empty permission list from the dialog ends the step without showing it.
        a.a(b, false, customDialog);
    }

}
