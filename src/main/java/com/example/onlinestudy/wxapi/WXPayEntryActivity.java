/*
 * Receives the WeChat SDK's callbacks. handleIntent passes each incoming intent, from the first
 * launch or a later one, back to onReq or onResp on this activity. Payment responses are posted on
 * the default EventBus with their error code, and the screen closes after any response.
 */
package com.example.onlinestudy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.onlinestudy.model.event.WxPayEvent;
import com.example.onlinestudy.util.pay.wechat.WxPayRequest;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen (by this fixed package and name) with the result of a payment; the
 * result goes to ConfirmOrderActivity as a WxPayEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WxPayRequest.getInstance().getAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent now being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are not posted, but the activity still finishes.
        if (resp.getType() == PayReq.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WxPayEvent(resp.errCode));
        }
        finish();
    }
}
