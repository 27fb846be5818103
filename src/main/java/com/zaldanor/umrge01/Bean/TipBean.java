/*
 * Carries an address, a name and a LatLonPoint, and implements Parcelable so Android can pass it
 * between components inside a Parcel.
 */
package com.zaldanor.umrge01.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

public class TipBean implements Parcelable {

    private String Address;
    private String Name;
    private LatLonPoint point;

    /**
     * Reads in the same order that writeToParcel writes (Address, Name, then point); changing one
     * order without the other scrambles the fields.
     */
    protected TipBean(Parcel in) {
        Address = in.readString();
        Name = in.readString();
        point = in.readParcelable(LatLonPoint.class.getClassLoader());
    }

    public TipBean() {

    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setPoint(LatLonPoint point) {
        this.point = point;
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the protected Parcel
     * constructor, and newArray to allocate arrays of this type.
     */
    public static final Creator<TipBean> CREATOR = new Creator<TipBean>() {
        @Override
        public TipBean createFromParcel(Parcel in) {
            return new TipBean(in);
        }

        @Override
        public TipBean[] newArray(int size) {
            return new TipBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Passes the flags argument on unchanged to writeParcelable for point.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Address);
        parcel.writeString(Name);
        parcel.writeParcelable(point, i);
    }
}
