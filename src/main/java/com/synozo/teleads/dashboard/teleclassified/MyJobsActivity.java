/*
 * Lists the current user's saved classified jobs in a vertical RecyclerView, fetching them page by
 * page from a web service. onCreate reads the user id from preferences and requests the first
 * range of rows with webserviceCallMyJobs. It also attaches a scroll listener whose onLoadMore
 * requests each later range through webserviceMyjobsNext. Both requests turn every returned row
 * into a Myjobs with parseObjectMyjobs and append it to arrayListJobs, the single list the adapter
 * displays once the first response has created it. Only the first request switches between the
 * progress, empty/no-connection and list layouts; later pages just refresh the adapter.
 */
package com.synozo.teleads.dashboard.teleclassified;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.Myjobs;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.helper.fastscroll.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyJobsActivity extends AppCompatActivity {


    RecyclerView recyclerViewMyjobs;
    private RelativeLayout progress, noInternet;
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * stringWord is never changed here, so "None" is sent as the WORD query parameter on every
     * request.
     */
    private String stringUserId, stringWord = "None";
    /**
     * intValue and intLoadLimit are the first and last row numbers of the range being requested,
     * sent to the server as start and end.
     */
    private int intValue, intLoadLimit;
    LinearLayoutManager linearLayoutManager;
    MyJobsAdapter myAdapter;
    /**
     * ArrayList Hold Teleclassified MyJobs
     */
    private ArrayList<Myjobs> arrayListJobs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobs);
        setTitle("Save Classified");

        /** Display Actionbar BackArrow **/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        // Must run before the first request, because webserviceCallMyJobs toggles the progress and
        // noInternet layouts and appends to arrayListJobs, which initilization creates.
        initilization();
        //get UserdId From Prefrence
        sharedPreferenceManager = new SharedPreferenceManager(MyJobsActivity.this);
        // The preference store is opened only for this one read and is closed again straight after
        // it.
        sharedPreferenceManager.connectDB();
        stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();

        // The first page covers rows 1 to 10.
        intValue = 1;
        intLoadLimit = 10;
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewMyjobs.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The request completes asynchronously and its listener runs on the main thread, so the
        // layout manager set on the next line is in place before any response is handled.
        webserviceCallMyJobs(stringUserId, stringWord, intValue, intLoadLimit);
        recyclerViewMyjobs.setLayoutManager(linearLayoutManager);

        recyclerViewMyjobs.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Each load moves the window forward by ten rows. After the initial 1 to 10, the
                // first call asks for 11 to 20 and the next for 21 to 30. The listener's
                // current_page argument is ignored; the range comes only from these two fields.
                intValue = intLoadLimit + 1;
                intLoadLimit = intLoadLimit + 10;
                webserviceMyjobsNext(stringUserId, stringWord, intValue, intLoadLimit);

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action-bar home arrow behaves like the back key.
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        /** Overridden method  onBackPressed() to enable user go to Back Activities**/
        super.onBackPressed();
        finish();
    }


    /**
     * Binds the three views the request callbacks use and creates the empty list they fill; this
     * same list instance is later handed to the adapter.
     */
    private void initilization() {
        recyclerViewMyjobs = (RecyclerView) findViewById(R.id.rvclassifiedMyjobs);
        progress = (RelativeLayout) findViewById(R.id.progress);
        noInternet = (RelativeLayout) findViewById(R.id.noInternet);
        arrayListJobs = new ArrayList<>();
    }

    /**
     * Fetches a later page, appends its rows to arrayListJobs and notifies the adapter built by
     * the first request. It never touches the progress or empty-state layouts, and with no
     * connection it only shows a toast.
     */
    private void webserviceMyjobsNext(String UserId, String Word, int Value, int Loadlimit) {
        ConnectionDetector cd = ConnectionDetector.getInstance(this);
        if (cd.isConnectionAvailable()) {
            // For the second page this yields start=11&end=20.
            String stringURL = "http://203.0.113.10:8001/api/Classified_Myjobs?" + "USER_ID=" + UserId + "&WORD=" + Word + "&start=" + Value + "&end=" + Loadlimit;
            System.out.println("Classified Product Next" + stringURL);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringURL, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        Log.e("Classified Product", jsonObject.toString());
                        String stringMsg = jsonObject.getString("ResponseMessage");
                        // A ResponseCode of "0" (compared case-insensitively) marks success. Any
                        // other code adds no rows, but the adapter is still notified.
                        if (jsonObject.getString("ResponseCode").equalsIgnoreCase("0")) {
                            Toast.makeText(MyJobsActivity.this, stringMsg, Toast.LENGTH_SHORT).show();
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            // A row that is not a JSON object is skipped with a stack trace; the
                            // remaining rows are still added.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    arrayListJobs.add(parseObjectMyjobs(jsonArray.getJSONObject(i)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                        }

                        myAdapter.notifyDataSetChanged();


                    }
                    // Parse Exception
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    System.out.println("Volley Error" + volleyError);
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            Toast.makeText(this, "Please check internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Fetches the first page and drives what is visible. The progress layout shows while waiting.
     * Afterwards either the list appears, if arrayListJobs holds at least one row, or the
     * noInternet layout, which doubles as the empty state. With no connection this method shows
     * and changes nothing.
     */
    private void webserviceCallMyJobs(String UserId, String Word, int Value, int Loadlimit) {
        ConnectionDetector cd = ConnectionDetector.getInstance(this);

        if (cd.isConnectionAvailable()) {
            // Only the progress layout is visible while the request is running.
            progress.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            recyclerViewMyjobs.setVisibility(View.GONE);
            String stringURL = "http://203.0.113.10:8001/api/Classified_Myjobs?" + "USER_ID=" + UserId + "&WORD=" + Word + "&start=" + Value + "&end=" + Loadlimit;
            System.out.println("Classified Product " + stringURL);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringURL, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        Log.e("Classified Product", jsonObject.toString());
                        String stringMsg = jsonObject.getString("ResponseMessage");
                        if (jsonObject.getString("ResponseCode").equalsIgnoreCase("0")) {
                            Toast.makeText(MyJobsActivity.this, stringMsg, Toast.LENGTH_SHORT).show();
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    arrayListJobs.add(parseObjectMyjobs(jsonArray.getJSONObject(i)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                        }
                        // An empty Data array, a non-zero ResponseCode and rows that all fail to
                        // parse all end here with the noInternet layout shown.
                        if (arrayListJobs.size() == 0) {
                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.VISIBLE);
                            recyclerViewMyjobs.setVisibility(View.GONE);
                        } else {
                            // The adapter wraps arrayListJobs itself, so rows that later pages
                            // append appear after notifyDataSetChanged without building a new
                            // adapter.
                            myAdapter = new MyJobsAdapter(arrayListJobs, MyJobsActivity.this);
                            recyclerViewMyjobs.setAdapter(myAdapter);
                            myAdapter.notifyDataSetChanged();
                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.GONE);
                            recyclerViewMyjobs.setVisibility(View.VISIBLE);
                        }

                    }
                    // Parse Exception
                    catch (Exception e) {
                        e.printStackTrace();
                        progress.setVisibility(View.GONE);
                        noInternet.setVisibility(View.VISIBLE);
                        recyclerViewMyjobs.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    System.out.println("Volley Error" + volleyError);
                    progress.setVisibility(View.GONE);
                    noInternet.setVisibility(View.VISIBLE);
                    recyclerViewMyjobs.setVisibility(View.GONE);
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }

    }

    /**
     * Copies eleven string fields from the JSON row into a new Myjobs. getString throws on the
     * first missing key, so the fields after it keep whatever default Myjobs gives them. The
     * partly filled object is still returned and added to the list.
     */
    public Myjobs parseObjectMyjobs(JSONObject jsonObject) {
        Myjobs myjobs = new Myjobs();
        try {
            myjobs.Row = jsonObject.getString("Row");
            myjobs.MyJobId = jsonObject.getString("MY_JOB_ID");
            myjobs.MyJob = jsonObject.getString("MY_JOB");
            myjobs.ClassProductId = jsonObject.getString("CLASS_PRODUCT_ID");
            myjobs.Comment = jsonObject.getString("COMMENT");
            myjobs.ProductName = jsonObject.getString("PRODUCT_NAME");
            myjobs.Description = jsonObject.getString("DESCRIPTION");
            myjobs.Website = jsonObject.getString("WEBSITE");
            myjobs.EmailId = jsonObject.getString("EMAIL_ID");
            myjobs.MobileNo = jsonObject.getString("MOBILE_NUMBER");
            myjobs.ImageUrl = jsonObject.getString("IMAGE_URL");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myjobs;
    }
}
