/*
 * Describes one registrable item attached to a meeting, with its time window, a numeric status and
 * a numeric type. getStatusStr and getTypeString turn those two ints into display labels. The
 * object can be passed between Android components as a Parcelable, and the Parcel constructor
 * reads fields in the same order writeToParcel writes them.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VenueRegister implements Parcelable {
    /**
     * These status codes are what getStatusStr switches on, so changing a value here changes which
     * label that code gets.
     */
    public static final int STATUS_NOT_START = 1; //1=未开始，2=进行中，3=已结束
    public static final int STATUS_ING = 2; //1=未开始，2=进行中，3=已结束
    public static final int STATUS_OVER = 3; //1=未开始，2=进行中，3=已结束
    private String EndTime;//结束时间
    private String ID;
    private String MeetingID;//会议id
    private String Name;//名称
    private String PreCheckInTime;//预登记时间
    private String ProjectID;
    private String StartTime;//开始时间
    private int Status;//1=未开始，2=进行中，3=已结束
    /**
     * The type code is read only by getTypeString among the methods shown, and it defaults to 0.
     */
    private int Type;

    /**
     * 1 门票
     * 2 酒店
     * 3 直播
     * 4 点播
     * 5 直播+点播
     * 6 文献
     * 7 自助餐
     * 9 其他
     */
    public String getTypeString() {
        // Only 1 to 7 and 9 have labels; 8, 0 and any other value fall through and return an empty
        // string, never null. For example, Type 5 yields the combined live-plus-on-demand label.
        String result = "";
        switch (Type) {
            case 1:
                result = "门票";
                break;
            case 2:
                result = "酒店";
                break;
            case 3:
                result = "直播";
                break;
            case 4:
                result = "点播";
                break;
            case 5:
                result = "直播+点播";
                break;
            case 6:
                result = "文献";
                break;
            case 7:
                result = "自助餐";
                break;
            case 9:
                result = "其他";
                break;
        }
        return result;
    }

    public VenueRegister() {
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getID() {
        return ID;
    }

    public String getMeetingID() {
        return MeetingID;
    }

    public String getName() {
        return Name;
    }

    public String getPreCheckInTime() {
        return PreCheckInTime;
    }

    public String getProjectID() {
        return ProjectID;
    }

    public String getStartTime() {
        return StartTime;
    }

    public int getStatus() {
        return Status;
    }

    /**
     * 1=未开始，2=进行中，3=已结束
     */
    public String getStatusStr() {
        // Unlike getTypeString, this switch uses the named STATUS constants. The default Status of
        // 0, or any value other than 1 to 3, returns an empty string.
        String result = "";
        switch (Status) {
            case STATUS_NOT_START:
                result = "未开始";
                break;
            case STATUS_ING:
                result = "进行中";
                break;
            case STATUS_OVER:
                result = "已结束";
                break;
        }
        return result;
    }

    public int getType() {
        return Type;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setMeetingID(String meetingID) {
        MeetingID = meetingID;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPreCheckInTime(String preCheckInTime) {
        PreCheckInTime = preCheckInTime;
    }

    public void setProjectID(String projectID) {
        ProjectID = projectID;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setType(int type) {
        Type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.ProjectID);
        dest.writeString(this.Name);
        dest.writeString(this.StartTime);
        dest.writeString(this.EndTime);
        dest.writeInt(this.Status);
        dest.writeInt(this.Type);
        dest.writeString(this.MeetingID);
        dest.writeString(this.PreCheckInTime);
    }

    protected VenueRegister(Parcel in) {
        this.ID = in.readString();
        this.ProjectID = in.readString();
        this.Name = in.readString();
        this.StartTime = in.readString();
        this.EndTime = in.readString();
        this.Status = in.readInt();
        this.Type = in.readInt();
        this.MeetingID = in.readString();
        this.PreCheckInTime = in.readString();
    }

    /**
     * The unqualified Creator resolves to Parcelable.Creator because the class implements
     * Parcelable. Android looks this field up by name when it rebuilds the object.
     */
    public static final Creator<VenueRegister> CREATOR = new Creator<VenueRegister>() {
        @Override
        public VenueRegister createFromParcel(Parcel source) {
            return new VenueRegister(source);
        }

        @Override
        public VenueRegister[] newArray(int size) {
            return new VenueRegister[size];
        }
    };
}
