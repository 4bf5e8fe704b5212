/*
 * Displays one recommendation as a card with a cover image, title and description from an inflated
 * layout, and a tap anywhere on the card opens that recommendation's link.
 */
package com.obvara.widgets.store;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvara.model.Recommend;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zennovik.reader.R;
import com.zennovik.reader.util.GlideLoader;
import com.zennovik.reader.util.ViewInflater;

public class StoreOneMaxView extends ConstraintLayout {

    @BindView(R.id.cover)
    QMUIRadiusImageView mCover;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.desc)
    TextView mDesc;

    private Context context;

    public StoreOneMaxView(Context context) {
        this(context, null);
    }

    /**
     * The click listener sits on the whole view, so a later call replaces the link target along
     * with the content.
     */
    public void setRecommend(Recommend recommend) {
        GlideLoader.loadWithPlaceholder(context,
                recommend.image,
                R.drawable.shelf_header_pic,
                mCover);
        mTitle.setText(recommend.title);
        mDesc.setText(recommend.description);
        setOnClickListener(v -> recommend.openLink(context));
    }

    public StoreOneMaxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is attached to this view, and it must be inflated before ButterKnife.bind
        // finds the three children by id.
        ViewInflater.inflate(context, R.layout.store_one_max_view, this, true);
        ButterKnife.bind(this);
    }
}
