package com.obvara.widgets.read.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.obvara.widgets.read.setting.TurnDirection;

/**
 * Base of the page-turn drawers. nextBitmap holds the loader's current page (PageLoader draws into
 * it), curBitmap the other page of a turn. The first move of a swipe, or a tap on either half of
 * the page, turns the loader; the drawer then moves the old page out and the new one in. A swipe
 * turned back before it is released cancels the turn.
 */
public abstract class PageDrawer {
    protected final int width;
    protected final int height;
    protected final View view;
    protected final PageTouchListeners.PageTouchCallbacks callbacks;
    protected Bitmap curBitmap;
    protected Bitmap nextBitmap;
    protected TurnDirection direction = TurnDirection.NONE;
    /**
     * Shift of the old page along the turn axis: 0 at rest, -size once a next turn is done,
     * +size once a previous one is.
     */
    protected int offset;
    protected int origin;
    protected boolean cancel;
    private final boolean vertical;
    private final int duration;
    private final int slop;
    private final Scroller scroller;
    private int startX;
    private int startY;
    private int lastPos;
    private boolean moved;
    private boolean running;
    private boolean crossed;
    private boolean reverted;

    protected PageDrawer(int width, int height, View view, PageTouchListeners.PageTouchCallbacks callbacks,
                         boolean vertical, int duration) {
        this.width = width;
        this.height = height;
        this.view = view;
        this.callbacks = callbacks;
        this.vertical = vertical;
        this.duration = duration;
        slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        scroller = new Scroller(view.getContext());
        curBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        nextBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
    }

    protected int size() {
        return vertical ? height : width;
    }

    /**
     * Draws a page shifted by pos along the turn axis.
     */
    protected void drawAt(Canvas canvas, Bitmap bitmap, int pos) {
        canvas.drawBitmap(bitmap, vertical ? 0 : pos, vertical ? pos : 0, null);
    }

    /**
     * The page shown before the turn, which offset moves.
     */
    protected Bitmap oldPage() {
        return reverted ? nextBitmap : curBitmap;
    }

    protected Bitmap newPage() {
        return reverted ? curBitmap : nextBitmap;
    }

    /**
     * Draws both pages while a turn is under way.
     */
    protected abstract void drawMove(Canvas canvas);

    public void draw(Canvas canvas) {
        if (running) {
            drawMove(canvas);
        } else {
            canvas.drawBitmap(nextBitmap, 0, 0, null);
        }
    }

    public Bitmap getNextBitmap() {
        return nextBitmap;
    }

    /**
     * Called by PageView before the loader draws a new page: the page on screen becomes the old
     * one.
     */
    public void resetBitmap() {
        Bitmap bitmap = curBitmap;
        curBitmap = nextBitmap;
        nextBitmap = bitmap;
    }

    /**
     * True while a turn is under the finger; once released it is busy instead, and the loader may
     * redraw the page it ends on.
     */
    public boolean isRunning() {
        return running && scroller.isFinished();
    }

    /**
     * True while a released turn is still animating.
     */
    public boolean isBusy() {
        return !scroller.isFinished();
    }

    public void release() {
        scroller.abortAnimation();
        curBitmap.recycle();
        nextBitmap.recycle();
    }

    private boolean turn(TurnDirection dir) {
        direction = dir;
        // The page on screen is kept as the old page even when the loader starts a chapter load
        // instead of drawing a new page.
        new Canvas(curBitmap).drawBitmap(nextBitmap, 0, 0, null);
        boolean next = dir == TurnDirection.NEXT;
        crossed = false;
        running = next ? callbacks.nextPage() : callbacks.prevPage();
        if (!running) {
            running = crossed = next ? callbacks.nextChapter() : callbacks.prevChapter();
        }
        return running;
    }

    /**
     * Ends the turn in progress as done and starts the next one in the same direction.
     */
    protected void continueTurn() {
        callbacks.onTurnEnd(false, crossed);
        origin += offset;
        offset = 0;
        turn(direction);
    }

    /**
     * Moves the old page to delta along the turn axis, at most one page size.
     */
    protected void drag(int delta) {
        offset = direction == TurnDirection.NEXT
                ? Math.max(Math.min(delta, 0), -size()) : Math.min(Math.max(delta, 0), size());
    }

    public void onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int pos = vertical ? y : x;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                origin = lastPos = pos;
                moved = false;
                cancel = false;
                reverted = false;
                offset = 0;
                direction = TurnDirection.NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved) {
                    moved = Math.abs(x - startX) > slop || Math.abs(y - startY) > slop;
                }
                // Once a turn was refused, the rest of the swipe is ignored.
                if (!moved || (direction != TurnDirection.NONE && !running)) {
                    break;
                }
                if (direction == TurnDirection.NONE
                        && !turn(pos > origin ? TurnDirection.PREV : TurnDirection.NEXT)) {
                    break;
                }
                if (pos != lastPos) {
                    cancel = (pos > lastPos) == (direction == TurnDirection.NEXT);
                }
                lastPos = pos;
                drag(pos - origin);
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved) {
                    // A tap turns back on the first half of the page and forward on the second.
                    if (event.getAction() != MotionEvent.ACTION_UP
                            || !turn(pos < size() / 2 ? TurnDirection.PREV : TurnDirection.NEXT)) {
                        break;
                    }
                } else if (!running) {
                    break;
                }
                if (cancel) {
                    // The loader goes back to the old page, so the old page becomes nextBitmap.
                    callbacks.cancel();
                    resetBitmap();
                    reverted = true;
                }
                int target = cancel ? 0 : direction == TurnDirection.NEXT ? -size() : size();
                if (duration == 0) {
                    offset = target;
                    finish();
                } else {
                    scroller.startScroll(offset, 0, target - offset, 0,
                            Math.max(duration * Math.abs(target - offset) / size(), 100));
                }
                view.invalidate();
                break;
        }
    }

    /**
     * Advances the released turn; PageView calls it from computeScroll.
     */
    public void scrollAnim() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrX();
            if (scroller.isFinished()) {
                finish();
            }
            view.postInvalidate();
        }
    }

    private void finish() {
        running = false;
        offset = 0;
        callbacks.onTurnEnd(cancel, crossed);
    }
}
