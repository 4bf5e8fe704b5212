/*
 * Grid cell holder for a Recommend entry that reuses the book grid cell layout. bindRecommend
 * loads the cover, sets the title, and passes a tap to the entry's own openLink with the holder's
 * context. Where a tap leads therefore depends on the Recommend, not on this class.
 */
package com.obvara.adapters.vh;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvara.model.Recommend;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zennovik.reader.R;
import com.zennovik.reader.util.GlideLoader;
import com.zennovik.reader.util.ViewInflater;

public class GridRecommendVH extends RecyclerView.ViewHolder {

    private Context context;

    @BindView(R.id.cover)
    QMUIRadiusImageView mCover;
    @BindView(butterknife.R.id.title)
    TextView mTitle;

    public GridRecommendVH(Context context, ViewGroup parent) {
        super(ViewInflater.inflate(context, R.layout.item_book_grid, parent, false));
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    public void bindRecommend(Recommend recommend) {
        GlideLoader.loadWithPlaceholder(context, recommend.image, R.drawable.shelf_header_pic, mCover);
        mTitle.setText(recommend.title);
        // The listener is set on each bind, so a recycled cell follows the entry it now shows.
        itemView.setOnClickListener(v -> {
            recommend.openLink(context);
        });
    }
}
