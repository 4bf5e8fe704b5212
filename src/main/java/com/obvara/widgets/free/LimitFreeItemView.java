/*
 * Shows one limited-time-free entry: a cover image, a title, and a status label that reads 未开始,
 * 已结束, or a live countdown to the end of the range. bindData picks the state by comparing the
 * range's start and end with DateUtils.nowSeconds(). For an active range it starts a one-second
 * interval whose ticks call updateCountdown on the main thread. The countdown field holds the
 * running subscription. It is cleared at the start of each bind, when the time passes the end, and
 * when the view is detached, so one view never drives two timers.
 */
package com.obvara.widgets.free;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.obvara.model.ReadRange;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zennovik.reader.R;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.DateUtils;
import com.zennovik.reader.util.GlideLoader;
import com.zennovik.reader.util.ViewInflater;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * <p>限免item</p>
 */
public class LimitFreeItemView extends ConstraintLayout {

    @BindView(R.id.cover)
    QMUIRadiusImageView mCover;
    @BindView(R.id.limit)
    TextView mLimit;
    @BindView(R.id.title)
    TextView mTitle;

    public LimitFreeItemView(Context context) {
        this(context, null);
    }

    public LimitFreeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewInflater.inflate(context, R.layout.layout_limit_free_item, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Set from onSubscribe when a countdown starts. Null when no timer is running.
     */
    private Disposable countdown;


    public void bindData(Context context, ReadRange readRange) {
        // A reused view stops the previous item's countdown.
        stopCountdown();
        GlideLoader.loadWithPlaceholder(context, readRange.image, R.drawable.shelf_header_pic, mCover);
        mTitle.setText(readRange.title);
        // A start equal to now counts as started, and an end equal to now still counts down,
        // showing 00:00:00 for one tick before the next tick marks it ended.
        if (readRange.start > DateUtils.nowSeconds()) {//未开始
            mLimit.setText("未开始");
        } else if (readRange.end < DateUtils.nowSeconds()) {//已经结束
            mLimit.setText("已结束");
        } else {
            //计时
            Observable
                    .interval(0L, 1L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            updateCountdown(readRange);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Keeping this disposable is what lets stopCountdown cancel this timer
                            // later.
                            countdown = d;
                        }
                    });
        }
    }

    private void updateCountdown(ReadRange readRange) {
        // Seconds left until the end, recomputed from the clock on each tick rather than
        // decremented, so a late tick still shows the right value.
        int elapse = readRange.end - DateUtils.nowSeconds();
        // Past the end the promotion shows as ended and the countdown stops.
        if (elapse < 0) {
            mLimit.setText("已结束");
            stopCountdown();
            return;
        }
        // Example: 90061 seconds left gives seconds 1, minutes 1501 then 1, hours 25 then 1, and
        // days 1, so the label becomes 1天, a wide space, then 01:01:01.
        int seconds = elapse % 60;
        int minutes = elapse / 60;
        int hours = minutes / 60;
        minutes = minutes % 60;
        int days = hours / 24;
        hours = hours % 24;
        // Under a full day the day count is left out. Hours were already taken modulo 24, so they
        // stay between 0 and 23.
        if (days == 0) {
            mLimit.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds));
        } else {
            mLimit.setText(String.format(Locale.CHINA, "%d天\u2000%02d:%02d:%02d", days, hours, minutes, seconds));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the interval would keep ticking and writing to a view that is no longer
        // shown.
        stopCountdown();
    }

    // Disposes only a live subscription; nulling it afterwards makes a second call a no-op.
    private void stopCountdown() {
        if (CollectionUtils.isNotNull(countdown) && !countdown.isDisposed()) {
            countdown.dispose();
        }
        countdown = null;
    }
}
