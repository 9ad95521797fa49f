/*
 * Bundles a class, a request handle, a cancel flag and a tag so they can travel through a Parcel.
 * Parcel data carries no field names, so writeToParcel and the Parcel constructor must handle the
 * fields in the same order. CREATOR rebuilds instances through that constructor.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.okhttp.request.RequestHandle;

public class AppRequest implements Parcelable {
    /**
     * The fields are package-private and only have getters, so outside this package they are set
     * only by a constructor.
     */
    Class   aClass;
    RequestHandle request;
    boolean isCancel;
    String tag;

    public AppRequest(Class aClass, RequestHandle request, boolean isCancel, String tag) {
        this.aClass = aClass;
        this.request = request;
        this.isCancel = isCancel;
        this.tag = tag;
    }

    public RequestHandle getRequest() {
        return request;
    }

    public String getTag() {
        return tag;
    }

    public Class getaClass() {
        return aClass;
    }

    public boolean isCancel() {
        return isCancel;
    }

    @Override
    public String toString() {
        return "AppRequest{" +
                "aClass=" + aClass +
                ", request=" + request +
                ", isCancel=" + isCancel +
                ", tag='" + tag + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.aClass);
        // The handle is cast to Parcelable, so the object held at runtime must implement it, or
        // this call throws ClassCastException.
        dest.writeParcelable((Parcelable) this.request, flags);
        // The flag travels as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.isCancel ? (byte) 1 : (byte) 0);
        dest.writeString(this.tag);
    }

    protected AppRequest(Parcel in) {
        this.aClass = (Class) in.readSerializable();
        // Uses RequestHandle's class loader so that the class of the unparcelled handle can be
        // found.
        this.request = (RequestHandle) in.readParcelable(RequestHandle.class.getClassLoader());
        this.isCancel = in.readByte() != 0;
        this.tag = in.readString();
    }

    public static final Parcelable.Creator<AppRequest> CREATOR = new Parcelable.Creator<AppRequest>() {
        @Override
        public AppRequest createFromParcel(Parcel source) {
            return new AppRequest(source);
        }

        @Override
        public AppRequest[] newArray(int size) {
            return new AppRequest[size];
        }
    };
}
