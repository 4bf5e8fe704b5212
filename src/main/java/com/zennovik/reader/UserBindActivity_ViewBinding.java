/*
 * Connects UserBindActivity to its layout: it looks up each view by id, assigns it to the matching
 * activity field, and forwards text changes and clicks to the annotated activity methods. The
 * constructor does all the wiring, and unbind undoes it in the same order. For each view, unbind
 * removes the exact watcher or click listener that the constructor attached and clears the
 * references it keeps, so the activity stops receiving callbacks. A second unbind call fails
 * because the target is cleared on the first call.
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

public class UserBindActivity_ViewBinding implements Unbinder {
  private UserBindActivity target;

  /**
   * These view and watcher references are kept only so that unbind can detach the same listener
   * instances that the constructor attached.
   */
  private View phoneView;
  private TextWatcher phoneTextWatcher;
  private View getAuthCodeView;
  private View authCodeView;
  private TextWatcher authCodeTextWatcher;
  private View loginView;
  private View wxView;
  private View appServiceView;
  private View appPrivateView;

  @UiThread
  public UserBindActivity_ViewBinding(UserBindActivity target) {
    // By default the views are searched in the window's decor view, so any id in the activity's
    // whole layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBindActivity_ViewBinding(final UserBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.phone, "field 'mPhone' and method 'afterPhoneTextChanged'");
    target.mPhone = Utils.castView(view, R.id.phone, "field 'mPhone'", EditText.class);
    phoneView = view;
    // Only afterTextChanged forwards to the activity, which matches the AFTER_TEXT_CHANGED
    // callback chosen on afterPhoneTextChanged.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterPhoneTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.get_auth_code, "field 'mGetAuthCode' and method 'getAuthCode'");
    target.mGetAuthCode = Utils.castView(view, R.id.get_auth_code, "field 'mGetAuthCode'", RadiusTextView.class);
    getAuthCodeView = view;
    // A debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAuthCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_code, "field 'mAuthCode' and method 'afterAuthCodeTextChanged'");
    target.mAuthCode = Utils.castView(view, R.id.auth_code, "field 'mAuthCode'", EditText.class);
    authCodeView = view;
    authCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterAuthCodeTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(authCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'login'");
    target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", RadiusTextView.class);
    loginView = view;
    // Login gets the same debouncing, which keeps one tap from sending two bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // The WeChat button has no activity field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.wx, "method 'wx'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wx();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_service, "method 'onAppServiceClick'");
    appServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppServiceClick();
      }
    });
    // The privacy link is bound by method only, like the service link above.
    view = Utils.findRequiredView(source, R.id.app_private, "method 'onAppPrivateClick'");
    appPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppPrivateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBindActivity target = this.target;
    // Clearing target first makes any later call to unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are nulled so the activity no longer holds these views after unbinding.
    target.mPhone = null;
    target.mGetAuthCode = null;
    target.mAuthCode = null;
    target.mLogin = null;

    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    // The watcher is removed from the view before its reference is dropped; dropping it first
    // would leave it attached with no way to remove it.
    phoneTextWatcher = null;
    phoneView = null;
    // Setting a null click listener detaches the debouncing listener, which holds the target
    // activity.
    getAuthCodeView.setOnClickListener(null);
    getAuthCodeView = null;
    ((TextView) authCodeView).removeTextChangedListener(authCodeTextWatcher);
    authCodeTextWatcher = null;
    authCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    appServiceView.setOnClickListener(null);
    appServiceView = null;
    appPrivateView.setOnClickListener(null);
    appPrivateView = null;
  }
}
