/*
 * Carries a user's identifying and contact details (ID, user number, names, phone, card number and
 * email) as strings and flattens them into an Android Parcel. writeToParcel and the Parcel
 * constructor walk the seven fields in one fixed order; the two must stay aligned, since values
 * are read back by position.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInBeforeUser implements Parcelable {
    private String ID;
    private String UserNo;
    private String UserName;
    private String NickName;
    private String Phone;
    private String CardNo;
    private String Email;

    public String getCardNo() {
        return CardNo;
    }

    public String getEmail() {
        return Email;
    }

    public String getID() {
        return ID;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPhone() {
        return Phone;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserNo() {
        return UserNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }



    /**
     * CREATOR is the static field Android looks up by name when unparcelling; it delegates to the
     * protected constructor.
     */
    public static final Creator<SignInBeforeUser> CREATOR = new Creator<SignInBeforeUser>() {
        @Override
        public SignInBeforeUser createFromParcel(Parcel in) {
            return new SignInBeforeUser(in);
        }

        @Override
        public SignInBeforeUser[] newArray(int size) {
            return new SignInBeforeUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString records null as null, so unset fields round-trip as null instead of
        // empty strings.
        dest.writeString(this.ID);
        dest.writeString(this.UserNo);
        dest.writeString(this.UserName);
        dest.writeString(this.NickName);
        dest.writeString(this.Phone);
        dest.writeString(this.CardNo);
        dest.writeString(this.Email);
    }

    public SignInBeforeUser() {
    }

    /**
     * Any field added to the class has to be read here at the same position it is written in
     * writeToParcel, or every later field takes the wrong value.
     */
    protected SignInBeforeUser(Parcel in) {
        this.ID = in.readString();
        this.UserNo = in.readString();
        this.UserName = in.readString();
        this.NickName = in.readString();
        this.Phone = in.readString();
        this.CardNo = in.readString();
        this.Email = in.readString();
    }
}
