/*
 * Wraps Goods, one cart item that can be written to and rebuilt from a Parcel.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购物车（JsonShopCart 的商品列表所用的商品类型）。
 */
public class ShopCart {

    /**
     * 购物车中的一件商品；JsonShopCart 用 writeList/readList 传递，所以可 Parcel。
     */
    public static class Goods implements Parcelable {
        private String ID;
        private String MeetID;
        private String MeetTitle;
        private String PackageName;
        private String MeetPhonePic;
        private int MeetType;
        private int MeetStyle;
        private float Fee;
        private int Count;

        public Goods() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. A change to one must be
         * mirrored in the other, or values shift into the wrong fields.
         */
        protected Goods(Parcel in) {
            this.ID = in.readString();
            this.MeetID = in.readString();
            this.MeetTitle = in.readString();
            this.PackageName = in.readString();
            this.MeetPhonePic = in.readString();
            this.MeetType = in.readInt();
            this.MeetStyle = in.readInt();
            this.Fee = in.readFloat();
            this.Count = in.readInt();
        }

        @Override
        public int describeContents() {
            // 0 means the parcelled content holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Nulls are allowed for the String fields, since writeString and readString carry null
            // through.
            dest.writeString(this.ID);
            dest.writeString(this.MeetID);
            dest.writeString(this.MeetTitle);
            dest.writeString(this.PackageName);
            dest.writeString(this.MeetPhonePic);
            dest.writeInt(this.MeetType);
            dest.writeInt(this.MeetStyle);
            dest.writeFloat(this.Fee);
            dest.writeInt(this.Count);
        }

        /**
         * Lets a Parcel, and readList, rebuild Goods; newArray supplies typed arrays.
         */
        public static final Parcelable.Creator<Goods> CREATOR = new Parcelable.Creator<Goods>() {
            @Override
            public Goods createFromParcel(Parcel source) {
                return new Goods(source);
            }

            @Override
            public Goods[] newArray(int size) {
                return new Goods[size];
            }
        };
    }
}
