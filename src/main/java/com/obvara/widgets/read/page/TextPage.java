/*
 * Collects the lines of one page and derives from them the page's character range and its lower
 * edge.
 */
package com.obvara.widgets.read.page;

import com.zennovik.reader.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * titleLines holds the chapter title's lines (page 0 only), lines the text lines of this page;
 * all getters except getTitleLines read lines.
 */
public class TextPage {
    private List<TextLine> titleLines;
    private int index;
    private List<TextLine> lines;

    public TextPage(int index) {
        this.titleLines = new ArrayList<>();
        this.lines = new ArrayList<>();
        this.index = index;
    }

    public List<TextLine> getLines() {
        return lines;
    }

    public void addTitleLine(TextLine line) {
        titleLines.add(line);
    }

    public float getBottom() {
        // Bottom edge of the last line, or -1 when the page has no lines.
        return CollectionUtils.isEmpty(lines) ? -1F : lines.get(lines.size() - 1).bottom;
    }

    public int getStartIndex() {
        // An empty page reports 0 for both start and end, so findPage never matches it.
        return CollectionUtils.isEmpty(lines) ? 0 : lines.get(0).startIndex;
    }

    public int getIndex() {
        return index;
    }

    public List<TextLine> getTitleLines() {
        return titleLines;
    }

    public void addLine(TextLine line) {
        lines.add(line);
    }

    public int getEndIndex() {
        if (CollectionUtils.isEmpty(lines)) return 0;
        // The end is exclusive: the first line's start plus every line's text length, so lines
        // starting at 120 with 30 and 25 characters give 175; this holds only while the lines are
        // contiguous in the chapter text.
        int length = 0;
        for (int i = 0; i < lines.size(); i++) {
            TextLine line = lines.get(i);
            length += line.text.length();
        }
        return lines.get(0).startIndex + length;
    }
}
