/*
 * Holds one boolean result and carries it between Android components as a Parcelable. The flag
 * goes into the parcel as a single byte, so writeToParcel and the Parcel constructor must keep
 * using the same encoding.
 */
package com.example.onlinestudy.model.study;

import android.os.Parcel;
import android.os.Parcelable;

public class InsertDiscuss implements Parcelable {

    /**
     * result : true
     */

    private boolean result;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }


    public static final Creator<InsertDiscuss> CREATOR = new Creator<InsertDiscuss>() {
        @Override
        public InsertDiscuss createFromParcel(Parcel in) {
            return new InsertDiscuss(in);
        }

        @Override
        public InsertDiscuss[] newArray(int size) {
            return new InsertDiscuss[size];
        }
    };

    public InsertDiscuss() {
    }

    protected InsertDiscuss(Parcel in) {
        // Any nonzero byte reads back as true, so a written 1 restores true and a written 0
        // restores false.
        result = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (result ? 1 : 0));
    }
}
