/*
 * Connects CommentDialog's annotated fields and handlers to the views in its layout, and undoes
 * that connection on unbind. The constructor looks up each required view under the given root and
 * stores it on the dialog. It also installs a text watcher and a click listener that call back
 * into the dialog. unbind clears the dialog's fields and removes exactly those listeners, and may
 * run only once per instance.
 */
package com.obvara.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.selectors.RadiusEditText;
import com.zennovik.reader.R;

public class CommentDialog_ViewBinding implements Unbinder {
  private CommentDialog target;

  private View editTextView;
  private TextWatcher textWatcher;
  private View sendView;

  @UiThread
  public CommentDialog_ViewBinding(CommentDialog target) {
    // With no explicit root, views are searched under the dialog window's decor view, so the
    // dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDialog_ViewBinding(final CommentDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the layout lacks the view, instead of
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.EditText, "field 'mEditText' and method 'afterCommentTextChanged'");
    target.mEditText = Utils.castView(view, R.id.EditText, "field 'mEditText'", RadiusEditText.class);
    editTextView = view;
    // Kept in a field so unbind can remove this same watcher instance. Only afterTextChanged
    // forwards to the dialog.
    textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterCommentTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'mSend' and method 'send'");
    target.mSend = Utils.castView(view, R.id.send, "field 'mSend'", TextView.class);
    sendView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so one tap burst
    // leads to one send call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDialog target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mCount = null;
    target.mSend = null;

    ((TextView) editTextView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    editTextView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
