/*
 * Groups one SignInBeforeUser with a list of SignInBeforeProject entries so both can travel
 * together through an Android Parcel. writeToParcel writes the user and then the list, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SignInBefore implements Parcelable {


    private SignInBeforeUser User;
    private List<SignInBeforeProject> FeeProjectList;

    public SignInBefore() {
    }

    protected SignInBefore(Parcel in) {
        // readParcelable needs the user's class loader to rebuild the nested object that
        // writeParcelable tagged with its class name.
        User = in.readParcelable(SignInBeforeUser.class.getClassLoader());
        // A null list written by writeTypedList comes back here as null, not as an empty list.
        FeeProjectList = in.createTypedArrayList(SignInBeforeProject.CREATOR);
    }

    public List<SignInBeforeProject> getFeeProjectList() {
        return FeeProjectList;
    }

    public SignInBeforeUser getUser() {
        return User;
    }

    public void setFeeProjectList(List<SignInBeforeProject> feeProjectList) {
        FeeProjectList = feeProjectList;
    }

    public void setUser(SignInBeforeUser user) {
        User = user;
    }

    public static final Creator<SignInBefore> CREATOR = new Creator<SignInBefore>() {
        @Override
        public SignInBefore createFromParcel(Parcel in) {
            return new SignInBefore(in);
        }

        @Override
        public SignInBefore[] newArray(int size) {
            return new SignInBefore[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.User, flags);
        dest.writeTypedList(this.FeeProjectList);
    }
}
