/*
 * Stores one device entry: an ID, Mac, ReName, UserName, systemName, String locationID and
 * programID, and an int Statue.
 */
package com.zaldanor.umrge01.Bean;

public class UserDevice {

    /**
     * 对应mac与对应的系统名称
     */


    private Long ID;
    private String Mac;
    private String ReName;
    private String UserName;
    private String systemName;
    /**
     * The "0" default applies only after the no-arg constructor; the full constructor overwrites
     * it with its argument, even null.
     */
    private String locationID = "0";
    /**
     * The same holds for "1": it survives only when the no-arg constructor is used and
     * setProgramID is not called.
     */
    private String programID = "1";


    /**
     * An int, so it reads 0 until setStatue is called; neither constructor sets it.
     */
    private int Statue;

    public UserDevice() {
    }

    /**
     * Seven positional arguments, five of them Strings, so swapping mac and reName, for instance,
     * compiles silently.
     */
    public UserDevice(Long ID, String mac, String reName, String userName, String systemName, String locationID, String programID) {
        this.ID = ID;
        Mac = mac;
        ReName = reName;
        UserName = userName;
        this.systemName = systemName;
        this.locationID = locationID;
        this.programID = programID;
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getMac() {
        return Mac;
    }

    public void setMac(String mac) {
        Mac = mac;
    }

    public String getReName() {
        return ReName;
    }

    public void setReName(String reName) {
        ReName = reName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public String getProgramID() {
        return programID;
    }

    public void setProgramID(String programID) {
        this.programID = programID;
    }

    public int getStatue() {
        return Statue;
    }

    public void setStatue(int statue) {
        Statue = statue;
    }
}
