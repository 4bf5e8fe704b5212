/*
 * Navigation item that shows an icon above a label, centered in a vertical row. Icon and text can
 * come from XML attributes when inflated, or from chained setters that return the widget.
 * setActive tints icon and label together with either the theme color or the normal navigation
 * color.
 */
package com.obvara.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.R;

import com.zennovik.reader.util.ColorUtils;
import com.zennovik.reader.util.ViewInflater;

public class IconNavWidget extends LinearLayout {

    /**
     * These ids resolve through butterknife.R, the R class imported here; app resources are
     * referenced by full package name instead.
     */
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.text)
    TextView  mText;

    public IconNavWidget(Context context) {
        this(context, null);
    }

    public IconNavWidget setIconResource(@DrawableRes int resId) {
        mIcon.setImageResource(resId);
        return this;
    }

    public IconNavWidget setTextColor(@ColorInt int color) {
        mText.setTextColor(color);
        return this;
    }

    public IconNavWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ViewInflater.inflate(context, com.zennovik.reader.R.layout.widget_icon_nav, this, true);
        ButterKnife.bind(this, this);
        // When attrs is null, as for widgets created in code, the icon falls back to -1 and the
        // text to null, which leaves the label empty.
        TypedArray a = context.obtainStyledAttributes(attrs, com.zennovik.reader.R.styleable.IconNavWidget);
        // -1 means no icon was given.
        int srcResId = a.getResourceId(com.zennovik.reader.R.styleable.IconNavWidget_nav_icon, -1);
        CharSequence text = a.getText(com.zennovik.reader.R.styleable.IconNavWidget_nav_text);
        // The read values are already held in locals, so the array can be released before they are
        // used.
        a.recycle();

        // The layout's own icon stays unless an icon attribute was given.
        if (srcResId != -1) {
            mIcon.setImageResource(srcResId);
        }
        mText.setText(text);
    }

    public IconNavWidget setLabel(String label) {
        mText.setText(label);
        return this;
    }

    public IconNavWidget setActive(boolean active) {
        // Example: true tints both icon and label with themeColor; false uses nav_normal.
        int color = ColorUtils.getColor(getContext(), active ? com.zennovik.reader.R.color.themeColor : com.zennovik.reader.R.color.nav_normal);
        mIcon.setColorFilter(color);
        mText.setTextColor(color);
        return this;
    }
}
