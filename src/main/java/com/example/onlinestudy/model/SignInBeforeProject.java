/*
 * Holds one project entry (identifiers, name, a type code, four time values kept as raw strings
 * and an IsSign value) together with a selected flag, and copies all of them through an Android
 * Parcel. writeToParcel and the Parcel constructor must list the ten fields in the same order and
 * with matching read and write calls, because a Parcel carries no field names; reordering one side
 * shifts every later value.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInBeforeProject implements Parcelable{


    /**
     * Unlike the other fields it has a boolean getter and setter, and it is written as one byte,
     * so a selection survives a parcel round trip.
     */
    private boolean selected;
    private String OrderDetailID;
    private String FeeProjectID;
    private String Name;
    private int Type;
    /**
     * StartTime, EndTime, PreCheckInTime and PreCutOffTime are stored as given, with no parsing or
     * format check, so any comparison has to parse them first.
     */
    private String StartTime;
    private String EndTime;
    private String PreCheckInTime;
    private String PreCutOffTime;
    private int IsSign;

    public boolean isSelected() {
        return selected;
    }


    public String getEndTime() {
        return EndTime;
    }

    public String getFeeProjectID() {
        return FeeProjectID;
    }

    public int getIsSign() {
        return IsSign;
    }

    public String getName() {
        return Name;
    }

    public String getOrderDetailID() {
        return OrderDetailID;
    }

    public String getPreCheckInTime() {
        return PreCheckInTime;
    }

    public String getPreCutOffTime() {
        return PreCutOffTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public int getType() {
        return Type;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setFeeProjectID(String feeProjectID) {
        FeeProjectID = feeProjectID;
    }

    public void setIsSign(int isSign) {
        IsSign = isSign;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOrderDetailID(String orderDetailID) {
        OrderDetailID = orderDetailID;
    }

    public void setPreCheckInTime(String preCheckInTime) {
        PreCheckInTime = preCheckInTime;
    }

    public void setPreCutOffTime(String preCutOffTime) {
        PreCutOffTime = preCutOffTime;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setType(int type) {
        Type = type;
    }




    public static final Creator<SignInBeforeProject> CREATOR = new Creator<SignInBeforeProject>() {
        @Override
        public SignInBeforeProject createFromParcel(Parcel in) {
            return new SignInBeforeProject(in);
        }

        @Override
        public SignInBeforeProject[] newArray(int size) {
            return new SignInBeforeProject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as byte 1 or 0, and the constructor treats any non-zero byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.OrderDetailID);
        dest.writeString(this.FeeProjectID);
        dest.writeString(this.Name);
        // Type and IsSign are plain ints, so an unset value reaches the other side as 0, never
        // null.
        dest.writeInt(this.Type);
        dest.writeString(this.StartTime);
        dest.writeString(this.EndTime);
        dest.writeString(this.PreCheckInTime);
        dest.writeString(this.PreCutOffTime);
        dest.writeInt(this.IsSign);
    }

    public SignInBeforeProject() {
    }

    protected SignInBeforeProject(Parcel in) {
        this.selected = in.readByte() != 0;
        this.OrderDetailID = in.readString();
        this.FeeProjectID = in.readString();
        this.Name = in.readString();
        this.Type = in.readInt();
        this.StartTime = in.readString();
        this.EndTime = in.readString();
        this.PreCheckInTime = in.readString();
        this.PreCutOffTime = in.readString();
        this.IsSign = in.readInt();
    }
}
