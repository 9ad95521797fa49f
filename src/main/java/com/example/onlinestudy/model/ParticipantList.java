/*
 * Groups an organisation's total and signed participant counts with the list of Personnel entries.
 * It carries them between Android components as a Parcelable, writing the two count strings and
 * then the list, and reading them back in that order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 机构已参与人员实体类
 */

public class ParticipantList implements Parcelable{

    /**
     * Both quantities are kept as strings, so any arithmetic on them needs parsing by the caller.
     */
    private String TotalQuantity;
    private String SignedQuantity;
    private List<Personnel> PersonnelList;

    public void setTotalQuantity(String TotalQuantity) {
        this.TotalQuantity = TotalQuantity;
    }

    public void setSignedQuantity(String SignedQuantity) {
        this.SignedQuantity = SignedQuantity;
    }

    public void setPersonnelList(List<Personnel> PersonnelList) {
        this.PersonnelList = PersonnelList;
    }

    public String getTotalQuantity() {
        return TotalQuantity;
    }

    public String getSignedQuantity() {
        return SignedQuantity;
    }

    public List<Personnel> getPersonnelList() {
        return PersonnelList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TotalQuantity);
        dest.writeString(this.SignedQuantity);
        // writeTypedList writes each Personnel through its own writeToParcel. The reader rebuilds
        // the elements with Personnel.CREATOR, so the list must hold Personnel, and a null list is
        // read back as null, not as an empty list.
        dest.writeTypedList(this.PersonnelList);
    }

    protected ParticipantList(Parcel in) {
        this.TotalQuantity = in.readString();
        this.SignedQuantity = in.readString();
        this.PersonnelList = in.createTypedArrayList(Personnel.CREATOR);
    }

    public static final Creator<ParticipantList> CREATOR = new Creator<ParticipantList>() {
        @Override
        public ParticipantList createFromParcel(Parcel source) {
            return new ParticipantList(source);
        }

        @Override
        public ParticipantList[] newArray(int size) {
            return new ParticipantList[size];
        }
    };
}
