package com.permissionx.guolindev.e;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the state and callbacks of a permission request and shows its dialogs.
 */
public class f {

    /**
     * Tag that finds the helper fragment again, so repeated requests on one fragment manager share
     * it.
     */
    private static final String p = "InvisibleFragment";

    FragmentActivity a;

    Fragment b;

    boolean e;

    boolean f_3 = false;

    boolean g = false;

    com.permissionx.guolindev.d.d_2 l;

    com.permissionx.guolindev.d.a_2 m;

    com.permissionx.guolindev.d.b_2 n;

    com.permissionx.guolindev.d.c_2 o;

    Set<String> c;

    Set<String> h = new HashSet<>();

    Set<String> i = new HashSet<>();

    Set<String> d;

    Set<String> j = new HashSet<>();

    Set<String> k = new HashSet<>();

    public f(FragmentActivity activity, Fragment fragment,
             Set<String> permissions, boolean needBackgroundLocation,
             Set<String> optionalPermissions) {
        this.a = activity;
        this.b = fragment;
        // When only a fragment is given, the activity comes from it. It is null if the fragment is
        // not attached.
        if (activity == null && fragment != null) {
            this.a = fragment.getActivity();
        }
        this.c = permissions;
        this.e = needBackgroundLocation;
        this.d = optionalPermissions;
    }

    // Finds the helper fragment by its tag, adding it first when it is missing
    private e_2 b() {
        FragmentManager fragmentManager;
        if (b != null) {
            fragmentManager = b.getChildFragmentManager();
        } else {
            // Without a fragment, the helper lives in the activity's fragment manager.
            fragmentManager = a.getSupportFragmentManager();
        }
        Fragment existedFragment = fragmentManager.findFragmentByTag(p);
        if (existedFragment != null) {
            return (e_2) existedFragment;
        } else {
            e_2 invisibleFragment = new e_2();
            fragmentManager.beginTransaction()
                    .add(invisibleFragment, p)
                    .commitNowAllowingStateLoss();
            return invisibleFragment;
        }
    }

    public f a(com.permissionx.guolindev.d.a_2 explainCallback) {
        this.m = explainCallback;
        return this;
    }

    public f a(com.permissionx.guolindev.d.b_2 requestCallback) {
        this.n = requestCallback;
        return this;
    }

    public f a(com.permissionx.guolindev.d.c_2 forwardCallback) {
        this.o = forwardCallback;
        return this;
    }

    public f a() {
        f_3 = true;
        return this;
    }

    /**
     * Starts the request; the result is reported to {@code resultCallback}.
     */
    public void a(com.permissionx.guolindev.d.d_2 resultCallback) {
        // Steps are added in this order and then started.
        this.l = resultCallback;
        i runner = new i();
        runner.a(new j(this));
        runner.a(new h(this));
        runner.a();
    }

    void a(b_2 requestChain, boolean isRequest,
           List<String> permissionList,
           String message, String positiveText,
           String negativeText) {
        // Set before the empty check, so it is true even when no dialog is shown.
        g = true;

        // Nothing to explain, so the step ends at once.
        if (permissionList == null || permissionList.isEmpty()) {
            requestChain.a();
            return;
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(a);
        dialogBuilder.setMessage(message);
        // No cancel handling exists, so the dialog must not be dismissable without a button or the
        // step would never finish.
        dialogBuilder.setCancelable(false);

        dialogBuilder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isRequest) {
                    requestChain.a(permissionList);
                } else {
                    f.this.a(permissionList);
                }
            }
        });
        // A null or empty negative text leaves out the negative button.
        if (!TextUtils.isEmpty(negativeText)) {
            dialogBuilder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestChain.a();
                }
            });
        }
        Dialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    void a(b_2 requestChain, boolean isRequest,
           @NonNull final g dialog) {
        g = true;

        final List<String> customPermissions = dialog.b();
        if (customPermissions == null || customPermissions.isEmpty()) {
            requestChain.a();
            return;
        }
        dialog.show();
        // The positive button is used without a null check; the negative one may be null.
        View positiveButton = dialog.c();
        View negativeButton = dialog.a();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        positiveButton.setClickable(true);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before moving on so a later dialog does not open on top of this one.
                dialog.dismiss();
                if (isRequest) {
                    requestChain.a(customPermissions);
                } else {
                    f.this.a(customPermissions);
                }
            }
        });
        if (negativeButton != null) {
            negativeButton.setClickable(true);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Dismissed first, then the step ends without requesting.
                    requestChain.a();
                }
            });
        }
    }

    void a(Set<String> permissions, b_2 requestChain) {
        b().a(this, permissions, requestChain);
    }

    void a(b_2 requestChain) {
        b().a(this, requestChain);
    }

    // Opens the app's settings page and remembers which permissions were sent there
    private void a(List<String> permissions) {
        // Replaced rather than added to, so k holds only the permissions of the latest settings
        // trip.
        k.clear();
        k.addAll(permissions);
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", a.getPackageName(), null);
        intent.setData(uri);
        // Started from the helper fragment, so the result comes back to that fragment.
        b().startActivityForResult(intent, 2);
    }
}
