/*
 * Shows a rotating banner of recommendations that moves forward one page every 3000 ms on the main
 * thread. setBanners installs an adapter over the list. With two or more banners the adapter
 * reports Integer.MAX_VALUE pages and maps each page index back onto the list by modulo, so moving
 * forward never runs out of pages. One Handler message with what 0 drives the rotation: each
 * message moves one page and posts the next. Dragging, detaching or an empty list stop it, while
 * attaching, a non-empty list or a non-drag scroll state restart it.
 */
package com.obvara.widgets.shelf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obvara.model.Recommend;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.GlideLoader;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ShelfBannerView extends ViewPager {
    /**
     * The list the adapter reads. Null or empty means no adapter and no rotation.
     */
    private List<Recommend> banners;
    private Context context;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and may touch the pager.
     * Message code 0 is the only one used.
     */
    private Handler autoScrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int currentItem = getCurrentItem();
            // With one banner the count is 1, and ViewPager clamps item 1 back to 0, so the page
            // stays put while messages keep coming.
            setCurrentItem(currentItem + 1);
            autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
        }
    };

    public ShelfBannerView(@NonNull Context context) {
        this(context, null);
    }

    public ShelfBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Stopping on drag keeps the timer from moving the page under the user's finger.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    stopAutoScroll();
                } else {
                    // IDLE and SETTLING both land here. startAutoScroll clears any pending message
                    // and posts a fresh one, so the 3000 ms delay counts from the latest state
                    // change.
                    startAutoScroll();
                }
            }
        });
    }

    private void startAutoScroll() {
        if (!CollectionUtils.isEmpty(banners)) {
            // Removing first means repeated starts leave one pending message, not a growing stack.
            stopAutoScroll();
            autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    private void stopAutoScroll() {
        autoScrollHandler.removeMessages(0);
    }

    public void setBanners(List<Recommend> banners) {
        this.banners = banners;
        if (CollectionUtils.isEmpty(banners)) {
            // A null adapter removes every page. Without the stop, a pending message would keep
            // calling setCurrentItem.
            setAdapter(null);
            stopAutoScroll();
        } else {
            // A new adapter per call starts with an empty recycle pool, so views from the previous
            // list are not reused.
            setAdapter(new ShelfBannerAdapter(context, this.banners));
            // Bound off the window (a list rebind), setAdapter adds no pages: the next measure does.
            requestLayout();
            startAutoScroll();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops messages from moving a pager that is off the window. onAttachedToWindow restarts
        // them if banners are set.
        stopAutoScroll();
    }

    private static class ShelfBannerAdapter extends PagerAdapter {
        private Context context;
        private List<Recommend> banners;
        /**
         * FIFO pool of page views that destroyItem returns and instantiateItem takes first.
         */
        private Queue<ImageView> recycledViews = new LinkedList<>();

        ShelfBannerAdapter(Context context, List<Recommend> banners) {
            this.context = context;
            this.banners = banners;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            recycledViews.offer((ImageView) object);
        }

        @Override
        public int getCount() {
            if (CollectionUtils.isEmpty(banners)) {
                return 0;
            }

            if (banners.size() > 1) {
                // For 3 banners, page 7 maps to banner 7 % 3 = 1 in instantiateItem.
                return Integer.MAX_VALUE;
            } else {
                return banners.size();
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView cover = recycledViews.poll();
            if (cover == null) {
                cover = new ImageView(context);
                cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Folds the huge page index into the list. With 4 banners, page 10 shows banner 2.
            position = position % banners.size();
            Recommend banner = banners.get(position);
            GlideLoader.loadWithPlaceholder(context, banner.image, com.zennovik.reader.R.drawable.shelf_header_pic, cover);
            // Set on every bind, so a reused view opens the link of the banner it now shows.
            cover.setOnClickListener(v -> banner.openLink(context));

            container.addView(cover);
            return cover;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so the key and the
            // view are the same object.
            return view.equals(object);
        }
    }
}
