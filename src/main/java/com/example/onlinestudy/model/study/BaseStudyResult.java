/*
 * Parcelable base holding a study reply's code and message. writeToParcel and the Parcel
 * constructor both go code then message, so a subclass that calls super keeps them first. This
 * class has no CREATOR of its own.
 */
package com.example.onlinestudy.model.study;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学习接口返回的公共部分（code、message），子类在其后加 data。
 */
public class BaseStudyResult implements Parcelable {

    private int code;
    private String message;

    public BaseStudyResult() {
    }

    protected BaseStudyResult(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.message);
    }
}
