/*
 * A RecyclerView that, during a drag, decides whether its parent may intercept the touch. On down
 * it claims the gesture. On each move it compares the drag against the down point, picks the
 * dominant axis, and lets the parent take over only when this list cannot scroll further that way.
 * On up or cancel it releases the claim.
 */
package com.obvara.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAtViewPager2 extends RecyclerView {

    /**
     * Touch-down coordinates; they are not updated on move, so direction is always measured from
     * where the gesture started.
     */
    private int lastX, lastY;
    
    public RecyclerViewAtViewPager2(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Keeps the parent from intercepting touches while this list can still scroll in the drag direction.
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) e.getX();
                lastY = (int) e.getY();
                // Claimed at once so the parent cannot take the gesture before its direction is
                // known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) e.getX();
                int y = (int) e.getY();
                // A tie between the axes counts as vertical.
                if ((Math.abs(x - lastX) > Math.abs(y - lastY))) {
                    // Dragging the finger left from x=100 to x=60 asks canScrollHorizontally(40),
                    // meaning content toward the end. If that returns false, the parent is allowed
                    // to intercept.
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(lastX - x));
                } else {
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(lastY - y));
                }
                break;
            case MotionEvent.ACTION_UP:
                // Released at the end of the gesture so the next touch starts with no claim.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // The event is always passed on to normal RecyclerView handling; this method only sets the
        // parent flag.
        return super.dispatchTouchEvent(e);
    }
}
