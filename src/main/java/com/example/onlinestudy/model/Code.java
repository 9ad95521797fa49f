/*
 * Holds a named code with its QR code URL and three int fields, IsShared, IsSigned and Status. It
 * parcels them in declaration order: Name, Code, QRCodeUrl, then the three ints. The Parcel
 * constructor reads them back in that order through CREATOR.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Code implements Parcelable {
    private String Name;
    /**
     * The field has the same name as the class. In expressions the simple name Code refers to this
     * field, so setCode assigns the field.
     */
    private String Code;
    private String QRCodeUrl;
    /**
     * These ints are stored and parcelled as given. Nothing here gives their values a meaning or
     * checks their range.
     */
    private int    IsShared;
    private int    IsSigned;
    private int    Status;

    /**
     * Leaves the strings null and the ints 0.
     */
    public Code() {
    }


    public String getCode() {
        return Code;
    }

    public int getIsShared() {
        return IsShared;
    }

    public int getIsSigned() {
        return IsSigned;
    }

    public String getName() {
        return Name;
    }

    public String getQRCodeUrl() {
        return QRCodeUrl;
    }

    public int getStatus() {
        return Status;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setIsShared(int isShared) {
        IsShared = isShared;
    }

    public void setIsSigned(int isSigned) {
        IsSigned = isSigned;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setQRCodeUrl(String QRCodeUrl) {
        this.QRCodeUrl = QRCodeUrl;
    }

    public void setStatus(int status) {
        Status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Name);
        dest.writeString(this.Code);
        dest.writeString(this.QRCodeUrl);
        dest.writeInt(this.IsShared);
        dest.writeInt(this.IsSigned);
        dest.writeInt(this.Status);
    }

    protected Code(Parcel in) {
        this.Name = in.readString();
        this.Code = in.readString();
        this.QRCodeUrl = in.readString();
        this.IsShared = in.readInt();
        this.IsSigned = in.readInt();
        this.Status = in.readInt();
    }

    public static final Parcelable.Creator<Code> CREATOR = new Parcelable.Creator<Code>() {
        @Override
        public Code createFromParcel(Parcel source) {
            return new Code(source);
        }

        @Override
        public Code[] newArray(int size) {
            return new Code[size];
        }
    };
}
