/*
 * Favorite entry that links a program id and a location id, with an updateID and slots for the
 * linked Program and Location objects.
 */
package com.zaldanor.umrge01.Bean;

public class Favorite {
    /**
     * 我的收藏
     */
    private Long ID;
    private Long ProgramID;
    private Long LocationID;
    private Program program;
    private Location location;
    private Integer updateID;

    public Favorite() {
    }

    /**
     * Sets only the ids and updateID; the program and location objects stay null until setProgram
     * and setLocation are called, so code reading them must not rely on this constructor to fill
     * them.
     */
    public Favorite(Long ID, Long programID, Long locationID, Integer updateID) {
        this.ID = ID;
        ProgramID = programID;
        LocationID = locationID;
        this.updateID = updateID;
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }


    public Long getProgramID() {
        return ProgramID;
    }

    public void setProgramID(Long programID) {
        ProgramID = programID;
    }

    public Long getLocationID() {
        return LocationID;
    }

    public void setLocationID(Long locationID) {
        LocationID = locationID;
    }


    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Integer getUpdateID() {
        return updateID;
    }

    public void setUpdateID(Integer updateID) {
        this.updateID = updateID;
    }
}
