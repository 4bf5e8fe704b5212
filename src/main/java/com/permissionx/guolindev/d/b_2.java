package com.permissionx.guolindev.d;

import java.util.List;

public interface b_2 {

    /**
     * Receives the explain scope, the denied permissions and whether all were granted.
     */
    void a(com.permissionx.guolindev.e.c_2 scope, List<String> deniedList, boolean allGranted);

}
