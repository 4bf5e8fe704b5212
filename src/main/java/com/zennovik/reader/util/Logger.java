/*
 * Static logcat wrapper with a shared tag and an on/off switch; until setup or setEnabled changes
 * them, the tag is "TAG" and logging is off. Info and error messages are written only while
 * logging is enabled.
 */
package com.zennovik.reader.util;

import android.util.Log;

import java.util.Locale;

public class Logger {

    private static String tag = "TAG";

    private static boolean enabled = false;

    public static void setup(String tag, boolean isDebug) {
        Logger.tag = tag;
        Logger.enabled = isDebug;
    }

    public static void logInfo(Object msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
        // The banner is written at error level both when turning logging on and when turning it
        // off, so it appears even in the off case.
        if (enabled) {
            Log.e(tag, "+-----------------------+");
            Log.e(tag, "|      日志打印已开启      |");
            Log.e(tag, "+-----------------------+");
        } else {
            Log.e(tag, "+-----------------------+");
            Log.e(tag, "|      日志打印已关闭      |");
            Log.e(tag, "+-----------------------+");
        }
    }

    public static void logInfoFormat(String fmt, Object... args) {
        // String.format runs before logInfo checks enabled, so the formatting cost and any format
        // error still happen while logging is off.
        logInfo(String.format(Locale.getDefault(), fmt, args));
    }

    public static void logError(Object msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void logErrorFormat(String fmt, Object... args) {
        // Like logInfoFormat, this formats before the enabled check.
        logError(String.format(Locale.getDefault(), fmt, args));
    }
}
