/*
 * Carries a list of StudyVideo entries on top of the BaseStudyResult state and parcels both.
 * writeToParcel emits the parent's fields and then the list, and the Parcel constructor consumes
 * them in that same order. Both methods must be changed together, because parcel data has no field
 * names.
 */
package com.example.onlinestudy.model.study;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JsonVideoListByStudy extends BaseStudyResult {

    private List<StudyVideo> data;

    public List<StudyVideo> getData() {
        return data;
    }

    public void setData(List<StudyVideo> data) {
        this.data = data;
    }

    public JsonVideoListByStudy() {
    }

    protected JsonVideoListByStudy(Parcel in) {
        super(in);
        // StudyVideo.CREATOR rebuilds each element; if the list was written as null it is read
        // back as null.
        data = in.createTypedArrayList(StudyVideo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Placed after the parent's fields, matching the read order in the constructor.
        dest.writeTypedList(data);
    }

    public static final Parcelable.Creator<JsonVideoListByStudy> CREATOR = new Parcelable.Creator<JsonVideoListByStudy>() {
        @Override
        public JsonVideoListByStudy createFromParcel(Parcel in) {
            return new JsonVideoListByStudy(in);
        }

        @Override
        public JsonVideoListByStudy[] newArray(int size) {
            return new JsonVideoListByStudy[size];
        }
    };
}
