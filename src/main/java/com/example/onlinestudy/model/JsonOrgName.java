/*
 * Holds two lists of Orgnazition entries, HotList and OrganizationList, and sends them through a
 * Parcel as two typed lists back to back.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 机构实体
 */
public class JsonOrgName implements Parcelable{

    public JsonOrgName() {
    }

    private List<Orgnazition> HotList;
    private List<Orgnazition> OrganizationList;

    public List<Orgnazition> getHotList() {
        return HotList;
    }

    public List<Orgnazition> getOrganizationList() {
        return OrganizationList;
    }

    public void setHotList(List<Orgnazition> HotList) {
        this.HotList = HotList;
    }

    public void setOrganizationList(List<Orgnazition> OrganizationList) {
        this.OrganizationList = OrganizationList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // HotList is written first and the constructor reads in the same order; because both lists
        // share one element type, swapping the order on only one side would quietly put each list
        // into the other field.
        dest.writeTypedList(this.HotList);
        dest.writeTypedList(this.OrganizationList);
    }

    protected JsonOrgName(Parcel in) {
        this.HotList = in.createTypedArrayList(Orgnazition.CREATOR);
        // Both lists are rebuilt with Orgnazition.CREATOR, and a list that was null when written
        // reads back as null, not empty.
        this.OrganizationList = in.createTypedArrayList(Orgnazition.CREATOR);
    }

    public static final Parcelable.Creator<JsonOrgName> CREATOR = new Parcelable.Creator<JsonOrgName>() {
        @Override
        public JsonOrgName createFromParcel(Parcel source) {
            return new JsonOrgName(source);
        }

        @Override
        public JsonOrgName[] newArray(int size) {
            return new JsonOrgName[size];
        }
    };

}
