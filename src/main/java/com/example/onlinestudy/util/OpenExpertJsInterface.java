package com.example.onlinestudy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * Page-to-app bridge "OpenExpert": an H5 page opens an expert's detail page by the expert's id.
 */
public class OpenExpertJsInterface {
    /** The expert page and its extras (ExpertDetailActivity.EXPERT_ID / USER_ID), named so this bridge builds without that screen. */
    private static final String EXPERT_ACTIVITY = "com.example.onlinestudy.ui.activity.ExpertDetailActivity";
    private static final String EXPERT_ID = "expertID";
    private static final String USER_ID = "userID";

    private Context context;

    public OpenExpertJsInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void OpenExpert(String expertId, String userId) {
        if (StringUtil.isBlank(expertId)) {
            return;
        }
        Intent intent = new Intent().setClassName(context, EXPERT_ACTIVITY)
                .putExtra(EXPERT_ID, expertId)
                .putExtra(USER_ID, userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
