/*
 * Holds a user's ID, name and picture value as strings, and lets Android pass it between
 * components as a Parcelable by writing and reading the three fields in one fixed order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WatchUser implements Parcelable {

    public WatchUser() {

    }

    private String UserPic;
    private String UserName;
    private String ID;


    public String getID() {
        return ID;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserPic() {
        return UserPic;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserPic(String userPic) {
        UserPic = userPic;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is ID, then picture, then name, and it must match the read order in
        // the Parcel constructor, because Parcel strings carry no field names.
        dest.writeString(this.ID);
        dest.writeString(this.UserPic);
        dest.writeString(this.UserName);
    }

    /**
     * Rebuilds an instance for CREATOR, and a field written as null reads back as null.
     */
    protected WatchUser(Parcel in) {
        this.ID = in.readString();
        this.UserPic = in.readString();
        this.UserName = in.readString();
    }

    public static final Parcelable.Creator<WatchUser> CREATOR = new Parcelable.Creator<WatchUser>() {
        @Override
        public WatchUser createFromParcel(Parcel source) {
            return new WatchUser(source);
        }

        @Override
        public WatchUser[] newArray(int size) {
            return new WatchUser[size];
        }
    };
}
