package com.permissionx.guolindev.d;

import java.util.List;

public interface c_2 {

    /**
     * Receives the settings-page scope and the permissions that were denied.
     */
    void a(com.permissionx.guolindev.e.d_2 scope, List<String> deniedList);

}
