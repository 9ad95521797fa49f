/*
 * Holds one viewing-history record and passes it between components as a Parcelable. The record
 * holds meeting and room names, a schedule title and text, an RSID and three int values. Fields
 * are filled by setters, written by writeToParcel and rebuilt by the Parcel constructor in one
 * shared order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ViewHistory implements Parcelable {

    private String MeetID;
    private String RoomName;
    private String RoomTitle;
    private String RoomDesc;
    private String RoomPhonePic;
    /**
     * VTime, VType and VAction are plain ints that this class does not range-check; each is 0
     * until set.
     */
    private int VTime;
    private int VType;
    private int VAction;
    private String MeetName;
    private String ScheduleTitle;
    private String ScheduleDesc;
    private String RSID;


    /**
     * All strings start null and all ints start at 0.
     */
    public ViewHistory() {
    }

    public String getMeetID() {
        return MeetID;
    }

    public String getMeetName() {
        return MeetName;
    }

    public String getRSID() {
        return RSID;
    }

    public String getRoomDesc() {
        return RoomDesc;
    }

    public String getRoomName() {
        return RoomName;
    }

    public String getRoomPhonePic() {
        return RoomPhonePic;
    }

    public String getRoomTitle() {
        return RoomTitle;
    }

    public String getScheduleDesc() {
        return ScheduleDesc;
    }

    public String getScheduleTitle() {
        return ScheduleTitle;
    }

    public int getVAction() {
        return VAction;
    }

    public int getVTime() {
        return VTime;
    }

    public int getVType() {
        return VType;
    }

    public void setMeetID(String MeetID) {
        this.MeetID = MeetID;
    }

    public void setMeetName(String MeetName) {
        this.MeetName = MeetName;
    }

    public void setRSID(String RSID) {
        this.RSID = RSID;
    }

    public void setRoomDesc(String RoomDesc) {
        this.RoomDesc = RoomDesc;
    }

    public void setRoomName(String RoomName) {
        this.RoomName = RoomName;
    }

    public void setRoomPhonePic(String RoomPhonePic) {
        this.RoomPhonePic = RoomPhonePic;
    }

    public void setRoomTitle(String RoomTitle) {
        this.RoomTitle = RoomTitle;
    }

    public void setScheduleDesc(String ScheduleDesc) {
        this.ScheduleDesc = ScheduleDesc;
    }

    public void setScheduleTitle(String ScheduleTitle) {
        this.ScheduleTitle = ScheduleTitle;
    }

    public void setVAction(int VAction) {
        this.VAction = VAction;
    }

    public void setVTime(int VTime) {
        this.VTime = VTime;
    }

    public void setVType(int VType) {
        this.VType = VType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format. The Parcel constructor reads in the same sequence,
        // so a change here must be mirrored there, or the later fields get the wrong values.
        dest.writeString(this.MeetID);
        dest.writeString(this.RoomName);
        dest.writeString(this.RoomTitle);
        dest.writeString(this.RoomDesc);
        dest.writeString(this.RoomPhonePic);
        // The ints sit between the strings; each value is tied to its field by position, not by
        // name.
        dest.writeInt(this.VTime);
        dest.writeInt(this.VType);
        dest.writeInt(this.VAction);
        dest.writeString(this.MeetName);
        dest.writeString(this.ScheduleTitle);
        dest.writeString(this.ScheduleDesc);
        dest.writeString(this.RSID);
    }

    /**
     * Null strings come back as null, because writeString records a null as such.
     */
    protected ViewHistory(Parcel in) {
        this.MeetID = in.readString();
        this.RoomName = in.readString();
        this.RoomTitle = in.readString();
        this.RoomDesc = in.readString();
        this.RoomPhonePic = in.readString();
        this.VTime = in.readInt();
        this.VType = in.readInt();
        this.VAction = in.readInt();
        this.MeetName = in.readString();
        this.ScheduleTitle = in.readString();
        this.ScheduleDesc = in.readString();
        this.RSID = in.readString();
    }

    /**
     * The simple name Creator resolves to Parcelable.Creator, since the nested interface is
     * inherited from Parcelable.
     */
    public static final Creator<ViewHistory> CREATOR = new Creator<ViewHistory>() {
        @Override
        public ViewHistory createFromParcel(Parcel source) {
            return new ViewHistory(source);
        }

        @Override
        public ViewHistory[] newArray(int size) {
            return new ViewHistory[size];
        }
    };
}
