/*
 * Shows a paged list of quizzes fetched as JSON from a web service and opens one when tapped.
 * onCreate resets the paging window to rows 1–10 and calls webserviceCallTest, which builds the
 * adapter over listitems and switches between the progress, empty/error and list views. When the
 * list is scrolled near its end, onLoadMore moves the window by ten and calls
 * webserviceCallTestNext. That call appends to the same list and only notifies the adapter, so it
 * relies on the first load having created myAdapter.
 */
package com.synozo.teleads.dashboard.teleevita;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.Test;
import com.synozo.teleads.boomHelper.DashboardActivity;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.fastscroll.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends AppCompatActivity {

    private ProgressDialog prog;
    /**
     * Backing list shared by reference with TestRecyclerAdapter, so rows appended here appear once
     * the adapter is notified.
     */
    ArrayList<Test> listitems = new ArrayList<>();
    TestRecyclerAdapter myAdapter;
    RecyclerView MyRecyclerView;
    LinearLayoutManager linearLayoutManager;
    private RelativeLayout progress, noInternet;
    /**
     * Static paging bounds, sent as the start and end query parameters; onCreate resets them so
     * each new screen starts from the first page.
     */
    private static int intValue;
    private static int intLoadLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        initilization();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Daily Quiz");
        intValue = 1;
        intLoadLimit = 10;
        linearLayoutManager = new LinearLayoutManager(this);
        MyRecyclerView.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        webserviceCallTest(intValue, intLoadLimit);
        MyRecyclerView.setLayoutManager(linearLayoutManager);
        // Paging trace: the first load asks for 1..10, the first onLoadMore sets start 10+1=11 and
        // end 20, the next sets 21 and 30.
        MyRecyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                intValue = intLoadLimit + 1;
                intLoadLimit = intLoadLimit + 10;
                webserviceCallTestNext(intValue, intLoadLimit);
            }
        });
    }

    private void initilization() {
        MyRecyclerView = (RecyclerView) findViewById(R.id.rvTest);

        progress = (RelativeLayout) findViewById(R.id.progress);
        noInternet = (RelativeLayout) findViewById(R.id.noInternet);
    }

    /**
     * Fetches a later page and appends its rows without touching the progress or empty views;
     * nothing is sent when no connection is available.
     */
    private void webserviceCallTestNext(int Value, int Loadlimit) {
        ConnectionDetector cd = ConnectionDetector.getInstance(this);
        if (cd.isConnectionAvailable()) {
            String stringURL = "http://203.0.113.10:8001/api/GetTest?keyword=None&start=" + Value + "&end=" + Loadlimit;
            System.out.println("Test " + stringURL);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringURL, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        Log.e("Test Response", response.toString());
                        // The value is unused, but a missing key throws JSONException and jumps to
                        // the catch, skipping the list update.
                        response.getString("ResponseMessage");
                        String stringResponseCode = response.getString("ResponseCode");
                        // Only ResponseCode "0" causes Data to be read; any other code adds no
                        // rows.
                        if (stringResponseCode.equalsIgnoreCase("0")) {
                            JSONArray jsonArray = response.getJSONArray("Data");
                            for (int index = 0; index < jsonArray.length(); index++) {
                                try {
                                    // A row that is not a JSON object is skipped and logged, and
                                    // the loop continues with the next one.
                                    listitems.add(parseObjectTestGet(jsonArray.getJSONObject(index)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                        }

                        // Notifies the adapter the first load created; the new rows are already in
                        // the list it holds.
                        myAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("Volley Error" + error);
                }
            });


            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    /**
     * First-page load: it shows the progress view, then replaces it with either the list or the
     * noInternet view once the response or error arrives.
     */
    private void webserviceCallTest(int Value, int Loadlimit) {
        ConnectionDetector cd = ConnectionDetector.getInstance(this);
        if (cd.isConnectionAvailable()) {
            progress.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            MyRecyclerView.setVisibility(View.GONE);
            String stringURL = "http://203.0.113.10:8001/api/GetTest?keyword=None" + "&start=" + Value + "&end=" + Loadlimit;
            System.out.println("Test " + stringURL);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringURL, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        Log.e("Test Response", response.toString());
                        response.getString("ResponseMessage");
                        String stringResponseCode = response.getString("ResponseCode");
                        if (stringResponseCode.equalsIgnoreCase("0")) {
                            JSONArray jsonArray = response.getJSONArray("Data");
                            for (int index = 0; index < jsonArray.length(); index++) {
                                try {
                                    listitems.add(parseObjectTestGet(jsonArray.getJSONObject(index)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                        }
                        // An empty list after the first page is shown with the same noInternet
                        // view used for failures, whether Data was empty or the code was not "0".
                        if (listitems.size() == 0) {
                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.VISIBLE);
                            MyRecyclerView.setVisibility(View.GONE);
                        } else {
                            // The adapter is created only here, on a non-empty first page, and it
                            // wraps listitems itself rather than a copy.
                            myAdapter = new TestRecyclerAdapter(listitems, TestActivity.this);
                            MyRecyclerView.setAdapter(myAdapter);
                            myAdapter.notifyDataSetChanged();
                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.GONE);
                            MyRecyclerView.setVisibility(View.VISIBLE);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        progress.setVisibility(View.GONE);
                        noInternet.setVisibility(View.VISIBLE);
                        MyRecyclerView.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("Volley Error" + error);
                    progress.setVisibility(View.GONE);
                    noInternet.setVisibility(View.VISIBLE);
                    MyRecyclerView.setVisibility(View.GONE);
                }
            });


            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    /**
     * Maps one JSON row to a Test by reading the keys in a fixed order. A missing key stops the
     * reads at that point, so the later fields keep their defaults, and the partly filled Test is
     * still returned and added to the list.
     */
    public Test parseObjectTestGet(JSONObject jsonObject) {
        Test test = new Test();
        try {
            test.Row = jsonObject.getString("Row");
            test.TestId = jsonObject.getString("TEST_ID");
            test.TestTitle = jsonObject.getString("TEST_TITLE");
            test.NoQuestion = jsonObject.getString("NUMBER_OF_QUESTION");
            test.TestDate = jsonObject.getString("TEST_DATE");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return test;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnValue = false;
        switch (item.getItemId()) {
            // The action-bar up arrow enabled in onCreate is handled like the back button, so the
            // same flag is set.
            case android.R.id.home:
                onBackPressed();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    @Override
    public void onBackPressed() {
        // Sets the dashboard's static flag before the default back handling finishes this
        // activity.
        DashboardActivity.flag = 1;
        super.onBackPressed();

    }
}
