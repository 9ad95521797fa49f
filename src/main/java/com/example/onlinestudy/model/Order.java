/*
 * Represents one order (number, payment and request times, fee, type, status, a detail count and a
 * list of OrderDetail lines) and moves it through a Parcel. The status codes are public constants,
 * but the Status field is a plain int and nothing here ties it to them. writeToParcel nests the
 * OrderDetail list as a typed list, and the Parcel constructor rebuilds it with
 * OrderDetail.CREATOR. Field order in this class and in OrderDetail must both stay in step for an
 * Order to survive a round trip.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Order implements Parcelable {
    /// <summary>
    /// 未支付
    /// </summary>
    public static final int ORDER_STATUS_UNPAYED = 1;
    /// <summary>
    /// 已支付
    /// </summary>
    public static final int ORDER_STATUS_PAYED = 2;
    public static final int ORDER_STATUS_REFUND = 3;//已退款
    public static final int ORDER_STATUS_GIVE = 4;//赠送

    private String OrderNo;
    //订单支付时间
    private String PayTime;
    //订单请求时间
    private String OrderTime;
    /**
     * Fee is a double, so amounts carry binary floating-point rounding through getters and the
     * Parcel alike.
     */
    private double Fee;
    private int OrderType;
    private int Status;
    private List<OrderDetail> orderDetail;
    /**
     * DetailCount is stored on its own: it is neither derived from nor checked against the size of
     * orderDetail, and both are parcelled separately.
     */
    private int DetailCount;
    private String ID;

    public int getDetailCount() {
        return DetailCount;
    }

    public double getFee() {
        return Fee;
    }

    public String getID() {
        return ID;
    }

    public List<OrderDetail> getOrderDetail() {
        return orderDetail;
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

    public String getPayTime() {
        return PayTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setDetailCount(int detailCount) {
        DetailCount = detailCount;
    }

    public void setFee(double fee) {
        Fee = fee;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setOrderDetail(List<OrderDetail> orderDetail) {
        this.orderDetail = orderDetail;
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

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public Order() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.OrderNo);
        dest.writeString(this.PayTime);
        dest.writeString(this.OrderTime);
        dest.writeDouble(this.Fee);
        dest.writeInt(this.OrderType);
        dest.writeInt(this.Status);
        // writeTypedList writes the list length and then each element's own fields, without class
        // names. A null list is written as length -1.
        dest.writeTypedList(this.orderDetail);
        dest.writeInt(this.DetailCount);
        dest.writeString(this.ID);
    }

    protected Order(Parcel in) {
        this.OrderNo = in.readString();
        this.PayTime = in.readString();
        this.OrderTime = in.readString();
        this.Fee = in.readDouble();
        this.OrderType = in.readInt();
        this.Status = in.readInt();
        // createTypedArrayList calls OrderDetail.CREATOR for each element and returns a new
        // ArrayList (or null for length -1), whatever List type was set before parcelling.
        this.orderDetail = in.createTypedArrayList(OrderDetail.CREATOR);
        this.DetailCount = in.readInt();
        this.ID = in.readString();
    }

    /**
     * Required by Android to rebuild an Order from a Parcel; newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
