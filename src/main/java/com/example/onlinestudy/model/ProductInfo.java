/*
 * Groups a product's id, name, picture and type with its list of ProductMenu packages. It parcels
 * the whole tree in one pass: the scalar fields go first, followed by the typed list. Each package
 * in the list is written and read through ProductMenu's own Parcelable code, so its field order
 * matters here as well.
 */
package com.example.onlinestudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductInfo implements Parcelable {

    /**
     * ID : 6680DAFC3F9F4B95BE4142D0A6A8D887
     * ProductName : 【重庆】05月15日 2017AMC国际汽车制造高峰论坛
     * ProductType : 1
     * PackageList : [{"MeetingID":"6680DAFC3F9F4B95BE4142D0A6A8D887","Name":"标准","Type":2,"Price":200,"Quantity":1000,"RestrictionQuantity":1,"IsDiscount":0,"ID":"F170F90444A940C5A865FE9375D2DD7D"},{"MeetingID":"6680DAFC3F9F4B95BE4142D0A6A8D887","Name":"标准","Type":2,"Price":0,"Quantity":300,"RestrictionQuantity":1,"IsDiscount":0,"ID":"5D7523E740BB4FC29241440724A15B0A"}]
     */

    private String ID;
    private String ProductName;
    private String ProductPic;
    private int ProductType;
    /**
     * Holds one entry per package. The getter returns this same List object, so a caller who
     * modifies the returned list also modifies this product.
     */
    private List<ProductMenu> PackageList;

    /**
     * Leaves PackageList null until setPackageList is called or the object is read from a Parcel.
     */
    public ProductInfo() {
    }

    public String getID() {
        return ID;
    }

    public List<ProductMenu> getPackageList() {
        return PackageList;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getProductPic() {
        return ProductPic;
    }

    public int getProductType() {
        return ProductType;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setPackageList(List<ProductMenu> PackageList) {
        this.PackageList = PackageList;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public void setProductPic(String ProductPic) {
        this.ProductPic = ProductPic;
    }

    public void setProductType(int ProductType) {
        this.ProductType = ProductType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.ProductName);
        dest.writeString(this.ProductPic);
        dest.writeInt(this.ProductType);
        // writeTypedList writes the element count and then each ProductMenu through its
        // writeToParcel. A null list is written as -1, so it is read back as null rather than as
        // an empty list.
        dest.writeTypedList(this.PackageList);
    }

    protected ProductInfo(Parcel in) {
        this.ID = in.readString();
        this.ProductName = in.readString();
        this.ProductPic = in.readString();
        this.ProductType = in.readInt();
        // Must be given the element type's CREATOR to rebuild each package. It always produces an
        // ArrayList, whatever List type was written, and an empty list comes back as an empty
        // ArrayList.
        this.PackageList = in.createTypedArrayList(ProductMenu.CREATOR);
    }

    /**
     * Android locates this public static field by its exact name when it unparcels ProductInfo.
     */
    public static final Parcelable.Creator<ProductInfo> CREATOR = new Parcelable.Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel source) {
            return new ProductInfo(source);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };
}
