/*
 * Null-tolerant emptiness checks for lists, arrays and text, plus small helpers for indexed
 * iteration, lenient int parsing, splitting a list into fixed-size chunks and turning a string map
 * into JSON.
 */
package com.zennovik.reader.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List list) {
        return !isEmpty(list);
    }

    public static boolean isEmpty(Object[] arr) {
        return arr == null || arr.length == 0;
    }

    public static boolean isNotEmpty(Object[] arr) {
        return !isEmpty(arr);
    }

    public static boolean isEmpty(CharSequence cs) {
        return TextUtils.isEmpty(cs);
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    public static <T> void forEachIndexed(List<T> list, IndexedConsumer<T> consumer) {
        if (isEmpty(list) || consumer == null) {
            return;
        }
        // The try wraps the whole loop, so the first exception thrown by the consumer ends the
        // iteration; later items are skipped and the exception is only printed.
        try {
            for (int i = 0; i < list.size(); i++) {
                T item = list.get(i);
                consumer.accept(item, i, list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int parseIntOrZero(String numberStr) {
        try {
            // Example: "42" gives 42, while "-7" gives 0 because '-' is not a digit, and null or
            // "" also give 0.
            return isEmptyOrNotDigits(numberStr) ? 0 : Integer.parseInt(numberStr);
        } catch (NumberFormatException e) {
            return 0; // digits beyond the int range
        }
    }

    public static float min(float a, float b) {
        return Math.min(a, b);
    }

    public static <T> List<List<T>> partition(List<T> data, int size) {
        // Null data or a size below 1 gives null, not an empty list.
        if (data == null || size < 1) {
            return null;
        }

        List<List<T>> result = new ArrayList<>();

        int dataSize = data.size();

        // When everything fits in one chunk, the input list itself is the only element rather than
        // a copy; an empty input gives a list that holds that one empty list.
        if (dataSize <= size) {
            result.add(data);
        } else {
            // Example: 7 items with size 3 give quotient 2 and remainder 1, so the chunks are
            // items 0–2, items 3–5 and then item 6 alone.
            int quotient = dataSize / size;
            int remainder = dataSize % size;
            for (int i = 0; i < quotient; i++) {
                List<T> cell = new ArrayList<>();
                for (int j = 0; j < size; j++) {
                    T item = data.get(i * size + j);
                    cell.add(item);
                }
                result.add(cell);
            }
            if (remainder > 0) {
                List<T> cell = new ArrayList<>();
                for (int j = 0; j < remainder; j++) {
                    T item = data.get(quotient * size + j);
                    cell.add(item);
                }
                result.add(cell);
            }

        }

        return result;
    }

    public static boolean isEmptyOrNotDigits(String s) {
        return TextUtils.isEmpty(s) || !TextUtils.isDigitsOnly(s);
    }

    public static String toJson(Map<String, String> map) {
        // A new Gson instance is created on every call.
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public interface IndexedConsumer<T> {
        void accept(T item, int index, List<T> list) throws Exception;
    }
}
