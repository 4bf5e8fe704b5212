/*
 * Direction of a page turn: none, to the previous page, or to the next.
 */
package com.obvara.widgets.read.setting;

public enum TurnDirection {
    NONE,
    PREV,
    NEXT
}
