/*
 * Adds a ProductInfo data field to ApiResponse and also makes the whole object Parcelable, though
 * the parcel carries only data.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.okhttp.response.ApiResponse;

/**
 * 产品信息
 */
public class JsonOnlineInfoJson extends ApiResponse implements Parcelable {
    private ProductInfo data;

    public JsonOnlineInfoJson() {
    }

    public ProductInfo getData() {
        return data;
    }

    public void setData(ProductInfo data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only data is written; nothing held by the ApiResponse part is carried, so the rebuilt
        // object has just data filled in from the parcel.
        dest.writeParcelable(this.data, flags);
    }

    protected JsonOnlineInfoJson(Parcel in) {
        // readParcelable needs ProductInfo's class loader to resolve the class name that
        // writeParcelable stored.
        this.data = in.readParcelable(ProductInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<JsonOnlineInfoJson> CREATOR = new Parcelable.Creator<JsonOnlineInfoJson>() {
        @Override
        public JsonOnlineInfoJson createFromParcel(Parcel source) {
            return new JsonOnlineInfoJson(source);
        }

        @Override
        public JsonOnlineInfoJson[] newArray(int size) {
            return new JsonOnlineInfoJson[size];
        }
    };
}
