/*
 * Title bar widget that inflates its own layout and binds the left icon, title text, two right
 * icons and divider with ButterKnife. Callers customize the bar through these views, which the
 * getters return. The two right icons can also be set from drawable resources through the image
 * loader.
 */
package com.obvara.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennovik.reader.R;
import com.zennovik.reader.util.GlideLoader;
import com.zennovik.reader.util.ViewInflater;

/**
 *
 * 标题栏
 */
public class CommonTitleBar extends ConstraintLayout {

    @BindView(R.id.left_image_view)
    ImageView mLeftImageView;
    /**
     * This id comes from ButterKnife's R class, not the app's, so the inflated layout must give
     * the title that id.
     */
    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(R.id.right_image_view_1)
    ImageView mInnerRightImageView;
    @BindView(R.id.right_image_view_2)
    ImageView mOuterRightImageView;
    @BindView(R.id.divider)
    View mDivider;

    /**
     * Passes null attributes so both constructors run the same inflate-and-bind path.
     */
    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public View getDivider() {
        return mDivider;
    }

    public ImageView getLeftImageView() {
        return mLeftImageView;
    }

    public ImageView getInnerRightImageView() {
        return mInnerRightImageView;
    }

    public ImageView getOuterRightImageView() {
        return mOuterRightImageView;
    }

    public TextView getTitle() {
        return mTitle;
    }

    public void setInnerRightImageViewSrc(@DrawableRes int resId){
        GlideLoader.loadResourceInto(getContext(),resId,mInnerRightImageView);
    }

    public void setOuterRightImageViewSrc(@DrawableRes int resId){
        GlideLoader.loadResourceInto(getContext(),resId,mOuterRightImageView);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before binding, because binding looks each child up by id and raises
        // an error if one is missing.
        ViewInflater.inflate(context, R.layout.title_bar_for_common, this, true);
        ButterKnife.bind(this, this);
    }
}
