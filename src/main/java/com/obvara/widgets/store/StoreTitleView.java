/*
 * Styles a text view as a one-line bold section title: 18sp text in the title colour, 15dp padding
 * on every side, and an ellipsis at the end when the text does not fit.
 */
package com.obvara.widgets.store;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zennovik.reader.R;
import com.zennovik.reader.util.ColorUtils;

public class StoreTitleView extends AppCompatTextView {
    public StoreTitleView(Context context) {
        this(context, null);
    }

    public StoreTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        setTextColor(ColorUtils.getColor(context, R.color.title));

        int padding = QMUIDisplayHelper.dp2px(context, 15);
        setPadding(padding, padding, padding, padding);

        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);

        // Drops the font's extra top and bottom spacing so the visible gap around the text matches
        // the padding.
        setIncludeFontPadding(false);
    }
}
