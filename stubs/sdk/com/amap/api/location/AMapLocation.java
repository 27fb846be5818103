// Stand-in for AMap Location's AMapLocation: a fix taken from the place list (stubs/sdk/places).
package com.amap.api.location;

import android.location.Location;

/**
 * The address, city, street and country getters give empty strings unless package code sets them.
 */
public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    String address = "", city = "", street = "", country = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getCountry() {
        return country;
    }
}
