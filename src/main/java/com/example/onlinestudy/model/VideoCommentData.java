/*
 * Wraps a list of VideoComment objects together with a separate total count. It can be parcelled
 * by writing the count first and then the list as a typed list, where each element goes through
 * VideoComment's own writeToParcel and CREATOR.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoCommentData implements Parcelable {
    private List<VideoComment> OnlineCommentList;
    /**
     * Nothing ties TotalCount to the list's size, because both are set independently through their
     * setters.
     */
    private int TotalCount;

    public VideoCommentData() {
    }

    public List<VideoComment> getOnlineCommentList() {
        return OnlineCommentList;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setOnlineCommentList(List<VideoComment> onlineCommentList) {
        OnlineCommentList = onlineCommentList;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    @Override
    public String toString() {
        return "VideoCommentData{" +
                "OnlineCommentList=" + OnlineCommentList +
                ", TotalCount=" + TotalCount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.TotalCount);
        // writeTypedList stores a length marker and then each element. A null list is written as a
        // marker that createTypedArrayList turns back into null, so a null list stays null after a
        // round trip.
        dest.writeTypedList(this.OnlineCommentList);
    }

    protected VideoCommentData(Parcel in) {
        this.TotalCount = in.readInt();
        // The count must be read before the list, matching the write order, and
        // VideoComment.CREATOR rebuilds each element.
        this.OnlineCommentList = in.createTypedArrayList(VideoComment.CREATOR);
    }

    public static final Parcelable.Creator<VideoCommentData> CREATOR = new Parcelable.Creator<VideoCommentData>() {
        @Override
        public VideoCommentData createFromParcel(Parcel source) {
            return new VideoCommentData(source);
        }

        @Override
        public VideoCommentData[] newArray(int size) {
            return new VideoCommentData[size];
        }
    };
}
