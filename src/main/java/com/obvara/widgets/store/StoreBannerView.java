/*
 * Shows recommendation images as a horizontal strip that snaps page by page and advances by itself
 * every three seconds. The adapter reports Integer.MAX_VALUE items and folds each position back
 * onto the list, so paging forward never runs out. One main-thread Handler drives the
 * auto-advance: each tick smooth-scrolls one page and queues the next tick. Attaching to the
 * window, a non-empty setItems and a return to idle scrolling restart the timer. Detaching, an
 * empty list and any drag or settle clear it.
 */
package com.obvara.widgets.store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obvara.model.Recommend;
import com.obvara.views.RecyclerViewAtViewPager2;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zennovik.reader.R;
import com.zennovik.reader.util.ColorUtils;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.GlideLoader;

import java.util.List;

public class StoreBannerView extends RecyclerViewAtViewPager2 {

    private Context context;
    private List<Recommend> items;

    private LinearLayoutManager layoutManager;

    /**
     * Only message code 0 is used, and start and stop both act on that code, so at most one tick
     * is pending. If no item is fully visible, findLastCompletelyVisibleItemPosition returns -1
     * and the scroll goes to position 0.
     */
    private Handler autoScrollHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (layoutManager != null) {
                int current = layoutManager.findLastCompletelyVisibleItemPosition();
                // This scroll moves the state away from idle and back, so the constructor's
                // listener clears pending ticks and queues a fresh three-second one once the page
                // settles.
                smoothScrollToPosition(current + 1);
                autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    };

    public StoreBannerView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Ticks run only while the view is attached, so the Handler stops scrolling a view that is no
     * longer in a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    /**
     * Clearing the pending tick here stops the Handler from scrolling a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    public StoreBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Every programmatic page change, including the auto-advance, goes through this override
        // and its custom scroller speed.
        layoutManager  = new LinearLayoutManager(context) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(@NonNull DisplayMetrics displayMetrics) {
                        // The result is milliseconds per pixel. At 400 dpi this gives 50 / 400 =
                        // 0.125 ms, so a 1000-pixel page takes roughly 125 ms.
                        return 50f/displayMetrics.densityDpi;
                    }
                };

                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // A user drag or a settling fling pauses the timer. Once motion stops, the full
        // three-second delay starts again from that moment.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    startAutoScroll();
                } else {
                    stopAutoScroll();
                }
            }
        });

        // Snaps each drag or fling to one whole page, which keeps the last completely visible
        // position on the page that is shown between ticks.
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    private void stopAutoScroll() {
        autoScrollHandler.removeMessages(0);
    }

    /**
     * Each call installs a new adapter. A list that CollectionUtils reports empty removes the
     * adapter and leaves no tick queued.
     */
    public void setItems(List<Recommend> items) {
        this.items = items;
        if (CollectionUtils.isEmpty(items)) {
            setAdapter(null);
            stopAutoScroll();
        } else {
            setAdapter(new BannerAdapter());
            startAutoScroll();
        }
    }

    /**
     * Does nothing for an empty list, so attaching or going idle cannot start ticks when there are
     * no pages. Otherwise it clears any pending tick first, so repeated calls never stack.
     */
    private void startAutoScroll() {
        if (!CollectionUtils.isEmpty(items)) {
            stopAutoScroll();
            autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * Reads the outer items field on every bind, so it depends on setItems being the only place
     * the list changes.
     */
    private class BannerAdapter extends Adapter<BannerAdapter.BannerViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
            // positions wrap around the list so the banner scrolls endlessly
            int realPosition = position % items.size();
            // With 3 items, adapter position 7 reads index 7 % 3 = 1, the second item.
            Recommend recommend = items.get(realPosition);

            QMUIRadiusImageView imageView = (QMUIRadiusImageView) holder.itemView;
            GlideLoader.loadWithPlaceholder(
                    context,
                    recommend.image,
                    R.drawable.shelf_header_pic,
                    imageView);
            // The listener is reset on every bind because holders are recycled and would otherwise
            // open an earlier item's link.
            imageView.setOnClickListener(v -> recommend.openLink(context));
        }

        @Override
        public int getItemCount() {
            // Returning zero for an empty list keeps onBindViewHolder from taking a modulo by
            // zero.
            return CollectionUtils.isEmpty(items) ? 0 : Integer.MAX_VALUE;
        }

        @NonNull
        @Override
        public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            QMUIRadiusImageView itemView = new QMUIRadiusImageView(context);
            itemView.setBorderColor(ColorUtils.getColor(context, R.color.divider));
            itemView.setBorderWidth(QMUIDisplayHelper.dp2px(context, 1));
            itemView.setCornerRadius(QMUIDisplayHelper.dp2px(context, 5));
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // MATCH_PARENT on both axes makes each page as wide as the strip, so one snap equals
            // one item.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerViewHolder(itemView);
        }

        private class BannerViewHolder extends RecyclerView.ViewHolder {

            public BannerViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
