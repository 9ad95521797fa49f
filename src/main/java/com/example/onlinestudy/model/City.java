/*
 * A city that reuses Area's fields and its Parcel constructor. CREATOR rebuilds it through that
 * constructor, so its parcel layout is exactly Area's.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city of a Province; the fields are Area's.
 */
public class City extends Area implements Parcelable {

    public City() {
    }

    protected City(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
