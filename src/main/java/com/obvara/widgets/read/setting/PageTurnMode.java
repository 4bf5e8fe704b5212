/*
 * Page-turn modes, each carrying an integer index; fromIndex maps an index back to its mode.
 */
package com.obvara.widgets.read.setting;

public enum PageTurnMode {
    COVER(0),
    TRANSLATION(1),
    LIKE_BOOK(2),
    NONE(3);

    private int index;

    PageTurnMode(int index) {
        this.index = index;
    }

    public static PageTurnMode fromIndex(int index) {
        switch (index) {
            case 0:
                return COVER;
            case 1:
                return TRANSLATION;
            case 2:
                return LIKE_BOOK;
            case 3:
                return NONE;
        }
        // Any index outside 0 to 3 falls back to COVER.
        return COVER;
    }

    public int getIndex() {
        return index;
    }
}
