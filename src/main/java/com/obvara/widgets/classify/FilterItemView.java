/*
 * A titled, single-choice group of options shown as a four-column grid of check boxes. Options
 * come from the filter_entries XML attribute at construction or later from setData. Both paths
 * append FilterItem entries to the shared items list, mark the one at checkedIndex, and install a
 * fresh adapter. Tapping an option moves the single checked mark and redraws the grid. The owner
 * reads the choice through getCheckedIndex.
 */
package com.obvara.widgets.classify;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.selectors.RadiusCheckBox;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zennovik.reader.R;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public class FilterItemView extends LinearLayout {
    @BindView(butterknife.R.id.title)
    TextView mTitle;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private Context context;

    /**
     * Shared by the adapter and its click handlers; entries from XML and from each setData call
     * are appended here in order and never removed.
     */
    private List<FilterItem> items = new ArrayList<>();
    /**
     * Position in items of the selected entry; it starts at 0, so the first option is selected by
     * default.
     */
    private int checkedIndex = 0;

    public FilterItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);

        ViewInflater.inflate(context, R.layout.layout_filter_item_view, this, true);
        ButterKnife.bind(this);

        TypedArray ty = context.obtainStyledAttributes(attrs, R.styleable.FilterItemView);
        String title = ty.getString(R.styleable.FilterItemView_filter_title);
        CharSequence[] data = ty.getTextArray(R.styleable.FilterItemView_filter_entries);
        ty.recycle();

        mTitle.setText(title);

        // The decoration is added before the early return so the grid is spaced even when options
        // arrive later through setData.
        mRecyclerView.addItemDecoration(new FilterGridSpacingDecoration(context, 4, 15));

        if (data == null) {
            return;
        }

        for (int i = 0; i < data.length; i++) {
            FilterItem item = new FilterItem();
            item.text = data[i].toString();
            item.checked = i == checkedIndex;
            items.add(item);
        }

        mRecyclerView.setAdapter(new FilterItemAdapter());
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    public void setData(List<String> data) {
        // A null or empty list is ignored, leaving the current entries and adapter unchanged.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        CollectionUtils.forEachIndexed(data, (s, i, l) -> {
            FilterItem item = new FilterItem();
            item.text = s;
            item.checked = i == checkedIndex;
            items.add(item);
        });
        mRecyclerView.setAdapter(new FilterItemAdapter());
    }

    private static class FilterItem {
        private boolean checked;
        private String text;
    }

    private class FilterItemAdapter extends RecyclerView.Adapter<FilterItemViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull FilterItemViewHolder holder, int position) {
            holder.bind(items.get(position));
            // The listener captures the position at bind time. Each selection change calls
            // notifyDataSetChanged, which rebinds items and so refreshes these captured positions.
            holder.itemView.setOnClickListener(v -> {
                if (position == checkedIndex) {
                    return;
                }

                // The old mark is cleared before the index moves, so exactly one entry stays
                // checked. For example, tapping item 2 while 0 is selected unchecks 0 and checks
                // 2, and tapping the selected item does nothing.
                items.get(checkedIndex).checked = false;
                checkedIndex = position;
                items.get(checkedIndex).checked = true;

                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public FilterItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FilterItemViewHolder(context, parent);
        }
    }

    private static class FilterItemViewHolder extends RecyclerView.ViewHolder {

        private RadiusCheckBox checkBox;

        FilterItemViewHolder(Context context, ViewGroup parent) {
            super(ViewInflater.inflate(context, R.layout.item_filter_item_view, parent, false));

            // The item layout's root view must itself be a RadiusCheckBox, because it is cast
            // directly.
            checkBox = (RadiusCheckBox) itemView;
        }

        void bind(FilterItem item) {
            checkBox.setChecked(item.checked);
            checkBox.setText(item.text);
        }

    }

    private static class FilterGridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;

        FilterGridSpacingDecoration(Context context, int spanCount, int spacingInDP) {
            this.spanCount = spanCount;
            this.spacing = QMUIDisplayHelper.dp2px(context, spacingInDP);
        }

        /**
         * Uses the same column formula as the shared column decoration, plus spacing above every
         * row. For example, with four columns and 16 px, the left/right insets are 16/4, 12/8,
         * 8/12 and 4/16, giving 16 px between columns.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int columnSpacingSum = (spanCount + 1) * spacing;
            int columnSpacingEveryItemCost = columnSpacingSum / spanCount;
            int itemIndex = position % spanCount;
            outRect.left = spacing * (itemIndex + 1) - columnSpacingEveryItemCost * itemIndex;
            outRect.right = columnSpacingEveryItemCost * (itemIndex + 1) - spacing * (itemIndex + 1);
            outRect.top = spacing;
        }
    }
}
