/*
 * Groups an order with a list of codes and a list of fee items, so that all three travel together
 * between components as a Parcelable. The writer and the Parcel constructor handle the three
 * fields in the same order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WatchCodeAndOrderDetail implements Parcelable {

    private OrderCopy Order;
    private List<Code> AuxiliaryList;
    private List<OrderItem> FeeProjectList;

    public List<Code> getAuxiliaryList() {
        return AuxiliaryList;
    }

    public List<OrderItem> getFeeProjectList() {
        return FeeProjectList;
    }

    public OrderCopy getOrder() {
        return Order;
    }

    public void setAuxiliaryList(List<Code> auxiliaryList) {
        AuxiliaryList = auxiliaryList;
    }

    public void setFeeProjectList(List<OrderItem> feeProjectList) {
        FeeProjectList = feeProjectList;
    }

    public void setOrder(OrderCopy order) {
        Order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is nested as a parcelable and both lists are written as typed lists. A null value
        // for any of them is written as null and read back as null.
        dest.writeParcelable(this.Order, flags);
        dest.writeTypedList(this.AuxiliaryList);
        dest.writeTypedList(this.FeeProjectList);
    }

    public WatchCodeAndOrderDetail() {
    }

    /**
     * Reads Order first, then AuxiliaryList, then FeeProjectList, matching writeToParcel. Each is
     * rebuilt with its own class loader or its element type's CREATOR.
     */
    protected WatchCodeAndOrderDetail(Parcel in) {
        this.Order = in.readParcelable(OrderCopy.class.getClassLoader());
        this.AuxiliaryList = in.createTypedArrayList(Code.CREATOR);
        this.FeeProjectList = in.createTypedArrayList(OrderItem.CREATOR);
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances.
     */
    public static final Creator<WatchCodeAndOrderDetail> CREATOR = new Creator<WatchCodeAndOrderDetail>() {
        @Override
        public WatchCodeAndOrderDetail createFromParcel(Parcel source) {
            return new WatchCodeAndOrderDetail(source);
        }

        @Override
        public WatchCodeAndOrderDetail[] newArray(int size) {
            return new WatchCodeAndOrderDetail[size];
        }
    };
}
