/*
 * Adds a single StudyPlayInfo object to the BaseStudyResult state and parcels it after the
 * parent's fields. The nested object goes through writeParcelable and readParcelable rather than a
 * typed list, and the read order must follow the write order.
 */
package com.example.onlinestudy.model.study;

import android.os.Parcel;
import android.os.Parcelable;

public class JsonVideoPlayInfo extends BaseStudyResult {


    private StudyPlayInfo data;

    public StudyPlayInfo getData() {
        return data;
    }

    public void setData(StudyPlayInfo data) {
        this.data = data;
    }

    public JsonVideoPlayInfo() {
    }

    protected JsonVideoPlayInfo(Parcel in) {
        super(in);
        // The class loader of StudyPlayInfo lets readParcelable find the class whose name
        // writeParcelable stored; a null data value comes back as null.
        data = in.readParcelable(StudyPlayInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    public static final Parcelable.Creator<JsonVideoPlayInfo> CREATOR = new Parcelable.Creator<JsonVideoPlayInfo>() {
        @Override
        public JsonVideoPlayInfo createFromParcel(Parcel in) {
            return new JsonVideoPlayInfo(in);
        }

        @Override
        public JsonVideoPlayInfo[] newArray(int size) {
            return new JsonVideoPlayInfo[size];
        }
    };
}
