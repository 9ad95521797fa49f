/*
 * Holds one purchased item (payment order number, meeting and package IDs and names, a picture,
 * fee, quantity and a signed flag) and passes it through a Parcel. getTypeName turns the MeetType
 * code into a display label; every other member is a plain accessor. writeToParcel and the Parcel
 * constructor share one fixed field order, with the boolean packed into a single byte.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderCopy implements Parcelable {
    private String ID;
    private String PayOrderNo;
    /**
     * Read by getTypeName; a setter can store any int here, and unknown codes are only handled at
     * display time.
     */
    private int MeetType;
    private String MeetingID;
    private String PackageID;
    private String MeetName;
    private String PackageName;
    private String MeetPCPic;
    private double Fee;
    private int Quantity;
    private boolean IsSign;

    public double getFee() {
        return Fee;
    }

    public String getID() {
        return ID;
    }

    public String getMeetName() {
        return MeetName;
    }

    public String getMeetPCPic() {
        return MeetPCPic;
    }

    public int getMeetType() {
        return MeetType;
    }

    public String getMeetingID() {
        return MeetingID;
    }

    public String getPackageID() {
        return PackageID;
    }

    public String getPackageName() {
        return PackageName;
    }

    public String getPayOrderNo() {
        return PayOrderNo;
    }

    public int getQuantity() {
        return Quantity;
    }

    //会议状态（1：会议，2：培训，3：课程，4：文献）
    public String getTypeName() {
        // Codes 1 to 4 each return their own label. Any other code, including 0, falls to default,
        // which returns a single space rather than an empty string, so a caller testing isEmpty()
        // on the result gets false.
        switch (MeetType) {
            case 1:
                return "会议";
            case 2:
                return "培训";
            case 3:
                return "课程";
            case 4:
                return "文献";
            default:
                return " ";
        }
    }

    public boolean isIsSign() {
        return IsSign;
    }

    public void setFee(double fee) {
        Fee = fee;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsSign(boolean isSign) {
        IsSign = isSign;
    }

    public void setMeetName(String meetName) {
        MeetName = meetName;
    }

    public void setMeetPCPic(String meetPCPic) {
        MeetPCPic = meetPCPic;
    }

    public void setMeetType(int meetType) {
        MeetType = meetType;
    }

    public void setMeetingID(String meetingID) {
        MeetingID = meetingID;
    }

    public void setPackageID(String packageID) {
        PackageID = packageID;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public void setPayOrderNo(String payOrderNo) {
        PayOrderNo = payOrderNo;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public OrderCopy() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven values in fixed order: Strings, the int MeetType third, then the double Fee and
        // int Quantity, and finally IsSign as one byte.
        dest.writeString(this.ID);
        dest.writeString(this.PayOrderNo);
        dest.writeInt(this.MeetType);
        dest.writeString(this.MeetingID);
        dest.writeString(this.PackageID);
        dest.writeString(this.MeetName);
        dest.writeString(this.PackageName);
        dest.writeString(this.MeetPCPic);
        dest.writeDouble(this.Fee);
        dest.writeInt(this.Quantity);
        // The boolean is stored as one byte, 1 for true and 0 for false. The constructor treats
        // any non-zero byte as true.
        dest.writeByte(this.IsSign ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read each value with the same type and at the same position as writeToParcel. A
     * misplaced readInt or readDouble would shift every later field.
     */
    protected OrderCopy(Parcel in) {
        this.ID = in.readString();
        this.PayOrderNo = in.readString();
        this.MeetType = in.readInt();
        this.MeetingID = in.readString();
        this.PackageID = in.readString();
        this.MeetName = in.readString();
        this.PackageName = in.readString();
        this.MeetPCPic = in.readString();
        this.Fee = in.readDouble();
        this.Quantity = in.readInt();
        this.IsSign = in.readByte() != 0;
    }

    /**
     * Required by Android to rebuild an OrderCopy from a Parcel; newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<OrderCopy> CREATOR = new Parcelable.Creator<OrderCopy>() {
        @Override
        public OrderCopy createFromParcel(Parcel source) {
            return new OrderCopy(source);
        }

        @Override
        public OrderCopy[] newArray(int size) {
            return new OrderCopy[size];
        }
    };
}
