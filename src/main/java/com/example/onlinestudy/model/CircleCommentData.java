/*
 * Pairs one page of circle comments with a total count and parcels both. The list goes through
 * CircleComment's own writeToParcel and CREATOR.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CircleCommentData implements Parcelable {
    @Override
    public String toString() {
        return "CircleCommentData{" +
                "PostCommentsList=" + PostCommentsList +
                ", Total=" + Total +
                '}';
    }

    private List<CircleComment> PostCommentsList;
    /**
     * Total is set separately from the list; nothing keeps it equal to the list size.
     */
    private int Total;

    public CircleCommentData() {
    }

    public List<CircleComment> getPostCommentsList() {
        return PostCommentsList;
    }

    public int getTotal() {
        return Total;
    }

    public void setPostCommentsList(List<CircleComment> postCommentsList) {
        PostCommentsList = postCommentsList;
    }

    public void setTotal(int total) {
        Total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Total);
        // writeTypedList writes a length and then each comment. A null list is written with length
        // -1, and createTypedArrayList below returns null for it, so null stays null.
        dest.writeTypedList(this.PostCommentsList);
    }

    protected CircleCommentData(Parcel in) {
        // Total is read first because writeToParcel wrote it first.
        this.Total = in.readInt();
        this.PostCommentsList = in.createTypedArrayList(CircleComment.CREATOR);
    }

    public static final Parcelable.Creator<CircleCommentData> CREATOR = new Parcelable.Creator<CircleCommentData>() {
        @Override
        public CircleCommentData createFromParcel(Parcel source) {
            return new CircleCommentData(source);
        }

        @Override
        public CircleCommentData[] newArray(int size) {
            return new CircleCommentData[size];
        }
    };
}
