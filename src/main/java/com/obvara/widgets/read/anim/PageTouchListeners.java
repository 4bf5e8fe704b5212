package com.obvara.widgets.read.anim;

/**
 * Listener types shared by the page drawers.
 */
public final class PageTouchListeners {

    private PageTouchListeners() {
    }

    /**
     * Implemented by PageView. The page and chapter moves return false when there is nothing to
     * turn to; onTurnEnd is called once a turn has ended.
     */
    public interface PageTouchCallbacks {
        boolean nextPage();

        boolean prevPage();

        boolean nextChapter();

        boolean prevChapter();

        boolean moveToNext();

        boolean moveToPrev();

        void cancel();

        void onTurnEnd(boolean isCancel, boolean crossedChapter);
    }
}
