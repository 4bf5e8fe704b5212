/*
 * Shows a feedback form with a suggestion box and a phone field under a title bar whose back arrow
 * closes the screen. Tapping submit rejects a blank suggestion with a toast. Otherwise it shows a
 * loading dialog, and 800 ms later shows a success toast and closes the screen after the dialog is
 * hidden.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.selectors.RadiusEditText;
import com.obvara.base.BaseActivity;
import com.obvara.widgets.CommonTitleBar;
import com.obvara.widgets.Toaster;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.suggest)
    RadiusEditText mSuggest;
    @BindView(R.id.phone)
    EditText mPhone;

    public static Intent newIntent(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        CommonTitleBar titleBar = new CommonTitleBar(context);
        titleBar.getTitle().setText("意见反馈");
        titleBar.getLeftImageView().setOnClickListener(v -> finish());
        layout.setTitleBarInnerView(titleBar);
    }

    @OnClick({R.id.submit})
    public void submit() {
        Editable text = mSuggest.getText();
        // A null Editable counts as empty. Trimming means input made only of spaces is rejected
        // like an empty box.
        String suggest = text != null ? text.toString().trim() : "";
        if (TextUtils.isEmpty(suggest)) {
            Toaster.showCenteredWithType(context, Toaster.TYPE_INFO, "请输入反馈内容");
            return;
        }
        showLoadingDialog("正在提交", null);
        // The handler is bound to the main looper, so the delayed toast and the dialog calls run
        // on the UI thread.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(() -> {
            Toaster.showCenteredWithType(context, Toaster.TYPE_SUCCESS, "提交成功");
            // finish is passed as the dismiss callback, so the screen closes only after the
            // loading dialog has gone.
            hideLoadingDialog(dialog -> finish());
        }, 800);
    }

}
