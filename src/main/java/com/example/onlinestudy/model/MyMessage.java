/*
 * Holds one message record that combines meeting fields, an unread count and notice fields
 * (WarnID, title, content, creation date), with IsSysWarn as an int flag. It is Parcelable;
 * writeToParcel and the Parcel constructor share one field order that differs from the declaration
 * order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyMessage implements Parcelable {
    private String ID;//消息ID
    /**
     * Kept as an int, so callers compare it numerically; the class itself gives the values no
     * meaning.
     */
    private int IsSysWarn;//是否是系统通告
    private String WarnID;//通告消息ID
    private String  MeetID;//会议ID
    private String MeetName;//会议名称
    /**
     * Holds 0 until set; carried as an int in the parcel.
     */
    private int unReadCount;//未读数
    private String wi_title;//通告标题
    /**
     * CreateDate below is a separate string from this one; both are stored unparsed.
     */
    private String WarnCreateDate;//创建时间
    private String CreateDate;
    private String wi_content;//通告内容


    public String getCreateDate() {
        return CreateDate;
    }

    public String getID() {
        return ID;
    }

    public int getIsSysWarn() {
        return IsSysWarn;
    }

    public String getMeetID() {
        return MeetID;
    }

    public String getMeetName() {
        return MeetName;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public String getWarnCreateDate() {
        return WarnCreateDate;
    }

    public String getWarnID() {
        return WarnID;
    }

    public String getWi_content() {
        return wi_content;
    }

    public String getWi_title() {
        return wi_title;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsSysWarn(int isSysWarn) {
        IsSysWarn = isSysWarn;
    }

    public void setMeetID(String meetID) {
        MeetID = meetID;
    }

    public void setMeetName(String meetName) {
        MeetName = meetName;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setWarnCreateDate(String warnCreateDate) {
        WarnCreateDate = warnCreateDate;
    }

    public void setWarnID(String warnID) {
        WarnID = warnID;
    }

    public void setWi_content(String wi_content) {
        this.wi_content = wi_content;
    }

    public void setWi_title(String wi_title) {
        this.wi_title = wi_title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes start with the meeting fields and end with ID, CreateDate and wi_content rather
        // than following the declaration order. The Parcel constructor must read in this same
        // sequence, so reorder the two methods only together.
        dest.writeString(this.MeetID);
        dest.writeString(this.MeetName);
        dest.writeInt(this.unReadCount);
        dest.writeString(this.WarnID);
        dest.writeString(this.wi_title);
        dest.writeString(this.WarnCreateDate);
        dest.writeInt(this.IsSysWarn);
        dest.writeString(this.ID);
        dest.writeString(this.CreateDate);
        dest.writeString(this.wi_content);
    }

    public MyMessage() {
    }

    /**
     * Follows writeToParcel exactly; for example, unReadCount is the third value and IsSysWarn the
     * seventh, both read as ints.
     */
    protected MyMessage(Parcel in) {
        this.MeetID = in.readString();
        this.MeetName = in.readString();
        this.unReadCount = in.readInt();
        this.WarnID = in.readString();
        this.wi_title = in.readString();
        this.WarnCreateDate = in.readString();
        this.IsSysWarn = in.readInt();
        this.ID = in.readString();
        this.CreateDate = in.readString();
        this.wi_content = in.readString();
    }

    public static final Creator<MyMessage> CREATOR = new Creator<MyMessage>() {
        @Override
        public MyMessage createFromParcel(Parcel source) {
            return new MyMessage(source);
        }

        @Override
        public MyMessage[] newArray(int size) {
            return new MyMessage[size];
        }
    };
}
