/*
 * Adds a list of StudyPlan entries to the BaseStudyResult state and moves it through Android
 * parcels. The parent's state is written before the list, and the Parcel constructor reads it back
 * in the same order. Parcel reads are positional, so both methods must change together.
 */
package com.example.onlinestudy.model.study;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JsonQueryStudyList extends BaseStudyResult {

    private List<StudyPlan> data;

    public List<StudyPlan> getData() {
        return data;
    }

    public void setData(List<StudyPlan> data) {
        this.data = data;
    }

    public JsonQueryStudyList() {
    }

    protected JsonQueryStudyList(Parcel in) {
        super(in);
        // Uses StudyPlan.CREATOR to rebuild every entry; a null list that was written is read back
        // as null.
        data = in.createTypedArrayList(StudyPlan.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's state, which is the order the Parcel constructor expects.
        dest.writeTypedList(data);
    }


    public static final Parcelable.Creator<JsonQueryStudyList> CREATOR = new Parcelable.Creator<JsonQueryStudyList>() {
        @Override
        public JsonQueryStudyList createFromParcel(Parcel in) {
            return new JsonQueryStudyList(in);
        }

        @Override
        public JsonQueryStudyList[] newArray(int size) {
            return new JsonQueryStudyList[size];
        }
    };
}
