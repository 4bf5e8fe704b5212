/*
 * Full-screen loading dialog with an optional tip text that also owns the in-flight work it
 * covers. Callers register an RxJava disposable and an OkHttp call through the setters. Any
 * dismissal, including a back-key cancel, which goes through dismiss, runs cancelRequests, so that
 * work stops when the dialog goes away.
 */
package com.obvara.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.disposables.Disposable;

import com.zennovik.reader.R;

import okhttp3.Call;

public class LoadingDialog extends AlertDialog {

  @BindView(R.id.tip)
  TextView mTip;

  private String tip;
  /**
   * Subscription disposed on dismiss; null when none was registered.
   */
  private Disposable disposable;
  private Call call;

  public LoadingDialog(Context context, String tip) {
    super(context, R.style.FullScreenDialog);

    setCancelable(true);
    // The back key may close it, but touches outside the content do not.
    setCanceledOnTouchOutside(false);
    this.tip = tip;
  }

  public void setDisposable(Disposable disposable) {
    this.disposable = disposable;
  }

  @Override
  public void dismiss() {
    super.dismiss();
    cancelRequests();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_loading);
    ButterKnife.bind(this, this);

    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(params);

    mTip.setText(tip);
    // A null or empty tip hides the text view entirely rather than leaving a blank line.
    mTip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
  }

  public void setCall(Call call) {
    this.call = call;
  }

  // Stops the pending subscription and HTTP call bound to this dialog
  private void cancelRequests() {
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    if (call != null && call.isExecuted() && !call.isCanceled()) {
      call.cancel();
    }

    // Both references are cleared, so a later dismiss finds nothing to cancel and the dialog holds
    // no finished work.
    disposable = null;
    call = null;
  }
}
