package com.synozo.teleads.beans;

/**
 * One Tele Search product row of a sub-category list; ids stay strings.
 */
public class TeleProduct {
    public String Row;
    public String ProductId;
    public String ProductName;
    public String Description;
    public String ImageUrl;

    public TeleProduct() {

    }

    public String getProductId() {
        return ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }
}
