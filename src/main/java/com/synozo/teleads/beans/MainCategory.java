/*
 * Holds one main category as row, category id, name and image URL strings. getInstance keeps a
 * single static instance, created on the first call by either overload and returned unchanged
 * afterwards, while the constructors create new objects.
 */
package com.synozo.teleads.beans;

public class MainCategory {
    private static MainCategory mainCategory = null;
    public String Row;
    public String CategoryId;
    public String CategoryName;
    public String ImageUrl;

    public MainCategory() {

    }
    /**
     * Stores the four values as given; null or empty strings are kept without checks.
     */
    public MainCategory(String row, String categoryId, String categoryName, String imageUrl) {
        Row = row;
        CategoryId = categoryId;
        CategoryName = categoryName;
        ImageUrl = imageUrl;
    }
    public static MainCategory getInstance() {
        if (mainCategory == null) {
            mainCategory = new MainCategory();
        }
        return mainCategory;
    }
    /**
     * The arguments matter only if no instance exists yet; for example, calling getInstance()
     * first leaves every field null for later callers.
     */
    public static MainCategory getInstance(String row, String categoryId, String categoryName, String imageUrl) {
        if (mainCategory == null) {
            mainCategory = new MainCategory(row, categoryId, categoryName, imageUrl);
        }
        return mainCategory;
    }
    public String getRow() {
        return Row;
    }
    public void setRow(String row) {
        Row = row;
    }
    public String getCategoryId() {
        return CategoryId;
    }
    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }
    public String getCategoryName() {
        return CategoryName;
    }
    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }
    public String getImageUrl() {
        return ImageUrl;
    }
    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
