package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's platform enum (share and third-party sign-in are outside
 * services that can't run here). Only the platforms the app names.
 */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE
}
