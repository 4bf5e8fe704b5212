/*
 * Connects MobileLoginActivity to its layout: the constructor looks up each required view, assigns
 * the four view fields, attaches text watchers to the phone and code fields and debounced click
 * listeners to six views, each forwarding to one activity handler. Every view and watcher it
 * attaches is also stored here, so unbind can detach exactly what was added and drop the
 * references. unbind may run only once; the target field serves as the marker that bindings are
 * still live.
 */
package com.zennovik.reader;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.selectors.RadiusTextView;

public class MobileLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; clearing it marks the bindings as released.
   */
  private MobileLoginActivity target;

  private View phoneView;
  private TextWatcher phoneWatcher;
  private View getAuthCodeView;
  private View authCodeView;
  private TextWatcher authCodeWatcher;
  private View loginView;
  private View accountView;
  private View wxView;
  private View appServiceView;
  private View appPrivateView;

  @UiThread
  public MobileLoginActivity_ViewBinding(MobileLoginActivity target) {
    // The window's decor view becomes the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileLoginActivity_ViewBinding(final MobileLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, and castView checks
    // that the view is the declared type before assigning it.
    view = Utils.findRequiredView(source, R.id.phone, "field 'mPhone' and method 'afterPhoneTextChanged'");
    target.mPhone = Utils.castView(view, R.id.phone, "field 'mPhone'", EditText.class);
    phoneView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks are empty.
    phoneWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterPhoneTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(phoneWatcher);
    view = Utils.findRequiredView(source, R.id.get_auth_code, "field 'mGetAuthCode' and method 'getAuthCode'");
    target.mGetAuthCode = Utils.castView(view, R.id.get_auth_code, "field 'mGetAuthCode'", RadiusTextView.class);
    getAuthCodeView = view;
    // DebouncingOnClickListener calls doClick, which forwards to the activity, while suppressing
    // clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getAuthCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_code, "field 'mAuthCode' and method 'afterAuthCodeTextChanged'");
    target.mAuthCode = Utils.castView(view, R.id.auth_code, "field 'mAuthCode'", EditText.class);
    authCodeView = view;
    authCodeWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterAuthCodeTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(authCodeWatcher);
    view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'login'");
    target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", RadiusTextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    // Views bound only to a method are kept here for listener removal but are not assigned to any
    // activity field.
    view = Utils.findRequiredView(source, R.id.account, "method 'account'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.account();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx, "method 'wx'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wx();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_service, "method 'onAppServiceClick'");
    appServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAppServiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_private, "method 'onAppPrivateClick'");
    appPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAppPrivateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileLoginActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer reference the layout after unbinding.
    target.mPhone = null;
    target.mGetAuthCode = null;
    target.mAuthCode = null;
    target.mLogin = null;

    ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
    phoneWatcher = null;
    phoneView = null;
    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the activity.
    getAuthCodeView.setOnClickListener(null);
    getAuthCodeView = null;
    ((TextView) authCodeView).removeTextChangedListener(authCodeWatcher);
    authCodeWatcher = null;
    authCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    appServiceView.setOnClickListener(null);
    appServiceView = null;
    appPrivateView.setOnClickListener(null);
    appPrivateView = null;
  }
}
