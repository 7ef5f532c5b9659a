/*
 * Stand-in for Google Maps (see LatLng.java): a marker's position and title.
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {

    LatLng position;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        return "Marker " + title + " at " + position;
    }
}
