/*
 * Holds the playback details of one video: a brief, two sign times, a play count, a name, a check
 * type, a number and a URL. JsonVideoPlayInfo carries one instance of it through writeParcelable
 * and readParcelable. The eight fields go into the parcel in declaration order, which puts
 * signTime2 ahead of signTime1, and the Parcel constructor reads them back in exactly that order.
 */
package com.example.onlinestudy.model.study;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程信息
 */
public class StudyPlayInfo implements Parcelable {

    private String videoBrief;
    /**
     * Both sign times are plain strings; neither is parsed or checked against the other here.
     */
    private String signTime2;
    /**
     * Stored as given; the setter does not reject negative counts.
     */
    private int videoPlayTimes;
    private String signTime1;
    private String videoName;
    private int checkType;
    private String videoNumber;
    private String videoUrl;

    public int getCheckType() {
        return checkType;
    }

    public String getSignTime1() {
        return signTime1;
    }

    public String getSignTime2() {
        return signTime2;
    }

    public String getVideoBrief() {
        return videoBrief;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoNumber() {
        return videoNumber;
    }

    public int getVideoPlayTimes() {
        return videoPlayTimes;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public void setSignTime1(String signTime1) {
        this.signTime1 = signTime1;
    }

    public void setSignTime2(String signTime2) {
        this.signTime2 = signTime2;
    }

    public void setVideoBrief(String videoBrief) {
        this.videoBrief = videoBrief;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoNumber(String videoNumber) {
        this.videoNumber = videoNumber;
    }

    public void setVideoPlayTimes(int videoPlayTimes) {
        this.videoPlayTimes = videoPlayTimes;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public StudyPlayInfo() {
    }

    protected StudyPlayInfo(Parcel in) {
        // Follows declaration order, so signTime2 is read before signTime1; reading them the other
        // way round would swap the two times.
        videoBrief = in.readString();
        signTime2 = in.readString();
        videoPlayTimes = in.readInt();
        signTime1 = in.readString();
        videoName = in.readString();
        checkType = in.readInt();
        videoNumber = in.readString();
        videoUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints are mixed here, so the read in the constructor must use the same type
        // at each position, or later fields come back wrong.
        dest.writeString(videoBrief);
        dest.writeString(signTime2);
        dest.writeInt(videoPlayTimes);
        dest.writeString(signTime1);
        dest.writeString(videoName);
        dest.writeInt(checkType);
        dest.writeString(videoNumber);
        dest.writeString(videoUrl);
    }

    public static final Creator<StudyPlayInfo> CREATOR = new Creator<StudyPlayInfo>() {
        @Override
        public StudyPlayInfo createFromParcel(Parcel in) {
            return new StudyPlayInfo(in);
        }

        @Override
        public StudyPlayInfo[] newArray(int size) {
            return new StudyPlayInfo[size];
        }
    };
}
