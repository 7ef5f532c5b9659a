/*
 * Lists offers from a paged web service and lets the user search them. onCreate reads the user id,
 * then webserviceCallOffer fetches the first ten rows and replaces the list.
 * webserviceCallOfferNext, driven by the endless scroll listener, appends later rows to the same
 * list the adapter displays. The window bounds intValue and intLoadLimit are shared by both calls
 * and by every scroll listener, and each new search resets them and installs a fresh listener
 * bound to its word. stringQuery holds the word of the latest first-page request so that an older
 * reply cannot overwrite the list.
 */
package com.synozo.teleads.dashboard.offer;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.Offer;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.helper.fastscroll.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferActivity extends AppCompatActivity {

    private RecyclerView recyclerViewOffer;
    private RelativeLayout progress, noInternet;

    /**
     * OfferAdapter is built on this same list object, so adding rows here and calling
     * notifyDataSetChanged updates the screen.
     */
    private ArrayList<Offer> arrayListOffer;
    OfferAdapter myAdapter;
    LinearLayoutManager linearLayoutManager;
    private SharedPreferenceManager sharedPreferenceManager;
    private String stringUserId;
    /**
     * These are the START and END sent to the service; the first page uses 1 and 10.
     */
    private int intLoadLimit, intValue;
    private FloatingActionButton floatingActionButtonOfferPost;
    /**
     * The word sent when no search is active, both on first load and after the search box is
     * cleared.
     */
    private String stringWord = "None";
    /** The search word of the latest first-page request; a reply for an earlier one is dropped. */
    private String stringQuery;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        this.setTitle("Offer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before the first request: webserviceCallOffer clears arrayListOffer and would
        // throw on a null list.
        intilization();

        sharedPreferenceManager = new SharedPreferenceManager(this);
        sharedPreferenceManager.connectDB();
        stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
        // The user id is read once, and every request made by this screen uses it.
        sharedPreferenceManager.closeDB();
        intValue = 1;
        intLoadLimit = 10;

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewOffer.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        webserviceCallOffer(stringUserId, stringWord, intValue, intLoadLimit);
        recyclerViewOffer.setLayoutManager(linearLayoutManager);

        recyclerViewOffer.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Moves the window to the ten rows after the previous END: after 1 to 10 the next
                // request asks for 11 to 20, then 21 to 30.
                intValue = intLoadLimit + 1;
                intLoadLimit = intLoadLimit + 10;
                webserviceCallOfferNext(stringUserId, stringWord, intValue, intLoadLimit);
            }

        });

        floatingActionButtonOfferPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OfferActivity.this, OfferPostActivity.class));
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search_view_menu_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_search:
                // A new SearchView is created and attached to the menu item each time the search
                // action is tapped.
                SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
                MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                MenuItemCompat.setActionView(item, searchView);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves submit handling to the SearchView; searches run
                        // on each text change instead.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(final String newText) {
                        // Only words of three or more characters are searched. One or two
                        // characters change nothing, and an empty box returns to the default list.
                        // Each branch resets the window to 1 to 10 and swaps in a new scroll
                        // listener, so later pages use the same word as the first page.
                        if (newText.length() > 2) {
                            intValue = 1;
                            intLoadLimit = 10;
                            webserviceCallOffer(stringUserId, newText, intValue, intLoadLimit);
                            recyclerViewOffer.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                @Override
                                public void onLoadMore(int current_page) {
                                    intValue = intLoadLimit + 1;
                                    intLoadLimit = intLoadLimit + 10;
                                    webserviceCallOfferNext(stringUserId, newText, intValue, intLoadLimit);
                                }

                            });
                        } else if (newText.length() < 1) {
                            intValue = 1;
                            intLoadLimit = 10;
                            webserviceCallOffer(stringUserId, stringWord, intValue, intLoadLimit);
                            recyclerViewOffer.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                @Override
                                public void onLoadMore(int current_page) {
                                    intValue = intLoadLimit + 1;
                                    intLoadLimit = intLoadLimit + 10;
                                    webserviceCallOfferNext(stringUserId, stringWord, intValue, intLoadLimit);
                                }

                            });

                        }
                        return false;
                    }

                });

                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                // Items other than search and home go to the superclass; the two handled cases
                // report true below.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Appends the rows between Value and Loadlimit to the shared list, and does nothing when there
     * is no connection. Unlike the first-page call, it leaves the progress and empty views alone
     * and does not compare its word with stringQuery.
     */
    private void webserviceCallOfferNext(String UserId, String Word, int Value, final int Loadlimit) {
        final ConnectionDetector cd = ConnectionDetector.getInstance(this);
        if (cd.isConnectionAvailable()) {
            String stringURL = "http://203.0.113.10:8001/api/GetOfferMain?USER_ID=" + UserId;
            JSONObject jsonObject = new JSONObject();
            try {
                // The body carries the row window and the search word; the user id travels in the
                // query string.
                jsonObject.put("START", Value);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD", Word);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            System.out.println("Offer Product " + stringURL);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, stringURL, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        Log.e("Offer Product", response.toString());
                        String stringMsg = response.getString("ResponseMessage");
                        String stringCode = response.getString("ResponseCode");
                        // ResponseCode "0" marks success, and only then are the server message
                        // toasted and the rows read. Any other code leaves the list unchanged, but
                        // the adapter is still refreshed below.
                        if (stringCode.equalsIgnoreCase("0")) {
                            Toast.makeText(OfferActivity.this, stringMsg, Toast.LENGTH_SHORT).show();
                            JSONArray jsonArray = response.getJSONArray("Data");
                            for (int j = 0; j < jsonArray.length(); j++) {

                                {
                                    try {
                                        // A Data element that is not an object throws here and is
                                        // skipped, and the remaining elements still load.
                                        JSONObject jsonRes = jsonArray.getJSONObject(j);
                                        Offer offer = parseObjectOffer(jsonRes);
                                        arrayListOffer.add(offer);
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                            System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                        }
                        // myAdapter is created only by a non-empty first page. Until then this
                        // line throws and the outer catch absorbs it, leaving the appended rows in
                        // the list.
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
     * Fetches the first page for Word and replaces the whole list. The list is emptied and the old
     * adapter refreshed before the connection check, so the screen empties at once. When offline,
     * no request is sent and the progress and empty views stay as they were.
     */
    private void webserviceCallOffer(String UserId, String Word, int Value, int Loadlimit) {
        arrayListOffer.clear();
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
        final ConnectionDetector cd = ConnectionDetector.getInstance(this);
        if (cd.isConnectionAvailable()) {
            // Only the spinner shows while the request is in flight.
            progress.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            recyclerViewOffer.setVisibility(View.GONE);
            // Set before sending so each reply can compare its own word with the latest one. For
            // example, typing "sho" then "shoe" sends two requests; a late reply for "sho" finds
            // stringQuery equal to "shoe" and returns without touching the list.
            stringQuery = Word;
            String stringURL = "http://203.0.113.10:8001/api/GetOfferMain?USER_ID=" + UserId;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("START", Value);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD", Word);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            System.out.println("Offer Product " + stringURL);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, stringURL, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (!Word.equals(stringQuery)) {
                        return;
                    }
                    try {

                        System.out.println("Offer Product" + response.toString());
                        // The message is read only so that a reply without it throws into the
                        // catch below, which shows the empty view.
                        response.getString("ResponseMessage");
                        String stringCode = response.getString("ResponseCode");
                        if (stringCode.equalsIgnoreCase("0")) {
                            JSONArray jsonArray = response.getJSONArray("Data");

                            // Cleared again because rows may have been appended to the shared list
                            // after the request was sent, for example by a load-more reply.
                            arrayListOffer.clear();
                            for (int j = 0; j < jsonArray.length(); j++) {

                                {
                                    try {
                                        JSONObject jsonRes = jsonArray.getJSONObject(j);
                                        Offer offer = parseObjectOffer(jsonRes);
                                        arrayListOffer.add(offer);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                        }
                        // An empty result, whether from a non-zero code or an empty Data array,
                        // reuses the noInternet layout.
                        if (arrayListOffer.size() == 0) {
                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.VISIBLE);
                            recyclerViewOffer.setVisibility(View.GONE);
                        } else {
                            // Every successful first page builds a new adapter, each wrapping the
                            // same list object.
                            myAdapter = new OfferAdapter(arrayListOffer, OfferActivity.this);
                            recyclerViewOffer.setAdapter(myAdapter);
                            myAdapter.notifyDataSetChanged();
                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.GONE);
                            recyclerViewOffer.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        // A missing key or wrong type in the reply lands here and shows the empty
                        // view.
                        e.printStackTrace();
                        progress.setVisibility(View.GONE);
                        noInternet.setVisibility(View.VISIBLE);
                        recyclerViewOffer.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("Volley Error" + error);
                    // Errors for an outdated word are ignored so they cannot hide a newer result.
                    if (Word.equals(stringQuery)) {
                        progress.setVisibility(View.GONE);
                        noInternet.setVisibility(View.VISIBLE);
                        recyclerViewOffer.setVisibility(View.GONE);
                    }
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }

    }

    /**
     * Copies the reply fields into an Offer, all as strings. getString throws at the first missing
     * key, and the catch then returns the Offer with that field and every later one unset. A
     * partly filled object still reaches the list.
     */
    public Offer parseObjectOffer(JSONObject jsonObject) {
        Offer offer = new Offer();
        try {
            offer.setRow(jsonObject.getString("Row"));
            offer.setOfferId(jsonObject.getString("OFFER_ID"));
            offer.setShopname(jsonObject.getString("SHOP_NAME"));
            offer.setOffername(jsonObject.getString("OFFER_NAME"));
            offer.setMobileNo(jsonObject.getString("MOBILE_NUMBER"));
            offer.setLatitude(jsonObject.getString("LATITUDE"));
            offer.setLongitude(jsonObject.getString("LONGITUDE"));
            offer.setDescription(jsonObject.getString("DESCRIPTION"));
            offer.setDiscount(jsonObject.getString("DISCOUNT"));
            offer.setOriginalPrice(jsonObject.getString("ORIGINAL_PRICE"));
            offer.setStartdate(jsonObject.getString("START_DATE"));
            offer.setEnddate(jsonObject.getString("END_DATE"));
            offer.setImageUrl(jsonObject.getString("IMAGE_URL"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return offer;

    }

    /**
     * Binds the views and creates the empty list that every request fills.
     */
    private void intilization() {
        recyclerViewOffer = (RecyclerView) findViewById(R.id.rvOffer);
        progress = (RelativeLayout) findViewById(R.id.progress);
        noInternet = (RelativeLayout) findViewById(R.id.noInternet);
        arrayListOffer = new ArrayList<>();
        floatingActionButtonOfferPost = (FloatingActionButton) findViewById(R.id.fabOfferPost);
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling; the home button in
        // onOptionsItemSelected also routes here.
        super.onBackPressed();
        OfferActivity.this.finish();
    }

}
