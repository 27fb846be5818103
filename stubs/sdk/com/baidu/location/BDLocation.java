// Stand-in for Baidu Location's BDLocation: a fix taken from the place list (stubs/sdk/places).
package com.baidu.location;

public class BDLocation {
    /** Baidu's codes: 161 a network fix, 62 no fix. */
    int locType = 62;
    double latitude, longitude;
    float radius;
    String coorType, country;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCoorType() {
        return coorType;
    }

    public int getLocType() {
        return locType;
    }

    public String getCountry() {
        return country;
    }
}
