package com.obvara.widgets.read.anim;

import android.view.View;

/**
 * Vertical scrolling: the pages move up and down together, and a drag longer than a page goes
 * on to the following pages.
 */
public class ScrollPageDrawer extends TranslationPageDrawer {

    public ScrollPageDrawer(int width, int height, View view, PageTouchListeners.PageTouchCallbacks callbacks) {
        super(width, height, view, callbacks, true);
    }

    @Override
    protected void drag(int delta) {
        super.drag(delta);
        if (Math.abs(offset) == height && !cancel) {
            continueTurn();
        }
    }
}
