/*
 * Bottom-anchored dialog that lets the user write a comment on one book and post it to the reply
 * endpoint. onCreate inflates the layout and binds the views. The text watcher keeps the character
 * counter current. The send click trims the input and hands non-empty text to sendComment. The
 * request observer toggles the send button while the call runs, dismisses only on a success code,
 * and otherwise shows the server message or a network error toast.
 */
package com.obvara.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import io.reactivex.disposables.Disposable;

import com.module.selectors.RadiusEditText;
import com.obvara.model.User;
import com.obvara.widgets.Toaster;
import com.zennovik.reader.R;
import com.zennovik.reader.net.ApiClient;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.JsonUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class CommentDialog extends Dialog {

  @BindView(R.id.EditText)
  RadiusEditText mEditText;
  @BindView(R.id.count)
  TextView mCount;
  @BindView(R.id.send)
  TextView mSend;

  /**
   * Book the comment belongs to; fixed at construction and sent as the bookid parameter.
   */
  private String bookId;

  public CommentDialog(@NonNull Context context, @NonNull String bookId) {
    super(context, R.style.CommentDialog);

    this.bookId = bookId;
  }

  private void sendComment(String comment) {
    // chapterid and pid are always sent empty, and uid is taken from User.getUser() at send time.
    Map<String, String> params = new HashMap<>(4);
    params.put("bookid", bookId);
    params.put("chapterid", "");
    params.put("content", comment);
    params.put("uid", User.getUser().id);
    params.put("pid", "");
    ApiClient.postStringOnMain("/reply/addReply",
      ApiClient.buildParams(CollectionUtils.toJson(params)))
      .subscribe(new EmptyObserver<String>() {
        @Override
        public void onNext(String value) {
          super.onNext(value);
          JSONObject json = JsonUtils.parseJsonObject(value);
          int code = JsonUtils.optInt(json, "code");
          // Code 1 is the only success case: the dialog closes and a success toast appears. Any
          // other code shows the server's msg text and leaves the dialog open with the typed text.
          if (code == 1) {
            dismiss();
            Toaster.showWithType(getContext(), Toaster.TYPE_SUCCESS, "评论已发表，待通过审核方可展示。");
          } else {
            Toaster.showWithType(getContext(), Toaster.TYPE_INFO, JsonUtils.optString(json, "msg"));
          }
        }

        @Override
        public void onComplete() {
          super.onComplete();
          mSend.setEnabled(true);
          mSend.setText("发送");
        }

        @Override
        public void onError(Throwable e) {
          super.onError(e);
          Toaster.showWithType(getContext(), Toaster.TYPE_ERROR,
            "网络连接错误，检查网络连接后重试！");
        }

        @Override
        public void onSubscribe(Disposable d) {
          super.onSubscribe(d);
          // Block repeated sends while the request is running
          mSend.setEnabled(false);
          mSend.setText("联网中···");
        }
      });
  }

  @OnTextChanged(value = R.id.EditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  public void afterCommentTextChanged(Editable s) {
    // The counter is the current length over a fixed 200. For example, typing "hello" shows 5/200
    // and an empty field shows 0/200.
    int count = TextUtils.isEmpty(s) ? 0 : s.length();
    mCount.setText(String.format(Locale.getDefault(), "%d/200", count));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_comment);
    // Binding must follow setContentView, because the fields and the click and text listeners are
    // looked up in the inflated layout.
    ButterKnife.bind(this, this);

    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(params);
    window.setGravity(Gravity.BOTTOM);
  }

  @OnClick(R.id.send)
  public void send() {
    if (mEditText != null) {
      Editable commentEditable = mEditText.getText();
      if (commentEditable != null) {
        String comment = commentEditable.toString().trim();
        // Input is trimmed first, so text made only of spaces counts as empty and triggers the
        // info toast instead of a request.
        if (TextUtils.isEmpty(comment)) {
          Toaster.showWithType(getContext(), Toaster.TYPE_INFO, "评论内容不能为空！");
        } else {
          sendComment(comment);
        }
      }
    }
  }

  @Override
  public void show() {
    super.show();

    // On the first show, super.show() runs onCreate, so mEditText is already bound when focus is
    // requested.
    mEditText.requestFocus();
  }
}
