/*
 * Shows a single map marker for a listing. onCreate parses the LATITUDE and LONGITUDE string
 * extras into the static latitude and longitude fields and requests the map asynchronously.
 * onMapReady then reads those fields to place a marker titled with PRODUCT_NAME. The action bar's
 * up arrow and the back key both close the activity.
 */
package com.synozo.teleads.dashboard.teleclassified;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.synozo.teleads.R;

public class LocationClassifiedActivity extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap mMap;
    private String stringLatitude, stringLongitude, stringProductName;
    /**
     * Static, so the values are shared by every instance and outlive it; each onCreate overwrites
     * them before the map callback reads them.
     */
    public static double latitude = 0.0;
    public static double longitude = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_classified);
        setTitle("Classified");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        stringLatitude = getIntent().getExtras().getString("LATITUDE");
        stringLongitude = getIntent().getExtras().getString("LONGITUDE");
        stringProductName= getIntent().getExtras().getString("PRODUCT_NAME");
        // parseDouble throws NumberFormatException on a non-numeric extra and NullPointerException
        // when the extra is missing.
        latitude = Double.parseDouble(stringLatitude);
        longitude = Double.parseDouble(stringLongitude);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapLocationClassified);
        mapFragment.getMapAsync(this);
    }

    /**
     * Marks the product's location on the map, zooms in on it and enables the
     * my-location layer when a location permission has been granted.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        LatLng productLocation = new LatLng(latitude, longitude);
        mMap.addMarker(new MarkerOptions().position(productLocation).title(stringProductName));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(productLocation));
        // moveCamera centres on the marker at once; the animation then zooms to level 8 around
        // that centre.
        googleMap.animateCamera(CameraUpdateFactory.zoomTo((float) 8.0));
        // Either fine or coarse location permission enables the my-location layer; without either,
        // the map still shows the marker.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled like the back key; other items go to the superclass.
        boolean retrunValue = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                retrunValue = true;
                break;
            default:
                retrunValue = super.onOptionsItemSelected(item);
                break;
        }

        return retrunValue;
    }

    @Override
    public void  onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
}
