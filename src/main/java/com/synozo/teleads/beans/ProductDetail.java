/*
 * Holds one product or business listing as twenty string fields: ids, name and description,
 * contact numbers, service, open and close times, holiday, video link, owner name, email, website,
 * social page, coordinates, address, village id and image link. Instances can be built empty and
 * filled through setters, or filled in one twenty-argument constructor. Either getInstance method
 * also returns a single shared instance, created on the first call and reused afterwards. Nothing
 * in the class validates, parses or links its values; it only stores and returns them.
 */
package com.synozo.teleads.beans;

public class ProductDetail {

    /**
     * The shared instance returned by both getInstance methods; it is null until the first call to
     * either of them.
     */
    private static ProductDetail productDetail = null;



    /**
     * Each field defaults to null until the constructor or a setter assigns it. Because the fields
     * are public, direct writes bypass the setters and are equally valid.
     */
    public String ProductId;
    public String SubCategoryId;
    public String ProductName;
    public String Description;
    /**
     * Both the main and the alternate mobile numbers are free text; no format or length is
     * enforced.
     */
    public String MobileNo;
    public String Service;
    /**
     * Opening time, closing time and holiday are plain strings. Nothing checks that the closing
     * time comes after the opening time, or what format any of them uses.
     */
    public String OpenTime;
    public String CloseTime;
    public String Holiday;
    public String VideoUrl;
    public String OwnerName;
    public String EmailId;
    public String AlterMobile;
    public String Website;
    public String FbPage;
    /**
     * Coordinates are kept as text, so no numeric range check applies; a value such as "abc" is
     * stored like any other.
     */
    public String Latitude;
    public String Longitude;
    public String Address;
    /**
     * The accessors for VillageId appear first in the class, but the constructor takes it as the
     * nineteenth argument, just before the image link.
     */
    public String VillageId;
    public String ImageUrl;

    public String getVillageId() {
        return VillageId;
    }

    public void setVillageId(String villageId) {
        VillageId = villageId;
    }

    public String getSubCategoryId() {
        return SubCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        SubCategoryId = subCategoryId;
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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getService() {
        return Service;
    }

    public void setService(String service) {
        Service = service;
    }

    public String getOpenTime() {
        return OpenTime;
    }

    public void setOpenTime(String openTime) {
        OpenTime = openTime;
    }

    public String getCloseTime() {
        return CloseTime;
    }

    public void setCloseTime(String closeTime) {
        CloseTime = closeTime;
    }

    public String getHoliday() {
        return Holiday;
    }

    public void setHoliday(String holiday) {
        Holiday = holiday;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getAlterMobile() {
        return AlterMobile;
    }

    public void setAlterMobile(String alterMobile) {
        AlterMobile = alterMobile;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public String getFbPage() {
        return FbPage;
    }

    public void setFbPage(String fbPage) {
        FbPage = fbPage;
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

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
    /**
     * Leaves all twenty fields null, for callers that fill them through setters one by one.
     */
    public ProductDetail()
    {

    }

    /**
     * The twenty strings follow the field declaration order, ending with villageId and then
     * imageUrl. Since every parameter is a String, the compiler accepts swapped arguments; passing
     * openTime and closeTime in reverse stores a listing that appears to close when it opens.
     */
    public ProductDetail(String productId, String subCategoryId, String productName, String description,
                         String mobileNo, String service, String openTime, String closeTime, String holiday,
                         String videoUrl, String ownerName, String emailId, String alterMobile,
                         String website, String fbPage, String latitude, String longitude, String address, String villageId,String imageUrl) {

        ProductId = productId;
        SubCategoryId = subCategoryId;
        ProductName = productName;
        Description = description;
        MobileNo = mobileNo;
        Service = service;
        OpenTime = openTime;
        CloseTime = closeTime;
        Holiday = holiday;
        VideoUrl = videoUrl;
        OwnerName = ownerName;
        EmailId = emailId;
        AlterMobile = alterMobile;
        Website = website;
        FbPage = fbPage;
        Latitude = latitude;
        Longitude = longitude;
        Address = address;
        VillageId = villageId;
        ImageUrl = imageUrl;
    }

    /**
     * Creates the shared object with every field null on the first call, and returns that same
     * object on every later call from either overload.
     */
    public static ProductDetail getInstance()
    {
        if(productDetail==null)
        {
            productDetail = new ProductDetail();
        }
        return productDetail;
    }

    // The arguments are only used when the shared instance is first created
    public static ProductDetail  getInstance(String productId, String subCategoryId, String productName,
                                             String description,
                                             String mobileNo, String service, String openTime, String closeTime, String holiday,
                                             String videoUrl, String ownerName, String emailId, String alterMobile,
                                             String website, String fbPage, String latitude, String longitude, String address, String villageId,
                                             String imageUrl)
    {
        // If the no-argument getInstance ran first, this returns the empty instance, and all
        // twenty arguments are ignored.
        if(productDetail==null)
        {
            // The argument order here must stay in step with the constructor's parameter order. A
            // mismatch would shift values into the wrong fields without any compile error.
            productDetail = new ProductDetail(productId, subCategoryId, productName, description,mobileNo, service,
                    openTime, closeTime, holiday, videoUrl, ownerName, emailId,
                    alterMobile, website, fbPage, latitude, longitude, address, villageId,imageUrl);
        }
        return productDetail;
    }
}
