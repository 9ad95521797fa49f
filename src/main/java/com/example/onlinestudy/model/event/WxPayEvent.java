/*
 * Carries one WeChat Pay result code, fixed at construction.
 */
package com.example.onlinestudy.model.event;

/**
 * 微信支付结果：0 成功，-1 错误，-2 取消。
 */
public class WxPayEvent {

    private int code;

    public WxPayEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
