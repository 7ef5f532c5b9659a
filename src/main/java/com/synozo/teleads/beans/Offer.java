/*
 * Describes a shop offer as thirteen string fields: row, ids, shop and offer names, contact
 * number, coordinates, description, discount, original price, start and end dates, and image link.
 * Besides ordinary construction, a single static instance is kept. getInstance creates it lazily,
 * while getOffer and setOffer read and replace it directly without any creation step. As a result,
 * whichever of getInstance or setOffer runs first decides what the other sees.
 */
package com.synozo.teleads.beans;

public class Offer {

    /**
     * This field is shared by getInstance, getOffer and setOffer. Only getInstance fills it when
     * it is null, so getOffer can return null.
     */
    private static Offer offer = null;

    public String Row;
    public String OfferId;
    public String Shopname;
    public String Offername;
    public String MobileNo;
    /**
     * The coordinates, discount, price and dates are all kept as text; nothing here parses them,
     * checks ranges or checks that the start date precedes the end date.
     */
    public String Latitude;
    public String Longitude;
    public String Description;
    public String Discount;
    public String OriginalPrice;
    public String Startdate;
    public String Enddate;
    public String ImageUrl;

    public String getRow() {
        return Row;
    }

    public void setRow(String row) {
        Row = row;
    }

    public String getOfferId() {
        return OfferId;
    }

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

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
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

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        OriginalPrice = originalPrice;
    }

    public String getStartdate() {
        return Startdate;
    }

    public void setStartdate(String startdate) {
        Startdate = startdate;
    }

    public String getEnddate() {
        return Enddate;
    }

    public void setEnddate(String enddate) {
        Enddate = enddate;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * The thirteen string parameters follow the field order. Swapped arguments, such as latitude
     * and longitude, are stored swapped without any error.
     */
    public Offer(String row, String offerId, String shopname, String offername, String mobileNo, String latitude,
                 String longitude, String description, String discount, String originalPrice, String startdate,
                 String enddate, String imageUrl) {
        Row = row;
        OfferId = offerId;
        Shopname = shopname;
        Offername = offername;
        MobileNo = mobileNo;
        Latitude = latitude;
        Longitude = longitude;
        Description = description;
        Discount = discount;
        OriginalPrice = originalPrice;
        Startdate = startdate;
        Enddate = enddate;
        ImageUrl = imageUrl;
    }

    /**
     * On the first call this makes an empty instance, unless setOffer has already stored one. If
     * setOffer(null) ran, the next call creates a fresh empty object.
     */
    public static Offer getInstance()
    {
        if(offer==null)
        {
            offer = new Offer();
        }
        return offer;
    }
    public Offer()
    {

    }

    // The arguments are only used when the shared instance is first created
    public static Offer getInstance(String row, String offerId, String shopname, String offername, String mobileNo,
                                    String latitude,
                                    String longitude, String description, String discount, String originalPrice,
                                    String startdate,
                                    String enddate, String imageUrl)
    {
        // If setOffer(x) was called earlier, this returns x and all arguments are ignored. After
        // setOffer(null), the next call builds a new instance from these arguments.
        if(offer==null)
        {
            offer = new Offer(row, offerId, shopname, offername, mobileNo, latitude, longitude,
                    description, discount, originalPrice, startdate, enddate, imageUrl);
        }
        return offer;
    }

    /**
     * Returns the current shared instance as it is, or null when none exists yet; unlike
     * getInstance, it never creates one.
     */
    public static Offer getOffer() {
        return offer;
    }

    /**
     * The parameter hides the static field, so the class-name qualifier is what makes this assign
     * the shared field. Any value is accepted, including null.
     */
    public static void setOffer(Offer offer) {
        Offer.offer = offer;
    }
}
