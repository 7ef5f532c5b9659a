/*
 * Holds one banner's id, name, image URL and view count as public strings with getters and
 * setters. Both getInstance overloads share a single static instance made on the first call, and
 * every later call returns that same object.
 */
package com.synozo.teleads.beans;

public class Banner {
    private static  Banner banner=null;
    public  String BannerId;
    public  String BannerName;
    public  String ImageUrl;
    public String getViewCount() {
        return ViewCount;
    }
    public void setViewCount(String viewCount) {
        ViewCount = viewCount;
    }
    public  String ViewCount;
    public Banner() {
    }
    public Banner(String bannerId, String bannerName, String imageUrl,String viewCount) {
        BannerId = bannerId;
        BannerName = bannerName;
        ImageUrl = imageUrl;
        ViewCount = viewCount;
    }
    public static Banner getInstance() {
        if (banner == null) {
            banner = new Banner();
        }
        return banner;
    }
    /**
     * The arguments are used only if no instance exists yet; after getInstance() has run, this
     * returns the empty banner and ignores all four values.
     */
    public static Banner getInstance(String bannerId, String bannerName, String imageUrl, String ViewCount) {
        if (banner == null) {
            banner = new Banner(bannerId, bannerName, imageUrl, ViewCount);
        }
        return banner;
    }
    public String getBannerId() {
        return BannerId;
    }
    public void setBannerId(String bannerId) {
        BannerId = bannerId;
    }
    public String getBannerName() {
        return BannerName;
    }
    public void setBannerName(String bannerName) {
        BannerName = bannerName;
    }
    public String getImageUrl() {
        return ImageUrl;
    }
    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
