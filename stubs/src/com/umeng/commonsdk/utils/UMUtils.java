// Stand-in for Umeng common SDK's UMUtils: the channel is the UMENG_CHANNEL meta-data of the manifest.
package com.umeng.commonsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class UMUtils {

    public static String getChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // aapt stores a numeric value as an Integer, so it is read as an Object.
            Object channel = meta == null ? null : meta.get("UMENG_CHANNEL");
            return channel == null ? "Unknown" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "Unknown";
        }
    }
}
