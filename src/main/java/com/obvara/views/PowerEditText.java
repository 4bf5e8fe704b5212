/*
 * Hands the edited text to at most one listener after each change. The TextWatcher is added once
 * in the constructor and reads the listener field each time a change happens, so a listener set
 * later still receives every later change.
 */
package com.obvara.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that reports each finished text change to a single OnTextChangeListener.
 */
public class PowerEditText extends AppCompatEditText {

    private OnTextChangeListener onTextChangeListener;

    public PowerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made before any listener is set, or after it is set to null, are
                // reported to no one.
                if (onTextChangeListener != null) {
                    onTextChangeListener.afterTextChanged(s);
                }
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }

    public interface OnTextChangeListener {
        void afterTextChanged(Editable editable);
    }
}
