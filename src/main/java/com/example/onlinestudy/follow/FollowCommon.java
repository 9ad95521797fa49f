/*
 * Sends follow and unfollow requests to the server without waiting for the result. Each outcome
 * comes back only as an EventBus FollowEvent that carries a success flag and the action type, so
 * callers must subscribe to receive it. A response code of 0 counts as success. Network errors and
 * any other code both post false.
 */
package com.example.onlinestudy.follow;

import android.content.Context;
import android.util.Log;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.event.FollowEvent;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

public class FollowCommon {

    private static final String TAG = "FollowCommon";
    /**
     * 添加关注
     */
    public static void addFollow(Context context, String uid, String type, String linkid) {
        // The user id, type and link id are sent as the request parameters userid, type and
        // linkid.
        ParamsMap map = new ParamsMap();
        map.put("userid", uid);
        Log.e(TAG, "uid:" + uid);
        map.put("type", type);
        map.put("linkid", linkid);
        Log.e(TAG, "linkid:" + linkid);
        OnlineStudyApi.executeMapRequest(context, "/api/AddFollow", map, new ResponseCallback<ApiResponse>() {
            @Override
            public void onError(Call call, Exception e, String error) {
                // Posts the same failure event as a non-zero response, so subscribers cannot tell
                // a network error from a server refusal.
                EventBus.getDefault().post(new FollowEvent(false, FollowEvent.FOLLOW_TYPE));
            }

            @Override
            public void onResponse(ApiResponse response) {
                Log.e("AddFollow", response.code + "|||" + response.message);
                // Only code 0 counts as success; any other code posts a failure event of the same
                // type.
                if (response.code == 0) {
                    EventBus.getDefault().post(new FollowEvent(true, FollowEvent.FOLLOW_TYPE));
                } else {
                    EventBus.getDefault().post(new FollowEvent(false, FollowEvent.FOLLOW_TYPE));
                }
            }
        });
    }

    /**
     * 取消关注
     */
    public static void cancelFollow(Context context, String uid, String type, String linkid) {
        // Passes the same three values through submitUserLink instead of building a ParamsMap.
        // Results are posted with CANCEL_FOLLOW_TYPE, so subscribers can tell them apart from
        // add-follow results.
        OnlineStudyApi.submitUserLink(context, "/api/CancelFollow", uid, type, linkid, new ResponseCallback<ApiResponse>() {
            @Override
            public void onError(Call call, Exception e, String error) {
                EventBus.getDefault().post(new FollowEvent(false, FollowEvent.CANCEL_FOLLOW_TYPE));
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.code == 0) {
                    EventBus.getDefault().post(new FollowEvent(true, FollowEvent.CANCEL_FOLLOW_TYPE));
                } else {
                    EventBus.getDefault().post(new FollowEvent(false, FollowEvent.CANCEL_FOLLOW_TYPE));
                }
            }
        });
    }
}
