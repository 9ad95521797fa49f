/*
 * Pairs the BaseStudyResult state with a list of StudyComment items and parcels them in two steps:
 * the parent's fields first, then the typed list. The shape matches JsonDiscussList, and as there,
 * the constructor and writeToParcel have to keep one shared order because a Parcel is read back
 * position by position.
 */
package com.example.onlinestudy.model.study;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JsonStudyVideoDiscuss extends BaseStudyResult {

    private List<StudyComment> data;

    public List<StudyComment> getData() {
        return data;
    }

    public void setData(List<StudyComment> data) {
        this.data = data;
    }

    public JsonStudyVideoDiscuss() {
    }

    protected JsonStudyVideoDiscuss(Parcel in) {
        super(in);
        // StudyComment.CREATOR turns each parcelled entry back into an object; a null list stays
        // null after the round trip.
        data = in.createTypedArrayList(StudyComment.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Follows the super call so it lands where the constructor reads the list.
        dest.writeTypedList(data);
    }


    public static final Parcelable.Creator<JsonStudyVideoDiscuss> CREATOR = new Parcelable.Creator<JsonStudyVideoDiscuss>() {
        @Override
        public JsonStudyVideoDiscuss createFromParcel(Parcel in) {
            return new JsonStudyVideoDiscuss(in);
        }

        @Override
        public JsonStudyVideoDiscuss[] newArray(int size) {
            return new JsonStudyVideoDiscuss[size];
        }
    };
}
