/*
 * Holds a video record with identifiers, meeting and room names, a schedule title, a picture path,
 * three integer flags, view and follow counts, three time strings and a follow boolean, and makes
 * it Parcelable. Accessors pass values through unchanged, times stay as strings with no parsing,
 * and toString prints all 15 fields. writeToParcel and the protected Parcel constructor share one
 * field order that both must keep.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpertVideo implements Parcelable {

    private String ID;
    private String ScheduleID;
    private String MeetName;
    private String RoomName;
    private String ScheduleTitle;
    private String MeetPCPic;
    /**
     * IsLiveFee, IsOffLine and IsViewFee are ints, not booleans, so any value they are given, not
     * only 0 or 1, is kept and parcelled as is.
     */
    private int IsLiveFee;
    private int IsOffLine;
    private int IsViewFee;
    private int ViewCount;
    private int FollowCount;
    /**
     * StartTime, EndTime and ScheduleStartTime are raw strings. Nothing here parses or compares
     * them, so their format is whatever the setter received.
     */
    private String StartTime;
    private String EndTime;
    private String ScheduleStartTime;
    /**
     * Reached through isIsFollow and setIsFollow, and parcelled as one byte.
     */
    private boolean IsFollow;

    /**
     * Leaves strings null, ints 0 and IsFollow false until the setters fill them.
     */
    public ExpertVideo() {
    }

    public String getEndTime() {
        return EndTime;
    }

    public int getFollowCount() {
        return FollowCount;
    }

    public String getID() {
        return ID;
    }

    public int getIsLiveFee() {
        return IsLiveFee;
    }

    public int getIsOffLine() {
        return IsOffLine;
    }

    public int getIsViewFee() {
        return IsViewFee;
    }

    public String getMeetName() {
        return MeetName;
    }

    public String getMeetPCPic() {
        return MeetPCPic;
    }

    public String getRoomName() {
        return RoomName;
    }

    public String getScheduleID() {
        return ScheduleID;
    }

    public String getScheduleStartTime() {
        return ScheduleStartTime;
    }

    public String getScheduleTitle() {
        return ScheduleTitle;
    }

    public String getStartTime() {
        return StartTime;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public boolean isIsFollow() {
        return IsFollow;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setFollowCount(int followCount) {
        FollowCount = followCount;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsFollow(boolean isFollow) {
        IsFollow = isFollow;
    }

    public void setIsLiveFee(int isLiveFee) {
        IsLiveFee = isLiveFee;
    }

    public void setIsOffLine(int isOffLine) {
        IsOffLine = isOffLine;
    }

    public void setIsViewFee(int isViewFee) {
        IsViewFee = isViewFee;
    }

    public void setMeetName(String meetName) {
        MeetName = meetName;
    }

    public void setMeetPCPic(String meetPCPic) {
        MeetPCPic = meetPCPic;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public void setScheduleID(String scheduleID) {
        ScheduleID = scheduleID;
    }

    public void setScheduleStartTime(String scheduleStartTime) {
        ScheduleStartTime = scheduleStartTime;
    }

    public void setScheduleTitle(String scheduleTitle) {
        ScheduleTitle = scheduleTitle;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }

    /**
     * Wraps each string field in single quotes, so a null prints as 'null' and an empty value as
     * ''; int and boolean fields print bare.
     */
    @Override
    public String toString() {
        return "ExpertVideo{" +
                "ID='" + ID + '\'' +
                ", ScheduleID='" + ScheduleID + '\'' +
                ", MeetName='" + MeetName + '\'' +
                ", RoomName='" + RoomName + '\'' +
                ", ScheduleTitle='" + ScheduleTitle + '\'' +
                ", MeetPCPic='" + MeetPCPic + '\'' +
                ", IsLiveFee=" + IsLiveFee +
                ", IsOffLine=" + IsOffLine +
                ", IsViewFee=" + IsViewFee +
                ", ViewCount=" + ViewCount +
                ", FollowCount=" + FollowCount +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", ScheduleStartTime='" + ScheduleStartTime + '\'' +
                ", IsFollow=" + IsFollow +
                '}';
    }

    /**
     * Returns 0: nothing in the parcelled form is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six strings, five ints, three strings and a byte; the Parcel constructor reads them
     * back in that exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.ScheduleID);
        dest.writeString(this.MeetName);
        dest.writeString(this.RoomName);
        dest.writeString(this.ScheduleTitle);
        dest.writeString(this.MeetPCPic);
        dest.writeInt(this.IsLiveFee);
        dest.writeInt(this.IsOffLine);
        dest.writeInt(this.IsViewFee);
        dest.writeInt(this.ViewCount);
        dest.writeInt(this.FollowCount);
        dest.writeString(this.StartTime);
        dest.writeString(this.EndTime);
        dest.writeString(this.ScheduleStartTime);
        dest.writeByte(this.IsFollow ? (byte) 1 : (byte) 0);
    }

    protected ExpertVideo(Parcel in) {
        this.ID = in.readString();
        this.ScheduleID = in.readString();
        this.MeetName = in.readString();
        this.RoomName = in.readString();
        this.ScheduleTitle = in.readString();
        this.MeetPCPic = in.readString();
        this.IsLiveFee = in.readInt();
        this.IsOffLine = in.readInt();
        this.IsViewFee = in.readInt();
        this.ViewCount = in.readInt();
        this.FollowCount = in.readInt();
        this.StartTime = in.readString();
        this.EndTime = in.readString();
        this.ScheduleStartTime = in.readString();
        // Any nonzero byte reads back as true, so the 1 or 0 written above round-trips.
        this.IsFollow = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild an ExpertVideo and newArray for typed arrays whose
     * slots start null.
     */
    public static final Creator<ExpertVideo> CREATOR = new Creator<ExpertVideo>() {
        @Override
        public ExpertVideo createFromParcel(Parcel source) {
            return new ExpertVideo(source);
        }

        @Override
        public ExpertVideo[] newArray(int size) {
            return new ExpertVideo[size];
        }
    };
}
