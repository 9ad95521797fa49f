/*
 * Carries one detail record tied to an OrderID: identifiers, a title, a picture path, a user name,
 * the string AgingTime and several integer counters and codes, all Parcelable for passing between
 * Android components. Each field is reached only through its plain getter and setter, and no
 * accessor validates or converts. writeToParcel and the Parcel constructor are the one coupled
 * pair. They interleave the types (five strings, four ints, two strings, two ints), so the reader
 * must mirror that exact sequence.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailList implements Parcelable {

    private String ID;
    private String OrderID;
    private String MeetTitle;
    private String MeetID;
    private String MeetPhonePic;
    private int Count;
    private int MeetType;
    private int MeetStyle;
    private int Aging;
    private String UserName;
    private String AgingTime;
    private int AlCount;
    /**
     * Fee is stored and parcelled as an int, unlike ConFirmOrder's double TotalAmount, so code
     * that combines the two must convert between them.
     */
    private int Fee;

    /**
     * Leaves every string null and every int 0; the setters fill the fields afterwards.
     */
    public DetailList() {
    }

    public int getAging() {
        return Aging;
    }

    public String getAgingTime() {
        return AgingTime;
    }

    public int getAlCount() {
        return AlCount;
    }

    public int getCount() {
        return Count;
    }

    public int getFee() {
        return Fee;
    }

    public String getID() {
        return ID;
    }

    public String getMeetID() {
        return MeetID;
    }

    public String getMeetPhonePic() {
        return MeetPhonePic;
    }

    public int getMeetStyle() {
        return MeetStyle;
    }

    public String getMeetTitle() {
        return MeetTitle;
    }

    public int getMeetType() {
        return MeetType;
    }

    public String getOrderID() {
        return OrderID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setAging(int aging) {
        Aging = aging;
    }

    public void setAgingTime(String agingTime) {
        AgingTime = agingTime;
    }

    public void setAlCount(int alCount) {
        AlCount = alCount;
    }

    public void setCount(int count) {
        Count = count;
    }

    public void setFee(int fee) {
        Fee = fee;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setMeetID(String meetID) {
        MeetID = meetID;
    }

    public void setMeetPhonePic(String meetPhonePic) {
        MeetPhonePic = meetPhonePic;
    }

    public void setMeetStyle(int meetStyle) {
        MeetStyle = meetStyle;
    }

    public void setMeetTitle(String meetTitle) {
        MeetTitle = meetTitle;
    }

    public void setMeetType(int meetType) {
        MeetType = meetType;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Returns 0, meaning the parcelled form holds no file descriptors; every field here is a
     * string or an int.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 13 fields. Adding a field means appending it here and reading it at the same
     * position in the Parcel constructor, or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.ID);
        parcel.writeString(this.OrderID);
        parcel.writeString(this.MeetTitle);
        parcel.writeString(this.MeetID);
        parcel.writeString(this.MeetPhonePic);
        parcel.writeInt(this.Count);
        parcel.writeInt(this.MeetType);
        parcel.writeInt(this.MeetStyle);
        parcel.writeInt(this.Aging);
        parcel.writeString(this.UserName);
        parcel.writeString(this.AgingTime);
        parcel.writeInt(this.AlCount);
        parcel.writeInt(this.Fee);
    }

    /**
     * Reads back in write order. If UserName were read before Aging, the int slot would be taken
     * as a string and every later value would be misaligned.
     */
    protected DetailList(Parcel in) {
        this.ID = in.readString();
        this.OrderID = in.readString();
        this.MeetTitle = in.readString();
        this.MeetID = in.readString();
        this.MeetPhonePic = in.readString();
        this.Count = in.readInt();
        this.MeetType = in.readInt();
        this.MeetStyle = in.readInt();
        this.Aging = in.readInt();
        this.UserName = in.readString();
        this.AgingTime = in.readString();
        this.AlCount = in.readInt();
        this.Fee = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild a DetailList and newArray to size arrays of it;
     * the slots of a new array start null.
     */
    public static final Creator<DetailList> CREATOR = new Creator<DetailList>() {
        @Override
        public DetailList createFromParcel(Parcel source) {
            return new DetailList(source);
        }

        @Override
        public DetailList[] newArray(int size) {
            return new DetailList[size];
        }
    };
}
