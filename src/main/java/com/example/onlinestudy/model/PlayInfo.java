/*
 * Bundles the result of a video play check: whether playback is allowed, a tip message, an isH5
 * flag, the play URL, and whether purchase is needed. It is Parcelable and writes its three flags
 * as bytes interleaved with the two strings.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频播放相关信息对象
 */

public class PlayInfo implements Parcelable {
    private boolean isCanPlay;
    private String playTip;
    private boolean isH5;
    private String playUrl;
    private boolean isNeedPurchase;

    public String getPlayTip() {
        return playTip;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public boolean isCanPlay() {
        return isCanPlay;
    }

    public boolean isH5() {
        return isH5;
    }

    public boolean isNeedPurchase() {
        return isNeedPurchase;
    }

    public void setCanPlay(boolean canPlay) {
        isCanPlay = canPlay;
    }

    public void setH5(boolean h5) {
        isH5 = h5;
    }

    public void setNeedPurchase(boolean needPurchase) {
        isNeedPurchase = needPurchase;
    }

    public void setPlayTip(String playTip) {
        this.playTip = playTip;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is byte, string, byte, string, byte. The Parcel constructor must consume the same
     * mix in the same order, because reading a byte where a string was written misaligns every
     * later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is stored as byte 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isCanPlay ? (byte) 1 : (byte) 0);
        dest.writeString(this.playTip);
        dest.writeByte(this.isH5 ? (byte) 1 : (byte) 0);
        dest.writeString(this.playUrl);
        dest.writeByte(this.isNeedPurchase ? (byte) 1 : (byte) 0);
    }

    /**
     * A default instance has all three flags false and both strings null until the setters fill
     * them.
     */
    public PlayInfo() {
    }

    protected PlayInfo(Parcel in) {
        this.isCanPlay = in.readByte() != 0;
        this.playTip = in.readString();
        this.isH5 = in.readByte() != 0;
        this.playUrl = in.readString();
        this.isNeedPurchase = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PlayInfo> CREATOR = new Parcelable.Creator<PlayInfo>() {
        @Override
        public PlayInfo createFromParcel(Parcel source) {
            return new PlayInfo(source);
        }

        @Override
        public PlayInfo[] newArray(int size) {
            return new PlayInfo[size];
        }
    };
}
