/*
 * Carries one recommendation entry in two forms. The first is a set of flat fields: ID, a
 * programIDs string, locationID, position, typeName, QuestionID, UpdateID, eleven Integer answers
 * grouped as Relieve_Q1–Q4, Strengthen_Q1–Q4 and Relax_Q1–Q3, and type. The second is a resolved
 * Location with an ArrayList of Program objects. The 19-argument constructor fills only the flat
 * fields, so location and programs stay null until setLocation and setPrograms are called. Nothing
 * in this class derives programs from programIDs or location from locationID, so keeping each pair
 * consistent is the caller's job.
 */
package com.zaldanor.umrge01.Bean;

import java.util.ArrayList;
import java.util.List;

public class RecommendBean {
    private Location location;
    /**
     * Declared as an ArrayList while getPrograms hands it out as a List; both refer to the same
     * instance.
     */
    private ArrayList<Program> programs;


    private Long ID;
    /**
     * A single String rather than a list; this class never splits or parses it.
     */
    private String programIDs;
    private Long locationID;
    private Integer position;
    private String typeName;


    private Long QuestionID;
    private Long UpdateID;

    /**
     * Each answer field is a boxed Integer and may be null; unboxing a null one into an int throws
     * NullPointerException.
     */
    private Integer Relieve_Q1;
    private Integer Relieve_Q2;
    private Integer Relieve_Q3;
    private Integer Relieve_Q4;

    private Integer Strengthen_Q1;
    private Integer Strengthen_Q2;
    private Integer Strengthen_Q3;
    private Integer Strengthen_Q4;

    /**
     * The Relax group has three answers where Relieve and Strengthen have four, so there is no
     * Relax_Q4 field, getter or setter.
     */
    private Integer Relax_Q1;
    private Integer Relax_Q2;
    private Integer Relax_Q3;

    /**
     * Separate from typeName; getType and setType touch only this field and never typeName.
     */
    private String  type;




    /**
     * The arguments are positional and many share the type Integer, so swapping two answers
     * compiles silently; the order is ID through UpdateID, then the Relieve, Strengthen and Relax
     * answers, then type.
     */
    public RecommendBean(Long ID, String programIDs, Long locationID, Integer position, String typeName, Long questionID, Long updateID, Integer relieve_Q1, Integer relieve_Q2, Integer relieve_Q3, Integer relieve_Q4, Integer strengthen_Q1, Integer strengthen_Q2, Integer strengthen_Q3, Integer strengthen_Q4, Integer relax_Q1, Integer relax_Q2, Integer relax_Q3, String type) {
        this.ID = ID;
        this.programIDs = programIDs;
        this.locationID = locationID;
        this.position = position;
        this.typeName = typeName;
        QuestionID = questionID;
        UpdateID = updateID;
        Relieve_Q1 = relieve_Q1;
        Relieve_Q2 = relieve_Q2;
        Relieve_Q3 = relieve_Q3;
        Relieve_Q4 = relieve_Q4;
        Strengthen_Q1 = strengthen_Q1;
        Strengthen_Q2 = strengthen_Q2;
        Strengthen_Q3 = strengthen_Q3;
        Strengthen_Q4 = strengthen_Q4;
        Relax_Q1 = relax_Q1;
        Relax_Q2 = relax_Q2;
        Relax_Q3 = relax_Q3;
        this.type = type;
    }

    public RecommendBean() {
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }



    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }



    public Long getLocationID() {
        return locationID;
    }

    public void setLocationID(Long locationID) {
        this.locationID = locationID;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getProgramIDs() {
        return programIDs;
    }

    public void setProgramIDs(String programIDs) {
        this.programIDs = programIDs;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items changes what this
     * bean holds; returns null if setPrograms was never called.
     */
    public List<Program> getPrograms() {
        return programs;
    }

    public void setPrograms(ArrayList<Program> programs) {
        this.programs = programs;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Long getQuestionID() {
        return QuestionID;
    }

    public void setQuestionID(Long questionID) {
        QuestionID = questionID;
    }

    public Integer getRelieve_Q1() {
        return Relieve_Q1;
    }

    public void setRelieve_Q1(Integer relieve_Q1) {
        Relieve_Q1 = relieve_Q1;
    }

    public Integer getRelieve_Q2() {
        return Relieve_Q2;
    }

    public void setRelieve_Q2(Integer relieve_Q2) {
        Relieve_Q2 = relieve_Q2;
    }

    public Integer getRelieve_Q3() {
        return Relieve_Q3;
    }

    public void setRelieve_Q3(Integer relieve_Q3) {
        Relieve_Q3 = relieve_Q3;
    }

    public Integer getRelieve_Q4() {
        return Relieve_Q4;
    }

    public void setRelieve_Q4(Integer relieve_Q4) {
        Relieve_Q4 = relieve_Q4;
    }

    public Integer getStrengthen_Q1() {
        return Strengthen_Q1;
    }

    public void setStrengthen_Q1(Integer strengthen_Q1) {
        Strengthen_Q1 = strengthen_Q1;
    }

    public Integer getStrengthen_Q2() {
        return Strengthen_Q2;
    }

    public void setStrengthen_Q2(Integer strengthen_Q2) {
        Strengthen_Q2 = strengthen_Q2;
    }

    public Integer getStrengthen_Q3() {
        return Strengthen_Q3;
    }

    public void setStrengthen_Q3(Integer strengthen_Q3) {
        Strengthen_Q3 = strengthen_Q3;
    }

    public Integer getStrengthen_Q4() {
        return Strengthen_Q4;
    }

    public void setStrengthen_Q4(Integer strengthen_Q4) {
        Strengthen_Q4 = strengthen_Q4;
    }

    public Integer getRelax_Q1() {
        return Relax_Q1;
    }

    public void setRelax_Q1(Integer relax_Q1) {
        Relax_Q1 = relax_Q1;
    }

    public Integer getRelax_Q2() {
        return Relax_Q2;
    }

    public void setRelax_Q2(Integer relax_Q2) {
        Relax_Q2 = relax_Q2;
    }

    public Integer getRelax_Q3() {
        return Relax_Q3;
    }

    public void setRelax_Q3(Integer relax_Q3) {
        Relax_Q3 = relax_Q3;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getUpdateID() {
        return UpdateID;
    }

    public void setUpdateID(Long updateID) {
        UpdateID = updateID;
    }
}
