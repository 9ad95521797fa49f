package com.example.onlinestudy.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.example.onlinestudy.ui.activity.ExpertDetailActivity;

/**
 * Page-to-app bridge "OpenExpert": an H5 page opens an expert's detail page by the expert's id.
 */
public class OpenExpertJsInterface {
    private Context context;

    public OpenExpertJsInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void OpenExpert(String expertId, String userId) {
        if (StringUtil.isBlank(expertId)) {
            return;
        }
        ExpertDetailActivity.start(context, expertId, userId);
    }
}
