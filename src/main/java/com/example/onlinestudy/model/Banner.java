/*
 * Carries a banner's title, image path, color and link, and exposes three of them through the
 * LinkItem interface. It can also be parcelled, with the four strings written and read in
 * declaration order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.onlinestudy.widget.LinkItem;

public class Banner implements Parcelable ,LinkItem{
    private String bn_title;
    private String bn_mobilepath;
    private String bn_color;
    private String bn_http;

    public Banner() {
        super();
    }

    public String getBn_color() {
        return bn_color;
    }

    public String getBn_http() {
        return bn_http;
    }

    public String getBn_mobilepath() {
        return bn_mobilepath;
    }

    public String getBn_title() {
        return bn_title;
    }

    /**
     * LinkItem's open URL is the bn_http link, while getShowUrl returns bn_mobilepath. bn_color
     * can't be reached through LinkItem and is read only via getBn_color.
     */
    @Override
    public String getOpenUrl() {
    return bn_http;
    }

    @Override
    public String getShowUrl() {
        return  bn_mobilepath;
    }

    @Override
    public String getTitle() {
        return bn_title;
    }


    public void setBn_color(String bn_color) {
        this.bn_color = bn_color;
    }

    public void setBn_http(String bn_http) {
        this.bn_http = bn_http;
    }

    public void setBn_mobilepath(String bn_mobilepath) {
        this.bn_mobilepath = bn_mobilepath;
    }

    public void setBn_title(String bn_title) {
        this.bn_title = bn_title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order title, mobile path, color, link must match the Parcel constructor below, or
        // the fields come back swapped.
        dest.writeString(this.bn_title);
        dest.writeString(this.bn_mobilepath);
        dest.writeString(this.bn_color);
        dest.writeString(this.bn_http);
    }

    protected Banner(Parcel in) {
        this.bn_title = in.readString();
        this.bn_mobilepath = in.readString();
        this.bn_color = in.readString();
        this.bn_http = in.readString();
    }

    public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
