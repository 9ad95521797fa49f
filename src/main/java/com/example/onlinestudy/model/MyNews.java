/*
 * Holds one notification record with its text, status and creation time, plus the meeting it
 * points to and whether it can be opened directly. It is Parcelable; writeToParcel and the Parcel
 * constructor move the ten fields in declaration order, with the boolean carried as a single byte.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyNews implements Parcelable {
    private String ID;//请求ID
    private String wi_title;//通知标题
    private String wi_content;//通告内容
    /**
     * Status is a string rather than an int code, so comparisons on it are string comparisons.
     */
    private String Status;//通知状态
    private String CreateDate;//创建时间
    private String ReceiveID;//接收ID

    /**
     * The getter is named isIsCanDirect after the field name; the field holds false until set.
     */
    private boolean IsCanDirect;//是否可直接进入
    private String MeetingId;//会议Id
    /**
     * An int code with no label mapping in this class.
     */
    private int MeetingType;//会议类型
    private String MeetingImage;//会议图片地址

    public String getCreateDate() {
        return CreateDate;
    }

    public String getID() {
        return ID;
    }

    public String getMeetingId() {
        return MeetingId;
    }

    public String getMeetingImage() {
        return MeetingImage;
    }

    public int getMeetingType() {
        return MeetingType;
    }

    public String getReceiveID() {
        return ReceiveID;
    }

    public String getStatus() {
        return Status;
    }

    public String getWi_content() {
        return wi_content;
    }

    public String getWi_title() {
        return wi_title;
    }

    public boolean isIsCanDirect() {
        return IsCanDirect;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsCanDirect(boolean isCanDirect) {
        IsCanDirect = isCanDirect;
    }

    public void setMeetingId(String meetingId) {
        MeetingId = meetingId;
    }

    public void setMeetingImage(String meetingImage) {
        MeetingImage = meetingImage;
    }

    public void setMeetingType(int meetingType) {
        MeetingType = meetingType;
    }

    public void setReceiveID(String receiveID) {
        ReceiveID = receiveID;
    }

    public void setStatus(String status) {
        Status = status;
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
        dest.writeString(this.ID);
        dest.writeString(this.wi_title);
        dest.writeString(this.wi_content);
        dest.writeString(this.Status);
        dest.writeString(this.CreateDate);
        dest.writeString(this.ReceiveID);
        // The flag is encoded as byte 1 for true and 0 for false; the reading side treats any
        // non-zero byte as true.
        dest.writeByte(this.IsCanDirect ? (byte) 1 : (byte) 0);
        dest.writeString(this.MeetingId);
        dest.writeInt(this.MeetingType);
        dest.writeString(this.MeetingImage);
    }

    public MyNews() {
    }

    /**
     * Reads the ten values in the same order as writeToParcel; MeetingType is the only int, ninth
     * in line.
     */
    protected MyNews(Parcel in) {
        this.ID = in.readString();
        this.wi_title = in.readString();
        this.wi_content = in.readString();
        this.Status = in.readString();
        this.CreateDate = in.readString();
        this.ReceiveID = in.readString();
        // 1 gives true and 0 gives false; any other non-zero byte would also give true.
        this.IsCanDirect = in.readByte() != 0;
        this.MeetingId = in.readString();
        this.MeetingType = in.readInt();
        this.MeetingImage = in.readString();
    }

    public static final Creator<MyNews> CREATOR = new Creator<MyNews>() {
        @Override
        public MyNews createFromParcel(Parcel source) {
            return new MyNews(source);
        }

        @Override
        public MyNews[] newArray(int size) {
            return new MyNews[size];
        }
    };
}
