/*
 * Carries one offer's shop, contact, timing, price and location details as public text fields with
 * getters and setters. Nothing is parsed or checked, so prices, discounts, times, dates and
 * coordinates all stay in whatever form they were stored.
 */
package com.synozo.teleads.beans;

/**
 * One offer as the detail screen shows it; every value is held as the server's text.
 */
public class OfferDetail {

    /**
     * OfferId has a setter but no getter, so callers read it straight from the field.
     */
    public String OfferId;
    public String Shopname;
    public String Offername;
    public String Description;
    /**
     * Discount is kept as text and is never worked out from OriginalPrice. Anything that compares
     * or computes with it must parse it first and handle null.
     */
    public String Discount;
    /**
     * The field names keep their own casing (Opentime against CloseTime), and the getters and
     * setters follow it.
     */
    public String Opentime;
    public String CloseTime;
    public String OwnerName;
    public String MobileNo;
    public String Website;
    /**
     * Latitude and Longitude are text too, so a map caller must parse them.
     */
    public String Latitude;
    public String Longitude;
    public String Address;
    public String EmailId;
    /**
     * The original price is text with no currency or format rule here, so it is shown as given.
     */
    public String OriginalPrice;
    /**
     * The start and end dates are opaque strings. No ordering between them is checked, so an end
     * before the start is stored as is.
     */
    public String StartDate;
    public String EndDate;

    /**
     * Each setter only assigns its field; null and empty values pass through unchanged.
     */
    public void setOfferId(String offerId) {
        OfferId = offerId;
    }

    public String getShopname() {
        return Shopname;
    }

    public void setShopname(String shopname) {
        Shopname = shopname;
    }

    public String getOffername() {
        return Offername;
    }

    public void setOffername(String offername) {
        Offername = offername;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getOpentime() {
        return Opentime;
    }

    public void setOpentime(String opentime) {
        Opentime = opentime;
    }

    public String getCloseTime() {
        return CloseTime;
    }

    public void setCloseTime(String closeTime) {
        CloseTime = closeTime;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        OriginalPrice = originalPrice;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }
}
