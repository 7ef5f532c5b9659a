/*
 * Stand-in for Google Maps (see model/LatLng.java): no tiles are drawn; the map keeps its markers
 * and camera and shows them as text.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class GoogleMap {

    private final TextView view;
    private final ArrayList<MarkerOptions> markers = new ArrayList<>();
    private LatLng cameraTarget;
    private float zoom = 2f;
    private boolean myLocationEnabled;

    GoogleMap(TextView view) {
        this.view = view;
        show();
    }

    /**
     * Returns no Marker, unlike Maps.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        show();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        show();
    }

    /**
     * Moves at once, unlike Maps, which animates the move.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * Never checks location permission, unlike Maps, which throws SecurityException without it.
     */
    public void setMyLocationEnabled(boolean enabled) throws SecurityException {
        myLocationEnabled = enabled;
        show();
    }

    private void show() {
        StringBuilder text = new StringBuilder("Camera at " + cameraTarget + ", zoom " + zoom);
        if (myLocationEnabled) {
            text.append(", my location shown");
        }
        for (MarkerOptions marker : markers) {
            text.append('\n').append(marker);
        }
        view.setText(text);
    }
}
