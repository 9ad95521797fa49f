package com.example.onlinestudy.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.example.onlinestudy.ui.activity.VideoPlayActivity;

/**
 * Page-to-app bridge "OpenLinkH5": an H5 page opens a product (meeting) page of the app by its id.
 */
public class JumpAppJsInterface {
    private Context context;

    public JumpAppJsInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void OpenLinkH5(String meetId) {
        if (StringUtil.isBlank(meetId)) {
            return;
        }
        VideoPlayActivity.start(context, meetId);
    }
}
