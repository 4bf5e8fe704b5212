package com.permissionx.guolindev.e;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of one step in the request chain. a is the next step and is null on the last one.
 */
abstract class a_2 implements b_2 {

    protected f b;

    protected b_2 a;

    c_2 c;

    d_2 d;

    a_2(f builder) {
        this.b = builder;
        // Both scopes are built with this step, so their dialogs retry or finish this same step.
        this.c = new c_2(builder, this);
        this.d = new d_2(builder, this);
    }

    // Passes on to the next step, or reports the result when no step is left
    @Override
    public void a() {
        if (a != null) {
            a.request();
        } else {
            // The result is reported only once no next step is left.
            List<String> deniedPermissions = new ArrayList<>();
            deniedPermissions.addAll(b.i);
            deniedPermissions.addAll(b.j);
            deniedPermissions.addAll(b.d);

            // Background location is checked only when it was asked for. A grant is recorded in
            // b.h.
            if (b.e) {
                boolean isGranted = com.permissionx.guolindev.c_2.a(b.a,
                        "android.permission.ACCESS_BACKGROUND_LOCATION");
                if (!isGranted) {
                    deniedPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
                } else {
                    b.h.add("android.permission.ACCESS_BACKGROUND_LOCATION");
                }
            }

            // With no result callback, the result is dropped. allGranted is true only when nothing
            // was denied.
            if (b.l != null) {
                boolean allGranted = deniedPermissions.isEmpty();
                b.l.a(
                        allGranted,
                        new ArrayList<>(b.h),
                        deniedPermissions);
            }
        }
    }

    @Override
    public c_2 b() {
        return c;
    }

    @Override
    public d_2 c() {
        return d;
    }
}
