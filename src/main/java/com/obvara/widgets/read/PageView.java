/*
 * Renders reader pages and turns touches into page turns. The view owns a PageLoader, which draws
 * page content into bitmaps and tracks the reading position. It also owns a PageDrawer, chosen
 * from the page-animation setting, which holds those bitmaps, animates turns and paints them in
 * onDraw. The drawer calls back through the PageTouchCallbacks methods here to move the loader,
 * cancel a turn or report its end. Taps on the loader's button regions and on the screen centre go
 * to an outside PageTouchListener instead of the drawer.
 */
package com.obvara.widgets.read;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.obvara.widgets.read.anim.CoverPageDrawer;
import com.obvara.widgets.read.anim.NonePageDrawer;
import com.obvara.widgets.read.anim.PageDrawer;
import com.obvara.widgets.read.anim.PageTouchListeners;
import com.obvara.widgets.read.anim.ScrollPageDrawer;
import com.obvara.widgets.read.anim.TranslationPageDrawer;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class PageView extends View implements PageTouchListeners.PageTouchCallbacks {

    private PageLoader pageLoader;
    private PageDrawer pageDrawer;

    private PageTouchListener touchListener;

    private int screenWidth;
    private int screenHeight;

    /**
     * Set on each ACTION_DOWN from the loader's readiness; while it is false, every later event of
     * that gesture is refused.
     */
    private volatile boolean touchAccepted;

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = QMUIDisplayHelper.getScreenWidth(context);
        screenHeight = QMUIDisplayHelper.getScreenHeight(context);
        pageLoader = new PageLoader(this, screenWidth, screenHeight);
        initPageDrawer();
    }

    private void initPageDrawer() {
        // The old drawer is released before a replacement is built, so two drawers never hold
        // their bitmaps at the same time.
        if (pageDrawer != null) {
            pageDrawer.release();
            pageDrawer = null;
            Runtime.getRuntime().gc();
        }
        // COVER, TRANSLATION and NONE each get their own drawer, and any other value falls through
        // to the scrolling drawer. This view is passed twice, as both constructor arguments.
        switch (ReaderSettings.getPageAnim()) {
            case COVER:
                pageDrawer = new CoverPageDrawer(screenWidth, screenHeight, this, this);
                break;
            case TRANSLATION:
                pageDrawer = new TranslationPageDrawer(screenWidth, screenHeight, this, this);
                break;
            case NONE:
                pageDrawer = new NonePageDrawer(screenWidth, screenHeight, this, this);
                break;
            default:
                pageDrawer = new ScrollPageDrawer(screenWidth, screenHeight, this, this);
                break;
        }
    }

    @Override
    public boolean nextPage() {
        return pageLoader != null && pageLoader.moveToNextPage();
    }

    @Override
    public boolean prevChapter() {
        return pageLoader != null && pageLoader.moveToPrevChapter();
    }

    @Override
    public boolean nextChapter() {
        return pageLoader != null && pageLoader.moveToNextChapter();
    }

    @Override
    public void cancel() {
        if (pageLoader != null) {
            pageLoader.cancelFlip();
        }
    }

    /**
     * Android calls computeScroll while drawing, which lets the drawer advance its running
     * animation once per frame.
     */
    @Override
    public void computeScroll() {
        if (pageDrawer != null) {
            pageDrawer.scrollAnim();
        }
    }

    @Override
    public boolean prevPage() {
        return pageLoader != null && pageLoader.moveToPrevPage();
    }

    /**
     * Short-circuit order: the previous chapter is tried only when the loader reports no earlier
     * page.
     */
    @Override
    public boolean moveToPrev() {
        return prevPage() || prevChapter();
    }

    /**
     * Rebuilds the drawer from the current setting, then redraws so that the new drawer's bitmap
     * holds the current page.
     */
    public void resetPageDrawer() {
        initPageDrawer();
        redrawPage();
    }

    public void release() {
        if (pageLoader != null) {
            pageLoader.detachView();
        }
        if (pageDrawer != null) {
            pageDrawer.release();
            pageDrawer = null;
        }
        Runtime.getRuntime().gc();
    }

    /**
     * Has no null check, so it needs a live drawer and must not be called after release.
     */
    public Bitmap getNextBitmap() {
        return pageDrawer.getNextBitmap();
    }

    @NonNull
    public PageLoader getPageLoader() {
        return pageLoader;
    }

    public void refreshContent() {
        pageDrawer.resetBitmap();
        redrawPage();
    }

    public boolean isAnimating() {
        return pageDrawer != null && pageDrawer.isRunning();
    }

    /**
     * The loader draws into the drawer's bitmap first. postInvalidate then schedules onDraw, and
     * Android allows it to be called from any thread.
     */
    public void redrawPage() {
        updatePageBitmap();
        postInvalidate();
    }

    public void updatePageBitmap() {
        if (pageLoader != null) {
            pageLoader.drawPage(getNextBitmap());
        }
    }

    @Override
    public boolean moveToNext() {
        return nextPage() || nextChapter();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The theme colour fills the canvas first, so it shows wherever the drawer paints nothing.
        canvas.drawColor(ReaderSettings.getBackgroundTheme().getBackgroundColor());
        if (pageDrawer != null) {
            pageDrawer.draw(canvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the drawer is busy, every event is refused, including a new ACTION_DOWN.
        if (pageDrawer != null && pageDrawer.isBusy()) {
            return false;
        }

        // Only an ACTION_DOWN can start a gesture; other events are refused until a down has been
        // accepted.
        if (!touchAccepted && event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // pageLoader还没准备好，忽略点击事件
                touchAccepted = pageLoader.isReady();
                break;
            case MotionEvent.ACTION_UP:
                // With no drawer, a running animation or no listener, the UP skips tap handling
                // and goes straight to the drawer.
                if (pageDrawer == null || pageDrawer.isRunning() || touchListener == null) {
                    break;
                }
                // Regions are tested in this fixed order, and the first match takes the tap, so
                // the drawer never sees this UP. The button flags are checked in the order login,
                // failure, single-chapter payment, whole-book payment, recharge.
                if (pageLoader != null && pageLoader.getCurChapterPages() != null) {
                    // If the tap lies in buttonRect but none of the five flags is set, it falls
                    // through to the other regions below.
                    if (pageLoader.buttonRect.contains(x, y)) {
                        if (pageLoader.getCurChapterPages().isLogin()) {
                            return touchListener.onLoginTap();
                        }
                        if (pageLoader.getCurChapterPages().isFailure()) {
                            return touchListener.onRetryTap();
                        }
                        if (pageLoader.getCurChapterPages().isPaySingle()) {
                            return touchListener.onBuyChapterTap();
                        }
                        if (pageLoader.getCurChapterPages().isPayWhole()) {
                            return touchListener.onBuyBookTap();
                        }
                        if (pageLoader.getCurChapterPages().isRecharge()) {
                            return touchListener.onRechargeTap();
                        }
                    }
                    if (pageLoader.autoBuyRect.contains(x, y)) {
                        return touchListener.onAutoBuyTap();
                    }
                    if (pageLoader.videoRewardRect.contains(x, y)) {
                        return touchListener.onVideoRewardTap();
                    }
                    if (pageLoader.authorRewardRect.contains(x, y)) {
                        return touchListener.onAuthorRewardTap();
                    }
                }
                // The centre zone is the middle third of the width and the middle half of the
                // height, with the borders excluded. Integer division runs before the multiply. On
                // 1080 by 2340 this needs 360 < x < 720 and 585 < y < 1755, and a width of 1079
                // gives the bounds 359 and 718.
                if (x > screenWidth / 3 && x < screenWidth / 3 * 2 && y > screenHeight / 4 && y < screenHeight / 4 * 3) {
                    // The listener's result becomes the return value, so false tells Android that
                    // this view declines the event.
                    return touchListener.onCenterTap();
                }
                break;
        }

        // Every event not consumed above reaches the drawer, which drives drags and turn
        // animations; this includes the ACTION_DOWN.
        if (pageDrawer != null) {
            pageDrawer.onTouchEvent(event);
        }

        return true;
    }

    public void setTouchListener(PageTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onTurnEnd(boolean isCancel, boolean crossedChapter) {
        if (pageLoader != null) {
            pageLoader.notifyTurnEnded(isCancel, crossedChapter);
        }
    }

    /**
     * Receives taps on the page's action regions; each method's result is returned from
     * onTouchEvent.
     */
    public interface PageTouchListener {
        boolean onLoginTap();

        boolean onVideoRewardTap();

        boolean onBuyChapterTap();

        boolean onBuyBookTap();

        boolean onRetryTap();

        boolean onAuthorRewardTap();

        boolean onCenterTap();

        boolean onAutoBuyTap();

        boolean onRechargeTap();
    }
}
