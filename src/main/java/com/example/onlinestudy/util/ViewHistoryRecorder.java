package com.example.onlinestudy.util;

import android.content.Context;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.model.VideoUrl;

/**
 * Sends how long a schedule's video was watched to the viewing history (/api/AddViewHistory, read
 * back by /api/MyViewHistory as ViewHistory rows: RSID, VTime, VType). Nothing is shown to the user.
 */
public class ViewHistoryRecorder {
    private static final String ADD_VIEW_HISTORY = "/api/AddViewHistory";

    /**
     * seenTime is the watched time the player reports; meetType is the product type of the
     * meeting.
     */
    public static void recordViewHistory(Context context, int seenTime, String userId, int meetType, VideoUrl videoUrl) {
        if (videoUrl == null || StringUtil.isBlank(userId)) {
            return;
        }
        ParamsMap params = new ParamsMap();
        params.put("userid", userId);
        params.put("rsid", videoUrl.getID());
        params.put("vtime", seenTime);
        params.put("vtype", meetType);
        OnlineStudyApi.executeMapRequest(context, ADD_VIEW_HISTORY, params, new ResponseCallback<ApiResponse>() {
        });
    }
}
