/*
 * Shows the first recommendation as a wide card across the whole row, with the rest below in a
 * four-column grid. The layout manager gives position 0 all four spans, and the adapter gives it
 * view type 1 and a MaxBookVH. The decoration leaves position 0 without spacing and spaces the
 * grid items as if they started at column 0. All three rely on the first list entry being the wide
 * one.
 */
package com.obvara.widgets.store;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvara.adapters.vh.GridRecommendVH;
import com.obvara.model.Recommend;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zennovik.reader.R;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.GlideLoader;
import com.zennovik.reader.util.ViewInflater;

import java.util.List;

public class StoreOneMaxC4RNView extends RecyclerView {

    private Context context;
    private static final int SPAN_COUNT = 4;

    /**
     * Only this constructor turns nested scrolling off. An instance built through the two-argument
     * constructor, as from XML, keeps it on.
     */
    public StoreOneMaxC4RNView(Context context) {
        this(context, null);
        setNestedScrollingEnabled(false);
    }

    private void setupLayout() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, SPAN_COUNT);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 fills the row, and every later item takes one of the four columns.
                return position == 0 ? SPAN_COUNT : 1;
            }
        });
        setLayoutManager(gridLayoutManager);

        addItemDecoration(new SpacingDecoration(context));
    }

    public void setRecommends(List<Recommend> recommends) {
        setAdapter(new MaxBookAdapter(context, recommends));
    }

    /**
     * context is assigned before setupLayout, which passes the field to the layout manager and to
     * the decoration that converts dp to pixels.
     */
    public StoreOneMaxC4RNView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupLayout();
    }

    static
    class MaxBookVH extends ViewHolder {

        @BindView(R.id.cover)
        QMUIRadiusImageView mCover;
        @BindView(R.id.title)
        TextView mTitle;

        public MaxBookVH(Context context, ViewGroup parent) {
            // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
            super(ViewInflater.inflate(context, R.layout.store_one_max_item, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(Context context, Recommend recommend) {
            GlideLoader.loadWithPlaceholder(context,
                    recommend.image,
                    R.drawable.shelf_header_pic,
                    mCover);
            mTitle.setText(recommend.title);
            // Reset on each bind because holders are recycled.
            itemView.setOnClickListener(v -> recommend.openLink(context));
        }
    }

    static
    class SpacingDecoration extends ItemDecoration {

        private Context context;
        SpacingDecoration(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            int position = parent.getChildAdapterPosition(view);
            // The wide card sits flush with no gaps.
            if (position == 0) {
                outRect.set(0, 0, 0, 0);
                return;
            }

            int offset = QMUIDisplayHelper.dp2px(context, 15);
            int totalOffset = 5 * offset / SPAN_COUNT;

            // Shifting by one makes the first grid item column 0, so the gaps match the plain
            // grid. With a 45 px offset, adapter position 5 becomes 4, which is column 0, with
            // left 45 and right 11.
            position -= 1;

            int column = position % SPAN_COUNT;

            outRect.left = (column + 1) * offset - column * totalOffset;
            outRect.right = (column + 1) * totalOffset - (column + 1) * offset;

            // Every grid row gets a top gap, including the first, which separates it from the wide
            // card.
            outRect.top = offset;
        }
    }

    static
    class MaxBookAdapter extends Adapter<ViewHolder> {

        private Context context;
        private List<Recommend> recommends;

        MaxBookAdapter(Context context, List<Recommend> recommends) {
            this.context = context;
            this.recommends = recommends;
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.isEmpty(recommends) ? 0 : recommends.size();
        }

        @Override
        public int getItemViewType(int position) {
            // 1 marks the wide card. Other positions get the default type 0, which
            // onCreateViewHolder turns into a GridRecommendVH.
            return position == 0 ? 1 : super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // binding holder
            Recommend recommend = recommends.get(position);
            // Dispatching on the holder's class works because onCreateViewHolder built the holder
            // from this position's view type.
            if (holder instanceof MaxBookVH) {
                ((MaxBookVH)holder).bind(context, recommend);
            } else {
                ((GridRecommendVH)holder).bindRecommend(recommend);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return viewType == 1 ? new MaxBookVH(context, parent) : new GridRecommendVH(context, parent);
        }
    }
}
