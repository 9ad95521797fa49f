/*
 * A hotel room type made up of a hotel id, a numeric type id, a name and a price. It is parcelled
 * as string, int, string, int, and the Parcel constructor reads the values back in that same
 * order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomType implements Parcelable {

    /**
     * HotelID : EA4E877A41E04447A837371572836EFD
     * HotelRoomTypeID : 8
     * HotelRoomTypeName : C1
     * Price : 100
     */

    private String HotelID;
    private int HotelRoomTypeID;
    private String HotelRoomTypeName;
    /**
     * Price is an int, so only whole amounts can be stored, such as the sample's 100.
     */
    private int Price;

    public RoomType() {
    }

    public String getHotelID() {
        return HotelID;
    }

    public int getHotelRoomTypeID() {
        return HotelRoomTypeID;
    }

    public String getHotelRoomTypeName() {
        return HotelRoomTypeName;
    }

    public int getPrice() {
        return Price;
    }

    public void setHotelID(String HotelID) {
        this.HotelID = HotelID;
    }

    public void setHotelRoomTypeID(int HotelRoomTypeID) {
        this.HotelRoomTypeID = HotelRoomTypeID;
    }

    public void setHotelRoomTypeName(String HotelRoomTypeName) {
        this.HotelRoomTypeName = HotelRoomTypeName;
    }

    public void setPrice(int Price) {
        this.Price = Price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor; swapping the two ints on one side only
     * would exchange the type id and the price.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.HotelID);
        dest.writeInt(this.HotelRoomTypeID);
        dest.writeString(this.HotelRoomTypeName);
        dest.writeInt(this.Price);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them.
     */
    protected RoomType(Parcel in) {
        this.HotelID = in.readString();
        this.HotelRoomTypeID = in.readInt();
        this.HotelRoomTypeName = in.readString();
        this.Price = in.readInt();
    }

    /**
     * Android finds this public static field by its exact name when it unparcels RoomType.
     */
    public static final Parcelable.Creator<RoomType> CREATOR = new Parcelable.Creator<RoomType>() {
        @Override
        public RoomType createFromParcel(Parcel source) {
            return new RoomType(source);
        }

        @Override
        public RoomType[] newArray(int size) {
            return new RoomType[size];
        }
    };
}
