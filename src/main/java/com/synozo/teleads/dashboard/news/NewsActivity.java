/*
 * Shows a paged, filterable and searchable list of news posts, fetched as JSON from a web service
 * through Volley. On creation it reads location and user ids from shared preferences, requests
 * visitor counts to build the filter spinner, and requests the first page of posts. Every reload
 * (start, pull-to-refresh, filter choice, search text) does three things: it resets the START/END
 * window to 1..10, calls webserviceCallNews to replace the list, and installs a new end-of-list
 * scroll listener whose onLoadMore moves the window ten rows on and calls webserviceCallNewsNext
 * to append. All requests share the mutable fields intValue, intLoadLimit, stringFilter and
 * arrayListNews, and both loaders post to the same endpoint with the same query parameters.
 */
package com.synozo.teleads.dashboard.news;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressCustom;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.NewVisitor;
import com.synozo.teleads.beans.News;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.helper.fastscroll.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends AppCompatActivity {

    /**
     * Start and end positions of the requested window, sent as START and END. They are reset to 1
     * and 10 on each reload and moved forward ten at a time while scrolling.
     */
    private int intValue, intLoadLimit;
    /**
     * Text sent as WORD when no search is active. It is only assigned here, so search queries are
     * passed as method arguments instead of being stored in this field.
     */
    private String word = "None";
    /**
     * Value sent as PROMOTED_TYPE. It is set by the filter spinner and read by every later
     * request, including refresh and paging.
     */
    private String stringFilter = "None";
    /**
     * Rows shown by the adapter. webserviceCallNews replaces its contents and
     * webserviceCallNewsNext appends to it, and each adapter is built over this same list.
     */
    private ArrayList<News> arrayListNews;
    private RelativeLayout progress, noInternet;
    private ACProgressCustom prog;
    private String stringCityId, stringTalukaId, stringSectionId, stringPrabhagId, stringMebId;
    private SharedPreferenceManager sharedPrefMgr;
    private FloatingActionButton floatingActionButton;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Stays null until the first first-page response that has rows; a new adapter is created on
     * each such response.
     */
    RecyclerNewsList recyclerNewsList;
    private Spinner spinnerFilter;
    ArrayList<String> stringArrayListCity;
    ArrayAdapter<String> arrayAdapterCity;
    /**
     * Visitor counts parsed from the server. Only the first entry feeds the spinner labels, and
     * entries are added without the list ever being cleared.
     */
    private ArrayList<NewVisitor> newVisitorArrayList = new ArrayList<>();
    ImageView  imageViewSearch,imageViewCancel;
    EditText textViewSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        // The initial window covers rows 1 to 10.
        intValue = 1;
        intLoadLimit = 10;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Post");

        // This dialog is shown only while the visitor counts load; the news loaders use the
        // progress panel instead.
        prog = new ACProgressCustom.Builder(this).useImages(R.drawable.dialog3, R.drawable.dialog6).build();

        spinnerFilter = (Spinner) findViewById(R.id.spNewsFilter);
        progress = (RelativeLayout) findViewById(R.id.progress);
        noInternet = (RelativeLayout) findViewById(R.id.noInternet);
        textViewSearch = (EditText) findViewById(R.id.actvNewsSearch);
        recyclerView = (RecyclerView) findViewById(R.id.rvSpiritualList);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.fabNews);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SRLNews);
        imageViewSearch = (ImageView) findViewById(R.id.ivNewsSearch);
        imageViewCancel = (ImageView) findViewById(R.id.ivNewsClearSearch);

        sharedPrefMgr = new SharedPreferenceManager(this);
        // Preference reads happen between connectDB and closeDB, so every id is read in one pass
        // here and kept in fields for all later requests.
        sharedPrefMgr.connectDB();

        stringCityId = sharedPrefMgr.getString("CITY_ID");
        stringTalukaId = sharedPrefMgr.getString("TALUKA_ID");
        stringSectionId = sharedPrefMgr.getString("SECTION_ID");
        stringPrabhagId = sharedPrefMgr.getString("PRABHAH_ID");

        stringMebId = sharedPrefMgr.getString("USER_MASTER_ID");

        sharedPrefMgr.closeDB();

        arrayListNews = new ArrayList<>();

        // The filter spinner gets its items and listener only when this request succeeds.
        webserviceGetVisitor(stringMebId);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // Loads the first page; the adapter is attached in the response of this call, not here.
        webserviceCallNews(word, intValue, intLoadLimit,stringMebId,stringFilter,stringTalukaId,stringCityId,stringSectionId, stringPrabhagId);

        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Example: after the first page (1..10) this sets START to 11 and END to 20, and
                // the next call gives 21 and 30.
                intValue = intLoadLimit + 1;
                intLoadLimit = intLoadLimit + 10;
                // Appends rather than replaces, so the rows already loaded stay in place.
                webserviceCallNewsNext(word, intValue, intLoadLimit,stringMebId,stringFilter,stringTalukaId,stringCityId,stringSectionId,stringPrabhagId);
            }
        });

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewsActivity.this, NewsPostActivity.class));
                // Finishing removes this screen, so going back from the post screen does not
                // return here.
                finish();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // Refresh drops all loaded pages and goes back to rows 1..10, using the stored
                // word and the current filter.
                intValue = 1;
                intLoadLimit = 10;
                webserviceCallNews(word,intValue,intLoadLimit,stringMebId,stringFilter,stringTalukaId,stringCityId, stringSectionId, stringPrabhagId);
                // The new scroll listener replaces the previous one, so paging restarts from the
                // reset window.
                recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        intValue = intLoadLimit + 1;
                        intLoadLimit = intLoadLimit + 10;
                        webserviceCallNewsNext(word, intValue, intLoadLimit,stringMebId,stringFilter,stringTalukaId,stringCityId,stringSectionId,stringPrabhagId);
                    }
                });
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
        switch(item.getItemId()){
            case R.id.action_search:
                // A new SearchView is built and attached as the item's collapsible action view
                // each time the search item is tapped, so its text listener is set up again each
                // time.
                SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
                MenuItemCompat.setShowAsAction(item,MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                MenuItemCompat.setActionView(item,searchView);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves submission to the SearchView's default handling;
                        // results already update while the text changes.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(final String newText) {
                        // Three or more characters run a search. One or two characters match
                        // neither branch, so the current list stays as it is.
                        if(newText.length() > 2) {
                            intValue = 1;
                            intLoadLimit = 10;
                            webserviceCallNews(newText,intValue,intLoadLimit,stringMebId,stringFilter,stringTalukaId,stringCityId, stringSectionId, stringPrabhagId);
                            // The new listener captures newText, so later pages keep using the
                            // same search text.
                            recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                @Override
                                public void onLoadMore(int current_page) {
                                    intValue = intLoadLimit + 1;
                                    intLoadLimit = intLoadLimit + 10;
                                    webserviceCallNewsNext(newText, intValue, intLoadLimit,stringMebId,stringFilter,stringTalukaId,stringCityId,stringSectionId,stringPrabhagId);
                                }
                            });
                        } else if (newText.length() < 1){
                            // Cleared text, of length zero, returns to the unsearched list by
                            // using the stored word.
                            intValue = 1;
                            intLoadLimit = 10;
                            webserviceCallNews(word,intValue,intLoadLimit,stringMebId,stringFilter,stringTalukaId,stringCityId, stringSectionId, stringPrabhagId);
                            recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                @Override
                                public void onLoadMore(int current_page) {
                                    intValue = intLoadLimit + 1;
                                    intLoadLimit = intLoadLimit + 10;
                                    webserviceCallNewsNext(word, intValue, intLoadLimit,stringMebId,stringFilter,stringTalukaId,stringCityId,stringSectionId, stringPrabhagId);
                                }
                            });
                        }

                        return false;
                    }
                });
                break;
            case android.R.id.home:
                // The home arrow behaves the same as the back button.
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }


    /**
     * Back and the home arrow both end this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Loads visitor counts for the user with a GET request and builds the filter spinner from
     * them. When offline nothing is sent and the spinner stays empty. The progress dialog is shown
     * before sending and dismissed after success, a parse failure or a network error.
     */
    private void webserviceGetVisitor(String UserId) {
        ConnectionDetector cd;
        cd = ConnectionDetector.getInstance(this);
        if (cd.isConnectionAvailable()) {
            prog.show();

            String stringURL = "http://203.0.113.10:8001/api/NewsVisitor?USER_ID=" + UserId;

            JsonObjectRequest jsonRequest = new JsonObjectRequest
                    (Request.Method.GET, stringURL, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("Prob Cat", response.toString());
                                String stringResponseMsg = response.getString("ResponseMessage");
                                // Needs both a zero ResponseCode and a non-empty Data array;
                                // otherwise the spinner is left untouched, but the dialog is still
                                // dismissed below.
                                if (response.getString("ResponseCode").equalsIgnoreCase("0") && response.getJSONArray("Data").length() > 0) {

                                JSONArray jsonArray = response.getJSONArray("Data");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        try {
                                            // An entry that is not a JSON object is logged and
                                            // skipped; the other entries are still added.
                                            newVisitorArrayList.add(parseObjectNewVisitor(jsonArray.getJSONObject(i)));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                stringArrayListCity = new ArrayList<>();
                                stringArrayListCity.add("Select Filter");
                                // The labels use counts from the first visitor entry only, with
                                // spaces padding each label before its count.
                                stringArrayListCity.add("All                    "+newVisitorArrayList.get(0).getAllCnt());
                                stringArrayListCity.add("Taluka             "+newVisitorArrayList.get(0).getTalukaCnt());
                                stringArrayListCity.add("Section           "+newVisitorArrayList.get(0).getSectionCnt());
                                stringArrayListCity.add("Prabhag          "+newVisitorArrayList.get(0).getPrabhagCnt());

                                    // The first item acts as a hint. isEnabled returns false for
                                    // position 0, so the hint cannot be picked from the drop-down,
                                    // and its drop-down text is drawn grey.
                                    arrayAdapterCity = new ArrayAdapter<String>(NewsActivity.this, android.R.layout.simple_spinner_item, stringArrayListCity) {
                                        @Override
                                        public boolean isEnabled(int position) {
                                            if (position == 0) {
                                                // Disable the first item from Spinner
                                                // First item will be use for hint
                                                return false;
                                            } else {
                                                return true;
                                            }
                                        }
                                        @Override
                                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                            View view = super.getDropDownView(position, convertView, parent);
                                            TextView tv = (TextView) view;
                                            if (position == 0) {
                                                // Set the disable item text color
                                                tv.setTextColor(Color.GRAY);
                                            }
                                            return view;
                                        }
                                    };
                                    arrayAdapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinnerFilter.setAdapter(arrayAdapterCity);
                                spinnerFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Maps position to PROMOTED_TYPE: 0 (the hint) and 1 (All)
                                        // send None, 2 (Taluka) sends 3, 3 (Section) sends 2, and
                                        // 4 (Prabhag) sends 1.
                                        if (i == 0) {
                                            stringFilter = "None";
                                        }
                                        else if (i == 1) {
                                            stringFilter = "None";
                                        }
                                        else if(i == 2){
                                            stringFilter = "3";
                                        }
                                        else if(i == 3){
                                            stringFilter ="2";
                                        }
                                        else if(i == 4){
                                            stringFilter ="1";
                                        }

                                        // Any selection, including the hint, reloads from rows
                                        // 1..10. The reload uses the stored word, not text typed
                                        // into the search view.
                                        intValue = 1;
                                        intLoadLimit = 10;
                                        webserviceCallNews(word,intValue,intLoadLimit,stringMebId,stringFilter,stringTalukaId,stringCityId,stringSectionId, stringPrabhagId);
                                        // Replaces the scroll listener so that paging for the new
                                        // filter starts after row 10.
                                        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                            @Override
                                            public void onLoadMore(int current_page) {
                                                intValue = intLoadLimit + 1;
                                                intLoadLimit = intLoadLimit + 10;
                                                webserviceCallNewsNext(word, intValue, intLoadLimit,stringMebId,stringFilter,stringTalukaId,stringCityId,stringSectionId, stringPrabhagId);
                                            }
                                        });

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                            }
                                prog.dismiss();
                            } catch (JSONException e) {
                                prog.dismiss();
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            prog.dismiss();
                            System.out.println("Volley Error" + error);
                        }
                    });

            AppController.getInstance().addToRequestQueue(jsonRequest);

        }
    }

    /**
     * Fetches the next window and appends its rows to arrayListNews, then tells the existing
     * adapter to redraw. It neither clears the list nor changes the progress or empty panels, and
     * when offline it does nothing. START, END and WORD go in the POST body, while the filter and
     * location ids go in the query string.
     */
    private void webserviceCallNewsNext(String key, int Value , int Loadlimit,String UserId,String PromotedType,String TalukaId,String CityId,String SectionId,String PrabhagId) {
        ConnectionDetector cd;
        cd = ConnectionDetector.getInstance(this);
        if (cd.isConnectionAvailable()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("START", Value);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD", key);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String stringURL = "http://203.0.113.10:8001/api/NewsFilter?USER_ID="+UserId+"&PROMOTED_TYPE="+PromotedType+"&TALUKA_ID="+TalukaId+"&CITY_ID="+CityId+"&SECTION_ID="+SectionId+"&PRABHAG_ID="+PrabhagId;

            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, stringURL, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("Prob Cat", response.toString());
                        String stringResponseMsg = response.getString("ResponseMessage");
                        // Rows are appended only for a zero ResponseCode, but the adapter is
                        // notified in either case.
                        if (response.getString("ResponseCode").equalsIgnoreCase("0")) {
                            JSONArray jsonArray = response.getJSONArray("Data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    // Each row is added at the end, so pages keep the server's
                                    // order after the rows already shown.
                                    arrayListNews.add(parseObject(jsonArray.getJSONObject(i)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            System.out.println("Prob Cat WEBSERVICE JsonObject: .." + jsonArray.toString());
                        }

                        recyclerNewsList.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("Volley Error" + error);
                    // On a network error only the refresh spinner is stopped; the rows already
                    // loaded remain visible.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

            AppController.getInstance().addToRequestQueue(jsonRequest);

        }
    }

    /**
     * Copies the four count strings into a NewVisitor. Keys are read in the order Taluka, Section,
     * Prabhag, All, so a missing key leaves that field and every later one unset. The exception is
     * logged and the partly filled object is still returned.
     */
    public NewVisitor parseObjectNewVisitor(JSONObject jsonObject) {
        NewVisitor newVisitor = new NewVisitor();
        try {
            newVisitor.setTalukaCnt(jsonObject.getString("TALUKA_CNT"));
            newVisitor.setSectionCnt(jsonObject.getString("SECTION_CNT"));
            newVisitor.setPrabhagCnt(jsonObject.getString("PRABHAG_CNT"));
            newVisitor.setAllCnt(jsonObject.getString("ALL_CNT"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newVisitor;
    }

    /**
     * Replaces the list with the first window for the given search text and filter. It clears the
     * rows and notifies any existing adapter before checking the connection, so stale rows
     * disappear even when offline. While it waits it shows the progress panel and hides the list;
     * the result then shows either the list or the noInternet panel, which also serves as the
     * empty-results view.
     */
    private void webserviceCallNews(String key, int Value , int Loadlimit,String UserId,String PromotedType,String TalukaId,String CityId,String SectionId,String PrabhagId) {
        ConnectionDetector cd;
        cd = ConnectionDetector.getInstance(this);
        arrayListNews.clear();
        if (recyclerNewsList != null) {
            recyclerNewsList.notifyDataSetChanged();
        }
        if (cd.isConnectionAvailable()) {
            progress.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            // The paging window and search text go in the POST body; the URL carries the same
            // parameters as in webserviceCallNewsNext.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("START", Value);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD", key);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String stringURL = "http://203.0.113.10:8001/api/NewsFilter?USER_ID="+UserId+"&PROMOTED_TYPE="+PromotedType+"&TALUKA_ID="+TalukaId+"&CITY_ID="+CityId+"&SECTION_ID="+SectionId+"&PRABHAG_ID="+PrabhagId;
            System.out.println("News" + stringURL);
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, stringURL, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("Prob Cat", response.toString());
                        String stringResponseMsg = response.getString("ResponseMessage");
                        if (response.getString("ResponseCode").equalsIgnoreCase("0")) {
                            JSONArray jsonArray = response.getJSONArray("Data");
                            // Cleared again so that the list holds only this response's rows, even
                            // if rows were appended while the request was pending.
                            arrayListNews.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    arrayListNews.add(parseObject(jsonArray.getJSONObject(i)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            System.out.println("Prob Cat WEBSERVICE JsonObject: .." + jsonArray.toString());
                        }
                        // Zero rows, whether from a nonzero ResponseCode or an empty Data array,
                        // show the noInternet panel and stop the refresh spinner.
                        if (arrayListNews.size() == 0) {
                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);

                        } else {
                            // A new adapter is attached on each load that returns rows. It wraps
                            // the same arrayListNews that webserviceCallNewsNext later appends to
                            // and notifies.
                            recyclerNewsList = new RecyclerNewsList(NewsActivity.this, arrayListNews);
                            recyclerView.setAdapter(recyclerNewsList);
                            recyclerNewsList.notifyDataSetChanged();

                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("Volley Error" + error);
                    // A network error shows the noInternet panel in place of the list and stops
                    // any pull-to-refresh spinner.
                    progress.setVisibility(View.GONE);
                    noInternet.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

            AppController.getInstance().addToRequestQueue(jsonRequest);

        } else {
            // Offline: no request is sent, and the cleared list is replaced by the noInternet
            // panel.
            progress.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Copies the eight string fields into a News object in the order shown. The first missing key
     * stops the copy, leaving that field and the later ones at their defaults. The exception is
     * logged instead of thrown, so callers still get an object.
     */
    public News parseObject(JSONObject jsonObject) {
        News news = new News();

        try {
            news.NEWS_ID                                = jsonObject.getString("NEWS_ID");
            news.NEWS_TITLE                             = jsonObject.getString("NEWS_TITLE");
            news.REG_DATE                               = jsonObject.getString("REG_DATE");
            news.NEWS_DESCRIPTION                       = jsonObject.getString("NEWS_DESCRIPTION");
            news.TOTAL_LIKE                             = jsonObject.getString("TOTAL_LIKE");
            news.LIKE_STATUS                            = jsonObject.getString("LIKE_STATUS");
            news.NEWS_URL                               = jsonObject.getString("NEWS_URL");
            news.IMAGE_URL                              = jsonObject.getString("IMAGE_URL");

            System.out.println("LikeStatus:-"+news.LIKE_STATUS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return news;
    }
}
