/*
 * Sends a follow request: addFollow passes the caller's parameters to
 * OnlineStudyApi.executeMapRequest for the /api/AddFollow endpoint and reports the outcome only as
 * a toast, so callers get no result back.
 */
package com.example.onlinestudy.util;

import android.content.Context;

import com.example.okhttp.callback.ResultCallback;
import com.example.okhttp.model.ResponseResult;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;

import okhttp3.Call;

public class FollowRequest {
  public static void addFollow(Context context, ParamsMap map) {
    OnlineStudyApi.executeMapRequest(context,
            "/api/AddFollow",
            map,
            new ResultCallback<ResponseResult>() {
              // Any response that reaches this callback counts as success; the ResponseResult
              // content is not inspected.
              @Override
              public void onResponse(ResponseResult response) {
                ToastUtil.showToast("关注成功");
              }

              @Override
              public void onError(Call client, Exception e, String errorMsg) {
                ToastUtil.showToast("别慌，请稍后再试！");
              }
            });
  }
}
