/*
 * Reads resources: getColor resolves a color through ContextCompat, and getDimension returns a
 * dimension already converted to pixels as a float.
 */
package com.zennovik.reader.util;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

public class ColorUtils {

    public static int getColor(Context context, @ColorRes int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static float getDimension(Context context, @DimenRes int dimenId) {
        return context.getResources().getDimension(dimenId);
    }
}
