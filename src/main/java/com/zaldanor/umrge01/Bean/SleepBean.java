/*
 * Holds one sleep record as mutable fields: an ID, start and end times and a duration as Strings,
 * a YunID, a CteateDate as a Long and a CreatorID. The seven-argument constructor sets all of
 * them; the no-arg constructor leaves every field null.
 */
package com.zaldanor.umrge01.Bean;

public class SleepBean {


    private Long ID;
    /**
     * The times and the duration are raw Strings, so nothing here parses them or checks that
     * Duration agrees with StartTime and EndTime.
     */
    private String StartTime;
    private String EndTime;
    private String Duration;
    private String YunID;
    /**
     * A boxed Long, unlike the String time fields, and null until it is set.
     */
    private Long CteateDate;
    private String CreatorID;

    public SleepBean(Long ID, String startTime, String endTime, String duration,
                     String yunID, Long cteateDate, String creatorID) {
        this.ID = ID;
        StartTime = startTime;
        EndTime = endTime;
        Duration = duration;
        YunID = yunID;
        CteateDate = cteateDate;
        CreatorID = creatorID;
    }

    public SleepBean() {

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

    public String getYunID() {
        return YunID;
    }

    public void setYunID(String yunID) {
        YunID = yunID;
    }

    public Long getCteateDate() {
        return CteateDate;
    }

    public void setCteateDate(Long cteateDate) {
        CteateDate = cteateDate;
    }

    public String getCreatorID() {
        return CreatorID;
    }

    public void setCreatorID(String creatorID) {
        CreatorID = creatorID;
    }
}
