/*
 * Shows a three-column grid of main categories loaded page by page from a web service, with an
 * action-bar search that filters them by word. Every load posts START, END and WORD to the same
 * endpoint. webserviceCallMainCategory replaces the list and builds a new adapter.
 * webserviceCallMainCategoryNext, fired by the endless-scroll listener, appends to the same
 * listitems and refreshes that adapter. The static intValue and intLoadLimit hold the current row
 * window and stringQuery holds the latest full-load word, so a full load must run before next-page
 * loads, and a new word resets the window and installs a new scroll listener.
 */
package com.synozo.teleads.dashboard.telesearch;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressCustom;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.MainCategory;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.EndlessRecyclerOnGridScrollListner;
import com.synozo.teleads.helper.MyItemDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeleSearchMainActivity extends AppCompatActivity {

    private RelativeLayout progress,noInternet;
    private MainSearchAdapter myAdapter;
    private RecyclerView recyclerViewTelesearch;
    /**
     * Backing list handed to MainSearchAdapter; full loads clear it and next-page loads append to
     * it.
     */
    ArrayList<MainCategory> listitems = new ArrayList<>();
    private ArrayList<MainCategory> listtext;
    /**
     * Current row window shared by full loads and scroll loads; being static, it is shared across
     * instances of this activity. It starts at 1..10 and grows by ten per page.
     */
    private static int intValue,intLoadLimit;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * stringQuery holds the word of the latest full load, which its response callbacks compare
     * against to drop replies for older words.
     */
    private static String stringQuery,stringNewText;
    LinearLayoutManager linearLayoutManager;
    GridLayoutManager gridLayoutManager;
    private ACProgressCustom prog;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tele_search_main);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Tele Search");
        initilization();
        // The first load asks for rows 1 to 10 with the word "None", the same word sent again when
        // the search box is emptied.
        intValue =1;
        intLoadLimit = 10;
        webserviceCallMainCategory(intValue,intLoadLimit,"None");

       /*=====================Endless List View Call==========================*/
        recyclerViewTelesearch.setOnScrollListener(new EndlessRecyclerOnGridScrollListner(gridLayoutManager) {
            @Override
            public void onLoadMore( int current_page) {
                // Moves the window to the next ten rows: after 1..10 this gives START 11 and END
                // 20, then 21..30, and so on.
                intValue = intLoadLimit+1;
                intLoadLimit=intLoadLimit + 10;
                webserviceCallMainCategoryNext(intValue,intLoadLimit,"None");
            }
        });
    }

    @Override
    public void onBackPressed() {
       super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu Inflate
        getMenuInflater().inflate(R.menu.search_view_menu_item,menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.action_search:
                // A new SearchView is built on each tap of the search item and set as its action
                // view, so the text listener below belongs to that view.
                SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
                MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                MenuItemCompat.setActionView(item, searchView);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves submit to the SearchView's default handling;
                        // filtering happens as the text changes instead.
                        return false;
                    }
                    @Override
                    public boolean onQueryTextChange(String newText) {
                         // Only words of three or more characters start a search; one or two
                         // characters change nothing, so the grid keeps its last results.
                         if(newText.length()>2)
                         {
                             intValue =1;
                             intLoadLimit = 10;
                             // Resets the window to 1..10 and reloads with the typed word,
                             // replacing the current list.
                             webserviceCallMainCategory(intValue,intLoadLimit,newText);

                             // Replacing the scroll listener makes later pages use this word; the
                             // previous listener, still holding the old word or "None", would
                             // otherwise keep requesting pages for it.
                             recyclerViewTelesearch.setOnScrollListener(new EndlessRecyclerOnGridScrollListner(gridLayoutManager) {
                                 @Override
                                 public void onLoadMore( int current_page) {
                                     intValue = intLoadLimit+1;
                                     intLoadLimit=intLoadLimit + 10;
                                     webserviceCallMainCategoryNext(intValue,intLoadLimit,newText);
                                 }
                             });
                         }
                         else if(newText.length()<1)
                         {
                             intValue =1;
                             intLoadLimit = 10;
                             webserviceCallMainCategory(intValue,intLoadLimit,"None");

                             recyclerViewTelesearch.setOnScrollListener(new EndlessRecyclerOnGridScrollListner(gridLayoutManager) {
                                 @Override
                                 public void onLoadMore( int current_page) {
                                     intValue = intLoadLimit+1;
                                     intLoadLimit=intLoadLimit + 10;
                                     webserviceCallMainCategoryNext(intValue,intLoadLimit,"None");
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
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    /**
     * Loads the next window of rows and appends them to listitems, then refreshes the adapter
     * built by the last full load. It leaves the progress panel alone and does not compare Word
     * with stringQuery.
     */
    private void webserviceCallMainCategoryNext(int Value,int Loadlimit,String Word)
    {
        ConnectionDetector cd = ConnectionDetector.getInstance(this);
        // When offline only a Toast is shown, while the caller has already advanced intValue and
        // intLoadLimit.
        if (cd.isConnectionAvailable())
        {
            final String stringURL = "http://203.0.113.10:8001/api/TelesearchMainCat?AREA_ID=1&TYPE=None";
            JSONObject jsonObject = new JSONObject();
            try {
                // The body carries the row window and filter word; the URL stays the same for
                // every page and word.
                jsonObject.put("START", Value);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD",Word);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Test " + stringURL);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, stringURL, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                Log.e("Test Response", response.toString());
                                //========================Response Message/Code=================//
                                String strMessage = response.getString("ResponseMessage");
                                String strCode = response.getString("ResponseCode");

                                // ResponseCode "0" marks success; any other code adds no rows, but
                                // the adapter is still notified.
                                if(strCode.equalsIgnoreCase("0"))
                                {
                                    JSONArray jsonArray = response.getJSONArray("Data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        try {
                                            // An element that is not a JSON object is skipped
                                            // here; missing keys inside an object are handled by
                                            // parseObjectMainCategory.
                                            listitems.add(parseObjectMainCategory(jsonArray.getJSONObject(i)));
                                        }catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                                }
                                // myAdapter is the adapter created by the last full load that
                                // returned rows; an exception anywhere in this handler is only
                                // printed.
                                myAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    System.out.println("Volley Error" + error);
                }
            });

            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }
        else
        {
            Toast.makeText(this, "Please check internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts a fresh load of the given window and word: it hides the list behind the progress
     * panel, clears listitems and records Word in stringQuery before posting.
     */
    private void webserviceCallMainCategory(int Value,int Loadlimit,String Word)
    {
        ConnectionDetector cd = ConnectionDetector.getInstance(this);
        if (cd.isConnectionAvailable())
        {
            progress.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            recyclerViewTelesearch.setVisibility(View.GONE);
            listitems.clear();
            // Only the reply for the latest search word is shown; an earlier one arriving later is dropped.
            stringQuery = Word;
            final String stringURL = "http://203.0.113.10:8001/api/TelesearchMainCat?AREA_ID=1&TYPE=None";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("START", Value);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD",Word);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Test " + stringURL);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, stringURL, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Word is the value captured when this request was made; if a newer
                            // full load has since set stringQuery, this reply is ignored. For
                            // example, typing "pizz" then "pizza" sends two requests, and only the
                            // "pizza" reply updates the grid.
                            if (!Word.equals(stringQuery))
                            {
                                return;
                            }

                            try {
                                Log.e("Test Response", response.toString());
                                //========================Response Message/Code=================//
                                String strMessage = response.getString("ResponseMessage");
                                String strCode = response.getString("ResponseCode");
                                if (strCode.equalsIgnoreCase("0"))
                                {
                                    // Cleared again so that rows appended by next-page replies
                                    // arriving while this request was in flight are discarded.
                                    listitems.clear();
                                    JSONArray jsonArray = response.getJSONArray("Data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        try {
                                            listitems.add(parseObjectMainCategory(jsonArray.getJSONObject(i)));
                                        }catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                                }

                                // No rows, whether from an empty Data array or a non-zero code,
                                // shows the noInternet panel, which here also serves as the
                                // empty-result view.
                                if (listitems.size() == 0)
                                {
                                    progress.setVisibility(View.GONE);
                                    noInternet.setVisibility(View.VISIBLE);
                                    recyclerViewTelesearch.setVisibility(View.GONE);
                                }
                                else
                                {
                                    // A new adapter is created on each full load that returns
                                    // rows, and later next-page loads notify this instance.
                                    myAdapter = new MainSearchAdapter(listitems,TeleSearchMainActivity.this);
                                    recyclerViewTelesearch.setAdapter(myAdapter);
                                    myAdapter.notifyDataSetChanged();
                                    progress.setVisibility(View.GONE);
                                    noInternet.setVisibility(View.GONE);
                                    recyclerViewTelesearch.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                // A missing ResponseCode or Data key, or any other exception while
                                // handling the reply, falls back to the noInternet panel.
                                e.printStackTrace();
                                progress.setVisibility(View.GONE);
                                noInternet.setVisibility(View.VISIBLE);
                                recyclerViewTelesearch.setVisibility(View.GONE);
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    System.out.println("Volley Error" + error);
                    // Errors only change the panels while this request is still the latest, so a
                    // late error for an old word cannot hide current results.
                    if (Word.equals(stringQuery))
                    {
                        progress.setVisibility(View.GONE);
                        noInternet.setVisibility(View.VISIBLE);
                        recyclerViewTelesearch.setVisibility(View.GONE);
                    }
                }
            });

            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }
        else
        {
            Toast.makeText(this, "Please check internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds the progress, noInternet and list views and sets a three-column grid; the same
     * gridLayoutManager is passed to every endless-scroll listener.
     */
    private void initilization() {
        progress = (RelativeLayout)findViewById(R.id.progress);
        noInternet=(RelativeLayout)findViewById(R.id.noInternet);
        recyclerViewTelesearch = (RecyclerView) findViewById(R.id.rvTeleMainSearch);

        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        gridLayoutManager = new GridLayoutManager(this,3);
        recyclerViewTelesearch.addItemDecoration(new MyItemDecoration());
        recyclerViewTelesearch.setHasFixedSize(true);
        recyclerViewTelesearch.setLayoutManager(gridLayoutManager);


    }
    /**
     * Builds one MainCategory from a Data element. The four keys are read in order and a missing
     * one skips the rest, so the item comes back holding only the fields read before it; the
     * result is never null.
     */
    public MainCategory parseObjectMainCategory(JSONObject jsonObject)
    {
        MainCategory item = new MainCategory();

        try {

            item.Row = jsonObject.getString("Row");
            item.CategoryId= jsonObject.getString("CATAGORY_ID");
            item.CategoryName= jsonObject.getString("CATAGORY_NAME");
            item.ImageUrl = jsonObject.getString("IMAGE_URL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}
