/*
 * Screen that lists free books in a three-column grid, with an optional recommendation panel
 * below. initData creates the presenter. initView shows loading, sets up the title bar and adds
 * grid spacing. initListener then asks the presenter for books and recommendations, so it needs
 * the presenter from initData. The presenter answers through showFreeBooks or showFreeBooksError,
 * which end the loading state, and through showRecommends, which reveals the panel only for a
 * non-empty list.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obvara.adapters.GridFreeAdapter;
import com.obvara.base.BaseActivity;
import com.obvara.contract.Promoting;
import com.obvara.model.ReadRange;
import com.obvara.model.Recommend;
import com.obvara.presenter.FreeListPresenter;
import com.obvara.widgets.CommonTitleBar;
import com.obvara.widgets.store.StoreWrapListView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.ViewInflater;

import java.util.List;

public class LimitFreeActivity extends BaseActivity<FreeListPresenter<Promoting.View2>> implements Promoting.View2 {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recommendPanel)
    View mRecommendPanel;
    @BindView(R.id.recommendView)
    StoreWrapListView mRecommendView;

    public static Intent newIntent(Context context) {
        return new Intent(context, LimitFreeActivity.class);
    }

    @Override
    public void showFreeBooksError(String msg) {
        // The error state replaces the loading state. Both outcomes call setLoadingVisible(false,
        // true), so loading always ends.
        layout.setErrorConfig(msg, null);
        layout.setErrorStateVisible(true);
        layout.setLoadingVisible(false, true);
    }

    @Override
    public void showFreeBooks(List<ReadRange> items) {
        // A new adapter is built for each result, so repeated calls replace the grid's contents
        // rather than appending to it.
        mRecyclerView.setAdapter(new GridFreeAdapter(context, items));
        layout.setLoadingVisible(false, true);
    }

    @Override
    public void initListener() {
        presenter.loadFreeBooks();
        presenter.loadRecommends();
    }

    @Override
    public void initData() {
        presenter = new FreeListPresenter<>(this);
    }

    @Override
    public void initView() {
        // Loading stays visible until showFreeBooks or showFreeBooksError ends it.
        layout.showLoading();
        CommonTitleBar titleBar = new CommonTitleBar(context);
        titleBar.getLeftImageView().setOnClickListener(view -> finish());
        titleBar.getTitle().setText("免费");
        layout.setTitleBarInnerView(titleBar);

        // Three columns with 15 dp gaps. The spanCount here must match the grid's column count, or
        // the offsets will not line up.
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(context, 3, 15));

        mRecommendView.setHasBottomSpace(true);
    }

    @Override
    public void showRecommends(List<Recommend> items) {
        // With a null or empty list the panel keeps its layout visibility, so nothing appears.
        if (CollectionUtils.isEmpty(items)) return;
        mRecommendView.setRecommends(items);
        ViewInflater.setVisible(mRecommendPanel, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_limit_free;
    }

    /**
     * Gives grid cells equal gaps at both outer edges and between columns, plus bottom spacing
     * under the first row only.
     */
    private static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        private int spanCount;

        public SpacingItemDecoration(Context context, int spanCount, int spacingDp) {
            this.spanCount = spanCount;
            // Converted once to pixels, so every offset below is in pixels.
            this.spacing = QMUIDisplayHelper.dp2px(context, spacingDp);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Total horizontal offset each cell receives. Every column gets the same total, so all
            // cells keep the same width.
            int everWidth = spacing * (spanCount + 1) / spanCount;
            int column = position % spanCount;
            // Example with spacing 30 px and 3 columns: everWidth = 30*4/3 = 40. Column 0 gets
            // left 30, right 10. Column 1 gets left 20, right 20. Column 2 gets left 10, right 30.
            // Each outer edge is 30 and each gap between cells is 10+20 = 30.
            outRect.left = spacing * (column + 1) - column * everWidth;
            outRect.right = (everWidth - spacing) * (column + 1);
            // Only positions 0 to spanCount-1, the first row, get a bottom offset. Every later row
            // gets 0.
            outRect.bottom = position / spanCount == 0 ? spacing : 0;
        }
    }

}
