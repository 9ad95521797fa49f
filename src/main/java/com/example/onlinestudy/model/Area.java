/*
 * Holds one area record (city, IDs, first code, hot flag and status) and converts it to and from a
 * Parcel. Getters and setters are plain field access. The one rule kept is that writeToParcel and
 * the Parcel constructor use the same field order, and that order differs from the declaration
 * order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcel constructor is public for callers that unparcel it directly.
 */
public class Area implements Parcelable {
    /**
     * The fields are protected, so subclasses can read and set them directly without going through
     * the accessors.
     */
    protected String City;
    protected String ID;
    protected String ParentID;
    protected String FirstCode;
    protected int    IsHot;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    @Override
    public String toString() {
        return "Area{" +
                "City='" + City + '\'' +
                ", ID='" + ID + '\'' +
                ", ParentID='" + ParentID + '\'' +
                ", FirstCode='" + FirstCode + '\'' +
                ", IsHot=" + IsHot +
                ", Status=" + Status +
                '}';
    }

    /**
     * Status is written last to the parcel, after IsHot, and is read last in the Parcel
     * constructor.
     */
    protected int Status;

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getFirstCode() {
        return FirstCode;
    }

    public void setFirstCode(String firstCode) {
        FirstCode = firstCode;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getIsHot() {
        return IsHot;
    }

    public void setIsHot(int isHot) {
        IsHot = isHot;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is ID, ParentID, City, FirstCode, IsHot, Status. Changing it here without the
        // same change in the Parcel constructor would shift every later field.
        dest.writeString(this.ID);
        dest.writeString(this.ParentID);
        dest.writeString(this.City);
        dest.writeString(this.FirstCode);
        dest.writeInt(this.IsHot);
        dest.writeInt(this.Status);
    }

    /**
     * Leaves the strings null and IsHot and Status at 0 until the setters are called.
     */
    public Area() {
    }

    public Area(Parcel in) {
        this.ID = in.readString();
        this.ParentID = in.readString();
        this.City = in.readString();
        this.FirstCode = in.readString();
        this.IsHot = in.readInt();
        this.Status = in.readInt();
    }

    public static final Parcelable.Creator<Area> CREATOR = new Parcelable.Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel source) {
            return new Area(source);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };


}
