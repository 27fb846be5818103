/*
 * Holds one treatment diary entry: an ID, start and end times and a duration as Strings, a
 * ProgramID, two intensity Strings, notes, a LocationID, a Float score, and Integer status and
 * update values. The 12-argument constructor fills those fields, while isFavorite, program and
 * location stay false, null and null and must be set separately. Getters and setters store and
 * return values as given.
 */
package com.zaldanor.umrge01.Bean;

public class TreatmentDiary {



    /**
     * Neither constructor takes this value, so every new instance starts false.
     */
    private boolean isFavorite;

    private Long ID;
    private String StartTime;
    private String EndTime;
    private String Duration;
    /**
     * Kept independently of the program field: setProgram never updates ProgramID and setProgramID
     * never clears program, so the two can disagree unless the caller sets both.
     */
    private Long ProgramID;
    private String Intensity_Stting;
    private String Intensity_Pain;
    private String Notes;
    /**
     * The same holds for LocationID and the location field.
     */
    private Long LocationID;
    private Float Score;
    private Integer status;
    private Integer update;

    /**
     * Null after both constructors until setProgram or setLocation is called, so callers must
     * check before dereferencing.
     */
    private Program program;
    private Location location;




    /**
     * The arguments are positional and several adjacent ones are Strings, so swapping
     * intensity_Stting and intensity_Pain, for example, compiles and stores each value in the
     * other's field.
     */
    public TreatmentDiary(Long ID, String startTime, String endTime, String duration,
                          Long programID, String intensity_Stting, String intensity_Pain, String notes, Long locationID, Float score, Integer status, Integer update) {
        this.ID = ID;
        StartTime = startTime;
        EndTime = endTime;
        Duration = duration;
        ProgramID = programID;
        Intensity_Stting = intensity_Stting;
        Intensity_Pain = intensity_Pain;
        Notes = notes;
        LocationID = locationID;
        Score = score;
        this.status = status;
        this.update = update;
    }

    public TreatmentDiary() {
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public Long getProgramID() {
        return ProgramID;
    }

    public void setProgramID(Long programID) {
        ProgramID = programID;
    }

    public String getIntensity_Stting() {
        return Intensity_Stting;
    }

    public void setIntensity_Stting(String intensity_Stting) {
        Intensity_Stting = intensity_Stting;
    }

    public String getIntensity_Pain() {
        return Intensity_Pain;
    }

    public void setIntensity_Pain(String intensity_Pain) {
        Intensity_Pain = intensity_Pain;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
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

    public Float getScore() {
        return Score;
    }

    public void setScore(Float score) {
        Score = score;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getUpdate() {
        return update;
    }

    public void setUpdate(Integer update) {
        this.update = update;
    }
}
