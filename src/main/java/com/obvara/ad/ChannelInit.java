/*
 * Initializes the GDT ad manager with an app id. It then reads the app's channel string from
 * UMUtils and passes a matching numeric channel to GlobalSetting.
 */
package com.obvara.ad;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.commonsdk.utils.UMUtils;

public class ChannelInit {

    public static void initChannel(Context context) {
        GDTADManager.getInstance().initWith(context, "YOUR_GDT_APP_ID");
        switch (UMUtils.getChannel(context)) {
            case "1069143":
                GlobalSetting.setChannel(9);
                break;
            case "1069144":
                GlobalSetting.setChannel(10);
                break;
            case "1069145":
                GlobalSetting.setChannel(6);
                break;
            case "1069147":
                GlobalSetting.setChannel(7);
                break;
            case "1069148":
                GlobalSetting.setChannel(13);
                break;
            case "1069150":
                GlobalSetting.setChannel(12);
                break;
            // Any channel string other than the six listed, including an empty one, maps to 999.
            default:
                GlobalSetting.setChannel(999);
                break;
        }
    }

}
