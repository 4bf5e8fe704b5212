package com.obvara.widgets.read.setting;

public enum TextSize {
    L(0,4), M(1,6), S(2,8);

    int index;
    int offset;

    TextSize(int index, int offset) {
        this.index = index;
        this.offset = offset;
    }

    /**
     * Inverse of getIndex; 1 and any unknown index give M.
     */
    public static TextSize setIndex(int index) {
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
