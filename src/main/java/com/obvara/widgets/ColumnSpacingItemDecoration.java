/*
 * Gives each RecyclerView child horizontal insets so that a grid of spanCount columns has equal
 * outer margins and equal gaps of spacing pixels between columns. It adds no vertical insets, and
 * spanCount must be positive because it is a divisor.
 */
package com.obvara.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 按列数计算每列之间的间距
 */
public class ColumnSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public ColumnSpacingItemDecoration(Context context, int spanCount, int spacingInDP) {
        this.spanCount = spanCount;
        this.spacing = QMUIDisplayHelper.dp2px(context, spacingInDP);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // For example, with spanCount 3 and spacing 10 px, the total is 40 and each item's share
        // is 13 by integer division. Columns 0, 1 and 2 then get left/right 10/3, 7/6 and 4/9, so
        // each inner gap is 10.
        int columnSpacingSum = (spanCount + 1) * spacing;
        int columnSpacingEveryItemCost = columnSpacingSum / spanCount;
        int itemIndex = position % spanCount;
        outRect.left = spacing * (itemIndex + 1) - columnSpacingEveryItemCost * itemIndex;
        outRect.right = columnSpacingEveryItemCost * (itemIndex + 1) - spacing * (itemIndex + 1);
    }
}
