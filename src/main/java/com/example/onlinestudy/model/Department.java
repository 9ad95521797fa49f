/*
 * Models a department with an ID, name, description, integer status and a nested list of
 * SecondeDepartment entries, and makes it Parcelable so it can travel in Intents or Bundles. The
 * accessors read and write the fields directly. writeToParcel and the protected Parcel constructor
 * must keep the same field order, because a Parcel carries no field names.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Department implements Parcelable {

    private String ID;
    private String DepartName;
    private String DepartDesc;
    private int Status;
    private List<SecondeDepartment> secondeDepartmentList;

    public Department() {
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

    /**
     * Accessor pair for secondeDepartmentList; the method names drop the List suffix, and they
     * return or replace the same list reference the object holds.
     */
    public List<SecondeDepartment> getSecondeDepartment() {
        return secondeDepartmentList;
    }

    public int getStatus() {
        return Status;
    }

    public void setDepartDesc(String departDesc) {
        DepartDesc = departDesc;
    }

    public void setDepartName(String departName) {
        DepartName = departName;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setSecondeDepartment(List<SecondeDepartment> secondeDepartment) {
        secondeDepartmentList = secondeDepartment;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * Leaves out secondeDepartmentList, so two departments that differ only in their sub-list
     * print the same.
     */
    @Override
    public String toString() {
        return "Department{" +
                "ID='" + ID + '\'' +
                ", DepartName='" + DepartName + '\'' +
                ", DepartDesc='" + DepartDesc + '\'' +
                ", Status=" + Status +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.ID);
        parcel.writeString(this.DepartName);
        parcel.writeString(this.DepartDesc);
        parcel.writeInt(this.Status);
        // Written last, after the four scalar fields, so the constructor must read it last too.
        parcel.writeTypedList(this.secondeDepartmentList);
    }

    protected Department(Parcel in) {
        this.ID = in.readString();
        this.DepartName = in.readString();
        this.DepartDesc = in.readString();
        this.Status = in.readInt();
        // Builds each element with SecondeDepartment.CREATOR; a list written as null comes back
        // null, not empty.
        this.secondeDepartmentList = in.createTypedArrayList(SecondeDepartment.CREATOR);
    }

    public static final Creator<Department> CREATOR = new Creator<Department>() {
        @Override
        public Department createFromParcel(Parcel source) {
            return new Department(source);
        }

        @Override
        public Department[] newArray(int size) {
            return new Department[size];
        }
    };
}
