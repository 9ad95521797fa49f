/*
 * Represents a province as an Area plus a list of City entries. Parcelling writes the Area part
 * through the superclass first and then appends the city list, and the Parcel constructor reads
 * them back in that same order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Province extends Area implements Parcelable {

    /**
     * CityList : [{"AreaName":"成都","AreaNo":"510107","ProvinceID":"a8cbf1a0c02311e5aec9001d0924bac5"}]
     */

    private List<City> CityList;

    public Province() {
    }

    public List<City> getCityList() {
        return CityList;
    }

    public void setCityList(List<City> cityList) {
        CityList = cityList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass must write its fields first because the constructor calls super(in)
        // before it reads the list; reversing either side would misalign every value.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.CityList);
    }

    protected Province(Parcel in) {
        super(in);
        // Gives back null if a null list was written, and otherwise an ArrayList of City objects
        // rebuilt through City.CREATOR.
        this.CityList = in.createTypedArrayList(com.example.onlinestudy.model.City.CREATOR);
    }

    public static final Parcelable.Creator<Province> CREATOR = new Parcelable.Creator<Province>() {
        @Override
        public Province createFromParcel(Parcel source) {
            return new Province(source);
        }

        @Override
        public Province[] newArray(int size) {
            return new Province[size];
        }
    };
}
