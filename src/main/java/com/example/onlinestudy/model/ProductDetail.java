/*
 * Describes one order entry for a meeting purchase: ids, meeting name and picture, money amounts,
 * quantity, order and payment numbers and times, and several int status flags. A getter and setter
 * pair for each field supports building the object piece by piece. Android's Parcelable support
 * copies all 17 fields through writeToParcel and the Parcel constructor in one fixed order, and
 * CREATOR rebuilds instances. Status is meant to hold one of the ORDER_STATUS_* codes, but nothing
 * here checks it.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

//购物车状态
public class ProductDetail implements Parcelable {
    /**
     * ID : 0F0CB7DA67374BE9B99A34363FC4D16D
     * MeetingID : 362EB54EDBB442238036852DFB739FE0
     * MeetName : 【宁波】2017年05月26日中国非原油交易论坛
     * PayOrderNo : 201705198743
     * MeetType : 1
     * Fee : 500
     * UnitPrice : 0
     * Quantity : 1
     * OrderNo : 2017051959218
     * PackageName : 标准
     * PayTime :
     * OrderTime : 2017-05-19 16:16:07
     * Status : 1
     * IsBooked : 0
     * IsCanOffLinePay : 0
     */

    /*状态 1未付款 2已付款 3已退款 4转增 5放弃后删除*/
    public static final int ORDER_STATUS_UNPAYED = 1;
    /**
     * These codes continue the status sequence started by ORDER_STATUS_UNPAYED (1), running up to
     * 5; setStatus accepts any int, so a value outside 1 to 5 is stored as given.
     */
    public static final int ORDER_STATUS_PAYED = 2;
    public static final int ORDER_STATUS_REFUND = 3;
    public static final int ORDER_STATUS_GIVE = 4;
    public static final int ORDER_STATUS_DISERTED= 5;
    private String ID;
    private String MeetingID;
    private String MeetName;
    private String PayOrderNo;
    private String MeetPCPic;
    private int MeetType;
    /**
     * Fee and UnitPrice are independent doubles. The class never computes Fee from UnitPrice times
     * Quantity, so the sample's Fee of 500 next to a UnitPrice of 0 is kept exactly as received.
     */
    private double Fee;
    private double UnitPrice;
    private int Quantity;
    private String OrderNo;
    private String PackageName;
    /**
     * PayTime and OrderTime are stored as text and never parsed here.
     */
    private String PayTime;
    private String OrderTime;
    private int Status;
    /**
     * IsBooked and IsCanOffLinePay are int flags. Their getters are named getIsIsBooked and
     * getIsIsCanOffLinePay, while their setters are setIsBooked and setIsCanOffLinePay, so search
     * for both name forms when tracing use.
     */
    private int IsBooked;
    private int IsCanOffLinePay;
    /**
     * OrderType does not appear in the sample above; it stays 0 unless it is set or read from a
     * Parcel.
     */
    private int OrderType;

    /**
     * Creates an empty order with null strings and zero numbers, to be filled through the setters.
     */
    public ProductDetail() {
    }

    public double getFee() {
        return Fee;
    }

    public String getID() {
        return ID;
    }

    public int getIsIsBooked() {
        return IsBooked;
    }

    public int getIsIsCanOffLinePay() {
        return IsCanOffLinePay;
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

    public String getOrderNo() {
        return OrderNo;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public int getOrderType() {
        return OrderType;
    }

    public String getPackageName() {
        return PackageName;
    }

    public String getPayOrderNo() {
        return PayOrderNo;
    }

    public String getPayTime() {
        return PayTime;
    }

    public int getQuantity() {
        return Quantity;
    }

    public int getStatus() {
        return Status;
    }

    public double getUnitPrice() {
        return UnitPrice;
    }

    public void setFee(double fee) {
        Fee = fee;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsBooked(int IsBooked) {
        this.IsBooked = IsBooked;
    }

    public void setIsCanOffLinePay(int IsCanOffLinePay) {
        this.IsCanOffLinePay = IsCanOffLinePay;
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

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public void setPayOrderNo(String payOrderNo) {
        PayOrderNo = payOrderNo;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setUnitPrice(double unitPrice) {
        UnitPrice = unitPrice;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must mirror the Parcel constructor. Fee and UnitPrice use writeDouble and
     * must be read back with readDouble: a double takes 8 bytes, so reading it with a 4-byte
     * method would shift every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.MeetingID);
        dest.writeString(this.MeetName);
        dest.writeString(this.PayOrderNo);
        dest.writeString(this.MeetPCPic);
        dest.writeInt(this.MeetType);
        dest.writeDouble(this.Fee);
        dest.writeDouble(this.UnitPrice);
        dest.writeInt(this.Quantity);
        dest.writeString(this.OrderNo);
        dest.writeString(this.PackageName);
        dest.writeString(this.PayTime);
        dest.writeString(this.OrderTime);
        dest.writeInt(this.Status);
        dest.writeInt(this.IsBooked);
        dest.writeInt(this.IsCanOffLinePay);
        dest.writeInt(this.OrderType);
    }

    /**
     * Reads the 17 values back in exactly the order writeToParcel wrote them.
     */
    protected ProductDetail(Parcel in) {
        this.ID = in.readString();
        this.MeetingID = in.readString();
        this.MeetName = in.readString();
        this.PayOrderNo = in.readString();
        this.MeetPCPic = in.readString();
        this.MeetType = in.readInt();
        this.Fee = in.readDouble();
        this.UnitPrice = in.readDouble();
        this.Quantity = in.readInt();
        this.OrderNo = in.readString();
        this.PackageName = in.readString();
        this.PayTime = in.readString();
        this.OrderTime = in.readString();
        this.Status = in.readInt();
        this.IsBooked = in.readInt();
        this.IsCanOffLinePay = in.readInt();
        this.OrderType = in.readInt();
    }

    /**
     * Android looks up this public static field by its exact name to rebuild ProductDetail objects
     * and arrays of them.
     */
    public static final Parcelable.Creator<ProductDetail> CREATOR = new Parcelable.Creator<ProductDetail>() {
        @Override
        public ProductDetail createFromParcel(Parcel source) {
            return new ProductDetail(source);
        }

        @Override
        public ProductDetail[] newArray(int size) {
            return new ProductDetail[size];
        }
    };
}
