package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase): the answer WeChat hands
 * back to the app's entry activity. errCode 0 ok, -1 error, -2 cancelled by the user.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
