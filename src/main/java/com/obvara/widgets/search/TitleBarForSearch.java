/*
 * A search title bar: it inflates its layout into itself, binds the edit field and the back and
 * search buttons through ButterKnife, and passes user actions to a single OnTitleBarEventListener.
 * Both the keyboard's search action and the search button go through onSearchClick, which hides
 * the keyboard and submits the current text; each text change reported by the field is passed on
 * as a string. Events are dropped while no listener is set.
 */
package com.obvara.widgets.search;

import android.content.Context;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvara.views.PowerEditText;
import com.zennovik.reader.R;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.KeyboardUtils;
import com.zennovik.reader.util.ViewInflater;

public class TitleBarForSearch extends ConstraintLayout {
    @BindView(R.id.EditText)
    PowerEditText mEditText;

    private OnTitleBarEventListener listener;
    private Context context;

    public TitleBarForSearch(Context context) {
        super(context);
        this.context = context;
        ViewInflater.inflate(context, R.layout.title_bar_for_search, this, true);
        // Binding has to follow inflation because it looks up the inflated children, and mEditText
        // stays null until then, so the listeners below are attached only after it.
        ButterKnife.bind(this);
        // Returning true for IME_ACTION_SEARCH consumes the action; any other action returns false
        // and keeps its default handling.
        mEditText.setOnEditorActionListener(((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchClick();
                return true;
            }
            return false;
        }));
        mEditText.setOnTextChangeListener(new PowerEditText.OnTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (CollectionUtils.isNotNull(listener)){
                    listener.onTextChanged(editable.toString());
                }
            }
        });
    }

    @OnClick(R.id.back) public void onBackClick() {
        if (CollectionUtils.isNotNull(listener)) {
            listener.onBackClicked();
        }
    }

    @OnClick(R.id.search) public void onSearchClick() {
        if (CollectionUtils.isNotNull(listener)) {
            // The keyboard is hidden only when a listener exists to take the query.
            KeyboardUtils.hideKeyboard(context, mEditText);
            listener.onSearchSubmitted(mEditText.getText().toString());
        }
    }

    public void setEditText(@NonNull String text) {
        mEditText.setText(text);
        // Puts the caret after the new text.
        mEditText.setSelection(text.length());
        KeyboardUtils.hideKeyboard(context, mEditText);
    }

    public void setOnTitleBarEventListener(OnTitleBarEventListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks the bar raises from its click, editor-action and text-change handlers.
     */
    public interface OnTitleBarEventListener {
        /**
         * 点击返回键
         */
        void onBackClicked();

        /**
         * 文本改变事件
         */
        void onTextChanged(String text);

        /**
         * 提交搜索
         *
         * @param text 当前文本
         */
        void onSearchSubmitted(String text);
    }
}
