package com.permissionx.guolindev.d;

import java.util.List;

public interface a_2 {

    /**
     * Receives the explain-dialog scope and the permissions that were denied.
     */
    void a(com.permissionx.guolindev.e.c_2 scope, List<String> deniedList);

}
