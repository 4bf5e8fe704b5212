/*
 * Lays out recommendations in a fixed four-column grid with nested scrolling turned off, so it can
 * sit inside a scrolling parent. setRecommends builds a fresh adapter on each call, and the
 * spacing decoration splits the gaps evenly across columns.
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
import com.obvara.model.Recommend;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zennovik.reader.util.CollectionUtils;

import java.util.List;

public class StoreC4RNView extends RecyclerView {

    private static final int SPAN_COUNT = 4;
    private Context context;

    public StoreC4RNView(Context context) {
        this(context, null);
    }

    /**
     * Replaces the adapter rather than updating the old one.
     */
    public void setRecommends(List<Recommend> recommends) {
        setAdapter(new RecommendAdapter(context, recommends));
    }

    public StoreC4RNView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        addItemDecoration(new GridSpacingDecoration(context));
        this.context = context;
    }

    static
    class GridSpacingDecoration extends ItemDecoration {

        private Context context;
        GridSpacingDecoration(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            int position = parent.getChildAdapterPosition(view);

            // spreads the gaps so every column gets the same width
            int offset = QMUIDisplayHelper.dp2px(context, 15);
            // Worked example with a 45 px offset: totalOffset is 225 / 4 = 56, and columns 0 to 3
            // get left/right values of 45/11, 34/22, 23/33 and 12/44. Each column gives up 56 px,
            // the outer edges are about 45 px, and each inner gap (11 + 34, 22 + 23, 33 + 12) is
            // 45 px.
            int totalOffset = 5 * offset / SPAN_COUNT;
            int column = position % SPAN_COUNT;

            outRect.left = (column + 1) * offset - column * totalOffset;
            outRect.right = (column + 1) * totalOffset - (column + 1) * offset;
            int row = position / SPAN_COUNT;
            // Only the first row has no top gap, so rows are separated by the offset without extra
            // space above the grid.
            outRect.top = row == 0 ? 0 : offset;
        }
    }

    static
    class RecommendAdapter extends Adapter<GridRecommendVH> {

        private Context context;
        private List<Recommend> recommends;

        RecommendAdapter(Context context, List<Recommend> recommends) {
            this.context = context;
            this.recommends = recommends;
        }

        @Override
        public void onBindViewHolder(@NonNull GridRecommendVH holder, int position) {
            // Positions index the list directly, because getItemCount equals its size.
            holder.bindRecommend(recommends.get(position));
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.isEmpty(recommends) ? 0 : recommends.size();
        }

        @NonNull
        @Override
        public GridRecommendVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GridRecommendVH(context, parent);
        }
    }

}
