package com.permissionx.guolindev.e;

import java.util.List;

/**
 * One step in a permission request. Steps run one after another.
 */
public interface b_2 {

    void request();

    // Ends this step of the request
    void a();

    // Requests the given permissions again
    void a(List<String> permissions);

    /**
     * Scope whose dialogs request permissions again from this step.
     */
    c_2 b();

    /**
     * Scope whose dialogs send the user to the settings page.
     */
    d_2 c();

}
