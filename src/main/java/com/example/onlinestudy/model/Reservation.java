/*
 * A hotel booking request holding the guest's name, phone, sex and card number, the hotel id, the
 * room type, the room count and the stay dates. A getter and setter for each field supports
 * building the request field by field. Android's Parcelable support copies the fields out and back
 * in one fixed order, and CREATOR rebuilds instances.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Reservation implements Parcelable{
//    Name	姓名
//    Phone	手机
//    HotelRoomTypeID	是	int	酒店房间类型标识
//    Number  房间数量
//    BeginDate	入住日期
//    EndDate	离店日期

    private String HotelID;
//    姓名
    private String Name;
//    手机号
    private String Phone;
//    性别
    private int Sex;

    /**
     * The room type is stored as an int, the same type as RoomType's HotelRoomTypeID.
     */
    private int HotelRoomType;
//    身份证号
    private String CardNo;

    /**
     * Number defaults to 0 until it is set; nothing here requires it to be positive.
     */
    private int Number;

    /**
     * BeginDate and EndDate are kept as strings; this class never parses them or checks that
     * EndDate comes after BeginDate.
     */
    private String BeginDate;

    private String EndDate;

    /**
     * Creates an empty request with null strings and zero ints, to be filled through the setters.
     */
    public Reservation() {
    }


    public String getBeginDate() {
        return BeginDate;
    }

    public String getCardNo() {
        return CardNo;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getHotelID() {
        return HotelID;
    }

    public int getHotelRoomType() {
        return HotelRoomType;
    }

    public String getName() {
        return Name;
    }

    public int getNumber() {
        return Number;
    }

    public String getPhone() {
        return Phone;
    }

    public int getSex() {
        return Sex;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setHotelID(String hotelID) {
        HotelID = hotelID;
    }

    public void setHotelRoomType(int hotelRoomType) {
        HotelRoomType = hotelRoomType;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 9 values; the reader must read them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.HotelID);
        dest.writeString(this.Name);
        dest.writeString(this.Phone);
        // Sex is an int placed between strings. Writing or reading it with the wrong method type
        // would misalign HotelRoomType and every later value.
        dest.writeInt(this.Sex);
        dest.writeInt(this.HotelRoomType);
        dest.writeString(this.CardNo);
        dest.writeInt(this.Number);
        dest.writeString(this.BeginDate);
        dest.writeString(this.EndDate);
    }

    /**
     * Mirrors writeToParcel exactly: string, string, string, int, int, string, int, string,
     * string.
     */
    protected Reservation(Parcel in) {
        this.HotelID = in.readString();
        this.Name = in.readString();
        this.Phone = in.readString();
        this.Sex = in.readInt();
        this.HotelRoomType = in.readInt();
        this.CardNo = in.readString();
        this.Number = in.readInt();
        this.BeginDate = in.readString();
        this.EndDate = in.readString();
    }

    /**
     * Android finds this public static field by its exact name to rebuild Reservation objects and
     * arrays of them.
     */
    public static final Parcelable.Creator<Reservation> CREATOR = new Parcelable.Creator<Reservation>() {
        @Override
        public Reservation createFromParcel(Parcel source) {
            return new Reservation(source);
        }

        @Override
        public Reservation[] newArray(int size) {
            return new Reservation[size];
        }
    };
}
