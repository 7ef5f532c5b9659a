/*
 * Shows a paged, searchable list of products for one sub-category, loaded by POST requests to a
 * product search endpoint. onCreate reads the user id from the shared-preference store, then
 * webserviceCallSubCategory fetches rows 1 to 10 into teleProductArrayList, builds a fresh
 * TeleSearchProductAdapter over it and switches between the progress, empty and list views.
 * Scrolling to the end makes the installed EndlessRecyclerOnScrollListener move the START/END
 * window forward by ten and call webserviceCallSubCategoryNext, which appends into the same list
 * the adapter holds. The search action changes the word sent, resets the window and installs a new
 * scroll listener bound to that word. The static intValue and intLoadLimit carry the current
 * window between these callbacks.
 */
package com.synozo.teleads.dashboard.telesearch;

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
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.TeleProduct;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.helper.fastscroll.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeleSearchProductActivity extends AppCompatActivity {

    /**
     * The sub-category id comes from the starting intent and the user id from preferences; both go
     * into the URL query of each request, while paging and the search word go in the JSON body.
     */
    private String stringSubCatagoryId, stringUserId;
    /**
     * Overlay layouts shown in place of the list; noInternet is also shown when a first-page reply
     * yields no products or the request fails.
     */
    private RelativeLayout progress, noInternet;
    RecyclerView recyclerViewProduct;
    TeleSearchProductAdapter myAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Created once in initilization and handed by reference to each adapter; first-page loads
     * clear it and next-page loads append to it.
     */
    private ArrayList<TeleProduct> teleProductArrayList;
    private FloatingActionButton floatingActionButtonPostAds;
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * Static, so shared by all instances of this activity, but onCreate and each new search set
     * them back to 1 and 10 before use; they are sent as START and END.
     */
    private static int intLoadLimit, intValue;
    private static String stringQuery;
    /**
     * Starts empty and is set by webserviceCallSubCategory just before each request, then compared
     * with the request's word in its listeners.
     */
    private String stringNewText = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tele_search_product);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Product");
        // Must run before the first request, since webserviceCallSubCategory toggles progress and
        // clears teleProductArrayList, both of which are set up here.
        initilization();
        sharedPreferenceManager = new SharedPreferenceManager(this);
        // The preference store is opened for the single read and closed right after.
        sharedPreferenceManager.connectDB();
        stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();
        // The first window is START 1, END 10.
        intValue = 1;
        intLoadLimit = 10;
        // The starting intent must carry extras holding SUB_CATAGORY_ID.
        stringSubCatagoryId = getIntent().getExtras().getString("SUB_CATAGORY_ID");
        webserviceCallSubCategory(stringSubCatagoryId,
                "None",
                intValue,
                intLoadLimit,
                stringUserId);
        // The page number passed in is ignored; the window is derived from intLoadLimit instead,
        // so after END 10 the next call sends START 11, END 20, then START 21, END 30.
        recyclerViewProduct.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                intValue = intLoadLimit + 1;
                intLoadLimit = intLoadLimit + 10;
                webserviceCallSubCategoryNext(stringSubCatagoryId,
                        "None",
                        intValue,
                        intLoadLimit,
                        stringUserId);
            }
        });

        // The post-ad screen is opened for the same sub-category this list shows.
        floatingActionButtonPostAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent productIntent = new Intent(TeleSearchProductActivity.this,FreeAdPostActivity.class);
                productIntent.putExtra("SUB_CATAGORY_ID", String.valueOf(stringSubCatagoryId));
                startActivity(productIntent);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu layout
        getMenuInflater().inflate(R.menu.search_view_menu_item, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed;
        switch (item.getItemId()) {
            // The Up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                isConsumed = true;
                break;
            case R.id.action_search:


                // Each time the item is selected, a new SearchView is built, set as the item's
                // action view and given its own listener.
                final SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
                // COLLAPSE_ACTION_VIEW lets the item expand into the search box and collapse back.
                MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                MenuItemCompat.setActionView(item, searchView);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    // here is the filtering code
                    public boolean onQueryTextChange(final String newText) {
                        // Only queries of three or more characters search: "ab" does nothing,
                        // "abc" restarts at 1..10 with "abc". A cleared box (length 0) reloads the
                        // list with "None" as the word, and lengths 1 and 2 leave the list as it
                        // is.
                        if (newText.length() > 2) {
                            intValue = 1;
                            intLoadLimit = 10;
                            webserviceCallSubCategory(stringSubCatagoryId,
                                    newText,
                                    intValue,
                                    intLoadLimit,
                                    stringUserId);
                            // The replacement listener captures newText so later pages keep asking
                            // for the same word.
                            recyclerViewProduct.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                @Override
                                public void onLoadMore(int current_page) {
                                    intValue = intLoadLimit + 1;
                                    intLoadLimit = intLoadLimit + 10;

                                    webserviceCallSubCategoryNext(stringSubCatagoryId, newText, intValue, intLoadLimit, stringUserId);
                                }
                            });

                        } else if (newText.length() < 1) {
                            intValue = 1;
                            intLoadLimit = 10;
                            webserviceCallSubCategory(stringSubCatagoryId,
                                    "None",
                                    intValue,
                                    intLoadLimit,
                                    stringUserId);
                            // Here the listener sends "None", matching the unfiltered reload
                            // above.
                            recyclerViewProduct.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                @Override
                                public void onLoadMore(int current_page) {
                                    intValue = intLoadLimit + 1;
                                    intLoadLimit = intLoadLimit + 10;
                                    webserviceCallSubCategoryNext(stringSubCatagoryId,
                                            "None",
                                            intValue,
                                            intLoadLimit,
                                            stringUserId);
                                }
                            });

                        }

                        // Returning false leaves the SearchView's default handling in place.
                        return false;
                    }

                    public boolean onQueryTextSubmit(String query) {
                        // Submitting adds nothing; searching happens only as the text changes.
                        return false;
                    }
                });
                isConsumed = true;
                break;
            default:
                // Other items go to the superclass.
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return isConsumed;
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling.
        super.onBackPressed();
    }

    private void initilization() {
        recyclerViewProduct = (RecyclerView) findViewById(R.id.rvTeleProduct);
        progress = (RelativeLayout) findViewById(R.id.progress);
        noInternet = (RelativeLayout) findViewById(R.id.noInternet);
        floatingActionButtonPostAds = (FloatingActionButton) findViewById(R.id.fabProduct);
        teleProductArrayList = new ArrayList<TeleProduct>();
        linearLayoutManager = new LinearLayoutManager(this);
        // The RecyclerView's own size is treated as not depending on the adapter's contents.
        recyclerViewProduct.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewProduct.setLayoutManager(linearLayoutManager);

    }

    //Webservice for TeleAds Sub Category
    private void webserviceCallSubCategoryNext(String SubCategotyId, String Word, int Value, int Loadlimit, String UserId) {

        // Loads a further page: it posts START, END and WORD to the same endpoint and, on
        // ResponseCode "0", toasts the server message and appends each parsed entry to
        // teleProductArrayList without touching the progress or empty views. With no connection,
        // only a toast is shown.
        ConnectionDetector cd = ConnectionDetector.getInstance(TeleSearchProductActivity.this);
        if (cd.isConnectionAvailable()) {
            // The same endpoint serves first and later pages; only the JSON body differs.
            String stringURL = "http://203.0.113.10:8001/api/TelesearchProduct?SUB_CATAGORY_ID=" + SubCategotyId + "&USER_ID=" + UserId;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("START", Value);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD", Word);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            System.out.println("Sub Category " + stringURL);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.POST, stringURL, jsonObject, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("Sub Category", response.toString());

                                String stringMsg = response.getString("ResponseMessage");
                                // The code is compared as a string, ignoring case; any other code
                                // adds nothing, but the adapter is still notified.
                                if (response.getString("ResponseCode").equalsIgnoreCase("0")) {

                                    Toast.makeText(TeleSearchProductActivity.this,
                                            stringMsg, Toast.LENGTH_SHORT).show();
                                    JSONArray jsonArray = response.getJSONArray("Data");

                                    for (int index = 0; index < jsonArray.length(); index++) {
                                        // A per-entry try means an entry that is not a JSON object
                                        // is skipped while the rest are still added.
                                        try {
                                            teleProductArrayList.add(parseObjectProductCategory(jsonArray.getJSONObject(index)));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                                }
                                // The adapter holds this same list object, so notifying it shows
                                // the appended rows.
                                myAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed next-page request is only logged, and the list stays as it
                            // was.
                            System.out.println("Volley Error" + error);
                        }
                    }
                    );

            // The request goes on the app-wide Volley queue, and its listeners run later on the
            // main thread.
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            Toast.makeText(this, "Please check internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    //Webservice for TeleAds Sub Category
    private void webserviceCallSubCategory(String SubCategotyId, String Word, int Value, int Loadlimit, String UserId) {

        // Loads the first page for Word and rebuilds the list view; with no connection, only a
        // toast is shown and the current views stay unchanged.
        ConnectionDetector cd = ConnectionDetector.getInstance(TeleSearchProductActivity.this);
        if (cd.isConnectionAvailable()) {
            // The spinner replaces the list and the empty view while the request is in flight.
            progress.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            recyclerViewProduct.setVisibility(View.GONE);
            teleProductArrayList.clear();
            // Only the reply for the latest search word is shown; an earlier one arriving later is dropped.
            stringNewText = Word;

            String stringURL = "http://203.0.113.10:8001/api/TelesearchProduct?SUB_CATAGORY_ID=" + SubCategotyId + "&USER_ID=" + UserId;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("START", Value);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD", Word);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Product Category " + stringURL);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.POST, stringURL, jsonObject, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Equality is by text, so two pending requests for the same word both
                            // get through this check.
                            if (!Word.equals(stringNewText)) {
                                return;
                            }
                            try {
                                Log.e("Product Category", response.toString());
                                // A reply lacking ResponseMessage or ResponseCode throws
                                // JSONException here, which the catch below turns into the
                                // noInternet view.
                                response.getString("ResponseMessage");
                                if (response.getString("ResponseCode").equalsIgnoreCase("0")) {
                                    // The list is cleared again so that only this reply's entries
                                    // remain, whatever was appended to the shared list while the
                                    // request was waiting.
                                    teleProductArrayList.clear();
                                    JSONArray jsonArray = response.getJSONArray("Data");
                                    for (int index = 0; index < jsonArray.length(); index++) {
                                        try {
                                            teleProductArrayList.add(parseObjectProductCategory(jsonArray.getJSONObject(index)));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                                }
                                // An empty list, from a non-zero code or an empty Data array,
                                // shows the noInternet layout as the empty state.
                                if (teleProductArrayList.size() == 0) {
                                    progress.setVisibility(View.GONE);
                                    noInternet.setVisibility(View.VISIBLE);
                                    recyclerViewProduct.setVisibility(View.GONE);
                                } else {
                                    // A new adapter is made for each successful first page, bound
                                    // to the same list object that later pages append to.
                                    myAdapter = new TeleSearchProductAdapter(teleProductArrayList, TeleSearchProductActivity.this);
                                    recyclerViewProduct.setAdapter(myAdapter);
                                    myAdapter.notifyDataSetChanged();
                                    progress.setVisibility(View.GONE);
                                    noInternet.setVisibility(View.GONE);
                                    recyclerViewProduct.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                progress.setVisibility(View.GONE);
                                noInternet.setVisibility(View.VISIBLE);
                                recyclerViewProduct.setVisibility(View.GONE);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            System.out.println("Volley Error" + error);
                            // Errors for an outdated word leave the views alone, so an old failure
                            // can't hide a newer result.
                            if (Word.equals(stringNewText)) {
                                progress.setVisibility(View.GONE);
                                noInternet.setVisibility(View.VISIBLE);
                                recyclerViewProduct.setVisibility(View.GONE);
                            }
                        }
                    }
                    );
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);


        } else {
            Toast.makeText(this, "Please check internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    //Builds a TeleProduct from one entry of the response data
    public TeleProduct parseObjectProductCategory(JSONObject jsonObject) {
        // The result is never null: a missing key stops the copying at that field, so without
        // DESCRIPTION, Row, ProductId and ProductName are set while Description and ImageUrl keep
        // TeleProduct's defaults.
        TeleProduct teleProduct = new TeleProduct();

        try {
            teleProduct.Row = jsonObject.getString("Row");
            teleProduct.ProductId = jsonObject.getString("PRODUCT_ID");
            teleProduct.ProductName = jsonObject.getString("PRODUCT_NAME");
            teleProduct.Description = jsonObject.getString("DESCRIPTION");
            teleProduct.ImageUrl = jsonObject.getString("IMAGE_URL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return teleProduct;
    }
}
