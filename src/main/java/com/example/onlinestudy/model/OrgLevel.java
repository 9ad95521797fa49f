/*
 * Holds one organisation category as an ID and a Level string and carries it between Android
 * components as a Parcelable. writeToParcel writes both strings, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 机构大类实体类
 */

public class OrgLevel implements Parcelable{
    private String ID;
    private String Level;

    public String getID() {
        return ID;
    }

    public String getLevel() {
        return Level;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setLevel(String level) {
        Level = level;
    }

    @Override
    public String toString() {
        return "OrgLevel{" +
                "ID='" + ID + '\'' +
                ", Level='" + Level + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.Level);
    }

    public OrgLevel() {
    }

    /**
     * Rebuilds an instance from a parcel filled by writeToParcel. The two reads must stay in the
     * order of the two writes, ID then Level, because a Parcel keeps values by position; swapping
     * them would swap the values.
     */
    protected OrgLevel(Parcel in) {
        this.ID = in.readString();
        this.Level = in.readString();
    }

    public static final Creator<OrgLevel> CREATOR = new Creator<OrgLevel>() {
        @Override
        public OrgLevel createFromParcel(Parcel source) {
            return new OrgLevel(source);
        }

        @Override
        public OrgLevel[] newArray(int size) {
            return new OrgLevel[size];
        }
    };
}
