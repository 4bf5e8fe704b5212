/*
 * Shows a list of Recommend items as a four-column grid under one full-width lead item. The layout
 * manager gives position 0 all four spans and every later position one span. The adapter tags
 * position 0 with view type 1 so it gets an LvRecommendVH, and the rest get GridRecommendVH. The
 * decoration leaves position 0 unpadded and spaces the others evenly. Data arrives only through
 * setRecommends, and each call installs a new adapter.
 */
package com.obvara.widgets.store;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvara.adapters.vh.GridRecommendVH;
import com.obvara.adapters.vh.LvRecommendVH;
import com.obvara.model.Recommend;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zennovik.reader.util.CollectionUtils;

import java.util.List;

public class StoreOnePlusC4RNView extends RecyclerView {

    private static final int SPAN_COUNT = 4;
    private Context context;

    public StoreOnePlusC4RNView(Context context) {
        this(context, null);

        // Only this constructor turns off nested scrolling; views built through the attribute
        // constructor, as XML inflation does, keep it on.
        setNestedScrollingEnabled(false);
    }

    public StoreOnePlusC4RNView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Must be set before setupLayout, which passes this field to the layout manager and the
        // decoration.
        this.context = context;
        setupLayout();
    }

    private void setupLayout() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, SPAN_COUNT);
        // The first item fills the whole row, the rest share it in columns
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? SPAN_COUNT : 1;
            }
        });

        setLayoutManager(layoutManager);

        addItemDecoration(new GridItemDecoration(context));
    }

    public void setRecommends(List<Recommend> recommends) {
        setAdapter(new RecommendGridAdapter(context, recommends));
    }

    static class RecommendGridAdapter extends Adapter<ViewHolder> {

        private Context context;
        private List<Recommend> recommends;

        RecommendGridAdapter(Context context, List<Recommend> recommends) {
            this.context = context;
            this.recommends = recommends;
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.isEmpty(recommends) ? 0 : recommends.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 marks the lead item; every other position falls back to the default type, so
            // onCreateViewHolder sees just these two kinds.
            return position == 0 ? 1 : super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Recommend recommend = recommends.get(position);
            // The holder's class follows from the view type chosen in onCreateViewHolder, so any
            // holder that is not an LvRecommendVH is cast to GridRecommendVH.
            if (holder instanceof LvRecommendVH) {
                ((LvRecommendVH) holder).bindRecommend(recommend);
            } else {
                ((GridRecommendVH) holder).bindRecommend(recommend);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return viewType == 1 ? new LvRecommendVH(context, parent) :
                    new GridRecommendVH(context, parent);
        }
    }

    static class GridItemDecoration extends RecyclerView.ItemDecoration {

        private Context context;

        GridItemDecoration(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent,
                                   @NonNull State state) {
            int pos = parent.getChildAdapterPosition(view);

            if (pos == 0) {
                outRect.set(0, 0, 0, 0);
                return;
            }

            // Spread equal gaps between the columns and at both edges
            int offset = QMUIDisplayHelper.dp2px(context, 15);
            // Each grid cell gets offset*5/4 of horizontal inset in total. With offset 40 px,
            // totalOffset is 50, and columns 0 to 3 get left/right of 40/10, 30/20, 20/30 and
            // 10/40. That leaves edges of 40 and gaps of 10+30, 20+20 and 30+10, each 40. Integer
            // division truncates when offset*5 is not a multiple of 4.
            int totalOffset = offset * (SPAN_COUNT + 1) / SPAN_COUNT;

            // Subtracting 1 skips the full-width item so the first grid item lands in column 0.
            int index = (pos - 1) % SPAN_COUNT;
            outRect.left = offset * (index + 1) - index * totalOffset;
            outRect.right = totalOffset * (index + 1) - (index + 1) * offset;

            // Every grid item, the first row included, also gets offset above it.
            outRect.top = offset;
        }
    }
}
