/*
 * List row holder for a Recommend entry, using the same row layout as LvBookVH. bindRecommend
 * fills the cover, title and description, sets the author only for one link type, and passes a tap
 * to the entry's openLink.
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

public class LvRecommendVH extends RecyclerView.ViewHolder {

    private Context context;

    @BindView(R.id.cover)
    QMUIRadiusImageView mCover;
    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.author)
    TextView mAuthor;

    public LvRecommendVH(Context context, ViewGroup parent) {
        super(ViewInflater.inflate(context, R.layout.item_book_lv, parent, false));
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    public void bindRecommend(Recommend recommend) {
        GlideLoader.loadWithPlaceholder(context, recommend.image, R.drawable.shelf_header_pic, mCover);
        mTitle.setText(recommend.title);
        mDesc.setText(recommend.description);
        // When linkType is 0, the author is read from the entry's linked book. For any other type
        // the text is set to empty instead of being left alone, because a recycled row would
        // otherwise keep the author of the item it showed before.
        if (recommend.linkType == 0) {
            mAuthor.setText(recommend.book.author);
        } else {
            mAuthor.setText("");
        }
        // The listener is set again on each bind, so taps follow the current entry.
        itemView.setOnClickListener(v -> {
            recommend.openLink(context);
        });
    }
}
