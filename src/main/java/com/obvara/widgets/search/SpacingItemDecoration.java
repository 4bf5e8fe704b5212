/*
 * Spaces the items of a five-column grid so that every column gives up the same width while the
 * outer edges get a full gap.
 */
package com.obvara.widgets.search;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;

    public SpacingItemDecoration(Context context){
        this.context = context;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int spacing = QMUIDisplayHelper.dp2px(context, 15);
        int position = parent.getChildAdapterPosition(view);
        int width = spacing * 6 / 5;
        int column = position % 5;
        // Left plus right always equals width, which keeps the columns even; with spacing 30 px,
        // width is 36, so column 0 gets 30 and 6, column 1 gets 24 and 12, and column 4 gets 6 and
        // 30, leaving 30 between neighbors.
        outRect.left = spacing * (column + 1) - width * column;
        outRect.right = (width - spacing) * (column + 1);
        // The first row, positions 0 to 4, has no top gap; every later row gets spacing above it.
        outRect.top = position / 5 == 0 ? 0 : spacing;
        outRect.bottom = 0;
    }
}
