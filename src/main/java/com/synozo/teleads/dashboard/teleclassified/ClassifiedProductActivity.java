/*
 * Shows a paged, searchable list of classified products for one category, loaded from a web API.
 * onCreate reads the user id from shared preferences and the category id from the launching
 * intent. It then fetches the first page through webserviceCallClassifiedProduct, which replaces
 * the list and builds the adapter. Scrolling to the end calls webserviceClassifiedProductNext,
 * which appends later pages to the same list and refreshes the adapter. The static
 * intValue/intLoadLimit pair holds the current START/END range that both calls send. A search
 * query of three or more characters restarts that range and re-registers the scroll listener so
 * later pages use the same word.
 */
package com.synozo.teleads.dashboard.teleclassified;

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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressCustom;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.ClassifiedProduct;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.helper.fastscroll.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifiedProductActivity extends  AppCompatActivity {
    /**
     * START and END of the row range last requested; static, so the range is shared by every
     * instance of this activity and is reset to 1..10 in onCreate and on each new search.
     */
    private static int intLoadLimit, intValue;
    private RecyclerView recyclerViewClassifiedProduct;
    private RelativeLayout progress;
    private RelativeLayout noInternet;
    private FloatingActionButton floatingActionButtonSaveJobs;
    private Button buttonPost, buttonSave;
    private String stringUserMasterId, stringClassid, stringSubCatagoryId;
    /**
     * The one list behind the adapter: first-page loads clear and refill it, next-page loads
     * append to it.
     */
    private ArrayList<ClassifiedProduct> listitems;
    private SharedPreferenceManager sharedPreferenceManager;
    private ACProgressCustom prog;
    /**
     * Word sent as WORD when no search text is active; the literal string is sent, not an empty
     * value.
     */
    private String stringWord = "None";

    LinearLayoutManager linearLayoutManager;
    ClassifiedProductAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classified_product);
        this.setTitle("Classified Product");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before the first request, because the request toggles the progress, noInternet
        // and recycler views found here.
        initilization();
        intValue = 1;
        intLoadLimit = 10;
        sharedPreferenceManager = new SharedPreferenceManager(this);
        sharedPreferenceManager.connectDB();
        stringUserMasterId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();
        // Requires the launching intent to carry a CLASS_CAT_ID extra; it is sent with every
        // request and passed on to ClassifiedPostActivity.
        stringClassid = getIntent().getExtras().getString("CLASS_CAT_ID");

        listitems = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewClassifiedProduct.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        webserviceCallClassifiedProduct(stringUserMasterId,stringWord,stringClassid,intValue,intLoadLimit);
        recyclerViewClassifiedProduct.setLayoutManager(linearLayoutManager);

        // The parameter current_page is not used; the next range is derived only from
        // intLoadLimit.
        recyclerViewClassifiedProduct.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {

                // Advances by a window of ten rows: after the first page (1..10) this gives START
                // 11 and END 20, then 21..30, and so on.
                intValue = (intLoadLimit + 1);
                intLoadLimit = (intLoadLimit + 10);
                webserviceClassifiedProductNext(stringUserMasterId,stringWord,stringClassid,intValue,intLoadLimit);
            }
        });

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save button opens MyJobsActivity with no extras.
                startActivity(new Intent(ClassifiedProductActivity.this,MyJobsActivity.class));
            }
        });

        buttonPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassifiedProductActivity.this,ClassifiedPostActivity.class);
                intent.putExtra("CLASS_CAT_ID",stringClassid);
                startActivity(intent);

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_view_menu_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_search:

                // A new SearchView is built and attached each time the search item is chosen, so
                // listeners from an earlier one are replaced with it.
                SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
                MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                MenuItemCompat.setActionView(item, searchView);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {

                        // Only three or more characters trigger a search; lengths 1 and 2 leave
                        // the current list and listener untouched.
                        if(newText.length()>2)
                        {
                            intValue = 1;
                            intLoadLimit = 10;

                            webserviceCallClassifiedProduct(stringUserMasterId,newText,stringClassid,intValue,intLoadLimit);

                            // Replacing the scroll listener binds next-page loads to this query's
                            // text; without it, paging after a search would fetch unfiltered rows.
                            recyclerViewClassifiedProduct.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                @Override
                                public void onLoadMore(int current_page) {

                                    intValue = (intLoadLimit + 1);
                                    intLoadLimit = (intLoadLimit + 10);
                                    webserviceClassifiedProductNext(stringUserMasterId,newText,stringClassid,intValue,intLoadLimit);
                                }
                            });

                        }
                        else if (newText.length()<1)
                        {
                            // Clearing the box (length 0) restores the unfiltered list with the
                            // default word, from row 1 again.
                            intValue = 1;
                            intLoadLimit = 10;

                            webserviceCallClassifiedProduct(stringUserMasterId,stringWord,stringClassid,intValue,intLoadLimit);

                            recyclerViewClassifiedProduct.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                @Override
                                public void onLoadMore(int current_page) {

                                    intValue = (intLoadLimit + 1);
                                    intLoadLimit = (intLoadLimit + 10);
                                    webserviceClassifiedProductNext(stringUserMasterId,stringWord,stringClassid,intValue,intLoadLimit);
                                }
                            });
                        }



                        // Returning false leaves the text change to the SearchView's default
                        // handling as well.
                        return false;
                    }
                });
                break;


            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() after super.onBackPressed() closes this activity explicitly.
        finish();
    }

    private void initilization() {
        recyclerViewClassifiedProduct = (RecyclerView) findViewById(R.id.rvclassifiedProduct);
        progress = (RelativeLayout) findViewById(R.id.progress);
        noInternet = (RelativeLayout) findViewById(R.id.noInternet);
        floatingActionButtonSaveJobs = (FloatingActionButton) findViewById(R.id.fabClassifiedMyjob);

        prog = new ACProgressCustom.Builder(this)
                .useImages(R.drawable.dialog3, R.drawable.dialog6)
                .build();

        buttonPost = (Button)findViewById(R.id.btClassifiedPost);
        buttonSave = (Button)findViewById(R.id.btClassifiedSave);
    }

    /**
     * Appends one more page to listitems for the given range and word; unlike the first-page call
     * it does not touch the progress or empty views, and when offline it sends nothing and shows
     * nothing.
     */
    private void webserviceClassifiedProductNext(   String UserId,
                                                    String Word,
                                                    String ClassifiedId,
                                                    int Value,
                                                    int Loadlimit)
    {



        ConnectionDetector cd = ConnectionDetector.getInstance(this);
        if (cd.isConnectionAvailable()) {
            // User and category travel as query parameters, while the range and word go in the
            // JSON body below.
            final String stringURL = "http://203.0.113.10:8001/api/Get_ClassifiedProduct"+ "?USER_ID=" + UserId +"&CLASS_CAT_ID=" + ClassifiedId;

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("START", Value);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD", Word);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Classified Product Next"+ stringURL);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, stringURL, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("Classified Product", response.toString());
                        String StringResponse = response.getString("ResponseMessage");

                        // Rows are used only when ResponseCode equals "0", compared ignoring case;
                        // any other code adds nothing.
                        if ((response.getString("ResponseCode")).equalsIgnoreCase("0")) {
                            JSONArray jsonArray = response.getJSONArray("Data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {

                                    // A row that cannot be read is skipped, and the rest of the
                                    // page is still added.
                                    listitems.add(parseObjectClassifiedProduct(jsonArray.getJSONObject(i)));
                                } catch (JSONException e) {

                                    e.printStackTrace();


                                }
                            }
                            System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());


                        }
                        // Runs whatever the response code, so the view reflects rows appended to
                        // the shared list.
                        myAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors on later pages are only logged; the rows already shown stay
                    // visible.
                    System.out.println("Volley Error" + error);

                }

            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);

        }
    }
    /**
     * Loads the first page for a range and word, replacing the list contents and rebuilding the
     * adapter on success.
     */
    private void webserviceCallClassifiedProduct(   String UserId,
                                                  String Word,
                                                  String ClassifiedId,
                                                  int Value,
                                                  int Loadlimit) {

        // Emptying the list and notifying the adapter first keeps stale rows from showing while
        // the new request runs.
        listitems.clear();
        if (myAdapter != null)
            myAdapter.notifyDataSetChanged();


        ConnectionDetector cd = ConnectionDetector.getInstance(this);
        if (cd.isConnectionAvailable()) {

            // Shows the progress layout and hides the list until the response decides what to
            // show.
            progress.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            recyclerViewClassifiedProduct.setVisibility(View.GONE);
            final String stringURL = "http://203.0.113.10:8001/api/Get_ClassifiedProduct"+ "?USER_ID=" + UserId +"&CLASS_CAT_ID=" + ClassifiedId;
            System.out.println("Classified Product " + stringURL);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("START", Value);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD", Word);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, stringURL, jsonObject, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {

                    try {

                        Log.e("Classified Product", response.toString());
                        String StringResponse = response.getString("ResponseMessage");

                        if ((response.getString("ResponseCode")).equalsIgnoreCase("0")) {
                            JSONArray jsonArray = response.getJSONArray("Data");
                            // Clearing again drops anything appended to the shared list while this
                            // request was in flight, so the list holds only this response's rows.
                            listitems.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    listitems.add(parseObjectClassifiedProduct(jsonArray.getJSONObject(i)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());



                        }
                        // An empty result, whether from no rows or from a non-"0" response code,
                        // shows the noInternet layout.
                        if (listitems.size() == 0) {
                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.VISIBLE);
                            recyclerViewClassifiedProduct.setVisibility(View.GONE);
                        } else {
                            // A new adapter wraps the same listitems list, so later appends from
                            // next-page loads show up through this adapter.
                            myAdapter = new ClassifiedProductAdapter(listitems,ClassifiedProductActivity.this);
                            recyclerViewClassifiedProduct.setAdapter(myAdapter);
                            myAdapter.notifyDataSetChanged();
                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.GONE);
                            recyclerViewClassifiedProduct.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception ex) {
                        // A response missing ResponseMessage, ResponseCode or Data lands here and
                        // shows the noInternet layout.
                        ex.printStackTrace();
                        progress.setVisibility(View.GONE);
                        noInternet.setVisibility(View.VISIBLE);
                        recyclerViewClassifiedProduct.setVisibility(View.GONE);
                    }
                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("Volley Error" + error);
                    progress.setVisibility(View.GONE);
                    noInternet.setVisibility(View.VISIBLE);
                    recyclerViewClassifiedProduct.setVisibility(View.GONE);
                }
            });

            AppController.getInstance().addToRequestQueue(jsonObjectRequest);

        } else {
            // When offline, nothing is requested; the list has already been cleared above, and
            // only a toast is shown.
            Toast.makeText(ClassifiedProductActivity.this, "Please check internet Connection", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Builds one ClassifiedProduct from a row object; it always returns an object, even when a key
     * is missing.
     */
    public ClassifiedProduct parseObjectClassifiedProduct(JSONObject jsonObject)
    {
        ClassifiedProduct classifiedProduct = new ClassifiedProduct();
        try
        {
            // Fields are read in this order; a missing key stops reading, so fields before it keep
            // their values and the rest stay unset.
            classifiedProduct.Row = jsonObject.getString("Row");
            classifiedProduct.ProductId = jsonObject.getString("PRODUCT_ID");
            classifiedProduct.ProductName = jsonObject.getString("PRODUCT_NAME");
            classifiedProduct.Status = jsonObject.getString("STATUS");
            classifiedProduct.ImageUrl = jsonObject.getString("IMAGE_URL");
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        return classifiedProduct;
    }

}
