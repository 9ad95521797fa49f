/*
 * One cart group as Gson reads it: the group's type and name plus its goods, along with selection
 * flags kept only on the client.
 */
package com.example.onlinestudy.model;

import java.util.ArrayList;

/**
 * 购物车分组（/api/GetBuycar 的一项）：一种商品类型下的商品列表，选中状态只在本地。
 */
public class ShoppingCart {

    private ArrayList<Goods> ProductList;
    private int ProductType;
    private String TypeName;
    /**
     * Not part of the reply, so Gson leaves it false. Callers set it through setIsGroupSelected.
     */
    private boolean isGroupSelected;

    public ArrayList<Goods> getProductList() {
        return ProductList;
    }

    public String getTypeName() {
        return TypeName;
    }

    public boolean isGroupSelected() {
        return isGroupSelected;
    }

    public void setIsGroupSelected(boolean isGroupSelected) {
        this.isGroupSelected = isGroupSelected;
    }

    /**
     * 购物车中的一件商品。
     */
    public static class Goods {
        private String ID;
        private String MeetID;
        private String MeetTitle;
        private String PackageName;
        private String MeetPhonePic;
        private int MeetType;
        private int MeetStyle;
        /**
         * Fee is a float, so sums of fees carry float rounding.
         */
        private float Fee;
        private int Count;
        /**
         * isChildSelected and isEditing are screen state beside the server's fields. No method
         * here sets isEditing, so it keeps whatever value Gson left.
         */
        private boolean isChildSelected;
        private boolean isEditing;

        public String getID() {
            return ID;
        }

        public String getMeetID() {
            return MeetID;
        }

        public String getMeetTitle() {
            return MeetTitle;
        }

        public String getPackageName() {
            return PackageName;
        }

        public String getMeetPhonePic() {
            return MeetPhonePic;
        }

        public int getMeetType() {
            return MeetType;
        }

        public int getMeetStyle() {
            return MeetStyle;
        }

        public float getFee() {
            return Fee;
        }

        public int getCount() {
            return Count;
        }

        /**
         * Count is the only server field with a setter here.
         */
        public void setCount(int count) {
            Count = count;
        }

        public boolean isChildSelected() {
            return isChildSelected;
        }

        public void setIsChildSelected(boolean isChildSelected) {
            this.isChildSelected = isChildSelected;
        }

        public boolean isEditing() {
            return isEditing;
        }

    }
}
