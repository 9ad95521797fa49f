/*
 * Holds an organisation account's number, user name and password as three strings and passes them
 * through a Parcel. UserNo, UserName and UserPwd are written in that order and read back the same
 * way.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgAccount implements Parcelable {
    private String UserNo;
    private String UserName;
    private String UserPwd;

    public String getUserName() {
        return UserName;
    }

    public String getUserNo() {
        return UserNo;
    }

    public String getUserPwd() {
        return UserPwd;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public void setUserPwd(String userPwd) {
        UserPwd = userPwd;
    }

    public OrgAccount() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UserNo);
        dest.writeString(this.UserName);
        // The password is written into the Parcel exactly as held; nothing in this class
        // transforms it.
        dest.writeString(this.UserPwd);
    }

    /**
     * All three fields are Strings, so reordering these reads would not fail. It would silently
     * swap values between fields.
     */
    protected OrgAccount(Parcel in) {
        this.UserNo = in.readString();
        this.UserName = in.readString();
        this.UserPwd = in.readString();
    }

    public static final Parcelable.Creator<OrgAccount> CREATOR = new Parcelable.Creator<OrgAccount>() {
        @Override
        public OrgAccount createFromParcel(Parcel source) {
            return new OrgAccount(source);
        }

        @Override
        public OrgAccount[] newArray(int size) {
            return new OrgAccount[size];
        }
    };
}
