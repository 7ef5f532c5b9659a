/*
 * Fetches viewer counts for the signed-in user and shows them in five text views. onCreate binds
 * the views, reads the user id from SharedPreferenceManager and calls webserviceCall, which sends
 * a GET with the id as a query parameter. When ResponseCode is "0", each element of the Data array
 * is parsed by parseObject into arrayListCount and the first one fills the text views; any other
 * outcome just dismisses the progress dialog. The refresh menu item restarts the activity so the
 * request runs again.
 */
package com.synozo.teleads.dashboard.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressCustom;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.ViewerCount;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewerCountActivity extends AppCompatActivity
{
    private TextView textViewPrabhag, textViewSection, textViewTaluka,textViewDistrict, textViewAllUser;
    /**
     * Container for the counts, made visible only after a response with code "0".
     */
    private LinearLayout linearLayout;

    private String stringUserId;
    private ACProgressCustom prog;
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * Cleared at the start of every request, so it holds only the elements of the latest response.
     */
    private ArrayList<ViewerCount> arrayListCount = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tele_count);

        // Must run before webserviceCall, which shows prog and fills the views this method binds.
        intilization();

        setTitle("Viewer Count");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sharedPreferenceManager = new SharedPreferenceManager(this);
        sharedPreferenceManager.connectDB();
        // The stored user id is the one sent as the USER_ID query parameter.
        stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();

        webserviceCall(stringUserId);
    }

    private void intilization()
    {
        textViewPrabhag = (TextView) findViewById(R.id.tvCountPrabhag);
        textViewSection = (TextView) findViewById(R.id.tvCountSection);
        textViewTaluka = (TextView) findViewById(R.id.tvCountTaluka);
        textViewDistrict = (TextView) findViewById(R.id.tvCountDistrict);
        textViewAllUser = (TextView) findViewById(R.id.tvCountAllUser);
        linearLayout = (LinearLayout) findViewById(R.id.llCount);
        prog = new ACProgressCustom.Builder(this).useImages(R.drawable.dialog3, R.drawable.dialog6).build();
    }


    private void webserviceCall(String UserId)
    {
        ConnectionDetector cd = ConnectionDetector.getInstance(this);
        arrayListCount.clear();

        // When offline nothing is requested, no progress dialog appears and no message is shown.
        if (cd.isConnectionAvailable())
        {
            prog.show();

            // A GET with no body; the user id is appended directly to the query string.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "http://203.0.113.10:8001/api/UserCount?USER_ID="+UserId, new Response.Listener<JSONObject>()
            {
                @Override
                public void onResponse(JSONObject response)
                {
                    try {
                        Log.e("Prob Cat", response.toString());

                        // The value is discarded, but getString still throws when the key is
                        // missing, sending such a response to the catch below.
                        response.getString("ResponseMessage");
                        String stringResponse = response.getString("ResponseCode");

                        if (stringResponse.equalsIgnoreCase("0")) {
                            // The counts arrive as an array under Data, normally with one object
                            // that holds all five totals.
                            JSONArray jsonArray = response.getJSONArray("Data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // An element that is not a JSON object is skipped and the loop
                                // continues.
                                try {
                                    arrayListCount.add(parseObject(jsonArray.getJSONObject(i)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            prog.dismiss();

                            // Shown even when Data was empty; the text views then keep the text
                            // they already had.
                            linearLayout.setVisibility(View.VISIBLE);
                            // Only the first parsed element is displayed; any further elements are
                            // ignored.
                            if (!arrayListCount.isEmpty()) {
                                textViewTaluka.setText(arrayListCount.get(0).TALUKA_COUNT);
                                textViewPrabhag.setText(arrayListCount.get(0).PRABHAG_COUNT);
                                textViewSection.setText(arrayListCount.get(0).SECTION_COUNT);
                                textViewDistrict.setText(arrayListCount.get(0).DISTRICT_COUNT);
                                textViewAllUser.setText(arrayListCount.get(0).ALL_COUNT);
                            }
                        } else {
                            prog.dismiss();
                        }
                    } catch (JSONException e) {
                        // A malformed response only dismisses the progress dialog; the counts
                        // container stays hidden.
                        prog.dismiss();
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or HTTP failure dismisses the dialog and logs the error without
                    // telling the user.
                    prog.dismiss();
                    System.out.println("Volley Error" + error);
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    /**
     * Reads the five count keys in order; a missing key stops reading, so later fields stay unset
     * while the partly filled object is still returned.
     */
    public ViewerCount parseObject(JSONObject jsonObject)
    {
        ViewerCount viewerCount = new ViewerCount();
        try
        {
            viewerCount.PRABHAG_COUNT = jsonObject.getString("PRABHAG_COUNT");
            viewerCount.SECTION_COUNT = jsonObject.getString("SECTION_COUNT");
            viewerCount.TALUKA_COUNT = jsonObject.getString("TALUKA_COUNT");
            viewerCount.DISTRICT_COUNT = jsonObject.getString("DISTRICT_COUNT");
            viewerCount.ALL_COUNT = jsonObject.getString("ALL_COUNT");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return viewerCount;
    }

    /**
     * Starts a new instance of this activity and finishes the current one, so onCreate runs again
     * and the counts are fetched anew.
     */
    private void refresh()
    {
        Intent intent = new Intent(this, ViewerCountActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.profile_menu_refresh, menu);
        // Returning true makes the inflated refresh item visible in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // The refresh item from profile_menu_refresh reloads the counts by restarting the
            // activity.
            case R.id.profileRefresh:
                refresh();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

}
