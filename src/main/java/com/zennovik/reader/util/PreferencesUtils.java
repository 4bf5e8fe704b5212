/*
 * Helpers over SharedPreferences. getPreferences opens the app's private file by a fixed name,
 * while the put and get methods work on any SharedPreferences passed in, which is how
 * SplashActivity uses them on its own file.
 */
package com.zennovik.reader.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences file (SplashActivity keeps its agreement flag in a file of its own)
 */
public class PreferencesUtils {

    private static final String PREFERENCES_NAME = "reader_preferences";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void put(SharedPreferences sp, String key, String value) {
        // apply writes to disk in the background and returns at once, but readers of this
        // SharedPreferences see the new value immediately.
        sp.edit().putString(key, value).apply();
    }

    public static void put(SharedPreferences sp, String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static void put(SharedPreferences sp, String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static void putString(SharedPreferences sp, String key, String value) {
        put(sp, key, value);
    }

    public static void putBoolean(SharedPreferences sp, String key, boolean value) {
        put(sp, key, value);
    }

    public static boolean getBoolean(SharedPreferences sp, String key) {
        // A key that was never written reads as false.
        return sp.getBoolean(key, false);
    }
}
