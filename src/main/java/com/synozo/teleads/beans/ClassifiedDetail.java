/*
 * Holds one classified product's details, each as plain text. There are getters but no setters, so
 * the values are assigned straight to the public fields.
 */
package com.synozo.teleads.beans;

/**
 * One classified product with its contact, opening hours and location, as the detail screen shows it.
 */
public class ClassifiedDetail {
    public String ProductId;
    public String ProductName;
    public String Description;
    public String OpenTime;
    public String CloseTime;
    public String OwnerName;
    public String EmailId;
    public String MobileNo;
    public String Website;
    /**
     * The coordinates stay text. A caller that needs numbers must parse them and handle a null or
     * non-numeric value.
     */
    public String Latitude;
    public String Longitude;
    public String Address;
    public String VillageId;
    public String Status;
    public String ImageUrl;

    /**
     * Leaves every field null until a caller assigns it.
     */
    public ClassifiedDetail() {

    }
    public String getProductId() {
        return ProductId;
    }
    public String getProductName() {
        return ProductName;
    }
    public String getDescription() {
        return Description;
    }
    public String getOpenTime() {
        return OpenTime;
    }
    public String getCloseTime() {
        return CloseTime;
    }
    public String getOwnerName() {
        return OwnerName;
    }
    public String getEmailId() {
        return EmailId;
    }
    public String getMobileNo() {
        return MobileNo;
    }
    public String getWebsite() {
        return Website;
    }
    public String getLatitude() {
        return Latitude;
    }
    public String getLongitude() {
        return Longitude;
    }
    public String getAddress() {
        return Address;
    }
    public String getStatus() {
        return Status;
    }
}
