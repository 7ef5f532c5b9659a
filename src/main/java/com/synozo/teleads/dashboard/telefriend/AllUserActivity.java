/*
 * Shows a paged, searchable list of users fetched from a web service, and lets the user open a
 * chat or jump to the tab screen. onCreate binds the views, reads the stored user id and requests
 * the first page through webserviceCallTelechat, which clears the list and rebuilds the adapter.
 * An endless-scroll listener then calls webserviceCallTelechatNext, which appends later pages to
 * the same list. Both calls share the static START/END counters and the stringWord filter; the
 * search box resets these and swaps in a new scroll listener. parseObjectTelefriend turns each
 * JSON user record into a TeleFriendAdd.
 */
package com.synozo.teleads.dashboard.telefriend;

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
import com.synozo.teleads.beans.TeleFriendAdd;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.helper.fastscroll.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllUserActivity extends AppCompatActivity {

    /**
     * Static, so the START/END window is shared by every instance of this activity. onCreate and
     * each new search reset it to 1..10 before the first request.
     */
    private static int intValue, intLoadLimit;

    private RecyclerView recyclerViewAllUser;
    /**
     * Single backing list shared with each AllUserAdapter created here. The first-page call clears
     * and refills it, and next-page calls append to it.
     */
    private ArrayList<TeleFriendAdd> arrayListAllUser = new ArrayList<TeleFriendAdd>();
    private FloatingActionButton floatingActionButton;
    private RelativeLayout progress, noInternet;
    private SharedPreferenceManager sharedPreferenceManager;
    private String stringUserId;
    LinearLayoutManager linearLayoutManager;
    AllUserAdapter myAdapter;
    /**
     * Search word of the latest first-page request. Responses that were sent with any other word
     * are dropped, so an older, slower reply cannot overwrite the current results.
     */
    private String stringWord = "None";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_user);

        intValue = 1;
        intLoadLimit = 10;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        setTitle("Tele Friend");

        // Views must be bound before the web call below, because that call toggles progress,
        // noInternet and the RecyclerView.
        intilization();

        sharedPreferenceManager = new SharedPreferenceManager(AllUserActivity.this);
        sharedPreferenceManager.connectDB();
        stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();

        Toast.makeText(AllUserActivity.this, "" + stringUserId, Toast.LENGTH_SHORT).show();

        // "None" is the word sent when no search is active, and it matches the initial value of
        // stringWord.
        webserviceCallTelechat(stringUserId, "HOME", intValue, intLoadLimit, "None");

        // Load the next page of 10 users when scrolling reaches the end
        recyclerViewAllUser.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Moves the window to the next block of ten, ignoring current_page: from 1..10 it
                // becomes 11..20, then 21..30, and so on.
                intValue = intLoadLimit + 1;
                intLoadLimit = intLoadLimit + 10;
                webserviceCallTelechatNext(stringUserId, "HOME", intValue, intLoadLimit, "None");
            }
        });

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is set on the tab activity's static field before that activity starts.
                // This activity then finishes, so it is not left on the back stack.
                TeleFriendTabActivity.teleFriendFlag = 0;

                startActivity(new Intent(AllUserActivity.this, TeleFriendTabActivity.class));
                AllUserActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the search action handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.search_view_menu_item, menu);
        return true;
    }


    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_search:
                // A new SearchView is built and attached as the item's action view each time the
                // search item is selected.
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

                        // A query of three or more characters starts a fresh search from 1..10 and
                        // replaces the scroll listener, so later pages use the same word. One or
                        // two characters do nothing.
                        if (newText.length() > 2) {

                            intValue = 1;
                            intLoadLimit = 10;
                            webserviceCallTelechat(stringUserId, "HOME", intValue, intLoadLimit, newText);

                            recyclerViewAllUser.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                @Override
                                public void onLoadMore(int current_page) {
                                    intValue = intLoadLimit + 1;
                                    intLoadLimit = intLoadLimit + 10;
                                    webserviceCallTelechatNext(stringUserId, "HOME", intValue, intLoadLimit, newText);
                                }
                            });

                        } else if (newText.length() < 1) {
                            // An emptied box restores the unfiltered listing with the word "None"
                            // and gives it its own scroll listener.
                            intValue = 1;
                            intLoadLimit = 10;
                            webserviceCallTelechat(stringUserId, "HOME", intValue, intLoadLimit, "None");

                            recyclerViewAllUser.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                @Override
                                public void onLoadMore(int current_page) {
                                    intValue = intLoadLimit + 1;
                                    intLoadLimit = intLoadLimit + 10;
                                    webserviceCallTelechatNext(stringUserId, "HOME", intValue, intLoadLimit, "None");
                                }
                            });
                        }
                        // Returning false leaves SearchView's own handling of the change in place.
                        return false;
                    }
                });
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Fetches a later page for the current window and appends it without changing which layout is
     * visible. It relies on myAdapter having been set by an earlier non-empty first-page response.
     * Any exception in the handler, such as a missing field, switches the screen to the noInternet
     * layout. When offline, nothing is sent.
     */
    private void webserviceCallTelechatNext(String UserId, String Type, int Value, int Loadlimit, String Word) {
        ConnectionDetector cd = ConnectionDetector.getInstance(AllUserActivity.this);
        if (cd.isConnectionAvailable()) {
            // USER_ID and TYPE go in the query string, while START, END and WORD are sent as the
            // JSON POST body.
            String stringURL = "http://203.0.113.10:8001/api/TelefriendsAdd?USER_ID=" + UserId + "&TYPE=" + Type;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("START", Value);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD", Word);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Video Category " + stringURL);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, stringURL, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("Video Category", response.toString());
                                String ResponseMessage = response.getString("ResponseMessage");
                                String ResponseCode = response.getString("ResponseCode");
                                // Drops a page that belongs to a search the user has since
                                // replaced.
                                if (!Word.equals(stringWord)) {
                                    return;
                                }
                                // Only ResponseCode "0" reads the Data array. Other codes add
                                // nothing, but the adapter is still notified.
                                if (ResponseCode.equalsIgnoreCase("0")) {
                                    JSONArray jsonArray = response.getJSONArray("Data");
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        // A bad element is skipped so the rest of the page still
                                        // loads.
                                        try {
                                            arrayListAllUser.add(parseObjectTelefriend(jsonArray.getJSONObject(i)));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                                }

                                myAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progress.setVisibility(View.GONE);
                                noInternet.setVisibility(View.VISIBLE);
                                recyclerViewAllUser.setVisibility(View.GONE);

                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed next page is only logged, and the rows already shown stay.
                    System.out.println("Volley Error" + error);
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    /**
     * Loads the first page for a word and replaces the whole list. The list is cleared and the
     * progress layout shown before the request is sent. stringWord is set at once, so replies for
     * earlier words are ignored when they arrive. When offline, nothing on screen changes.
     */
    private void webserviceCallTelechat(String UserId, String Type, int Value, int Loadlimit, String Word) {
        ConnectionDetector cd = ConnectionDetector.getInstance(AllUserActivity.this);
        if (cd.isConnectionAvailable()) {
            progress.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            recyclerViewAllUser.setVisibility(View.GONE);
            arrayListAllUser.clear();
            stringWord = Word;
            String stringURL = "http://203.0.113.10:8001/api/TelefriendsAdd?USER_ID=" + UserId + "&TYPE=" + Type;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("START", Value);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD", Word);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Video Category " + stringURL);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, stringURL, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("Video Category", response.toString());

                                String ResponseMessage = response.getString("ResponseMessage");
                                String ResponseCode = response.getString("ResponseCode");
                                if (!Word.equals(stringWord)) {
                                    return;
                                }
                                if (ResponseCode.equalsIgnoreCase("0")) {
                                    // Cleared again so the list holds only this reply's records,
                                    // whatever was appended since the request was sent.
                                    arrayListAllUser.clear();
                                    JSONArray jsonArray = response.getJSONArray("Data");
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        try {
                                            arrayListAllUser.add(parseObjectTelefriend(jsonArray.getJSONObject(i)));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                                }

                                // An empty Data array, or a code other than "0", leaves the list
                                // empty. In that case the noInternet layout is shown instead of an
                                // empty list.
                                if (arrayListAllUser.size() == 0) {
                                    progress.setVisibility(View.GONE);
                                    noInternet.setVisibility(View.VISIBLE);
                                    recyclerViewAllUser.setVisibility(View.GONE);
                                } else {

                                    // A new adapter is bound on every non-empty first-page load.
                                    // It wraps the same arrayListAllUser, and
                                    // webserviceCallTelechatNext notifies this instance.
                                    myAdapter = new AllUserAdapter(arrayListAllUser, AllUserActivity.this);
                                    recyclerViewAllUser.setAdapter(myAdapter);

                                    myAdapter.notifyDataSetChanged();
                                    progress.setVisibility(View.GONE);
                                    noInternet.setVisibility(View.GONE);
                                    recyclerViewAllUser.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                progress.setVisibility(View.GONE);
                                noInternet.setVisibility(View.VISIBLE);
                                recyclerViewAllUser.setVisibility(View.GONE);

                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Unlike the next-page handler, a failed first page hides the progress layout
                    // and shows the noInternet layout.
                    System.out.println("Volley Error" + error);
                    progress.setVisibility(View.GONE);
                    noInternet.setVisibility(View.VISIBLE);
                    recyclerViewAllUser.setVisibility(View.GONE);
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    /**
     * Maps one Data element to a TeleFriendAdd. getString throws on a missing key, and the catch
     * stops the mapping at that point. For example, if GENDER is absent, the id, name, mobile and
     * email are set, but gender, address, status and count are not. The partly filled object is
     * still returned.
     */
    public TeleFriendAdd parseObjectTelefriend(JSONObject jsonObject) {
        TeleFriendAdd telefriendadd = new TeleFriendAdd();
        try {
            telefriendadd.setUserMasterid(jsonObject.getString("USER_MASTER_ID"));
            telefriendadd.setFullName(jsonObject.getString("FULL_NAME"));
            telefriendadd.setMobileNo(jsonObject.getString("MOBILE_NUMBER"));
            telefriendadd.setEmailid(jsonObject.getString("EMAIL_ID"));
            telefriendadd.setGender(jsonObject.getString("GENDER"));
            telefriendadd.setAddress(jsonObject.getString("ADDRESS"));
            telefriendadd.setStatus(jsonObject.getString("STATUS"));
            telefriendadd.setChatmascnt(jsonObject.getString("ChatMgsCnt"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return telefriendadd;
    }

    /**
     * Binds the views and gives the list a vertical LinearLayoutManager. The same manager is
     * handed to every endless-scroll listener created in this class.
     */
    private void intilization() {
        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
        recyclerViewAllUser = (RecyclerView) findViewById(R.id.rvAllUser);
        progress = (RelativeLayout) findViewById(R.id.progress);
        noInternet = (RelativeLayout) findViewById(R.id.noInternet);
        linearLayoutManager = new LinearLayoutManager(AllUserActivity.this);
        recyclerViewAllUser.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewAllUser.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
}
