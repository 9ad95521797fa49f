/*
 * Carries one line of an order: a meeting title and pictures, counts, type and style codes, aging
 * values, a fee, the IDs of the line, its order and its meeting, a sign URL, a user name, and
 * three sign-in or offline flags. Order keeps a list of these and parcels it with writeTypedList,
 * so every element passes through this class's writeToParcel and, on the way back, through CREATOR
 * and the Parcel constructor. toString prints every field on one line for logging.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetail implements Parcelable {
    private String MeetTitle;
    private String MeetPCPic;
    /**
     * Count and AlCount are independent ints; nothing here computes one from the other or keeps
     * AlCount within Count.
     */
    private int Count;
    private int MeetType;
    private int MeetStyle;
    private int Aging;
    private String AgingTime;
    private int AlCount;
    private double Fee;
    private String ID;
    private String OrderID;
    private String MeetID;
    private String MeetPhonePic;
    private String SignUrl;
    private String UserName;
    /**
     * Two flags are booleans and IsOffLine is an int, and the Parcel encodes them differently.
     * Changing any of their types means changing both writeToParcel and the constructor together.
     */
    private boolean IsFreeSignIn;
    private int IsOffLine;
    private boolean IsSign;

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

    public double getFee() {
        return Fee;
    }

    public String getID() {
        return ID;
    }

    public int getIsOffLine() {
        return IsOffLine;
    }

    public String getMeetID() {
        return MeetID;
    }

    public String getMeetPCPic() {
        return MeetPCPic;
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

    public String getSignUrl() {
        return SignUrl;
    }

    public String getUserName() {
        return UserName;
    }

    /**
     * The accessors for IsFreeSignIn are named isFreeSignIn and setFreeSignIn, without the doubled
     * "Is" that isIsSign and setIsSign keep for IsSign.
     */
    public boolean isFreeSignIn() {
        return IsFreeSignIn;
    }

    public boolean isIsSign() {
        return IsSign;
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

    public void setFee(double fee) {
        Fee = fee;
    }

    public void setFreeSignIn(boolean freeSignIn) {
        IsFreeSignIn = freeSignIn;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsOffLine(int isOffLine) {
        IsOffLine = isOffLine;
    }

    public void setIsSign(boolean isSign) {
        IsSign = isSign;
    }

    public void setMeetID(String meetID) {
        MeetID = meetID;
    }

    public void setMeetPCPic(String meetPCPic) {
        MeetPCPic = meetPCPic;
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

    public void setSignUrl(String signUrl) {
        SignUrl = signUrl;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers and booleans are not. A null
        // string prints as 'null' inside the quotes, so the output cannot tell a null from the
        // literal text null.
        return "OrderDetail{" +
                "MeetTitle='" + MeetTitle + '\'' +
                ", MeetPCPic='" + MeetPCPic + '\'' +
                ", Count=" + Count +
                ", ProductMenu=" + MeetType +
                ", MeetStyle=" + MeetStyle +
                ", Aging=" + Aging +
                ", AgingTime='" + AgingTime + '\'' +
                ", AlCount=" + AlCount +
                ", Fee=" + Fee +
                ", ID='" + ID + '\'' +
                ", OrderID='" + OrderID + '\'' +
                ", MeetID='" + MeetID + '\'' +
                ", MeetPhonePic='" + MeetPhonePic + '\'' +
                ", SignUrl='" + SignUrl + '\'' +
                ", UserName='" + UserName + '\'' +
                ", IsFreeSignIn=" + IsFreeSignIn +
                ", IsOffLine=" + IsOffLine +
                ", IsSign=" + IsSign +
                '}';
    }

    public OrderDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eighteen values in fixed order. The two booleans are written as single bytes on either
        // side of the int IsOffLine, so the constructor must read byte, int, byte at that same
        // spot.
        dest.writeString(this.MeetTitle);
        dest.writeString(this.MeetPCPic);
        dest.writeInt(this.Count);
        dest.writeInt(this.MeetType);
        dest.writeInt(this.MeetStyle);
        dest.writeInt(this.Aging);
        dest.writeString(this.AgingTime);
        dest.writeInt(this.AlCount);
        dest.writeDouble(this.Fee);
        dest.writeString(this.ID);
        dest.writeString(this.OrderID);
        dest.writeString(this.MeetID);
        dest.writeString(this.MeetPhonePic);
        dest.writeString(this.SignUrl);
        dest.writeString(this.UserName);
        dest.writeByte(this.IsFreeSignIn ? (byte) 1 : (byte) 0);
        dest.writeInt(this.IsOffLine);
        dest.writeByte(this.IsSign ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in exactly the write order. Because Order reads its detail list element by
     * element and then its own remaining fields, a mismatch here would corrupt every following
     * detail and DetailCount and ID of the enclosing Order as well.
     */
    protected OrderDetail(Parcel in) {
        this.MeetTitle = in.readString();
        this.MeetPCPic = in.readString();
        this.Count = in.readInt();
        this.MeetType = in.readInt();
        this.MeetStyle = in.readInt();
        this.Aging = in.readInt();
        this.AgingTime = in.readString();
        this.AlCount = in.readInt();
        this.Fee = in.readDouble();
        this.ID = in.readString();
        this.OrderID = in.readString();
        this.MeetID = in.readString();
        this.MeetPhonePic = in.readString();
        this.SignUrl = in.readString();
        this.UserName = in.readString();
        // Any non-zero byte becomes true, matching the 1 or 0 that writeToParcel stores.
        this.IsFreeSignIn = in.readByte() != 0;
        this.IsOffLine = in.readInt();
        this.IsSign = in.readByte() != 0;
    }

    /**
     * Used by Order's createTypedArrayList to rebuild each detail, as well as by Android when an
     * OrderDetail is unparcelled on its own.
     */
    public static final Parcelable.Creator<OrderDetail> CREATOR = new Parcelable.Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel source) {
            return new OrderDetail(source);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };
}
