/*
 * Holds two strings from a payment reply, return_code and tn, and passes them through an Android
 * Parcel in that order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UnionPayData implements Parcelable {

    /**
     * Kept as raw strings; this class makes no check on their values.
     */
    private String return_code;
    private String tn;

    public String getReturn_code() {
        return return_code;
    }

    public String getTn() {
        return tn;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }



    public static final Creator<UnionPayData> CREATOR = new Creator<UnionPayData>() {
        @Override
        public UnionPayData createFromParcel(Parcel in) {
            return new UnionPayData(in);
        }

        @Override
        public UnionPayData[] newArray(int size) {
            return new UnionPayData[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads return_code first and tn second, so this write order must not
        // change.
        dest.writeString(this.return_code);
        dest.writeString(this.tn);
    }

    public UnionPayData() {
    }

    protected UnionPayData(Parcel in) {
        this.return_code = in.readString();
        this.tn = in.readString();
    }
}
