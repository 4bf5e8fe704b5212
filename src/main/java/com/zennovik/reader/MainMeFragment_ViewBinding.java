/*
 * Connects MainMeFragment's view fields to views found under a given root, and routes taps on the
 * avatar, username and logout views to the fragment's avatar(), username() and logout(). Required
 * lookups fail at bind time if the layout lacks one of the ids. unbind reverses everything: it
 * nulls the fragment's fields, removes the three click listeners and marks the binding as cleared.
 */
package com.zennovik.reader;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.selectors.RadiusTextView;
import com.obvara.widgets.me.Panel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MainMeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind uses it as the flag for a second call.
     */
    private MainMeFragment target;

    /**
     * The clicked views are held here only so unbind can take their listeners off again.
     */
    private View avatarView;
    private View usernameView;
    private View logoutView;

    @UiThread
    public MainMeFragment_ViewBinding(final MainMeFragment target, View source) {
        this.target = target;

        target.mAccountPanel = Utils.findRequiredViewAsType(source, R.id.account, "field 'mAccountPanel'", Panel.class);
        target.mToolsPanel = Utils.findRequiredViewAsType(source, R.id.tools, "field 'mToolsPanel'", Panel.class);
        View view;
        // One lookup serves both the field and the click target. The view is cast for the field
        // and reused for the listener, which keeps a reference to the fragment through target.
        target.mAvatar = Utils.castView(view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'avatar'"), R.id.avatar, "field 'mAvatar'", QMUIRadiusImageView.class);
        avatarView = view;
        // The debouncing listener keeps rapid repeat taps from each starting a handler such as
        // logout().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avatar();
            }
        });
        target.mUsername = Utils.castView(view = Utils.findRequiredView(source, R.id.username, "field 'mUsername' and method 'username'"), R.id.username, "field 'mUsername'", TextView.class);
        usernameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.username();
            }
        });
        target.mUserId = Utils.findRequiredViewAsType(source, R.id.userId, "field 'mUserId'", TextView.class);
        target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
        target.mVoucher = Utils.findRequiredViewAsType(source, R.id.voucher, "field 'mVoucher'", TextView.class);
        target.mLogout = Utils.castView(view = Utils.findRequiredView(source, R.id.logout, "field 'mLogout' and method 'logout'"), R.id.logout, "field 'mLogout'", RadiusTextView.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.logout();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MainMeFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment's fields drops its references to the views. Removing the listeners
        // drops the views' references back to the fragment.
        target.mAccountPanel = null;
        target.mToolsPanel = null;
        target.mAvatar = null;
        target.mUsername = null;
        target.mUserId = null;
        target.mMoney = null;
        target.mVoucher = null;
        target.mLogout = null;

        avatarView.setOnClickListener(null);
        avatarView = null;
        usernameView.setOnClickListener(null);
        usernameView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
