// Stand-in for GDT's GlobalSetting: the channel number is accepted and dropped.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    public static void setChannel(int channel) {
    }
}
