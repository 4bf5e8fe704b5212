/*
 * Kinds of chapter screen a ChapterState can stand for.
 */
package com.obvara.widgets.read.setting;

public enum PageStatus {
    COVER, LOADING, LOGIN, PAY_SINGLE, PAY_WHOLE, RECHARGE, SUCCESS, FAILURE
}
