/*
 * Holds six lists (four of Product, one of Expert and one of WonderfulVideo) and carries them
 * across Android's Parcel boundary. writeToParcel writes each list with writeTypedList, and the
 * Parcel constructor reads the lists back with createTypedArrayList in the same order, using each
 * element class's CREATOR. CREATOR passes that constructor to the framework. The four Product
 * lists share one element type, so swapping two of them on one side only would mix them up
 * silently rather than fail.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MainProductList implements Parcelable {
    /**
     * The four Product lists are told apart only by their position in the parcel; a list that is
     * never set stays null.
     */
    private List<Product> onlineMeeting;
    private List<Product> offlineMeeting;
    private List<Product> training;
    private List<Product> course;

    private List<Expert> expert;

    private List<WonderfulVideo> wonderfulVideoList;

    public List<Product> getCourse() {
        return course;
    }

    public List<Expert> getExpert() {
        return expert;
    }

    public List<Product> getOfflineMeeting() {
        return offlineMeeting;
    }

    public List<Product> getOnlineMeeting() {
        return onlineMeeting;
    }

    public List<Product> getTraining() {
        return training;
    }

    public List<WonderfulVideo> getWonderfulVideoList() {
        return wonderfulVideoList;
    }

    public void setCourse(List<Product> course) {
        this.course = course;
    }

    public void setExpert(List<Expert> expert) {
        this.expert = expert;
    }

    public void setOfflineMeeting(List<Product> offlineMeeting) {
        this.offlineMeeting = offlineMeeting;
    }

    public void setOnlineMeeting(List<Product> onlineMeeting) {
        this.onlineMeeting = onlineMeeting;
    }

    public void setTraining(List<Product> training) {
        this.training = training;
    }

    public void setWonderfulVideoList(List<WonderfulVideo> wonderfulVideoList) {
        this.wonderfulVideoList = wonderfulVideoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as a length of -1, so a null field comes back as null
        // rather than as an empty list on the reading side.
        dest.writeTypedList(this.onlineMeeting);
        dest.writeTypedList(this.offlineMeeting);
        dest.writeTypedList(this.training);
        dest.writeTypedList(this.course);
        dest.writeTypedList(this.expert);
        dest.writeTypedList(this.wonderfulVideoList);
    }

    public MainProductList() {
    }

    protected MainProductList(Parcel in) {
        // Read order must match the write order in writeToParcel exactly, and the CREATOR passed
        // at each slot must match the element type written there.
        this.onlineMeeting = in.createTypedArrayList(Product.CREATOR);
        this.offlineMeeting = in.createTypedArrayList(Product.CREATOR);
        this.training = in.createTypedArrayList(Product.CREATOR);
        this.course = in.createTypedArrayList(Product.CREATOR);
        this.expert = in.createTypedArrayList(Expert.CREATOR);
        this.wonderfulVideoList = in.createTypedArrayList(WonderfulVideo.CREATOR);
    }

    public static final Parcelable.Creator<MainProductList> CREATOR = new Parcelable.Creator<MainProductList>() {
        @Override
        public MainProductList createFromParcel(Parcel source) {
            return new MainProductList(source);
        }

        @Override
        public MainProductList[] newArray(int size) {
            return new MainProductList[size];
        }
    };
}
