/*
 * Holds a meeting's id, name, picture, start time and city as plain strings. Setters fill it and
 * getters read it, and it can be passed between Android components as a Parcelable through
 * writeToParcel, the protected Parcel constructor and CREATOR.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Venue implements Parcelable {
    private String City;
    private String MeetName;
    private String MeetPCPic;
    private String MeetingId;
    private String StartTime;

    public Venue() {
    }

    public String getCity() {
        return City;
    }

    public String getMeetName() {
        return MeetName;
    }

    public String getMeetPCPic() {
        return MeetPCPic;
    }

    public String getMeetingId() {
        return MeetingId;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setMeetName(String meetName) {
        MeetName = meetName;
    }

    public void setMeetPCPic(String meetPCPic) {
        MeetPCPic = meetPCPic;
    }

    public void setMeetingId(String meetingId) {
        MeetingId = meetingId;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.MeetingId);
        dest.writeString(this.MeetName);
        dest.writeString(this.MeetPCPic);
        dest.writeString(this.StartTime);
        dest.writeString(this.City);
    }

    protected Venue(Parcel in) {
        this.MeetingId = in.readString();
        this.MeetName = in.readString();
        this.MeetPCPic = in.readString();
        this.StartTime = in.readString();
        this.City = in.readString();
    }

    /**
     * newArray returns an array whose entries are all null.
     */
    public static final Parcelable.Creator<Venue> CREATOR = new Parcelable.Creator<Venue>() {
        @Override
        public Venue createFromParcel(Parcel source) {
            return new Venue(source);
        }

        @Override
        public Venue[] newArray(int size) {
            return new Venue[size];
        }
    };
}
