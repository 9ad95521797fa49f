/*
 * Adds a list of StudyComment items to the BaseStudyResult state and makes both parcelable. The
 * parent's fields are written first and the list after them, and the Parcel constructor reads in
 * that same order. Parcel data is positional, so swapping the two steps in either method would
 * scramble the values.
 */
package com.example.onlinestudy.model.study;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JsonDiscussList extends BaseStudyResult {

    private List<StudyComment> data;

    public List<StudyComment> getData() {
        return data;
    }

    public void setData(List<StudyComment> data) {
        this.data = data;
    }

    public static final Parcelable.Creator<JsonDiscussList> CREATOR = new Parcelable.Creator<JsonDiscussList>() {
        @Override
        public JsonDiscussList createFromParcel(Parcel in) {
            return new JsonDiscussList(in);
        }

        @Override
        public JsonDiscussList[] newArray(int size) {
            return new JsonDiscussList[size];
        }
    };

    public JsonDiscussList() {
    }

    protected JsonDiscussList(Parcel in) {
        super(in);
        // Each element is rebuilt through StudyComment.CREATOR; a list written as null comes back
        // as null, not as an empty list.
        data = in.createTypedArrayList(StudyComment.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after the super call, matching the read order in the Parcel constructor.
        dest.writeTypedList(data);
    }
}
