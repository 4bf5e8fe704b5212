/*
 * Time helpers in seconds and milliseconds, plus date formatting that uses the device's default
 * locale and time zone.
 */
package com.zennovik.reader.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static int nowSeconds() {
        // Drops the milliseconds and narrows the count of seconds to int.
        return (int) (nowMillis() / 1000);
    }

    public static int secondsPerDay() {
        return 24 * 60 * 60;
    }

    public static long millisPerMinute() {
        return 60 * 1000L;
    }

    public static String formatNow(String pattern) {
        // A new formatter is created on each call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return dateFormat.format(new Date());
    }

    public static String formatToday() {
        return formatNow("yyyy-MM-dd");
    }

    public static String formatTimestamp(int timestamp, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        // The timestamp is in seconds; multiplying by 1000L makes the product a long, so
        // 2,000,000,000 seconds gives 2,000,000,000,000 ms without int overflow.
        return dateFormat.format(new Date(1000L * timestamp));
    }
}
