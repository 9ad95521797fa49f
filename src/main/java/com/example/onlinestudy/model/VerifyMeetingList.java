/*
 * Holds the summary fields of one meeting entry: id, name, creation date, creator, province and
 * city, all as strings. It has only setters and getters, with no checks or derived values.
 * writeToParcel and the protected Parcel constructor let the object cross Android component
 * boundaries, and CREATOR is how Android reaches that constructor.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VerifyMeetingList implements Parcelable {
    /**
     * Every field is a String, CreateDate included, so the value is kept exactly as supplied and
     * no date parsing happens here.
     */
    private String CreateDate;
    private String Creator;
    private String ID;
    private String MeetName;
    private String City;
    private String Province;

    public VerifyMeetingList() {
    }

    public String getCity() {
        return City;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getCreator() {
        return Creator;
    }

    public String getID() {
        return ID;
    }

    public String getMeetName() {
        return MeetName;
    }

    public String getProvince() {
        return Province;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setCreator(String creator) {
        Creator = creator;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setMeetName(String meetName) {
        MeetName = meetName;
    }

    public void setProvince(String province) {
        Province = province;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.MeetName);
        dest.writeString(this.CreateDate);
        dest.writeString(this.Creator);
        dest.writeString(this.Province);
        dest.writeString(this.City);
    }

    /**
     * Must read in the same order writeToParcel writes; if one side swaps two strings, each value
     * silently lands in the other field.
     */
    protected VerifyMeetingList(Parcel in) {
        this.ID = in.readString();
        this.MeetName = in.readString();
        this.CreateDate = in.readString();
        this.Creator = in.readString();
        this.Province = in.readString();
        this.City = in.readString();
    }

    /**
     * newArray returns an array of nulls for the framework to fill.
     */
    public static final Parcelable.Creator<VerifyMeetingList> CREATOR = new Parcelable.Creator<VerifyMeetingList>() {
        @Override
        public VerifyMeetingList createFromParcel(Parcel source) {
            return new VerifyMeetingList(source);
        }

        @Override
        public VerifyMeetingList[] newArray(int size) {
            return new VerifyMeetingList[size];
        }
    };
}
