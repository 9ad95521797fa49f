package com.example.onlinestudy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * Page-to-app bridge "OpenLinkH5": an H5 page opens a product (meeting) page of the app by its id.
 */
public class JumpAppJsInterface {
    /** The product page and its meeting-id extra (VideoPlayActivity.MEET_ID_KEY), named so this bridge builds without that screen. */
    private static final String PRODUCT_ACTIVITY = "com.example.onlinestudy.ui.activity.VideoPlayActivity";
    private static final String MEET_ID_KEY = "meet_id";

    private Context context;

    public JumpAppJsInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void OpenLinkH5(String meetId) {
        if (StringUtil.isBlank(meetId)) {
            return;
        }
        Intent intent = new Intent().setClassName(context, PRODUCT_ACTIVITY).putExtra(MEET_ID_KEY, meetId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
