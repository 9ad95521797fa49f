/*
 * Carries nine string fields describing a meeting, its room, a schedule item with its picture, and
 * expert names, so the object can be filled through setters and shipped between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor walk the fields in the same sequence,
 * and that shared order is the only contract between them. describeContents returns 0 because no
 * field holds a file descriptor.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WonderfulVideo implements Parcelable {
    /**
     * Leaves every field null until the setters run.
     */
    public WonderfulVideo() {
    }


    private String MeetingID ;
    private String MeetName ;
    private String MeetType;
    private String RoomName;
    private String RoomID;
    private String ScheduleTitle;
    private String ScheduleID ;
    private String SchedulePic;
    private String ExpertNames;


    public String getExpertNames() {
        return ExpertNames;
    }

    public String getMeetName() {
        return MeetName;
    }

    public String getMeetType() {
        return MeetType;
    }

    public String getMeetingID() {
        return MeetingID;
    }

    public String getRoomID() {
        return RoomID;
    }

    public String getRoomName() {
        return RoomName;
    }

    public String getScheduleID() {
        return ScheduleID;
    }

    public String getSchedulePic() {
        return SchedulePic;
    }

    public String getScheduleTitle() {
        return ScheduleTitle;
    }

    public void setExpertNames(String expertNames) {
        ExpertNames = expertNames;
    }

    public void setMeetName(String meetName) {
        MeetName = meetName;
    }

    public void setMeetType(String meetType) {
        MeetType = meetType;
    }

    public void setMeetingID(String meetingID) {
        MeetingID = meetingID;
    }

    public void setRoomID(String roomID) {
        RoomID = roomID;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public void setScheduleID(String scheduleID) {
        ScheduleID = scheduleID;
    }

    public void setSchedulePic(String schedulePic) {
        SchedulePic = schedulePic;
    }

    public void setScheduleTitle(String scheduleTitle) {
        ScheduleTitle = scheduleTitle;
    }


    /**
     * Builds a one-line dump of all nine fields for logging, and null fields print as null.
     */
    @Override
    public String toString() {
        return "WonderfulVideo{" +
                "MeetingID='" + MeetingID + '\'' +
                ", MeetName='" + MeetName + '\'' +
                ", ProductMenu='" + MeetType + '\'' +
                ", RoomName='" + RoomName + '\'' +
                ", RoomID='" + RoomID + '\'' +
                ", ScheduleTitle='" + ScheduleTitle + '\'' +
                ", ScheduleID='" + ScheduleID + '\'' +
                ", SchedulePic='" + SchedulePic + '\'' +
                ", ExpertNames='" + ExpertNames + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine strings are written in declaration order. A new field must go at the same position
        // here and in the Parcel constructor, or every later field reads back shifted values.
        dest.writeString(this.MeetingID);
        dest.writeString(this.MeetName);
        dest.writeString(this.MeetType);
        dest.writeString(this.RoomName);
        dest.writeString(this.RoomID);
        dest.writeString(this.ScheduleTitle);
        dest.writeString(this.ScheduleID);
        dest.writeString(this.SchedulePic);
        dest.writeString(this.ExpertNames);
    }

    /**
     * Reads the nine strings back in exactly the order writeToParcel wrote them, meeting ID first
     * and expert names last.
     */
    protected WonderfulVideo(Parcel in) {
        this.MeetingID = in.readString();
        this.MeetName = in.readString();
        this.MeetType = in.readString();
        this.RoomName = in.readString();
        this.RoomID = in.readString();
        this.ScheduleTitle = in.readString();
        this.ScheduleID = in.readString();
        this.SchedulePic = in.readString();
        this.ExpertNames = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up by name to recreate instances from a Parcel and
     * to size typed arrays.
     */
    public static final Parcelable.Creator<WonderfulVideo> CREATOR = new Parcelable.Creator<WonderfulVideo>() {
        @Override
        public WonderfulVideo createFromParcel(Parcel source) {
            return new WonderfulVideo(source);
        }

        @Override
        public WonderfulVideo[] newArray(int size) {
            return new WonderfulVideo[size];
        }
    };
}
