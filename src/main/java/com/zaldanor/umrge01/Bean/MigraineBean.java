/*
 * Data holder for one selectable item shown with a name, normal and highlighted image ids, a click
 * state, a medication amount and name, a score and four score image ids. Two constructors read the
 * display name from a string resource through a Context; the third sets every field directly, so
 * no Context is needed to rebuild an item from stored values. The Context is used only during
 * construction and is never kept on the object.
 */
package com.zaldanor.umrge01.Bean;

import android.content.Context;

public class MigraineBean {
    private String name;
    private int nameID;
    private int isClick;
    private int imageView;
    private int hl_imageview;
    private Long ID;
    private int sortId;
    private int updateId;
    private String tableName;
    private Double medication;
    private String medicationName;
    private int scroe;
    private int ScoreImage1;
    private int ScoreImage2;
    private int ScoreImage3;
    private int ScoreImage4;

    public MigraineBean() {
    }

    /**
     * Looks up the string for NameId and stores it both as name and as medicationName, and sets
     * medication to 0.0; ID stays null and sortId, scroe and the four score images stay 0. For
     * example, a call with updateId 3 gives updateId 3, sortId 0 and medication 0.0. NameId must
     * be a valid string resource, or getString throws Resources.NotFoundException.
     */
    public MigraineBean(int NameId, int isClick, int imageView, int hl_imageview, int updateId, Context context) {
        this.nameID = NameId;
        this.name = context.getResources().getString(NameId);
        this.isClick = isClick;
        this.imageView = imageView;
        this.hl_imageview = hl_imageview;
        this.updateId = updateId;
        this.medication = 0.0;
        this.medicationName = context.getResources().getString(NameId);
    }

    /**
     * Same as the shorter constructor, and also stores the four score image ids; sortId, scroe and
     * ID are still left at 0 and null.
     */
    public MigraineBean(int NameId, int isClick, int imageView, int hl_imageview, int updateId, Context context,
                        int ScoreImage1, int ScoreImage2, int ScoreImage3, int ScoreImage4
    ) {
        this.nameID = NameId;
        this.name = context.getResources().getString(NameId);
        this.isClick = isClick;
        this.imageView = imageView;
        this.hl_imageview = hl_imageview;
        this.updateId = updateId;
        this.medication = 0.0;
        this.medicationName = context.getResources().getString(NameId);
        this.ScoreImage1 = ScoreImage1;
        this.ScoreImage2 = ScoreImage2;
        this.ScoreImage3 = ScoreImage3;
        this.ScoreImage4 = ScoreImage4;
    }

    /**
     * Sets every field without any resource lookup; note that nameID comes after tableName here,
     * not in field order, and medication may be passed as null.
     */
    public MigraineBean(Long ID, String name, int isClick, int imageView, int hl_imageview, int sortId, int updateId, String tableName, int nameID, Double medication
            , String medicationName, int scroe, int ScoreImage1, int ScoreImage2, int ScoreImage3, int ScoreImage4
    ) {
        this.ID = ID;
        this.name = name;
        this.isClick = isClick;
        this.imageView = imageView;
        this.hl_imageview = hl_imageview;
        this.sortId = sortId;
        this.updateId = updateId;
        this.tableName = tableName;
        this.nameID = nameID;
        this.medication = medication;
        this.medicationName = medicationName;
        this.scroe = scroe;
        this.ScoreImage1 = ScoreImage1;
        this.ScoreImage2 = ScoreImage2;
        this.ScoreImage3 = ScoreImage3;
        this.ScoreImage4 = ScoreImage4;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public int getImageView() {
        return imageView;
    }

    public void setImageView(int imageView) {
        this.imageView = imageView;
    }

    public int getHl_imageview() {
        return hl_imageview;
    }

    public void setHl_imageview(int hl_imageview) {
        this.hl_imageview = hl_imageview;
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getUpdateId() {
        return updateId;
    }

    public void setUpdateId(int updateId) {
        this.updateId = updateId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getNameID() {
        return nameID;
    }

    public void setNameID(int nameID) {
        this.nameID = nameID;
    }

    /**
     * Returns the boxed value, which is null only if the all-fields constructor or
     * setMedication(Double) was given null; the resource-based constructors always start it at
     * 0.0.
     */
    public Double getMedication() {
        return medication;
    }

    public void setMedication(Double medication) {
        this.medication = medication;
    }

    /**
     * Overload for a primitive: a double argument picks this method, while a Double or a null
     * argument picks the boxed one above.
     */
    public void setMedication(double medication) {
        this.medication = medication;
    }

    public String getMedicationName() {
        return medicationName;
    }

    public void setMedicationName(String medicationName) {
        this.medicationName = medicationName;
    }

    /**
     * Score field, left at 0 by both resource-based constructors.
     */
    public int getScroe() {
        return scroe;
    }

    public void setScroe(int scroe) {
        this.scroe = scroe;
    }

    public int getScoreImage1() {
        return ScoreImage1;
    }

    public void setScoreImage1(int scoreImage1) {
        ScoreImage1 = scoreImage1;
    }

    public int getScoreImage2() {
        return ScoreImage2;
    }

    public void setScoreImage2(int scoreImage2) {
        ScoreImage2 = scoreImage2;
    }

    public int getScoreImage3() {
        return ScoreImage3;
    }

    public void setScoreImage3(int scoreImage3) {
        ScoreImage3 = scoreImage3;
    }

    public int getScoreImage4() {
        return ScoreImage4;
    }

    public void setScoreImage4(int scoreImage4) {
        ScoreImage4 = scoreImage4;
    }
}
