/*
 * Slide page turn, in which drawMove draws both pages from the base drawer's offset, with the new
 * page placed one page size beyond the old page in the turn direction.
 */
package com.obvara.widgets.read.anim;

import android.graphics.Canvas;
import android.view.View;

import com.obvara.widgets.read.setting.TurnDirection;

/**
 * Slide: the old and the new page move together.
 */
public class TranslationPageDrawer extends PageDrawer {

    public TranslationPageDrawer(int width, int height, View view, PageTouchListeners.PageTouchCallbacks callbacks) {
        this(width, height, view, callbacks, false);
    }

    protected TranslationPageDrawer(int width, int height, View view, PageTouchListeners.PageTouchCallbacks callbacks,
                                    boolean vertical) {
        super(width, height, view, callbacks, vertical, 400);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        drawAt(canvas, oldPage(), offset);
        // For a next turn with width 1080 and offset -300, the old page sits at -300 and the new
        // page at 780.
        drawAt(canvas, newPage(), offset + (direction == TurnDirection.NEXT ? size() : -size()));
    }
}
