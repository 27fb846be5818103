/*
 * Links one ProgramDetailID to a CategoryID, a LocationID and a ProgramID, all boxed Longs that
 * stay null under the no-arg constructor until they are set.
 */
package com.zaldanor.umrge01.Bean;

public class ProgramDetail {
    
    private Long ProgramDetailID;
    private Long CategoryID;
    private Long LocationID;
    private Long ProgramID;


    /**
     * All four arguments are Long, so passing them out of order compiles and silently swaps IDs;
     * the order is detail, category, location, then program.
     */
    public ProgramDetail(Long programDetailID, Long categoryID, Long locationID, Long programID) {
        ProgramDetailID = programDetailID;
        CategoryID = categoryID;
        LocationID = locationID;
        ProgramID = programID;
    }

    public ProgramDetail() {
    }

    public Long getProgramDetailID() {
        return ProgramDetailID;
    }

    public void setProgramDetailID(Long programDetailID) {
        ProgramDetailID = programDetailID;
    }

    public Long getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(Long categoryID) {
        CategoryID = categoryID;
    }

    public Long getLocationID() {
        return LocationID;
    }

    public void setLocationID(Long locationID) {
        LocationID = locationID;
    }

    public Long getProgramID() {
        return ProgramID;
    }

    public void setProgramID(Long programID) {
        ProgramID = programID;
    }


}
