/*
 * Holds the eight fields WeChat's PayReq needs; they are filled through setters and read by
 * PayHelper.payByWechat. The static getInstance creates the shared object on first use, so callers
 * that fill it and later read it see the same fields, and each new order overwrites the previous
 * one's values.
 */
package com.example.onlinestudy.util.pay.wechat;

/**
 * The prepaid order WeChat is asked to pay, as the server's unified order returns it. One
 * instance, the last request, so the WeChat answer can be matched to it.
 */
public class WxPayRequest {
    private static WxPayRequest instance;

    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    /**
     * Named packageValue to match PayReq.packageValue, since package is a Java keyword.
     */
    private String packageValue;
    private String sign;
    private String extData;

    /**
     * synchronized makes the check and the creation one step, so two threads cannot each build
     * their own instance.
     */
    public static synchronized WxPayRequest getInstance() {
        if (instance == null) {
            instance = new WxPayRequest();
        }
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }
}
