package com.umeng.socialize;

import com.umeng.socialize.media.BaseMediaObject;

/**
 * Stand-in for the Umeng social SDK's share content for one platform: the fields the app fills.
 */
public class ShareContent {
    public String mText;
    public String mTitle;
    public String mTargetUrl;
    public BaseMediaObject mMedia;
}
