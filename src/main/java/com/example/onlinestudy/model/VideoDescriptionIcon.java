/*
 * Holds one icon entry for a video: a name, an icon URL, an int IsH5, a video number and an H5
 * URL. Setters fill it and getters read it. It can be parcelled, with the Parcel constructor
 * reading the same mix of strings and ints in the order writeToParcel writes them.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoDescriptionIcon implements Parcelable {
    private String H5Url;
    private String IcoUrl;
    /**
     * IsH5 is an int, not a boolean, so it is stored and parcelled as a full int and any value it
     * holds is kept.
     */
    private int IsH5;
    private int VideoNo;
    private String VideoName;

    public VideoDescriptionIcon() {
    }

    public String getH5Url() {
        return H5Url;
    }

    public String getIcoUrl() {
        return IcoUrl;
    }

    public int getIsH5() {
        return IsH5;
    }

    public String getVideoName() {
        return VideoName;
    }

    public int getVideoNo() {
        return VideoNo;
    }

    public void setH5Url(String h5Url) {
        H5Url = h5Url;
    }

    public void setIcoUrl(String icoUrl) {
        IcoUrl = icoUrl;
    }

    public void setIsH5(int isH5) {
        IsH5 = isH5;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public void setVideoNo(int videoNo) {
        VideoNo = videoNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.VideoName);
        dest.writeString(this.IcoUrl);
        dest.writeInt(this.IsH5);
        dest.writeInt(this.VideoNo);
        dest.writeString(this.H5Url);
    }

    /**
     * Mirrors writeToParcel's order exactly; swapping the two int reads would silently exchange
     * IsH5 and VideoNo.
     */
    protected VideoDescriptionIcon(Parcel in) {
        this.VideoName = in.readString();
        this.IcoUrl = in.readString();
        this.IsH5 = in.readInt();
        this.VideoNo = in.readInt();
        this.H5Url = in.readString();
    }

    public static final Parcelable.Creator<VideoDescriptionIcon> CREATOR = new Parcelable.Creator<VideoDescriptionIcon>() {
        @Override
        public VideoDescriptionIcon createFromParcel(Parcel source) {
            return new VideoDescriptionIcon(source);
        }

        @Override
        public VideoDescriptionIcon[] newArray(int size) {
            return new VideoDescriptionIcon[size];
        }
    };
}
