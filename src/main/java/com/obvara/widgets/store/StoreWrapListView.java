/*
 * Shows Recommend items as a vertical list of LvRecommendVH rows with 15dp spacing between them.
 * setRecommends installs a new adapter over the given list. SpacingDecoration, an inner class of
 * this view, reads hasBottomSpace on every offset pass to decide where the spacing goes. Both
 * constructors turn off nested scrolling.
 */
package com.obvara.widgets.store;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvara.adapters.vh.LvRecommendVH;
import com.obvara.model.Recommend;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zennovik.reader.util.CollectionUtils;

import java.util.List;

public class StoreWrapListView extends RecyclerView {

    private Context context;
    /**
     * False puts spacing above each item except the first; true puts it below every item, the last
     * one included.
     */
    private boolean hasBottomSpace = false;

    public StoreWrapListView(Context context) {
        this(context, null);
    }

    public StoreWrapListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setNestedScrollingEnabled(false);

        setLayoutManager(new LinearLayoutManager(context));
        addItemDecoration(new SpacingDecoration(context));

        // Only read later by setRecommends, so assigning it after the setup calls is enough.
        this.context = context;
    }

    /**
     * Requests no relayout itself, so the new mode applies on the next layout pass, for example
     * the one that follows setRecommends.
     */
    public void setHasBottomSpace(boolean hasBottomSpace) {
        this.hasBottomSpace = hasBottomSpace;
    }

    public void setRecommends(List<Recommend> recommends) {
        setAdapter(new RecommendListAdapter(context, recommends));
    }

    static class RecommendListAdapter extends Adapter<LvRecommendVH> {

        private Context context;
        private List<Recommend> recommends;

        RecommendListAdapter(Context context, List<Recommend> recommends) {
            this.context = context;
            this.recommends = recommends;
        }

        @Override
        public void onBindViewHolder(@NonNull LvRecommendVH holder, int position) {
            holder.bindRecommend(recommends.get(position));
        }

        @Override
        public int getItemCount() {
            // Reports zero items when CollectionUtils.isEmpty holds for the list, so
            // onBindViewHolder is never asked to read from it.
            return CollectionUtils.isEmpty(recommends) ? 0 : recommends.size();
        }

        @NonNull
        @Override
        public LvRecommendVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LvRecommendVH(context, parent);
        }
    }

    /**
     * Not static, because it reads the outer view's hasBottomSpace on each call.
     */
    class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        SpacingDecoration(Context context) {
            spacing = QMUIDisplayHelper.dp2px(context, 15);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent,
                                   @NonNull State state) {
            int pos = parent.getChildAdapterPosition(view);

            if (hasBottomSpace) {
                outRect.top = 0;
                outRect.bottom = spacing;
            } else {
                outRect.top = pos == 0 ? 0 : spacing;
                outRect.bottom = 0;
            }
        }
    }
}
