/*
 * Holds one program record as plain mutable fields: an ID, then names, short and long
 * descriptions, intensity, use, caution and default review text, each kept in _EN, _CHS and _CHT
 * variants, plus Time, Re_Name, source file, default intensity, level, type and two Float ratings.
 * The 30-argument constructor fills every field except LocationID and IsFavorite, which stay null
 * and false until setLocationID and setFavorite are called. Getters return fields exactly as
 * stored, with no checks or copying, so any object-typed field may be null and a caller must test
 * it before unboxing or dereferencing.
 */
package com.zaldanor.umrge01.Bean;

public class Program {

    /**
     * Neither constructor sets this field, so it stays null until setLocationID assigns it, and
     * getLocationID can return null.
     */
    private Long LocationID;
    /**
     * Every new instance starts false because neither constructor takes this value; only
     * setFavorite changes it.
     */
    private boolean IsFavorite = false;

    /**
     * A boxed Long, so it is null after the no-arg constructor until setProgramID or the full
     * constructor sets it.
     */
    private Long ProgramID;
    private String ProgramName_EN;
    private String ProgramName_CHS;
    private String ProgramName_CHT;
    /**
     * Kept as a String, so nothing here parses or validates the time.
     */
    private String Time;
    private String Re_Name;
    /**
     * The DescriptionS_ fields are a set separate from the Description_ fields below; each has its
     * own getter and setter, and nothing copies one into the other.
     */
    private String DescriptionS_EN;
    private String DescriptionS_CHS;
    private String DescriptionS_CHT;
    private String Description_EN;
    private String Description_CHS;
    private String Description_CHT;
    private String Intensity_EN;
    private String Intensity_CHS;
    private String Intensity_CHT;
    private String Use_EN;
    private String Use_CHS;
    private String Use_CHT;
    private String Caution_EN;
    private String Caution_CHS;
    private String Caution_CHT;
    private String SourceFile;
    private String DefaultIntensity;
    private String ProgramLevel;
    /**
     * A boxed Float, so it may be null; unboxing a null value here into a primitive float throws
     * NullPointerException.
     */
    private Float DefaultRating;
    private String DefaultReview_EN;
    private String DefaultReview_CHS;
    private String DefaultReview_CHT;
    private String Type;
    /**
     * Another boxed Float, independent of DefaultRating; setting one never changes the other.
     */
    private Float NewRating;

    /**
     * Leaves every field null except IsFavorite, which is false.
     */
    public Program() {
    }

    /**
     * The arguments are positional and mostly Strings, so swapping two adjacent ones, such as
     * descriptionS_EN and description_EN, still compiles and silently stores text in the wrong
     * field; the order follows the field declarations from ProgramID to NewRating.
     */
    public Program(Long programID, String programName_EN, String programName_CHS, String programName_CHT,
                   String time, String re_Name, String descriptionS_EN, String descriptionS_CHS, String descriptionS_CHT, String description_EN, String description_CHS, String description_CHT, String intensity_EN, String intensity_CHS, String intensity_CHT, String use_EN, String use_CHS, String use_CHT, String caution_EN, String caution_CHS, String caution_CHT, String sourceFile, String defaultIntensity, String programLevel, Float defaultRating, String defaultReview_EN, String defaultReview_CHS, String defaultReview_CHT, String type, Float newRating) {
        ProgramID = programID;
        ProgramName_EN = programName_EN;
        ProgramName_CHS = programName_CHS;
        ProgramName_CHT = programName_CHT;
        Time = time;
        Re_Name = re_Name;
        DescriptionS_EN = descriptionS_EN;
        DescriptionS_CHS = descriptionS_CHS;
        DescriptionS_CHT = descriptionS_CHT;
        Description_EN = description_EN;
        Description_CHS = description_CHS;
        Description_CHT = description_CHT;
        Intensity_EN = intensity_EN;
        Intensity_CHS = intensity_CHS;
        Intensity_CHT = intensity_CHT;
        Use_EN = use_EN;
        Use_CHS = use_CHS;
        Use_CHT = use_CHT;
        Caution_EN = caution_EN;
        Caution_CHS = caution_CHS;
        Caution_CHT = caution_CHT;
        SourceFile = sourceFile;
        DefaultIntensity = defaultIntensity;
        ProgramLevel = programLevel;
        DefaultRating = defaultRating;
        DefaultReview_EN = defaultReview_EN;
        DefaultReview_CHS = defaultReview_CHS;
        DefaultReview_CHT = defaultReview_CHT;
        Type = type;
        NewRating = newRating;
    }

    public Long getLocationID() {
        return LocationID;
    }

    /**
     * Takes a primitive long that is autoboxed into the Long field, so this setter can never reset
     * LocationID to null, and passing a null Long throws NullPointerException on unboxing before
     * the assignment runs.
     */
    public void setLocationID(long locationID) {
        LocationID = locationID;
    }

    /**
     * Named as a boolean accessor, so JavaBeans introspection sees the property as "favorite"
     * rather than the field name IsFavorite.
     */
    public boolean isFavorite() {
        return IsFavorite;
    }

    public void setFavorite(boolean favorite) {
        IsFavorite = favorite;
    }

    public String getType() {
        return Type;
    }

    /**
     * Type is a free String; no check here ties it to a fixed set of values.
     */
    public void setType(String type) {
        Type = type;
    }

    public Long getProgramID() {
        return ProgramID;
    }

    public void setProgramID(Long programID) {
        ProgramID = programID;
    }

    public String getProgramName_EN() {
        return ProgramName_EN;
    }

    public void setProgramName_EN(String programName_EN) {
        ProgramName_EN = programName_EN;
    }

    public String getProgramName_CHS() {
        return ProgramName_CHS;
    }

    public void setProgramName_CHS(String programName_CHS) {
        ProgramName_CHS = programName_CHS;
    }

    public String getProgramName_CHT() {
        return ProgramName_CHT;
    }

    public void setProgramName_CHT(String programName_CHT) {
        ProgramName_CHT = programName_CHT;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getRe_Name() {
        return Re_Name;
    }

    public void setRe_Name(String re_Name) {
        Re_Name = re_Name;
    }

    public String getDescriptionS_EN() {
        return DescriptionS_EN;
    }

    public void setDescriptionS_EN(String descriptionS_EN) {
        DescriptionS_EN = descriptionS_EN;
    }

    public String getDescriptionS_CHS() {
        return DescriptionS_CHS;
    }

    public void setDescriptionS_CHS(String descriptionS_CHS) {
        DescriptionS_CHS = descriptionS_CHS;
    }

    public String getDescriptionS_CHT() {
        return DescriptionS_CHT;
    }

    public void setDescriptionS_CHT(String descriptionS_CHT) {
        DescriptionS_CHT = descriptionS_CHT;
    }

    public String getDescription_EN() {
        return Description_EN;
    }

    public void setDescription_EN(String description_EN) {
        Description_EN = description_EN;
    }

    public String getDescription_CHS() {
        return Description_CHS;
    }

    public void setDescription_CHS(String description_CHS) {
        Description_CHS = description_CHS;
    }

    public String getDescription_CHT() {
        return Description_CHT;
    }

    public void setDescription_CHT(String description_CHT) {
        Description_CHT = description_CHT;
    }

    public String getIntensity_EN() {
        return Intensity_EN;
    }

    public void setIntensity_EN(String intensity_EN) {
        Intensity_EN = intensity_EN;
    }

    public String getIntensity_CHS() {
        return Intensity_CHS;
    }

    public void setIntensity_CHS(String intensity_CHS) {
        Intensity_CHS = intensity_CHS;
    }

    public String getIntensity_CHT() {
        return Intensity_CHT;
    }

    public void setIntensity_CHT(String intensity_CHT) {
        Intensity_CHT = intensity_CHT;
    }

    public String getUse_EN() {
        return Use_EN;
    }

    public void setUse_EN(String use_EN) {
        Use_EN = use_EN;
    }

    public String getUse_CHS() {
        return Use_CHS;
    }

    public void setUse_CHS(String use_CHS) {
        Use_CHS = use_CHS;
    }

    public String getUse_CHT() {
        return Use_CHT;
    }

    public void setUse_CHT(String use_CHT) {
        Use_CHT = use_CHT;
    }

    public String getCaution_EN() {
        return Caution_EN;
    }

    public void setCaution_EN(String caution_EN) {
        Caution_EN = caution_EN;
    }

    public String getCaution_CHS() {
        return Caution_CHS;
    }

    public void setCaution_CHS(String caution_CHS) {
        Caution_CHS = caution_CHS;
    }

    public String getCaution_CHT() {
        return Caution_CHT;
    }

    public void setCaution_CHT(String caution_CHT) {
        Caution_CHT = caution_CHT;
    }

    public String getSourceFile() {
        return SourceFile;
    }

    public void setSourceFile(String sourceFile) {
        SourceFile = sourceFile;
    }

    /**
     * A single String, separate from the three Intensity_ text variants; setting one never updates
     * the others.
     */
    public String getDefaultIntensity() {
        return DefaultIntensity;
    }

    public void setDefaultIntensity(String defaultIntensity) {
        DefaultIntensity = defaultIntensity;
    }

    public String getProgramLevel() {
        return ProgramLevel;
    }

    public void setProgramLevel(String programLevel) {
        ProgramLevel = programLevel;
    }

    public Float getDefaultRating() {
        return DefaultRating;
    }

    public void setDefaultRating(Float defaultRating) {
        DefaultRating = defaultRating;
    }

    public String getDefaultReview_EN() {
        return DefaultReview_EN;
    }

    public void setDefaultReview_EN(String defaultReview_EN) {
        DefaultReview_EN = defaultReview_EN;
    }

    public String getDefaultReview_CHS() {
        return DefaultReview_CHS;
    }

    public void setDefaultReview_CHS(String defaultReview_CHS) {
        DefaultReview_CHS = defaultReview_CHS;
    }

    public String getDefaultReview_CHT() {
        return DefaultReview_CHT;
    }

    public void setDefaultReview_CHT(String defaultReview_CHT) {
        DefaultReview_CHT = defaultReview_CHT;
    }

    public Float getNewRating() {
        return NewRating;
    }

    public void setNewRating(Float newRating) {
        NewRating = newRating;
    }


}
