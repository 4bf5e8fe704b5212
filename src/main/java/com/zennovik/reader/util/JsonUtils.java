/*
 * Lenient readers over org.json objects and arrays that never throw: a null container, empty key,
 * missing key, out-of-range index or wrong value type gives a fixed default, which is null for
 * objects and arrays, "" for strings and 0 for ints. Nested objects and arrays may arrive either
 * as real JSON values or as strings of JSON text, which the opt methods parse through
 * parseJsonObject and parseJsonArray. The key-based and index-based overloads follow the same
 * rules, so a value reads the same way from an object field or an array slot.
 */
package com.zennovik.reader.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    @NonNull
    public static JSONArray parseJsonArray(String text) {
        try {
            // Malformed text gives an empty array rather than an exception, so bad input and an
            // empty list look the same to the caller.
            return new JSONArray(text);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    @NonNull
    public static JSONObject parseJsonObject(String text) {
        try {
            // Malformed text gives an empty object rather than an exception.
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Nullable
    public static JSONObject optJsonObject(@Nullable JSONObject jsonObject, @Nullable String key) {
        if (jsonObject == null) return null;
        if (TextUtils.isEmpty(key)) return null;
        // has is also true for an explicit JSON null, which then matches neither type check and
        // gives null.
        if (!jsonObject.has(key)) return null;

        Object object = jsonObject.opt(key);
        if (object instanceof JSONObject) {
            return (JSONObject) object;
        } else if (object instanceof String) {
            // A string that is not valid JSON object text gives an empty JSONObject here, not
            // null.
            return parseJsonObject((String) object);
        }
        return null;
    }

    @NonNull
    public static String optString(@Nullable JSONObject jsonObject, @Nullable String key) {
        if (jsonObject == null) return "";
        if (TextUtils.isEmpty(key)) return "";
        if (!jsonObject.has(key)) return "";

        Object object = jsonObject.opt(key);
        // Numbers become their Java text, so 3.5 gives "3.5" and 5 gives "5"; booleans and nested
        // values give "".
        if (object instanceof String) {
            return (String) object;
        } else if (object instanceof Number) {
            return String.valueOf(object);
        }
        return "";
    }

    public static int optInt(@Nullable JSONObject jsonObject, @Nullable String key) {
        if (jsonObject == null) return 0;
        if (TextUtils.isEmpty(key)) return 0;
        if (!jsonObject.has(key)) return 0;

        Object object = jsonObject.opt(key);
        if (object instanceof Number) {
            // intValue truncates the fraction, so 12.7 gives 12.
            return ((Number) object).intValue();
        } else if (object instanceof String) {
            try {
                // Locale.ROOT keeps '.' as the decimal separator on every device, and parse reads
                // only the leading number, so " 42 " gives 42, "12.7" gives 12 and "7px" gives 7,
                // while text that does not start with a number falls through to 0.
                return NumberFormat.getInstance(Locale.ROOT).parse(((String) object).trim()).intValue();
            } catch (Exception ignore) {
            }
        }

        return 0;
    }

    @Nullable
    public static JSONArray optJsonArray(@Nullable JSONObject jsonObject, @Nullable String key) {
        if (jsonObject == null) return null;
        if (TextUtils.isEmpty(key)) return null;
        if (!jsonObject.has(key)) return null;

        Object object = jsonObject.opt(key);
        if (object instanceof JSONArray) {
            return (JSONArray) object;
        } else if (object instanceof String) {
            return parseJsonArray((String) object);
        }
        return null;
    }


    @Nullable
    public static JSONObject optJsonObject(@Nullable JSONArray jsonArray, int index) {
        if (jsonArray == null) return null;
        // An index outside 0..length-1 gives the default instead of throwing.
        if (index < 0 || index >= jsonArray.length()) return null;

        Object object = jsonArray.opt(index);
        if (object instanceof JSONObject) {
            return (JSONObject) object;
        } else if (object instanceof String) {
            return parseJsonObject((String) object);
        }
        return null;
    }

    @NonNull
    public static String optString(@Nullable JSONArray jsonArray, int index) {
        if (jsonArray == null) return "";
        if (index < 0 || index >= jsonArray.length()) return "";

        Object object = jsonArray.opt(index);
        // Same conversion as the key-based optString: strings as they are, numbers as text,
        // anything else "".
        if (object instanceof String) {
            return (String) object;
        } else if (object instanceof Number) {
            return String.valueOf(object);
        }
        return "";
    }

    public static int optInt(@Nullable JSONArray jsonArray, int index) {
        if (jsonArray == null) return 0;
        if (index < 0 || index >= jsonArray.length()) return 0;

        Object object = jsonArray.opt(index);
        if (object instanceof Number) {
            return ((Number) object).intValue();
        } else if (object instanceof String) {
            try {
                // Same lenient parsing as the key-based optInt, so "12.7" in an array slot also
                // gives 12.
                return NumberFormat.getInstance(Locale.ROOT).parse(((String) object).trim()).intValue();
            } catch (Exception ignore) {
            }
        }

        return 0;
    }

    @Nullable
    public static JSONArray optJsonArray(@Nullable JSONArray jsonArray, int index) {
        if (jsonArray == null) return null;
        if (index < 0 || index >= jsonArray.length()) return null;

        Object object = jsonArray.opt(index);
        if (object instanceof JSONArray) {
            return (JSONArray) object;
        } else if (object instanceof String) {
            // A string slot holding invalid JSON array text gives an empty JSONArray, not null.
            return parseJsonArray((String) object);
        }
        return null;
    }

}
