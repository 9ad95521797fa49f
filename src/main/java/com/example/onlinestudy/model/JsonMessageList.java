/*
 * Wraps a list of MyMessage entries in newsList so the whole list can pass through a Parcel as one
 * object; unlike the data wrappers it does not extend ApiResponse.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 消息实体
 */
public class JsonMessageList implements Parcelable {
    private List<MyMessage> newsList;

    public JsonMessageList() {
    }

    public List<MyMessage> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<MyMessage> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is the only thing written, and a null newsList goes out as a count of -1.
        dest.writeTypedList(this.newsList);
    }

    protected JsonMessageList(Parcel in) {
        // Each element is rebuilt with MyMessage.CREATOR, and a -1 count yields a null list rather
        // than an empty one.
        this.newsList = in.createTypedArrayList(MyMessage.CREATOR);
    }

    public static final Parcelable.Creator<JsonMessageList> CREATOR = new Parcelable.Creator<JsonMessageList>() {
        @Override
        public JsonMessageList createFromParcel(Parcel source) {
            return new JsonMessageList(source);
        }

        @Override
        public JsonMessageList[] newArray(int size) {
            return new JsonMessageList[size];
        }
    };
}
