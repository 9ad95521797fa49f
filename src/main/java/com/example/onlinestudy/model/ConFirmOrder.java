/*
 * Holds a confirmed order's total amount, an offline-payment flag and its list of ProductDetail
 * items, and makes the order a Parcel so Android can pass it between components. writeToParcel and
 * the Parcel constructor move the three instance fields in one fixed order, and CREATOR is the
 * hook Android calls to rebuild an instance.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConFirmOrder implements Parcelable {
    /**
     * Static and non-final, so every instance shares it, it holds 0 until something assigns it,
     * and it is never written to or read from a Parcel.
     */
    public static int NO_OFFLINE_PAY;

    private double TotalAmount;
    private int isCanOffLinePay;

    private List<ProductDetail> detailList;

    public ConFirmOrder() {
    }

    public List<ProductDetail> getDetailList() {
        return detailList;
    }

    public int getIsCanOffLinePay() {
        return isCanOffLinePay;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setDetailList(List<ProductDetail> detailList) {
        this.detailList = detailList;
    }

    public void setIsCanOffLinePay(int isCanOffLinePay) {
        this.isCanOffLinePay = isCanOffLinePay;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.TotalAmount);
        dest.writeInt(this.isCanOffLinePay);
        // A null list is written as a -1 length, which createTypedArrayList turns back into null
        // rather than into an empty list.
        dest.writeTypedList(this.detailList);
    }

    protected ConFirmOrder(Parcel in) {
        this.TotalAmount = in.readDouble();
        this.isCanOffLinePay = in.readInt();
        // Needs ProductDetail.CREATOR to rebuild each element, and must stay the third read to
        // match the write order.
        this.detailList = in.createTypedArrayList(ProductDetail.CREATOR);
    }

    public static final Creator<ConFirmOrder> CREATOR = new Creator<ConFirmOrder>() {
        @Override
        public ConFirmOrder createFromParcel(Parcel source) {
            return new ConFirmOrder(source);
        }

        @Override
        public ConFirmOrder[] newArray(int size) {
            return new ConFirmOrder[size];
        }
    };
}
