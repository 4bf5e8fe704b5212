/*
 * Full-screen consent dialog that cannot be cancelled. Its text carries two tappable spans that
 * open web pages, and its two buttons hand the choice back through one
 * DialogInterface.OnClickListener. The dialog never dismisses itself; the listener decides what
 * follows a choice.
 */
package com.obvara.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zennovik.reader.R;
import com.zennovik.reader.SimpleWebViewActivity;
import com.zennovik.reader.util.ColorUtils;

public class AgreementDialog extends Dialog {

    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.agree)
    TextView mAgree;
    @BindView(R.id.textView)
    TextView mTextView;

    private Context context;
    private OnClickListener clickListener;

    public AgreementDialog(@NonNull Context context, OnClickListener clickListener) {
        super(context, R.style.FullScreenDialog);
        // Back presses and outside touches cannot close it, so only the two buttons end it.
        setCancelable(false);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        // Must come after setContentView so the bound views exist.
        ButterKnife.bind(this, this);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setDimAmount(0.5f);
        QMUIStatusBarHelper.translucent(window, Color.TRANSPARENT);
        // which is 0 for cancel and 1 for agree; the bottom sheet dialog uses the opposite
        // mapping.
        mCancel.setOnClickListener(v -> clickListener.onClick(AgreementDialog.this, 0));
        mAgree.setOnClickListener(v -> clickListener.onClick(AgreementDialog.this, 1));
        SpannableString spannableString = new SpannableString("你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
        // Span offsets index into the literal with an exclusive end: 4 to 10 and 11 to 17 cover
        // the two bracketed titles, brackets included, so any edit to the sentence needs new
        // offsets.
        spannableString.setSpan(new UrlSpan("http://static.bookapp.example/upload/appinstall/html5/agreement.html"), 4, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UrlSpan("http://static.bookapp.example/upload/appinstall/html5/privacy.html"), 11, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) ;
        // A clear highlight hides the tap flash; LinkMovementMethod is what routes touches to the
        // spans at all.
        mTextView.setHighlightColor(Color.TRANSPARENT);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setText(spannableString);
    }

    /**
     * Opens its URL in SimpleWebViewActivity when tapped, and draws the link in the theme color
     * without an underline.
     */
    private class UrlSpan extends ClickableSpan {
        private String url;
        UrlSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            context.startActivity(SimpleWebViewActivity.newIntent(context, url));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ColorUtils.getColor(context, R.color.themeColor));
            ds.setUnderlineText(false);
        }
    }
}
