/*
 * Holds one literature item (expert name, ID, name, description, picture string and an int status)
 * with setters, a toString and Parcel support. The parcel order is ID, LitName, LitDesc,
 * ExpertName, LitPic, Status, which differs from both the field order and the toString order. The
 * write side and the read side must therefore be kept matched to each other, not to the
 * declarations.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Literature implements Parcelable {

    private String ExpertName;
    private String ID;
    private String LitName;
    private String LitDesc;
    private String LitPic;
    /**
     * Status is a plain int, and this class defines no values for it.
     */
    private int Status;

    public Literature() {
    }

    public String getExpertName() {
        return ExpertName;
    }

    public String getID() {
        return ID;
    }

    public String getLitDesc() {
        return LitDesc;
    }

    public String getLitName() {
        return LitName;
    }

    public String getLitPic() {
        return LitPic;
    }

    public int getStatus() {
        return Status;
    }

    public void setExpertName(String ExpertName) {
        this.ExpertName = ExpertName;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setLitDesc(String LitDesc) {
        this.LitDesc = LitDesc;
    }

    public void setLitName(String LitName) {
        this.LitName = LitName;
    }

    public void setLitPic(String LitPic) {
        this.LitPic = LitPic;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    @Override
    public String toString() {
        // Follows declaration order, not parcel order; an ID of "3" with a Status of 2 prints as
        // ID='3' and Status=2, and null strings print as 'null'.
        return "Literature{" +
                "ExpertName='" + ExpertName + '\'' +
                ", ID='" + ID + '\'' +
                ", LitName='" + LitName + '\'' +
                ", LitDesc='" + LitDesc + '\'' +
                ", LitPic='" + LitPic + '\'' +
                ", Status=" + Status +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ID is written first even though ExpertName is declared first, and the constructor reads
        // the same sequence.
        dest.writeString(this.ID);
        dest.writeString(this.LitName);
        dest.writeString(this.LitDesc);
        dest.writeString(this.ExpertName);
        dest.writeString(this.LitPic);
        dest.writeInt(this.Status);
    }

    protected Literature(Parcel in) {
        this.ID = in.readString();
        this.LitName = in.readString();
        this.LitDesc = in.readString();
        this.ExpertName = in.readString();
        this.LitPic = in.readString();
        // Status is the only int and comes last, so an extra or missing string read before it
        // would make readInt take the wrong slot.
        this.Status = in.readInt();
    }

    /**
     * Android finds CREATOR by name, and createFromParcel delegates to the constructor above.
     */
    public static final Parcelable.Creator<Literature> CREATOR = new Parcelable.Creator<Literature>() {
        @Override
        public Literature createFromParcel(Parcel source) {
            return new Literature(source);
        }

        @Override
        public Literature[] newArray(int size) {
            return new Literature[size];
        }
    };
}
