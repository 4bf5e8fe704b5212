/*
 * Three line-spacing choices, each holding an index and an offset; getIndex and fromIndex convert
 * between a choice and its index.
 */
package com.obvara.widgets.read.setting;

public enum LineSpacing {
    /**
     * L has index 0 and offset 4, M has index 1 and offset 6, S has index 2 and offset 8.
     */
    L(0,4), M(1,6), S(2,8);

    int index;
    int offset;

    LineSpacing(int index, int offset) {
        this.index = index;
        this.offset = offset;
    }

    /**
     * Inverse of getIndex; 1 and any unknown index give M.
     */
    public static LineSpacing fromIndex(int index) {
        switch (index) {
            case 0:
                return L;
            case 2:
                return S;
        }
        return M;
    }

    public int getIndex() {
        return index;
    }

    public int getOffset() {
        return offset;
    }
}
