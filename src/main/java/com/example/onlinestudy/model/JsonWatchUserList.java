/*
 * Pairs a list of WatchUser entries with a TotalCount string and moves both through a Parcel, the
 * count first and the list second.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JsonWatchUserList implements Parcelable {

    /**
     * TotalCount is set independently of userList, and nothing here ties it to userList.size(), so
     * it can hold "120" while the list has 20 entries.
     */
    private String TotalCount;

    private List<WatchUser> userList;

    public String getTotalCount() {
        return TotalCount;
    }

    public List<WatchUser> getUserList() {
        return userList;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }

    public void setUserList(List<WatchUser> userList) {
        this.userList = userList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TotalCount);
        dest.writeTypedList(this.userList);
    }

    public JsonWatchUserList() {
    }

    protected JsonWatchUserList(Parcel in) {
        this.TotalCount = in.readString();
        // Read after TotalCount to match the write order; elements come from WatchUser.CREATOR,
        // and a null list stays null.
        this.userList = in.createTypedArrayList(WatchUser.CREATOR);
    }

    public static final Parcelable.Creator<JsonWatchUserList> CREATOR = new Parcelable.Creator<JsonWatchUserList>() {
        @Override
        public JsonWatchUserList createFromParcel(Parcel source) {
            return new JsonWatchUserList(source);
        }

        @Override
        public JsonWatchUserList[] newArray(int size) {
            return new JsonWatchUserList[size];
        }
    };
}
