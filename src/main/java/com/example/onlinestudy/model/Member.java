/*
 * Holds one user account record with numeric role codes, gives Chinese display labels for those
 * codes, and can be passed between Android components as a Parcelable. getTypeStr and
 * getUserTypeStr use the same eight-way mapping, one keyed on Type and the other on UserType.
 * writeToParcel and the Parcel constructor move the ten fields in one fixed order that both must
 * keep.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Member implements Parcelable {
    private String ID;
    private String UserID;
    private String OrganizationID;
    private String Name;
    private String Phone;
    /**
     * Role code; 1 to 8 have labels in getTypeStr, and any other value, including the default 0,
     * has none.
     */
    private int Type;
    private String UserNo;
    private String UserName;
    private String NickName;
    /**
     * Second role code, labelled by getUserTypeStr with the same table as Type.
     */
    private int UserType;

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public String getNickName() {
        return NickName;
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

    /**
     * Maps Type to a Chinese role label: 1 system administrator, 2 ordinary user, 3 organization
     * administrator, 4 organization salesperson, 5 member user, 6 group user, 7 expert, 8 on-site
     * check-in staff. The codes line up with the USER_TYPE constants and LIVE_SIGN_ER in MyInfo.
     * For example, Type 7 yields the expert label, while 0 or 9 falls to default and yields an
     * empty string, so callers get a non-null value for every input.
     */
    public String getTypeStr() {
        String typeStr;
        switch (Type) {
            case 1:
                typeStr = "系统管理员";
                break;
            case 2:
                typeStr = "普通用户";
                break;
            case 3:
                typeStr = "机构管理员";
                break;
            case 4:
                typeStr = "机构业务员";
                break;
            case 5:
                typeStr = "会员用户";
                break;
            case 6:
                typeStr = "团体用户";
                break;
            case 7:
                typeStr = "专家";
                break;
            case 8:
                typeStr = "现场签到员";
                break;
            default:
                typeStr = "";
                break;
        }
        return typeStr;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserNo() {
        return UserNo;
    }

    public int getUserType() {
        return UserType;
    }

    /**
     * Same table as getTypeStr, but keyed on UserType; a label change in one method needs the same
     * change here to keep the two consistent.
     */
    public String getUserTypeStr() {
        String typeStr;
        switch (UserType) {
            case 1:
                typeStr = "系统管理员";
                break;
            case 2:
                typeStr = "普通用户";
                break;
            case 3:
                typeStr = "机构管理员";
                break;
            case 4:
                typeStr = "机构业务员";
                break;
            case 5:
                typeStr = "会员用户";
                break;
            case 6:
                typeStr = "团体用户";
                break;
            case 7:
                typeStr = "专家";
                break;
            case 8:
                typeStr = "现场签到员";
                break;
            default:
                typeStr = "";
                break;
        }
        return typeStr;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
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

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format: the Parcel constructor reads strings and ints
        // back by position, so inserting or reordering a field requires the same edit there.
        dest.writeString(this.ID);
        dest.writeString(this.UserID);
        dest.writeString(this.OrganizationID);
        dest.writeString(this.Name);
        dest.writeString(this.Phone);
        dest.writeInt(this.Type);
        dest.writeString(this.UserNo);
        dest.writeString(this.UserName);
        dest.writeString(this.NickName);
        dest.writeInt(this.UserType);
    }

    public Member() {
    }

    /**
     * Mirrors writeToParcel step by step; reading an int where a string was written would shift
     * every later field.
     */
    protected Member(Parcel in) {
        this.ID = in.readString();
        this.UserID = in.readString();
        this.OrganizationID = in.readString();
        this.Name = in.readString();
        this.Phone = in.readString();
        this.Type = in.readInt();
        this.UserNo = in.readString();
        this.UserName = in.readString();
        this.NickName = in.readString();
        this.UserType = in.readInt();
    }

    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel source) {
            return new Member(source);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };
}
