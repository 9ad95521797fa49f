/*
 * Represents one node of a subject tree: an ID and parent ID, a name and code, two int values and
 * a list of SecondSubject children, all passable through an Android Parcel. writeToParcel writes
 * the scalar fields first and the child list last, and the Parcel constructor reads them back in
 * that order, rebuilding the children with SecondSubject.CREATOR, so the nested entries come back
 * as new objects.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Subject implements Parcelable {
    private String ID;
    private String TypeName;
    private String TypeCode;
    private String ParentID;
    private int IsHot;
    private int Status;
    private List<SecondSubject> ChildList;

    public List<SecondSubject> getChildList() {
        return ChildList;
    }

    public String getID() {
        return ID;
    }

    public int getIsHot() {
        return IsHot;
    }

    public String getParentID() {
        return ParentID;
    }

    public int getStatus() {
        return Status;
    }

    public String getTypeCode() {
        return TypeCode;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setChildList(List<SecondSubject> childList) {
        ChildList = childList;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsHot(int isHot) {
        IsHot = isHot;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setTypeCode(String typeCode) {
        TypeCode = typeCode;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }




    public static final Creator<Subject> CREATOR = new Creator<Subject>() {
        @Override
        public Subject createFromParcel(Parcel in) {
            return new Subject(in);
        }

        @Override
        public Subject[] newArray(int size) {
            return new Subject[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.TypeName);
        dest.writeString(this.TypeCode);
        dest.writeString(this.ParentID);
        dest.writeInt(this.IsHot);
        dest.writeInt(this.Status);
        // writeTypedList puts the list size before the children and writes -1 for a null list,
        // which createTypedArrayList turns back into null rather than an empty list.
        dest.writeTypedList(this.ChildList);
    }

    public Subject() {
    }

    protected Subject(Parcel in) {
        this.ID = in.readString();
        this.TypeName = in.readString();
        this.TypeCode = in.readString();
        this.ParentID = in.readString();
        this.IsHot = in.readInt();
        this.Status = in.readInt();
        // Read last because it was written last; a field inserted before it on only one side would
        // make this size read the wrong value.
        this.ChildList = in.createTypedArrayList(SecondSubject.CREATOR);
    }
}
