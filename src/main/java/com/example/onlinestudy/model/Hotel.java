/*
 * Holds one hotel record (name, remark, lowest price, room type names, date strings and a booking
 * flag) together with its list of RoomType entries, and moves it between Android components
 * through a Parcel. Callers fill it through the no-arg constructor and setters. The CREATOR
 * rebuilds it with the Parcel constructor, which must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Hotel implements Parcelable {
    private String ID;
    private String HotelName;
    private String Remark;
    /**
     * MinPrice is a whole int, and nothing in this class attaches a unit or a currency to it.
     */
    private int    MinPrice;
    private String RoomTypeNames;
    /**
     * BeginDate, EndDate and ExpirationTime are kept as raw strings; nothing here parses or
     * compares them, so their format is whatever the setter was given.
     */
    private String BeginDate;
    private String EndDate;
    private String ExpirationTime;
    private boolean IsCanBooking;
    private List<RoomType> RoomTypes;

    public Hotel() {
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getExpirationTime() {
        return ExpirationTime;
    }

    public String getHotelName() {
        return HotelName;
    }

    public String getID() {
        return ID;
    }

    public int getMinPrice() {
        return MinPrice;
    }

    public String getRemark() {
        return Remark;
    }

    public String getRoomTypeNames() {
        return RoomTypeNames;
    }

    public List<RoomType> getRoomTypes() {
        return RoomTypes;
    }

    public boolean isIsCanBooking() {
        return IsCanBooking;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setExpirationTime(String expirationTime) {
        ExpirationTime = expirationTime;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsCanBooking(boolean canBooking) {
        IsCanBooking = canBooking;
    }

    public void setMinPrice(int minPrice) {
        MinPrice = minPrice;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setRoomTypeNames(String roomTypeNames) {
        RoomTypeNames = roomTypeNames;
    }

    public void setRoomTypes(List<RoomType> roomTypes) {
        RoomTypes = roomTypes;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.HotelName);
        dest.writeString(this.Remark);
        dest.writeInt(this.MinPrice);
        dest.writeString(this.RoomTypeNames);
        dest.writeString(this.BeginDate);
        dest.writeString(this.EndDate);
        dest.writeString(this.ExpirationTime);
        // The flag goes out as one byte, 1 for true and 0 for false, and the constructor turns any
        // nonzero byte back into true.
        dest.writeByte((byte) (this.IsCanBooking ? 1 : 0));
        // writeTypedList writes a count and then each RoomType; a null list is written as a count
        // of -1 and comes back as null.
        dest.writeTypedList(this.RoomTypes);
    }

    /**
     * Reads the ten values in the same sequence writeToParcel writes them; adding, removing or
     * reordering a field on one side only shifts every later read.
     */
    protected Hotel(Parcel in) {
        this.ID = in.readString();
        this.HotelName = in.readString();
        this.Remark = in.readString();
        this.MinPrice = in.readInt();
        this.RoomTypeNames = in.readString();
        this.BeginDate = in.readString();
        this.EndDate = in.readString();
        this.ExpirationTime = in.readString();
        this.IsCanBooking = in.readByte() != 0;
        // Each element is rebuilt by RoomType.CREATOR, so RoomType must stay Parcelable with a
        // matching CREATOR.
        this.RoomTypes = in.createTypedArrayList(RoomType.CREATOR);
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, and newArray
     * only allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<Hotel> CREATOR = new Parcelable.Creator<Hotel>() {
        @Override
        public Hotel createFromParcel(Parcel source) {
            return new Hotel(source);
        }

        @Override
        public Hotel[] newArray(int size) {
            return new Hotel[size];
        }
    };
}
