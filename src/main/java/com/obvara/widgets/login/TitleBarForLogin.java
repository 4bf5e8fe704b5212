/*
 * Title bar for the login screen, with a back control and a type control that toggles between two
 * login modes. Each tap on the type control flips phoneLoginMode, changes the label, and reports
 * the new mode to the type listener. Both listeners are optional and are set through setters that
 * return the bar, so calls can be chained. With no listener set, a tap only changes the bar's own
 * state and label.
 */
package com.obvara.widgets.login;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennovik.reader.R;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.ViewInflater;

/**
 * <p>登录标题栏</p>
 */
public class TitleBarForLogin extends ConstraintLayout {

    @BindView(R.id.type)
    TextView mType;

    /**
     * Starts false, so the first tap switches to phone mode and reports true.
     */
    private boolean phoneLoginMode = false;
    private TypeChangeListener typeListener;
    private OnClickListener backListener;

    public TitleBarForLogin(Context context) {
        super(context);
        ViewInflater.inflate(context, R.layout.title_bar_for_login, this, true);
        ButterKnife.bind(this);
    }

    public TitleBarForLogin setBackListener(OnClickListener backListener) {
        this.backListener = backListener;
        return this;
    }

    @OnClick(R.id.back)
    public void back(View view) {
        // Back does nothing unless a listener was set, and the clicked view is passed on
        // unchanged.
        if (!CollectionUtils.isNull(backListener)) {
            backListener.onClick(view);
        }
    }

    @OnClick(R.id.type)
    public void type() {
        // The label is updated before the listener runs, so the listener sees the bar already
        // showing the new mode.
        phoneLoginMode = !phoneLoginMode;
        mType.setText(phoneLoginMode ? "手机号登录" : "账号密码登录");
        if (!CollectionUtils.isNull(typeListener)) {
            typeListener.onTypeChanged(phoneLoginMode);
        }
    }

    public interface TypeChangeListener {
        void onTypeChanged(boolean isPhoneMode);
    }

    public TitleBarForLogin setTypeListener(TypeChangeListener typeListener) {
        this.typeListener = typeListener;
        return this;
    }
}
