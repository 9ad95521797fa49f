/*
 * Carries version information: a version string, its description, a download address and a flag
 * saying whether the update is forced. Setters fill it, getters read it, and it can be parcelled
 * between Android components, with writeToParcel and the Parcel constructor agreeing on a
 * four-value order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionNo implements Parcelable {
    private String Version;
    private String VersionDesc;
    private String UpdateUrl;//下载地址
    /**
     * Defaults to false on a new object, and the getter for it is named isIsEnforceUpdate.
     */
    private boolean IsEnforceUpdate;//是否强制更新

    public VersionNo() {
    }

    public String getUpdateUrl() {
        return UpdateUrl;
    }

    public String getVersion() {
        return Version;
    }

    public String getVersionDesc() {
        return VersionDesc;
    }

    public boolean isIsEnforceUpdate() {
        return IsEnforceUpdate;
    }

    public void setIsEnforceUpdate(boolean isEnforceUpdate) {
        IsEnforceUpdate = isEnforceUpdate;
    }

    public void setUpdateUrl(String updateUrl) {
        UpdateUrl = updateUrl;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public void setVersionDesc(String versionDesc) {
        VersionDesc = versionDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Version);
        dest.writeString(this.VersionDesc);
        dest.writeString(this.UpdateUrl);
        // The flag is written as byte 1 or 0.
        dest.writeByte(this.IsEnforceUpdate ? (byte) 1 : (byte) 0);
    }

    protected VersionNo(Parcel in) {
        this.Version = in.readString();
        this.VersionDesc = in.readString();
        this.UpdateUrl = in.readString();
        // Any nonzero byte reads back as true.
        this.IsEnforceUpdate = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VersionNo> CREATOR = new Parcelable.Creator<VersionNo>() {
        @Override
        public VersionNo createFromParcel(Parcel source) {
            return new VersionNo(source);
        }

        @Override
        public VersionNo[] newArray(int size) {
            return new VersionNo[size];
        }
    };
}
