// Stand-in for AMap Search's StreetNumber.
package com.amap.api.services.geocoder;

public class StreetNumber {
    final String street, number;

    StreetNumber(String street, String number) {
        this.street = street;
        this.number = number;
    }

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }
}
