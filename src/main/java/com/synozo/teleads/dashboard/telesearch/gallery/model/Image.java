package com.synozo.teleads.dashboard.telesearch.gallery.model;

import java.io.Serializable;

/**
 * One gallery picture: its name and its address at three sizes. Serializable, as the slideshow
 * gets the list in its arguments.
 */
public class Image implements Serializable {
    private String name, small, medium, large;

    public Image() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }
}
