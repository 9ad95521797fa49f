/*
 * Carries one record made of an ID, a name, a description and an integer status, and makes it
 * Parcelable. writeToParcel and the protected Parcel constructor mirror each other field by field,
 * and CREATOR links the two for the framework.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SecondeDepartment implements Parcelable {

    /**
     * ID
     */
    private String ID;
    /**
     * 二级科室名称
     */
    private String DepartName;
    /**
     * 科室描述
     */
    private String DepartDesc;
    /**
     * 状态
     */
    private int Status;

    public SecondeDepartment() {
    }

    public String getDepartDesc() {
        return DepartDesc;
    }

    public String getDepartName() {
        return DepartName;
    }

    public String getID() {
        return ID;
    }

    public int getStatus() {
        return Status;
    }

    public void setDepartDesc(String value) {
        this.DepartDesc = value;
    }

    public void setDepartName(String value) {
        this.DepartName = value;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public void setStatus(int value) {
        this.Status = value;
    }


    /**
     * Writes in the order ID, DepartName, DepartDesc, Status; a null string is written as a null
     * marker and comes back as null, not as an empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.DepartName);
        dest.writeString(this.DepartDesc);
        dest.writeInt(this.Status);
    }

    /**
     * Reads the same four values in the same order, so a new field has to be added at the same
     * position both here and in writeToParcel.
     */
    protected SecondeDepartment(Parcel in) {
        this.ID = in.readString();
        this.DepartName = in.readString();
        this.DepartDesc = in.readString();
        this.Status = in.readInt();
    }

    public static final Parcelable.Creator<SecondeDepartment> CREATOR = new Parcelable.Creator<SecondeDepartment>() {
        @Override
        public SecondeDepartment createFromParcel(Parcel source) {
            return new SecondeDepartment(source);
        }

        @Override
        public SecondeDepartment[] newArray(int size) {
            return new SecondeDepartment[size];
        }
    };

    /**
     * Returns 0 because only strings and an int are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
