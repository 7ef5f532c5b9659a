/*
 * Holds one classified product, with row, product id, name, status and image URL as strings.
 * getInstance keeps one lazily created static instance that both overloads return, so state set on
 * that object is seen by every caller that uses getInstance.
 */
package com.synozo.teleads.beans;

public class ClassifiedProduct {
    private static ClassifiedProduct classifiedProduct = null;
    public String Row;
    public String ProductId;
    public String ProductName;
    public String Status;
    public String ImageUrl;

    public ClassifiedProduct() {

    }
    /**
     * The fourth argument is the status and the fifth the image URL, matching the field order.
     */
    public ClassifiedProduct(String row, String productId, String productName, String status,String imageUrl) {
        Row = row;
        ProductId = productId;
        ProductName = productName;
        Status = status;
        ImageUrl = imageUrl;
    }
    public static ClassifiedProduct getInstance() {
        if (classifiedProduct == null) {
            classifiedProduct = new ClassifiedProduct();
        }
        return classifiedProduct;
    }
    /**
     * Arguments count only on the first call, which creates the instance; a later call with other
     * values returns the earlier object unchanged.
     */
    public static ClassifiedProduct getInstance(String row, String productId, String productName, String status,String imageUrl) {
        if (classifiedProduct == null) {
            classifiedProduct = new ClassifiedProduct(row, productId, productName, status,imageUrl);
        }
        return classifiedProduct;
    }
    public String getStatus() {
        return Status;
    }
    public void setStatus(String status) {
        Status = status;
    }
    public String getRow() {
        return Row;
    }
    public void setRow(String row) {
        Row = row;
    }
    public String getProductId() {
        return ProductId;
    }
    public void setProductId(String productId) {
        ProductId = productId;
    }
    public String getProductName() {
        return ProductName;
    }
    public void setProductName(String productName) {
        ProductName = productName;
    }
    public String getImageUrl() {
        return ImageUrl;
    }
    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
