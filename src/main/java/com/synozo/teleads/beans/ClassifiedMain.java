/*
 * Holds one classified category as row, category id, name and image URL strings. The two
 * getInstance overloads lazily share one static instance and return the same object on every call
 * after the first, whereas the constructors create new ones.
 */
package com.synozo.teleads.beans;

public class ClassifiedMain {
    private static ClassifiedMain classifiedMain = null;
    public String Row;
    public String CategoryId;
    public String CategoryName;
    public String ImageUrl;

    public ClassifiedMain() {

    }
    /**
     * Copies the four strings into the fields as given; no value is checked or trimmed, so nulls
     * are kept.
     */
    public ClassifiedMain(String row, String categoryId, String categoryName, String imageUrl) {
        Row = row;
        CategoryId = categoryId;
        CategoryName = categoryName;
        ImageUrl = imageUrl;
    }
    public static ClassifiedMain getInstance() {
        if (classifiedMain == null) {
            classifiedMain = new ClassifiedMain();
        }
        return classifiedMain;
    }
    /**
     * If an instance already exists, its fields are left unchanged and all four arguments are
     * ignored.
     */
    public static ClassifiedMain getInstance(String row, String categoryId, String categoryName, String imageUrl) {
        if (classifiedMain == null) {
            classifiedMain = new ClassifiedMain(row, categoryId, categoryName, imageUrl);
        }
        return classifiedMain;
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
