/*
 * Carries one person's entry tied to an organization and a meeting: identifiers, name, phone, user
 * number and a member category code. It is Parcelable: writeToParcel and the Parcel constructor
 * move the seven fields in the same fixed order, six strings followed by the int Type.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberSource implements Parcelable {

    private String OrganizationID;//	机构ID
    private String MeetingID;//	会议ID
    private String UserID;//	UserID
    private String Name;//	姓名
    private String Phone;//	手机
    private String UserNo;//  用户编号
    /**
     * Stored as a plain int with no label mapping; unlike Member, this class has no getTypeStr.
     */
    private int Type;//	会员类别

    public String getMeetingID() {
        return MeetingID;
    }

    public String getName() {
        return Name;
    }

    public String getOrganizationID() {
        return OrganizationID;
    }

    public String getPhone() {
        return Phone;
    }

    public int getType() {
        return Type;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserNo() {
        return UserNo;
    }

    public void setMeetingID(String meetingID) {
        MeetingID = meetingID;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOrganizationID(String organizationID) {
        OrganizationID = organizationID;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public MemberSource() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor follows this exact order and reads Type as an int last; a new
        // field has to be appended at the same position in both methods.
        dest.writeString(this.OrganizationID);
        dest.writeString(this.MeetingID);
        dest.writeString(this.UserID);
        dest.writeString(this.Name);
        dest.writeString(this.Phone);
        dest.writeString(this.UserNo);
        dest.writeInt(this.Type);
    }

    /**
     * Strings are read back by position, and a null written for any string field comes back as
     * null.
     */
    protected MemberSource(Parcel in) {
        this.OrganizationID = in.readString();
        this.MeetingID = in.readString();
        this.UserID = in.readString();
        this.Name = in.readString();
        this.Phone = in.readString();
        this.UserNo = in.readString();
        this.Type = in.readInt();
    }

    public static final Creator<MemberSource> CREATOR = new Creator<MemberSource>() {
        @Override
        public MemberSource createFromParcel(Parcel source) {
            return new MemberSource(source);
        }

        @Override
        public MemberSource[] newArray(int size) {
            return new MemberSource[size];
        }
    };
}
