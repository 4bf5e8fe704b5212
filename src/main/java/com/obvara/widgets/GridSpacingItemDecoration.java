/*
 * Spaces grid items with the same column formula as the column decoration, plus vertical spacing.
 * A leading run of header positions is skipped and gets zero insets. Every other item gets spacing
 * below it, and only the first row after the headers also gets spacing above, so rows sit exactly
 * one spacing apart.
 */
package com.obvara.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    /**
     * Number of leading adapter positions treated as headers; the three-argument constructor
     * passes 0, so nothing is skipped.
     */
    private int headerCount;

    public GridSpacingItemDecoration(Context context,
                                     int spanCount,
                                     int spacingInDP) {
        this(context, spanCount, spacingInDP, 0);
    }

    /**
     * @param spanCount   要分成几列
     * @param spacingInDP 列与列的间距
     */
    public GridSpacingItemDecoration(Context context, int spanCount, int spacingInDP, int headerCount) {
        this.spanCount = spanCount;
        this.spacing = QMUIDisplayHelper.dp2px(context, spacingInDP);
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < headerCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        int columnSpacingSum = (spanCount + 1) * spacing;
        int columnSpacingEveryItemCost = columnSpacingSum / spanCount;
        // Columns count from the first non-header item, so with headerCount 1 and spanCount 3,
        // position 4 maps to index 3 and lands in column 0.
        int itemIndex = (position - headerCount) % spanCount;
        outRect.left = spacing * (itemIndex + 1) - columnSpacingEveryItemCost * itemIndex;
        outRect.right = columnSpacingEveryItemCost * (itemIndex + 1) - spacing * (itemIndex + 1);

        outRect.bottom = spacing;
        // Integer division gives the row among non-header items; for example, with spanCount 3,
        // positions headerCount to headerCount+2 form row 0.
        if ((position - headerCount) / spanCount == 0) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
    }
}
