/*
 * Serializable holder for one search hit's address, city, key text and coordinates, so it can be
 * put into an Intent extra.
 */
package com.zaldanor.umrge01.Bean;

import java.io.Serializable;

/**
 * One place found by MapInfoActivity's search; handed back to the caller under "bean".
 */
public class MapInfoBean implements Serializable {

    private String Address;
    private String City;
    private String Key;
    /**
     * Primitive doubles, so an unset coordinate reads as 0.0 rather than null.
     */
    private double Latitude;
    private double Longitude;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }
}
