/*
 * Describes a single item with an ID, a description, an image URL, an IsLink int, a SparkTime int
 * and a target URL, filled by setters and carried through a Parcel. writeToParcel and the Parcel
 * constructor use the same six-field order, and toString renders all six fields as text.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LaunchPageData implements Parcelable {
    private String ID;
    private String Description;
    private String ImageUrl;
    /**
     * IsLink and SparkTime are plain ints; this class gives them no unit, range or set of allowed
     * values.
     */
    private int    IsLink;
    private int    SparkTime;
    private String Url;

    public LaunchPageData() {
    }

    public String getDescription() {
        return Description;
    }

    public String getID() {
        return ID;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public int getIsLink() {
        return IsLink;
    }

    public int getSparkTime() {
        return SparkTime;
    }

    public String getUrl() {
        return Url;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setIsLink(int isLink) {
        IsLink = isLink;
    }

    public void setSparkTime(int sparkTime) {
        SparkTime = sparkTime;
    }

    public void setUrl(String url) {
        Url = url;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not, so an ID of "7", an IsLink
        // of 1 and a null Url give LaunchPageData{ID='7', ..., IsLink=1, ..., Url='null'}.
        return "LaunchPageData{" +
                "ID='" + ID + '\'' +
                ", Description='" + Description + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", IsLink=" + IsLink +
                ", SparkTime=" + SparkTime +
                ", Url='" + Url + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.Description);
        dest.writeString(this.ImageUrl);
        // The two ints sit between ImageUrl and Url, and the constructor must read them at the
        // same position.
        dest.writeInt(this.IsLink);
        dest.writeInt(this.SparkTime);
        dest.writeString(this.Url);
    }

    protected LaunchPageData(Parcel in) {
        this.ID = in.readString();
        this.Description = in.readString();
        this.ImageUrl = in.readString();
        this.IsLink = in.readInt();
        this.SparkTime = in.readInt();
        this.Url = in.readString();
    }

    /**
     * Android looks up CREATOR by name, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Parcelable.Creator<LaunchPageData> CREATOR = new Parcelable.Creator<LaunchPageData>() {
        @Override
        public LaunchPageData createFromParcel(Parcel source) {
            return new LaunchPageData(source);
        }

        @Override
        public LaunchPageData[] newArray(int size) {
            return new LaunchPageData[size];
        }
    };
}
