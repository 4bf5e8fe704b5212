package com.zennovik.reader.common;

import android.os.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * Switches the home tabs
 */
public class Navigator {

    /**
     * The category page's channel, sticky, so the page still gets it once created
     */
    public static void setGender(int gender) {
        EventBus.getDefault().postSticky(Message.obtain(null, 4, gender, 0));
    }

    public static void openClassify() {
        EventBus.getDefault().post(Message.obtain(null, 3));
    }
}
