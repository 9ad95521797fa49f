/*
 * Pairs a payment order number with an ID and passes the two strings between Android components as
 * a Parcelable. PayOrderNo is written before ID and read back in the same order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OnlineBuy implements Parcelable {
    private String PayOrderNo;
    private String ID;

    public String getID() {
        return ID;
    }

    public String getPayOrderNo() {
        return PayOrderNo;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setPayOrderNo(String payOrderNo) {
        PayOrderNo = payOrderNo;
    }

    public OnlineBuy() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields are Strings, so swapping the writes or the reads would not fail. It would
        // quietly exchange the two values.
        dest.writeString(this.PayOrderNo);
        dest.writeString(this.ID);
    }

    protected OnlineBuy(Parcel in) {
        this.PayOrderNo = in.readString();
        this.ID = in.readString();
    }

    public static final Parcelable.Creator<OnlineBuy> CREATOR = new Parcelable.Creator<OnlineBuy>() {
        @Override
        public OnlineBuy createFromParcel(Parcel source) {
            return new OnlineBuy(source);
        }

        @Override
        public OnlineBuy[] newArray(int size) {
            return new OnlineBuy[size];
        }
    };
}
