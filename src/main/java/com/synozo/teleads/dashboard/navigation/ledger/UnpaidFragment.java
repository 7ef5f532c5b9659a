/*
 * Shows the signed-in user's ledger entries of type "Pending" in a vertical list, loaded in
 * windows of 20 from the ledger web service. onCreateView wires the views, reads the user master
 * id, and starts the first request for entries 1 to 20. A non-empty first response builds a
 * PaidAdapter over arrayListUnpaid and shows the total label. Each scroll to the end requests the
 * next window and appends its entries to that list before notifying the adapter.
 */
package com.synozo.teleads.dashboard.navigation.ledger;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.Ledger;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.helper.fastscroll.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnpaidFragment extends Fragment {


    RecyclerView recyclerViewUnpaid;
    ArrayList<Ledger> arrayListUnpaid;
    LinearLayoutManager linearLayoutManager;
    private RelativeLayout progress, noInternet;
    /**
     * Typed and built as PaidAdapter; it is set only when the first load returns rows.
     */
    PaidAdapter myAdapter;
    private SharedPreferenceManager sharedPreferenceManager;
    private String stringUserMasterId;
    /**
     * intValue and intLoadLimit hold the START and END indices of the window last requested.
     */
    private int intLoadLimit, intValue;
    private TextView textViewTotal;
    private RelativeLayout totalLedger;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_unpaid, container, false);
        // Creates arrayListUnpaid, which must exist before webserviceCallLedger clears it.
        initilization(view);
        intValue = 1;
        intLoadLimit = 20;
        sharedPreferenceManager = new SharedPreferenceManager(getActivity());
        sharedPreferenceManager.connectDB();
        // The id is read once while the database connection is open, and every later page request
        // reuses it.
        stringUserMasterId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();
        // The type string "Pending" selects this fragment's entries; the first window is 1 to 20.
        webserviceCallLedger(stringUserMasterId, "Pending", intValue, intLoadLimit);


        recyclerViewUnpaid.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Example: from (1, 20), the first scroll asks for 21 to 40 and the second for 41
                // to 60.
                intValue = intLoadLimit + 1;
                intLoadLimit = intLoadLimit + 20;
                webserviceCallLedgerNext(stringUserMasterId, "Pending", intValue, intLoadLimit);
            }
        });
        return view;
    }

    /**
     * Fetches one further window and appends its entries to arrayListUnpaid without touching the
     * progress or no-internet panels.
     */
    private void webserviceCallLedgerNext(String UserId, String Type, int Limit, int Loadlimit) {
        ConnectionDetector cd = ConnectionDetector.getInstance(getActivity());
        if (cd.isConnectionAvailable()) {
            String stringURL = "http://203.0.113.10:8001/api/Ledger?USER_ID=" + UserId + "&TYPE=" + Type + "&START=" + Limit + "&END=" + Loadlimit;
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.GET, stringURL, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        Log.e("Video Category", response.toString());
                        response.getString("ResponseMessage");
                        String responseCode = response.getString("ResponseCode");
                        // Rows are added only when ResponseCode is "0"; any other code appends
                        // nothing.
                        if (responseCode.equalsIgnoreCase("0")) {

                            JSONArray jsonArray = response.getJSONArray("Data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {

                                    // A non-object element is skipped and the loop continues with
                                    // the next one.
                                    arrayListUnpaid.add(parseObjectLedger(jsonArray.getJSONObject(i)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());

                        }

                        // Redraws through the adapter built by the first load, which shares
                        // arrayListUnpaid.
                        myAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures only log, and the list keeps its current rows.
                    System.out.println("Volley Error" + error);
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            Toast.makeText(getActivity(), "Please check internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the first window: it shows the progress panel, replaces the list with the response's
     * rows, and builds the adapter or shows the no-internet panel.
     */
    private void webserviceCallLedger(String UserId, String Type, int Limit, int Loadlimit) {
        // Cleared even when offline, leaving the list empty in that case.
        arrayListUnpaid.clear();
        ConnectionDetector cd = ConnectionDetector.getInstance(getActivity());
        if (cd.isConnectionAvailable()) {
            progress.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            recyclerViewUnpaid.setVisibility(View.GONE);
            String stringURL = "http://203.0.113.10:8001/api/Ledger?USER_ID=" + UserId + "&TYPE=" + Type + "&START=" + Limit + "&END=" + Loadlimit;
            System.out.println("Ledger Report"+stringURL);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.GET, stringURL, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        Log.e("Video Category", response.toString());
                        // A response without "ID" throws here, and the catch below switches to the
                        // no-internet panel.
                        String stringValue = response.getString("ID");
                        response.getString("ResponseMessage");
                        String responseCode = response.getString("ResponseCode");
                        if (responseCode.equalsIgnoreCase("0")) {
                            // Ensures the list holds only this response's rows.
                            arrayListUnpaid.clear();
                            JSONArray jsonArray = response.getJSONArray("Data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {

                                    arrayListUnpaid.add(parseObjectLedger(jsonArray.getJSONObject(i)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());

                        }


                        // No rows, whether from an empty array or a non-"0" code, gives the same
                        // panel as a failure.
                        if (arrayListUnpaid.size() == 0) {
                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.VISIBLE);
                            recyclerViewUnpaid.setVisibility(View.GONE);
                            arrayListUnpaid.clear();
                        } else {
                            // Built over the same list the page loader appends to.
                            myAdapter = new PaidAdapter(arrayListUnpaid, getActivity());
                            recyclerViewUnpaid.setAdapter(myAdapter);
                            myAdapter.notifyDataSetChanged();
                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.GONE);
                            recyclerViewUnpaid.setVisibility(View.VISIBLE);
                            // The total label shows the "ID" value as received.
                            textViewTotal.setText(stringValue);
                            totalLedger.setVisibility(View.VISIBLE);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception in handling leaves only the no-internet panel visible.
                        progress.setVisibility(View.GONE);
                        noInternet.setVisibility(View.VISIBLE);
                        recyclerViewUnpaid.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("Volley Error" + error);
                    // The list was already hidden when the request started, so only the
                    // no-internet panel shows.
                    progress.setVisibility(View.GONE);
                    noInternet.setVisibility(View.VISIBLE);
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            // Offline, the panels keep their previous state and only a toast appears.
            Toast.makeText(getActivity(), "Please check internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds the views, attaches a vertical LinearLayoutManager shared with the scroll listener,
     * and creates the empty backing list.
     */
    private void initilization(View view) {
        recyclerViewUnpaid = (RecyclerView) view.findViewById(R.id.rvVideo);
        progress = (RelativeLayout) view.findViewById(R.id.progress);
        noInternet = (RelativeLayout) view.findViewById(R.id.noInternet);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewUnpaid.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewUnpaid.setLayoutManager(linearLayoutManager);
        arrayListUnpaid = new ArrayList<>();
        textViewTotal = (TextView) view.findViewById(R.id.tvPaidTotal);
        totalLedger = (RelativeLayout) view.findViewById(R.id.rrTotal);
    }

    /**
     * Copies six string fields from one JSON object into a new Ledger. On the first missing key it
     * stops and returns the bean with that field and all later ones unset, so callers always
     * receive a Ledger.
     */
    public Ledger parseObjectLedger(JSONObject jo) {
        Ledger ledger = new Ledger();
        try {
            ledger.Row = jo.getString("Row");
            ledger.LedgerId = jo.getString("LEDGER_ID");
            ledger.UserId = jo.getString("USER_ID");
            ledger.Amount = jo.getString("AMOUNT");
            ledger.LSource = jo.getString("LSOURCE");
            ledger.Date = jo.getString("REG_DATE");
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        }

        return ledger;
    }


}
