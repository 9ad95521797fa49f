/*
 * Wraps one boolean result and passes it through Android parcels, encoded as a single byte.
 */
package com.example.onlinestudy.model.study;

import android.os.Parcel;
import android.os.Parcelable;

public class IsStudyNoSign implements Parcelable {

    /**
     * result : true
     */

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public static final Creator<IsStudyNoSign> CREATOR = new Creator<IsStudyNoSign>() {
        @Override
        public IsStudyNoSign createFromParcel(Parcel in) {
            return new IsStudyNoSign(in);
        }

        @Override
        public IsStudyNoSign[] newArray(int size) {
            return new IsStudyNoSign[size];
        }
    };

    public IsStudyNoSign() {
    }

    protected IsStudyNoSign(Parcel in) {
        // Reads back the byte that writeToParcel wrote; nonzero means true, so 1 gives true and 0
        // gives false.
        result = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only this byte is written, so the constructor must read exactly one byte to stay
        // aligned.
        dest.writeByte((byte) (result ? 1 : 0));
    }
}
