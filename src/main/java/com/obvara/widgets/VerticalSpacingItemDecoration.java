/*
 * Adds vertical spacing to list items. Every item gets spacing below it, and only the item at
 * adapter position 0 also gets it above. The list therefore starts and ends with one spacing, and
 * neighbours are one spacing apart. The default is 15 dp.
 */
package com.obvara.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class VerticalSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public VerticalSpacingItemDecoration(Context context) {
        this.spacing = QMUIDisplayHelper.dp2px(context, 15);
    }

    public VerticalSpacingItemDecoration(Context context, int spacingInDP) {
        this.spacing = QMUIDisplayHelper.dp2px(context, spacingInDP);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.top = position == 0 ? spacing : 0;
        outRect.bottom = spacing;
    }
}
