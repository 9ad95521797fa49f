/*
 * Pairs an int icon with a type string and makes the pair Parcelable. There is no no-argument
 * constructor, so instances come only from the two-argument constructor or from a Parcel through
 * CREATOR.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeSearchType implements Parcelable {

    private int icon;
    private String type;

    public HomeSearchType(int icon, String type) {
        this.icon = icon;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes icon then type, and the Parcel constructor reads them in that order; swapping either
     * side would read the string slot as an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.icon);
        dest.writeString(this.type);
    }

    protected HomeSearchType(Parcel in) {
        this.icon = in.readInt();
        this.type = in.readString();
    }

    public static final Creator<HomeSearchType> CREATOR = new Creator<HomeSearchType>() {
        @Override
        public HomeSearchType createFromParcel(Parcel source) {
            return new HomeSearchType(source);
        }

        @Override
        public HomeSearchType[] newArray(int size) {
            return new HomeSearchType[size];
        }
    };
}
