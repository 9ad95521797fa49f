/*
 * Holds one record with an ID, a type name and code, a parent ID and two integer flags, and can be
 * carried through an Android Parcel. Values go in through the no-argument constructor and the
 * setters. writeToParcel flattens the six fields in a fixed order, and CREATOR rebuilds an
 * instance through the protected Parcel constructor, which reads them back in that same order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SecondSubject implements Parcelable {
    /**
     * ID
     */
    private String ID;
    /**
     * 二级科室名称
     */
    private String TypeName;
    /**
     * 编码
     */
    private String TypeCode;
    /**
     * 父级ID
     */
    private String ParentID;
    /**
     * 是否热销
     */
    private int IsHot;
    /**
     * 状态
     */
    private int Status;


    public SecondSubject() {
    }

    public String getID() {
        return ID;
    }

    public int getIsHot() {
        return IsHot;
    }

    public String getParentID() {
        return ParentID;
    }

    public int getStatus() {
        return Status;
    }

    public String getTypeCode() {
        return TypeCode;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public void setIsHot(int value) {
        this.IsHot = value;
    }

    public void setParentID(String value) {
        this.ParentID = value;
    }

    public void setStatus(int value) {
        this.Status = value;
    }

    public void setTypeCode(String value) {
        this.TypeCode = value;
    }

    public void setTypeName(String value) {
        this.TypeName = value;
    }


    /**
     * Builds a debugging string in which string fields are wrapped in single quotes and a null one
     * prints as null, so a record with no name shows TypeName='null'.
     */
    @Override
    public String toString() {
        return "SecondSubject{" +
                "ID='" + ID + '\'' +
                ", TypeName='" + TypeName + '\'' +
                ", TypeCode='" + TypeCode + '\'' +
                ", ParentID='" + ParentID + '\'' +
                ", IsHot=" + IsHot +
                ", Status=" + Status +
                '}';
    }


    /**
     * Writes the four strings first and then the two ints; the Parcel stores no field names, so
     * this sequence is the only contract with the reading constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.TypeName);
        dest.writeString(this.TypeCode);
        dest.writeString(this.ParentID);
        dest.writeInt(this.IsHot);
        dest.writeInt(this.Status);
    }

    /**
     * Must read in exactly the order writeToParcel wrote; reading IsHot before the strings would
     * misread bytes and shift every later field.
     */
    protected SecondSubject(Parcel in) {
        this.ID = in.readString();
        this.TypeName = in.readString();
        this.TypeCode = in.readString();
        this.ParentID = in.readString();
        this.IsHot = in.readInt();
        this.Status = in.readInt();
    }

    /**
     * Android finds this public static CREATOR field by name to unmarshal the class;
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<SecondSubject> CREATOR = new Parcelable.Creator<SecondSubject>() {
        @Override
        public SecondSubject createFromParcel(Parcel source) {
            return new SecondSubject(source);
        }

        @Override
        public SecondSubject[] newArray(int size) {
            return new SecondSubject[size];
        }
    };

    /**
     * Returns 0 because the Parcel holds only strings and ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
