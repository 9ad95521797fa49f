/*
 * Pairs one Venue held in Meeting with a list of VenueRegister items held in FeeProjectList, and
 * carries both through a Parcel, written and read in that order.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ImportBefore implements Parcelable {
    private Venue Meeting;

    private List<VenueRegister> FeeProjectList;

    public ImportBefore() {
    }

    public List<VenueRegister> getFeeProjectList() {
        return FeeProjectList;
    }

    public Venue getMeeting() {
        return Meeting;
    }

    public void setFeeProjectList(List<VenueRegister> feeProjectList) {
        FeeProjectList = feeProjectList;
    }

    public void setMeeting(Venue meeting) {
        Meeting = meeting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the Venue class name, so the read side needs a class loader
        // that can load Venue; flags are passed on to the nested write.
        dest.writeParcelable(this.Meeting, flags);
        dest.writeTypedList(this.FeeProjectList);
    }

    protected ImportBefore(Parcel in) {
        this.Meeting = in.readParcelable(Venue.class.getClassLoader());
        // Must follow the Meeting read because the list comes after it in the parcel; each element
        // is rebuilt with VenueRegister.CREATOR.
        this.FeeProjectList = in.createTypedArrayList(VenueRegister.CREATOR);
    }

    public static final Parcelable.Creator<ImportBefore> CREATOR = new Parcelable.Creator<ImportBefore>() {
        @Override
        public ImportBefore createFromParcel(Parcel source) {
            return new ImportBefore(source);
        }

        @Override
        public ImportBefore[] newArray(int size) {
            return new ImportBefore[size];
        }
    };
}
