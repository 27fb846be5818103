/*
 * Plain holder for one body location: a nullable Long id, the name in three language variants, and
 * two picture strings.
 */
package com.zaldanor.umrge01.Bean;

public class Location {
    /**
     * 身体位置
     */

    private Long LocationID;
    private String Location_En;
    private String Location_CHS;
    private String Location_CHT;
    private String Picture;
    private String Min_Picture;

    public Location() {
    }

    /**
     * Parameters follow the field order, from the id through the names to Picture and Min_Picture;
     * nothing is checked, so any of them may be null.
     */
    public Location(Long locationID, String location_En, String location_CHS, String location_CHT, String picture, String min_Picture) {
        LocationID = locationID;
        Location_En = location_En;
        Location_CHS = location_CHS;
        Location_CHT = location_CHT;
        Picture = picture;
        Min_Picture = min_Picture;
    }

    /**
     * The picture accessors are placed before the id accessors, but each still reads and writes
     * only its own field.
     */
    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public Long getLocationID() {
        return LocationID;
    }

    public void setLocationID(Long locationID) {
        LocationID = locationID;
    }

    public String getLocation_En() {
        return Location_En;
    }

    public void setLocation_En(String location_En) {
        Location_En = location_En;
    }

    public String getLocation_CHS() {
        return Location_CHS;
    }

    public void setLocation_CHS(String location_CHS) {
        Location_CHS = location_CHS;
    }

    public String getLocation_CHT() {
        return Location_CHT;
    }

    public void setLocation_CHT(String location_CHT) {
        Location_CHT = location_CHT;
    }


    public String getMin_Picture() {
        return Min_Picture;
    }

    public void setMin_Picture(String min_Picture) {
        Min_Picture = min_Picture;
    }

}
