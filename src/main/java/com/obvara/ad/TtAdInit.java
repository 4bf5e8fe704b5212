/*
 * Initializes the TT ad SDK with a config built from the app id and the app_name string resource.
 * The config turns on multi-process support and TextureView rendering and turns debug off.
 */
package com.obvara.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zennovik.reader.R;

public class TtAdInit {

    public static void init(Context context) {

        String appId = "YOUR_TT_APP_ID";
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .appName(context.getString(R.string.app_name))
                .supportMultiProcess(true)
                .useTextureView(true)
                .titleBarTheme(0)
                .directDownloadNetworkType(4)
                .debug(false)
                .build();
        TTAdSdk.init(context, config);
    }

}
