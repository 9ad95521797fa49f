/*
 * Pairs an order's ProductDetail with a list of UserAttr entries and parcels both, writing the
 * order first and the list second and reading them in the same sequence.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 获取订单成功实体类
 */

public class PaySuccess implements Parcelable{

    private ProductDetail Order;
    private List<UserAttr> User;

    public void setOrder(ProductDetail Order) {
        this.Order = Order;
    }

    public void setUser(List<UserAttr> User) {
        this.User = User;
    }

    public ProductDetail getOrder() {
        return Order;
    }

    public List<UserAttr> getUser() {
        return User;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the object's class name. That is why the reader passes
        // ProductDetail's class loader to resolve it. A null Order is read back as null.
        dest.writeParcelable(this.Order, flags);
        dest.writeTypedList(this.User);
    }

    public PaySuccess() {
    }

    protected PaySuccess(Parcel in) {
        this.Order = in.readParcelable(ProductDetail.class.getClassLoader());
        // UserAttr.CREATOR rebuilds each element, so the list written above must hold UserAttr
        // values.
        this.User = in.createTypedArrayList(UserAttr.CREATOR);
    }

    public static final Creator<PaySuccess> CREATOR = new Creator<PaySuccess>() {
        @Override
        public PaySuccess createFromParcel(Parcel source) {
            return new PaySuccess(source);
        }

        @Override
        public PaySuccess[] newArray(int size) {
            return new PaySuccess[size];
        }
    };
}
