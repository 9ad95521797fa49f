/*
 * Describes one person attached to an organisation: picture, name, mobile, card number, user ID,
 * record ID and whether they have signed. It is Parcelable so that lists of it can be embedded in
 * other parcels, as ParticipantList does through CREATOR.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 机构下人员实体类
 */

public class Personnel implements Parcelable{
    /**
     * Two int sign-state codes, 0 and 1. The instance itself records signing as the boolean
     * IsSigned, not as either code, so converting between them is up to the caller.
     */
    public static final int SIGN_PREPARE = 0;
    public static final int SIGN_READY = 1;

    private String UserPic;
    private String UserName;
    private String Mobile;
    private String CardNo;
    private String UserID;
    /**
     * Read with isSigned and written with setSigned. It is parcelled as one byte placed between
     * UserID and ID.
     */
    private boolean IsSigned;
    private String ID;

    public void setUserPic(String UserPic) {
        this.UserPic = UserPic;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public void setCardNo(String CardNo) {
        this.CardNo = CardNo;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public void setSigned(boolean IsSigned) {
        this.IsSigned = IsSigned;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserPic() {
        return UserPic;
    }

    public String getUserName() {
        return UserName;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getCardNo() {
        return CardNo;
    }

    public String getUserID() {
        return UserID;
    }

    public boolean isSigned() {
        return IsSigned;
    }

    public String getID() {
        return ID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five strings, then IsSigned as byte 1 or 0, then ID. The constructor below reads the
     * same sequence, so the byte must stay in sixth position or ID and the flag would be misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UserPic);
        dest.writeString(this.UserName);
        dest.writeString(this.Mobile);
        dest.writeString(this.CardNo);
        dest.writeString(this.UserID);
        dest.writeByte(this.IsSigned ? (byte) 1 : (byte) 0);
        dest.writeString(this.ID);
    }

    public Personnel() {
    }

    protected Personnel(Parcel in) {
        this.UserPic = in.readString();
        this.UserName = in.readString();
        this.Mobile = in.readString();
        this.CardNo = in.readString();
        this.UserID = in.readString();
        // Any nonzero byte means signed, which matches the 1 written for true.
        this.IsSigned = in.readByte() != 0;
        this.ID = in.readString();
    }

    /**
     * Used by createTypedArrayList in ParticipantList to rebuild each list element; newArray gives
     * an array of the requested size with every slot null.
     */
    public static final Creator<Personnel> CREATOR = new Creator<Personnel>() {
        @Override
        public Personnel createFromParcel(Parcel source) {
            return new Personnel(source);
        }

        @Override
        public Personnel[] newArray(int size) {
            return new Personnel[size];
        }
    };
}
