/*
 * Describes one gallery entry as an id, a name and an image link, all strings. Instances can be
 * constructed freely, while either getInstance method returns a single lazily created shared
 * instance that stays in place for later calls.
 */
package com.synozo.teleads.beans;

public class ProductGallery {

    /**
     * The shared instance for both getInstance methods, null until the first of them runs.
     */
    private static ProductGallery productGallery = null;

    public String getGalleryId() {
        return GalleryId;
    }

    public void setGalleryId(String galleryId) {
        GalleryId = galleryId;
    }

    public String getGalleryName() {
        return GalleryName;
    }

    public void setGalleryName(String galleryName) {
        GalleryName = galleryName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * These public fields hold the only state; the getters and setters above read and write them
     * directly.
     */
    public String GalleryId;
    public String GalleryName;
    public String ImageUrl;

    /**
     * Stores the three arguments as given; nulls are kept rather than replaced or rejected.
     */
    public ProductGallery(String galleryId, String galleryName, String imageUrl)
    {
        this.GalleryId = galleryId;
        this.GalleryName = galleryName;
        this.ImageUrl = imageUrl;
    }

    /**
     * The first call makes an instance with null fields; every later call returns that same
     * object.
     */
    public static ProductGallery getInstance()
    {
        if(productGallery==null)
        {
            productGallery = new ProductGallery();
        }
        return productGallery;
    }
    public ProductGallery()
    {

    }

    // The arguments are only used when the shared instance is first created
    public static ProductGallery getInstance(String galleryId, String galleryName, String imageUrl)
    {
        // If the no-argument version ran first, a call such as getInstance("4", "x", "y") returns
        // the empty instance, and its image link stays null.
        if(productGallery==null)
        {
            productGallery = new ProductGallery(galleryId, galleryName, imageUrl);
        }
        return productGallery;
    }
}
