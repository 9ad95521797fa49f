/*
 * Holds one comment on a circle post: its text, author ID, names, picture and creation date, all
 * strings, with parcel support. CircleCommentData parcels lists of these through CREATOR and
 * writeToParcel. The parcel order is UserID, UserName, NickName, UserPic, Contents, CreateDate,
 * which differs from the declaration order, so a new field must go at the same position in both
 * writeToParcel and the Parcel constructor.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CircleComment implements Parcelable {
    private String Contents;
    private String UserID;
    private String UserName;
    private String NickName;
    private String UserPic;
    private String CreateDate;

    /**
     * Leaves all fields null until the setters are called.
     */
    public CircleComment() {
    }

    public String getContents() {
        return Contents;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getNickName() {
        return NickName;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserPic() {
        return UserPic;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserPic(String userPic) {
        UserPic = userPic;
    }

    @Override
    public String toString() {
        return "CircleComment{" +
                "Contents='" + Contents + '\'' +
                ", UserID='" + UserID + '\'' +
                ", UserName='" + UserName + '\'' +
                ", NickName='" + NickName + '\'' +
                ", UserPic='" + UserPic + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UserID);
        dest.writeString(this.UserName);
        dest.writeString(this.NickName);
        dest.writeString(this.UserPic);
        dest.writeString(this.Contents);
        dest.writeString(this.CreateDate);
    }

    /**
     * Reads in the writeToParcel order. Reading in declaration order instead would put the UserID
     * value into Contents.
     */
    protected CircleComment(Parcel in) {
        this.UserID = in.readString();
        this.UserName = in.readString();
        this.NickName = in.readString();
        this.UserPic = in.readString();
        this.Contents = in.readString();
        this.CreateDate = in.readString();
    }

    public static final Parcelable.Creator<CircleComment> CREATOR = new Parcelable.Creator<CircleComment>() {
        @Override
        public CircleComment createFromParcel(Parcel source) {
            return new CircleComment(source);
        }

        @Override
        public CircleComment[] newArray(int size) {
            return new CircleComment[size];
        }
    };
}
