/*
 * Refreshes the local tables on launch by firing nine GET requests at once through the shared
 * Volley queue, each paired with a Table callback that rewrites one data source. A pending
 * counter, set to nine before the requests, counts replies down in done, whether they succeed or
 * fail. The last reply to arrive opens the login screen, so login waits for every request to
 * finish but not for every table to fill. Without a connection the downloads are skipped and login
 * opens straight away.
 */
package com.synozo.teleads.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.Banner;
import com.synozo.teleads.beans.GetPackage;
import com.synozo.teleads.beans.Occupation;
import com.synozo.teleads.beans.Prabhag;
import com.synozo.teleads.beans.Section;
import com.synozo.teleads.beans.SubOccupation;
import com.synozo.teleads.beans.Taluka;
import com.synozo.teleads.beans.VehicleType;
import com.synozo.teleads.dao.DataSourceBigBanner;
import com.synozo.teleads.dao.DataSourceOccupation;
import com.synozo.teleads.dao.DataSourcePackage;
import com.synozo.teleads.dao.DataSourcePrabhag;
import com.synozo.teleads.dao.DataSourceSection;
import com.synozo.teleads.dao.DataSourceSmallBanner;
import com.synozo.teleads.dao.DataSourceSubOccupation;
import com.synozo.teleads.dao.DataSourceTaluka;
import com.synozo.teleads.dao.DataSourceVehicleType;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: fills the local lists (talukas, sections, prabhags, vehicle types, occupations,
 * sub-occupations, packages, big and small banners) from the server, then opens LoginActivity.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Every path below is appended to this; two of the paths carry their own query string.
     */
    private static final String BASE_URL = "http://203.0.113.10:8001/api/";
    /**
     * Counts the replies still outstanding; it is set before any request goes out, so no reply can
     * reach zero early.
     */
    private int pending;

    /** Replaces one local table with the rows of a reply's Data. */
    private interface Table {
        /**
         * Rows are read with getString, which throws JSONException when a key is missing; download
         * catches it, leaving the table with only the rows inserted before the bad one.
         */
        void fill(JSONArray data) throws JSONException;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // With no connection the local tables keep whatever they held before, and the login screen
        // opens at once.
        if (!ConnectionDetector.getInstance(this).isConnectionAvailable()) {
            Toast.makeText(this, "please check internet", Toast.LENGTH_LONG).show();
            openLogin();
            return;
        }
        // Must equal the number of download calls below; a lower count would open login early, and
        // a higher one would never open it.
        pending = 9;
        // Each callback opens its data source, deletes all rows, inserts one row per element of
        // Data and closes the source; the same pattern repeats for every table.
        download("GetTaluka", new Table() {
            public void fill(JSONArray data) throws JSONException {
                DataSourceTaluka dataSource = DataSourceTaluka.getInstance(SplashActivity.this);
                dataSource.open();
                dataSource.delete();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject json = data.getJSONObject(i);
                    // All fields, ids included, are read with getString and passed in this order.
                    dataSource.insert(new Taluka(json.getString("Row"), json.getString("TALUKA_ID"),
                            json.getString("CITY_ID"), json.getString("TALUKA_NAME")));
                }
                dataSource.close();
            }
        });
        download("GetSection", new Table() {
            public void fill(JSONArray data) throws JSONException {
                DataSourceSection dataSource = DataSourceSection.getInstance(SplashActivity.this);
                dataSource.open();
                dataSource.delete();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject json = data.getJSONObject(i);
                    dataSource.insert(new Section(json.getString("Row"), json.getString("SECTION_ID"),
                            json.getString("TALUKA_ID"), json.getString("SECTION_NAME")));
                }
                dataSource.close();
            }
        });
        download("GetPrabhag", new Table() {
            public void fill(JSONArray data) throws JSONException {
                DataSourcePrabhag dataSource = DataSourcePrabhag.getInstance(SplashActivity.this);
                dataSource.open();
                dataSource.delete();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject json = data.getJSONObject(i);
                    dataSource.insert(new Prabhag(json.getString("Row"), json.getString("PRABHAG_ID"),
                            json.getString("SECTION_ID"), json.getString("PRABHAG_NAME")));
                }
                dataSource.close();
            }
        });
        download("GetVehicleType", new Table() {
            public void fill(JSONArray data) throws JSONException {
                DataSourceVehicleType dataSource = DataSourceVehicleType.getInstance(SplashActivity.this);
                dataSource.open();
                dataSource.delete();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject json = data.getJSONObject(i);
                    dataSource.insert(new VehicleType(json.getString("Row"), json.getString("VEHICLE_ID"),
                            json.getString("VEHICLE_NAME")));
                }
                dataSource.close();
            }
        });
        download("GetOccupation", new Table() {
            public void fill(JSONArray data) throws JSONException {
                DataSourceOccupation dataSource = DataSourceOccupation.getInstance(SplashActivity.this);
                dataSource.open();
                dataSource.delete();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject json = data.getJSONObject(i);
                    dataSource.insert(new Occupation(json.getString("Row"), json.getString("OCCUPATION_ID"),
                            json.getString("OCCUPATION_NAME")));
                }
                dataSource.close();
            }
        });
        download("GetSubOccupation", new Table() {
            public void fill(JSONArray data) throws JSONException {
                DataSourceSubOccupation dataSource = DataSourceSubOccupation.getInstance(SplashActivity.this);
                dataSource.open();
                dataSource.delete();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject json = data.getJSONObject(i);
                    dataSource.insert(new SubOccupation(json.getString("Row"), json.getString("SUB_OCCUPATION_ID"),
                            json.getString("OCCUPATION_ID"), json.getString("SUB_OCCUPATION_NAME")));
                }
                dataSource.close();
            }
        });
        download("GetPackage", new Table() {
            public void fill(JSONArray data) throws JSONException {
                DataSourcePackage dataSource = DataSourcePackage.getInstance(SplashActivity.this);
                dataSource.open();
                dataSource.delete();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject json = data.getJSONObject(i);
                    // Package rows differ from the others: they have no Row field and use RANK_ID
                    // with MODULE_NAME and MODULE_DESC.
                    dataSource.insert(new GetPackage(json.getString("RANK_ID"), json.getString("RANK_NAME"),
                            json.getString("MODULE_NAME"), json.getString("MODULE_DESC")));
                }
                dataSource.close();
            }
        });
        // Start and Home banners come from one endpoint with different TYPE values and go to
        // separate tables, big and small, through the same parser.
        download("Banners?TYPE=Start", new Table() {
            public void fill(JSONArray data) throws JSONException {
                DataSourceBigBanner dataSource = DataSourceBigBanner.getInstance(SplashActivity.this);
                dataSource.open();
                dataSource.delete();
                for (int i = 0; i < data.length(); i++) {
                    dataSource.insert(parseObjectBanner(data.getJSONObject(i)));
                }
                dataSource.close();
            }
        });
        download("Banners?TYPE=Home", new Table() {
            public void fill(JSONArray data) throws JSONException {
                DataSourceSmallBanner dataSource = DataSourceSmallBanner.getInstance(SplashActivity.this);
                dataSource.open();
                dataSource.delete();
                for (int i = 0; i < data.length(); i++) {
                    dataSource.insert(parseObjectBanner(data.getJSONObject(i)));
                }
                dataSource.close();
            }
        });
    }

    /**
     * VCNT is stored as the view count, kept as a string like the other fields; a missing key
     * throws to the caller.
     */
    private Banner parseObjectBanner(JSONObject json) throws JSONException {
        Banner banner = new Banner();
        banner.setBannerId(json.getString("BANNER_ID"));
        banner.setBannerName(json.getString("BANNER_NAME"));
        banner.setImageUrl(json.getString("IMAGE_URL"));
        banner.setViewCount(json.getString("VCNT"));
        return banner;
    }

    /**
     * path is appended raw to BASE_URL, so any query string in it must already be encoded.
     */
    private void download(String path, final Table table) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, BASE_URL + path,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only ResponseCode "0" fills the table; any other code leaves the old
                            // rows untouched, and a missing ResponseCode or Data is caught below.
                            if (response.getString("ResponseCode").equalsIgnoreCase("0")) {
                                table.fill(response.getJSONArray("Data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after a success, a non-zero code or a parse failure alike, so each
                        // reply counts down once.
                        done();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("ERROR VALIDATING DATA" + error.toString());
                        // Network and server errors count down too, so one failed request does not
                        // keep the splash screen open.
                        done();
                    }
                });
        // The requests go out together, and their replies may arrive in any order.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void done() {
        // Predecrement: with 9 pending, the ninth reply brings the count to 0 and opens login,
        // while earlier replies take it from 8 down to 1 and do nothing.
        if (--pending == 0) {
            openLogin();
        }
    }

    private void openLogin() {
        // finish removes the splash screen, so pressing back from login does not return here.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
