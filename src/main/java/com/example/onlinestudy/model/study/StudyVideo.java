/*
 * Describes one video entry in a listing: an image URL, a name, a check type, a number, another
 * name field and a sign date-time. JsonVideoListByStudy parcels a list of these, using CREATOR to
 * rebuild each entry. Its name, checkType and number fields match those in StudyPlayInfo, but the
 * two types share no code, so a change to one does not carry over to the other.
 */
package com.example.onlinestudy.model.study;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频信息
 */
public class StudyVideo implements Parcelable {

    private String imageUrl;
    private String videoName;
    private int checkType;
    private String videoNumber;
    private String videoExperName;
    /**
     * A single date-time string, kept unparsed, where StudyPlayInfo keeps two separate sign times.
     */
    private String signDateTime;

    public int getCheckType() {
        return checkType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSignDateTime() {
        return signDateTime;
    }

    public String getVideoExperName() {
        return videoExperName;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoNumber() {
        return videoNumber;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSignDateTime(String signDateTime) {
        this.signDateTime = signDateTime;
    }

    public void setVideoExperName(String videoExperName) {
        this.videoExperName = videoExperName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoNumber(String videoNumber) {
        this.videoNumber = videoNumber;
    }

    public StudyVideo() {
    }

    protected StudyVideo(Parcel in) {
        // Reads in the order writeToParcel uses: imageUrl, videoName, checkType, videoNumber,
        // videoExperName, signDateTime.
        imageUrl = in.readString();
        videoName = in.readString();
        checkType = in.readInt();
        videoNumber = in.readString();
        videoExperName = in.readString();
        signDateTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The one int, checkType, sits third; moving it in only one of the two methods would
        // misread every field after it.
        dest.writeString(imageUrl);
        dest.writeString(videoName);
        dest.writeInt(checkType);
        dest.writeString(videoNumber);
        dest.writeString(videoExperName);
        dest.writeString(signDateTime);
    }

    public static final Creator<StudyVideo> CREATOR = new Creator<StudyVideo>() {
        @Override
        public StudyVideo createFromParcel(Parcel in) {
            return new StudyVideo(in);
        }

        @Override
        public StudyVideo[] newArray(int size) {
            return new StudyVideo[size];
        }
    };
}
