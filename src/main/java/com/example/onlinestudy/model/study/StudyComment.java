/*
 * Holds one comment, made of an image URL, a time, a user's name and the text, all kept as plain
 * strings. It is the element type that JsonDiscussList and JsonStudyVideoDiscuss parcel as typed
 * lists. Fields are written to and read from the parcel in one fixed order, imgUrl, discussTime,
 * userRealName, info, so any new field has to be added at the same position in both methods.
 */
package com.example.onlinestudy.model.study;

import android.os.Parcel;
import android.os.Parcelable;

public class StudyComment implements Parcelable {

    private String imgUrl;
    /**
     * Kept as the raw string; nothing here parses it as a date.
     */
    private String discussTime;
    private String userRealName;
    private String info;

    public String getDiscussTime() {
        return discussTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfo() {
        return info;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setDiscussTime(String discussTime) {
        this.discussTime = discussTime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public StudyComment() {
    }

    protected StudyComment(Parcel in) {
        // Reads must follow writeToParcel's order exactly; null strings written there are read
        // back as null.
        imgUrl = in.readString();
        discussTime = in.readString();
        userRealName = in.readString();
        info = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings in fixed order; changing it without changing the constructor would shift
        // every value into the wrong field.
        dest.writeString(imgUrl);
        dest.writeString(discussTime);
        dest.writeString(userRealName);
        dest.writeString(info);
    }

    public static final Creator<StudyComment> CREATOR = new Creator<StudyComment>() {
        @Override
        public StudyComment createFromParcel(Parcel in) {
            return new StudyComment(in);
        }

        @Override
        public StudyComment[] newArray(int size) {
            return new StudyComment[size];
        }
    };
}
