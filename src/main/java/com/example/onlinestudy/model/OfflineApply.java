/*
 * Holds one offline application (a count, company, email, contact, phone and department) and
 * carries it between Android components as a Parcelable. Values go in through plain setters.
 * writeToParcel flattens them, and the Parcel constructor that CREATOR calls rebuilds them, so the
 * write order and the read order form one contract that must change together.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OfflineApply implements Parcelable {
    private String ID;
    /**
     * An int rather than a wrapper, so a count that was never set reads back as 0, not null.
     */
    private int Count;
    private String Commpany;
    private String Email;
    private String LinkMan;
    private String Phone;
    private String Department;

    public String getCommpany() {
        return Commpany;
    }

    public int getCount() {
        return Count;
    }

    public String getDepartment() {
        return Department;
    }

    public String getEmail() {
        return Email;
    }

    public String getID() {
        return ID;
    }

    public String getLinkMan() {
        return LinkMan;
    }

    public String getPhone() {
        return Phone;
    }

    public void setCommpany(String commpany) {
        Commpany = commpany;
    }

    public void setCount(int count) {
        Count = count;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setLinkMan(String linkMan) {
        LinkMan = linkMan;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel stores no field names, only values in sequence: six Strings and the int Count
        // in second place. Any field added here must be read at the same position in the
        // constructor.
        dest.writeString(this.ID);
        dest.writeInt(this.Count);
        dest.writeString(this.Commpany);
        dest.writeString(this.Email);
        dest.writeString(this.LinkMan);
        dest.writeString(this.Phone);
        dest.writeString(this.Department);
    }

    public OfflineApply() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Swapping two readString calls would silently
     * move one field's text into another, while moving readInt would shift every later value.
     */
    protected OfflineApply(Parcel in) {
        this.ID = in.readString();
        this.Count = in.readInt();
        this.Commpany = in.readString();
        this.Email = in.readString();
        this.LinkMan = in.readString();
        this.Phone = in.readString();
        this.Department = in.readString();
    }

    /**
     * Android looks up this static field by name when it unparcels an OfflineApply; newArray lets
     * it build typed arrays of the class.
     */
    public static final Parcelable.Creator<OfflineApply> CREATOR = new Parcelable.Creator<OfflineApply>() {
        @Override
        public OfflineApply createFromParcel(Parcel source) {
            return new OfflineApply(source);
        }

        @Override
        public OfflineApply[] newArray(int size) {
            return new OfflineApply[size];
        }
    };
}
