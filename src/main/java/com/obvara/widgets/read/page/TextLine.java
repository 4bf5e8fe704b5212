/*
 * One laid-out line: its text, its chapter start offset, and top and bottom, which are set after
 * construction.
 */
package com.obvara.widgets.read.page;

public class TextLine {
    public String text;
    public int startIndex;
    public float top, bottom;

    public TextLine(String text, int startIndex) {
        this.text = text;
        this.startIndex = startIndex;
    }
}
