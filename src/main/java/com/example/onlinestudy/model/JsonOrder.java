/*
 * Groups a list of Order entries with a total amount kept as a string, and sends both through a
 * Parcel, the total first and then the list.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JsonOrder implements Parcelable{


    /**
     * Stored exactly as given; this class does not derive it from OrderList.
     */
    private String TotalAmount;  //订单总金额
    private List<Order> OrderList;



    public List<Order> getOrderList() {
        return OrderList;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setOrderList(List<Order> OrderList) {
        this.OrderList = OrderList;
    }

    public void setTotalAmount(String TotalAmount) {
        this.TotalAmount = TotalAmount;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TotalAmount);
        dest.writeTypedList(this.OrderList);
    }

    public JsonOrder() {
    }

    protected JsonOrder(Parcel in) {
        this.TotalAmount = in.readString();
        // Reads the list after the string to match writeToParcel; each Order is rebuilt with
        // Order.CREATOR, and a list that was null when written comes back as null.
        this.OrderList = in.createTypedArrayList(Order.CREATOR);
    }

    public static final Creator<JsonOrder> CREATOR = new Creator<JsonOrder>() {
        @Override
        public JsonOrder createFromParcel(Parcel source) {
            return new JsonOrder(source);
        }

        @Override
        public JsonOrder[] newArray(int size) {
            return new JsonOrder[size];
        }
    };
}
