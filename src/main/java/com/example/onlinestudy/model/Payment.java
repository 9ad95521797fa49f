/*
 * Holds the details returned for a payment: privateKey, returnUrl, order title and description,
 * order number and order type. It carries them between Android components as a Parcelable, writing
 * and reading all six fields in declaration order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取支付成功后返回信息
 */

public class Payment implements Parcelable{

    private String privateKey; // 私钥

    private String returnUrl; // 支付成功后跳转链接

    private String orderTitle; // 订单标题

    private String orderDesc; // 订单描述

    /**
     * OrderNo and OrderType are capitalised, unlike the four fields above, and their setters take
     * lowercase parameters. OrderType is the only int, so it is written with writeInt and the
     * others with writeString.
     */
    private String OrderNo;

    private int OrderType;

    public String getOrderNo() {
        return OrderNo;
    }

    public int getOrderType() {
        return OrderType;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six fields in declaration order. The Parcel constructor must read them in that
     * same order, since a Parcel returns values by position, not by name; reordering only one side
     * would put the order number into the description.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.privateKey);
        dest.writeString(this.returnUrl);
        dest.writeString(this.orderTitle);
        dest.writeString(this.orderDesc);
        dest.writeString(this.OrderNo);
        dest.writeInt(this.OrderType);
    }

    /**
     * Empty constructor for callers that fill the object through setters; all strings start null
     * and OrderType starts at 0.
     */
    public Payment() {
    }

    protected Payment(Parcel in) {
        this.privateKey = in.readString();
        this.returnUrl = in.readString();
        this.orderTitle = in.readString();
        this.orderDesc = in.readString();
        this.OrderNo = in.readString();
        this.OrderType = in.readInt();
    }

    public static final Parcelable.Creator<Payment> CREATOR = new Parcelable.Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel source) {
            return new Payment(source);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
}
