// Stand-in for AMap Search's RegeocodeAddress: the address of a place-list entry ("" when no
// place is near).
package com.amap.api.services.geocoder;

import places.PlaceList;

public class RegeocodeAddress {
    private final PlaceList.Place place;

    RegeocodeAddress(PlaceList.Place place) {
        this.place = place;
    }

    public String getFormatAddress() {
        return place == null ? "" : place.province + place.city + place.address;
    }

    public StreetNumber getStreetNumber() {
        return place == null ? new StreetNumber("", "") : new StreetNumber(place.street, place.number);
    }

    public String getProvince() {
        return place == null ? "" : place.province;
    }

    public String getCity() {
        return place == null ? "" : place.city;
    }

    public String getDistrict() {
        return place == null ? "" : place.district;
    }
}
