/*
 * Shows one offer's location on a map. onCreate reads the coordinates and product name from the
 * launching intent's extras and asks for the map asynchronously. Later onMapReady uses the values
 * stored in the fields to place a marker and the camera. The coordinates are kept in static
 * fields, so every instance of this screen shares them and they hold the most recently parsed
 * pair.
 */
package com.synozo.teleads.dashboard.offer;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.synozo.teleads.R;

public class LocMapsActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    public static double longitude = 0;
    private static double latitude = 0;
    private String stringLatitude, stringLongitude, stringProductName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loc_maps);
        setTitle("Offer");

        // The extras must exist and hold LATITUDE and LONGITUDE as decimal strings.
        // Double.parseDouble throws a NullPointerException for a missing key and a
        // NumberFormatException for text such as "abc", so either case stops the screen from
        // opening.
        stringLatitude = getIntent().getExtras().getString("LATITUDE");
        stringLongitude = getIntent().getExtras().getString("LONGITUDE");
        stringProductName = getIntent().getExtras().getString("PRODUCT_NAME");
        latitude = Double.parseDouble(stringLatitude);
        longitude = Double.parseDouble(stringLongitude);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapLocationOffer);
        // onMapReady runs only after this call, so the fields set above are already filled when it
        // uses them.
        mapFragment.getMapAsync(this);
    }

    /**
     * Manipulates the map once available.
     * Adds a marker with the product name at the offer location, moves the camera there
     * and enables the my-location layer when a location permission is granted.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng offerLocation = new LatLng(latitude, longitude);
        mMap.addMarker(new MarkerOptions().position(offerLocation).title(stringProductName));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(offerLocation));
        // The move sets the centre instantly, then the zoom to level 8 is animated around that
        // centre.
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(8.0F));

        // Either location permission is enough to turn on the my-location layer. Nothing is
        // requested here, so without one the layer stays off.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling so the screen closes. The toolbar home
        // button also reaches here.
        LocMapsActivity.this.finish();
    }
}
