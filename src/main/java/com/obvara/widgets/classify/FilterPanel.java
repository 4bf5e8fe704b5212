/*
 * A white panel, hidden at first, that holds five FilterItemView rows: classify, state, vip, word
 * count and rank. setCategories fills the classify row with a leading catch-all entry followed by
 * each category title. toggle shows or hides the panel. confirm turns the selected indices into a
 * category id and option codes, passes them to the listener, and then toggles the panel.
 */
package com.obvara.widgets.classify;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvara.model.BookCategory;
import com.zennovik.reader.R;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public class FilterPanel extends LinearLayout {
    @BindView(R.id.filter_classify)
    FilterItemView mClassifyFilter;

    @BindView(R.id.filter_state)
    FilterItemView mStateFilter;

    @BindView(R.id.filter_vip)
    FilterItemView mVipFilter;

    @BindView(R.id.filter_word_count)
    FilterItemView mWordCountFilter;

    @BindView(R.id.filter_rank)
    FilterItemView mRankFilter;

    /**
     * Tracks visibility for toggle; it starts false to match the GONE state set in the
     * constructor.
     */
    private boolean expanded = false;

    private List<BookCategory> categories;
    /**
     * Category id reported when the leading catch-all entry at index 0 is selected.
     */
    private String categoryId;

    private OnFilterChangedListener listener;

    public FilterPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        setVisibility(GONE);

        ViewInflater.inflate(context, R.layout.layout_filter_panel, this, true);

        ButterKnife.bind(this);
    }

    public void setCategories(String categoryId, List<BookCategory> categories) {
        this.categoryId = categoryId;
        this.categories = categories;

        List<String> data = new ArrayList<>();
        data.add("全部");
        // Because of the leading entry, row index i+1 corresponds to categories.get(i), and
        // confirm relies on that offset.
        CollectionUtils.forEachIndexed(categories, (it, i, l) -> {
            data.add(it.title);
        });
        mClassifyFilter.setData(data);
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        toggle();
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        if (CollectionUtils.isNotNull(listener)) {
            int index = mClassifyFilter.getCheckedIndex();
            String categoryId = this.categoryId;
            // Index 0 keeps the id passed to setCategories; otherwise, for example, index 3
            // reports categories.get(2).id.
            if (index != 0) {
                categoryId = categories.get(index - 1).id;
            }

            // State, vip and word count are passed as zero-based indices, but rank is passed
            // one-based, so its first option sends 1.
            listener.onFilterChanged(
                    categoryId,
                    mStateFilter.getCheckedIndex(),
                    mVipFilter.getCheckedIndex(),
                    mWordCountFilter.getCheckedIndex(),
                    mRankFilter.getCheckedIndex() + 1
            );
        }
        // toggle runs whether or not a listener is set, so confirming from the open panel always
        // closes it.
        toggle();
    }

    public void setOnFilterChangedListener(OnFilterChangedListener listener) {
        this.listener = listener;
    }

    public void toggle() {
        if (expanded) {
            expanded = false;
            ViewInflater.hide(this, true);
        } else {
            expanded = true;
            ViewInflater.show(this, true);
        }
    }

    public interface OnFilterChangedListener {
        void onFilterChanged(String category, int state, int vip, int wordCount, int rank);
    }
}
