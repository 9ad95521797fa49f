/*
 * Carries a list of ShopCart.Goods items and an int product type through a Parcel, writing the
 * list with the untyped writeList and then the int.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车实体
 */
public class JsonShopCart implements Parcelable{

    public JsonShopCart() {
    }

    private List<ShopCart.Goods> ProductList;

    private int ProductType;

    public List<ShopCart.Goods> getProductList() {
        return ProductList;
    }

    public int getProductType() {
        return ProductType;
    }

    public void setProductList(List<ShopCart.Goods> ProductList) {
        this.ProductList = ProductList;
    }

    public void setProductType(int ProductType) {
        this.ProductType = ProductType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element together with a type tag, so every Goods must be a type
        // that Parcel can write by value.
        dest.writeList(this.ProductList);
        dest.writeInt(this.ProductType);
    }

    protected JsonShopCart(Parcel in) {
        // A new ArrayList is created before readList fills it, so ProductList is never null after
        // unparceling.
        this.ProductList = new ArrayList<ShopCart.Goods>();
        // The Goods class loader lets readList resolve the stored class of each element.
        in.readList(this.ProductList, ShopCart.Goods.class.getClassLoader());
        this.ProductType = in.readInt();
    }

    public static final Parcelable.Creator<JsonShopCart> CREATOR = new Parcelable.Creator<JsonShopCart>() {
        @Override
        public JsonShopCart createFromParcel(Parcel source) {
            return new JsonShopCart(source);
        }

        @Override
        public JsonShopCart[] newArray(int size) {
            return new JsonShopCart[size];
        }
    };
}
