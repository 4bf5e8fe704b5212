package com.zennovik.reader.common;

import android.os.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页 Tab 跳转
 */
public class Navigator {

    /**
     * 分类页的频道，粘性事件：分类页创建后仍能收到
     */
    public static void setGender(int gender) {
        EventBus.getDefault().postSticky(Message.obtain(null, 4, gender, 0));
    }

    public static void openClassify() {
        EventBus.getDefault().post(Message.obtain(null, 3));
    }
}
