/*
 * Names the parts of the reader screen, from header and footer to cover fields.
 */
package com.obvara.widgets.read.setting;

public enum ReaderElement {
    HEADER, FOOTER,
    BATTERY, BATTERY_COUNT,
    TITLE, CONTENT,
    BUTTON, BUTTON_TEXT,
    AUTO, AUTO_TEXT,
    COVER_BORDER, COVER_NAME, COVER_AUTHOR
}
