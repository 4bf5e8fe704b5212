// Stand-in for Umeng share's platform enum SHARE_MEDIA (only the platform the app uses).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
