/*
 * Plain holder for one category: a nullable Long id and its name in three language variants.
 */
package com.zaldanor.umrge01.Bean;

public class Category {
    /**
     * 程序分类
     */

    private Long CategoryID;
    private String Category_EN;
    private String Category_CHS;
    private String Category_CHT;

    public Category() {
    }

    /**
     * Sets all four fields in the given order; with the no-arg constructor every field stays null
     * until its setter is called.
     */
    public Category(Long categoryID, String category_EN, String category_CHS, String category_CHT) {
        CategoryID = categoryID;
        Category_EN = category_EN;
        Category_CHS = category_CHS;
        Category_CHT = category_CHT;
    }

    public Long getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(Long categoryID) {
        CategoryID = categoryID;
    }

    public String getCategory_EN() {
        return Category_EN;
    }

    public void setCategory_EN(String category_EN) {
        Category_EN = category_EN;
    }

    public String getCategory_CHS() {
        return Category_CHS;
    }

    public void setCategory_CHS(String category_CHS) {
        Category_CHS = category_CHS;
    }

    public String getCategory_CHT() {
        return Category_CHT;
    }

    public void setCategory_CHT(String category_CHT) {
        Category_CHT = category_CHT;
    }

}
