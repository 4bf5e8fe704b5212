/*
 * Reader color themes, each pairing an index with ARGB background, text and secondary colors;
 * getIndex gives the number and fromIndex maps a number back to a theme.
 */
package com.obvara.widgets.read.setting;

public enum ReadTheme {
    ZERO(0, 0xFFDFCAAA, 0xFF222222, 0xFFA2A2A2),
    FIRST(1, 0xFFE8DDCE, 0xFF222222, 0xFFA2A2A2),
    SECOND(2, 0xFFDCDCDC, 0xFF222222, 0xFFA2A2A2),
    THIRD(3, 0xFFDAE1CE, 0xFF222222, 0xFFA2A2A2),
    FOURTH(4, 0xFFE0EEFF, 0xFF222222, 0xFFA2A2A2),
    FIFTH(5, 0xFFF9E0E9, 0xFF222222, 0xFFA2A2A2),
    /**
     * The only theme with a different text color; its index 6 is not among the values fromIndex
     * maps.
     */
    NIGHT(6, 0xFF160E16, 0xFF555555, 0xFFA2A2A2);

    private int index;
    private int backgroundColor;
    private int textColor;
    private int subColor;

    ReadTheme(int index, int backgroundColor, int textColor, int subColor) {
        this.index = index;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.subColor = subColor;
    }

    /**
     * Indexes 1 to 5 map to their matching themes; 0 and any other value yield ZERO.
     */
    public static ReadTheme fromIndex(int index) {
        switch (index) {
            case 1:
                return FIRST;
            case 2:
                return SECOND;
            case 3:
                return THIRD;
            case 4:
                return FOURTH;
            case 5:
                return FIFTH;
            case 0:
            default:
                return ZERO;
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getIndex() {
        return index;
    }

    public int getSubColor() {
        return subColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
