package com.obvara.widgets.read.anim;

import android.graphics.Canvas;
import android.view.View;

/**
 * Turns at once: the new page is shown as soon as the turn starts.
 */
public class NonePageDrawer extends PageDrawer {

    public NonePageDrawer(int width, int height, View view, PageTouchListeners.PageTouchCallbacks callbacks) {
        super(width, height, view, callbacks, false, 0);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        canvas.drawBitmap(nextBitmap, 0, 0, null);
    }
}
