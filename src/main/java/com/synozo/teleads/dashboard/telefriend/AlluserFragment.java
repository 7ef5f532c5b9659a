/*
 * Shows a paged list of users fetched from a web service in a RecyclerView, with a search box that
 * restarts the list for a typed word. onCreateView reads the user id and calls
 * webserviceCallTelechat, which clears the list, records the current word in stringWord and posts
 * the first window. Scrolling near the end calls webserviceCallTelechatNext, which appends the
 * next window to the same list. The static counters intValue and intLoadLimit hold the current
 * window. Responses whose word no longer matches stringWord are dropped, so only results for the
 * latest search reach the list.
 */
package com.synozo.teleads.dashboard.telefriend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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

public class AlluserFragment extends Fragment {

    RecyclerView recyclerViewAllUser;
    private ArrayList<TeleFriendAdd> arrayListAllUser = new ArrayList<>();
    /**
     * Holds the word of the most recent first-page request. "None" is the word sent for the
     * unfiltered list, so it starts matching the initial load.
     */
    private String stringWord = "None";
    private String stringUserId;
    private SharedPreferenceManager sharedPreferenceManager;
    AllUserAdapter myAdapter;
    LinearLayoutManager linearLayoutManager;
    private RelativeLayout noInternet;
    /**
     * Static, so these counters are shared by every instance of this fragment; onCreateView and
     * each new search reset them to 1 and 10.
     */
    private static int intLoadLimit;
    private static int intValue;
    private RelativeLayout progress;

    public AlluserFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_alluser, container, false);

        intilization(view);
        // The user id is read between connectDB and closeDB and reused for every request this
        // fragment sends.
        sharedPreferenceManager = new SharedPreferenceManager(getActivity());
        sharedPreferenceManager.connectDB();
        stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();
        // Needed so the fragment's onCreateOptionsMenu and onOptionsItemSelected are called and
        // the search item appears.
        setHasOptionsMenu(true);
        intValue = 1;
        intLoadLimit = 10;
        webserviceCallTelechat(stringUserId, "HOME", intValue, intLoadLimit, "None");
        //Scroll View Pagination
        recyclerViewAllUser.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Moves the window forward by ten: after the first page (1 to 10), this sets 11
                // and 20, then 21 and 30, and so on.
                intValue = intLoadLimit + 1;
                intLoadLimit = intLoadLimit + 10;
                webserviceCallTelechatNext(stringUserId, "HOME", intValue, intLoadLimit, "None");
            }
        });
        return view;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_view_menu_item, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case R.id.action_search:
                // The SearchView is built when the item is tapped and set as its action view. The
                // cast requires the host activity to be TeleFriendTabActivity, or a
                // ClassCastException is thrown.
                SearchView searchView = new SearchView(((TeleFriendTabActivity) getActivity()).getSupportActionBar().getThemedContext());
                MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                MenuItemCompat.setActionView(item, searchView);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves submit handling to the SearchView; results are
                        // driven only by text changes.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Only text of three or more characters starts a search, and an empty box
                        // restores the unfiltered list. A length of 1 or 2 matches neither branch,
                        // so the list shown stays as it was.
                        if (newText.length() > 2) {
                            intValue = 1;
                            intLoadLimit = 10;
                            webserviceCallTelechat(stringUserId, "HOME", intValue, intLoadLimit, newText);
                            // The scroll listener is replaced so that later pages request the same
                            // word as this first page, not the word the old listener captured.
                            recyclerViewAllUser.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                @Override
                                public void onLoadMore(int current_page) {
                                    intValue = intLoadLimit + 1;
                                    intLoadLimit = intLoadLimit + 10;
                                    webserviceCallTelechatNext(stringUserId, "HOME", intValue, intLoadLimit, newText);
                                }
                            });
                        } else if (newText.length() < 1) {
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

                        return false;
                    }
                });
                return true;
            // The Up button is consumed here without further action.
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    //OnScroll View Pagination
    private void webserviceCallTelechatNext(final String UserId, final String Type, final int Value, final int Loadlimit, final String Word) {
        // When there is no connection nothing is sent, and the list and panels stay as they are.
        ConnectionDetector cd = ConnectionDetector.getInstance(getActivity());
        //Check if Internet present
        if (cd.isConnectionAvailable()) {
            //Add Posted Parameter
            String stringURL = "http://203.0.113.10:8001/api/TelefriendsAdd?" + "USER_ID=" + UserId + "&TYPE=" + Type;
            JSONObject jsonObject = new JSONObject();
            try {
                // START and END carry the current window, for example 11 and 20 for the second
                // page.
                jsonObject.put("START", Value);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD", Word);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Video Category " + stringURL);

            JsonObjectRequest jsonObjectRequest;
            jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, stringURL, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("Video Category", response.toString());
                        // The value is discarded. Its only effect is that a missing key throws
                        // JSONException, which lands in the catch below.
                        response.getString("ResponseMessage");
                        // Drops a page that belongs to an earlier search word, so results for
                        // different words are not mixed in one list.
                        if (!Word.equals(stringWord)) {
                            return;
                        }
                        // A ResponseCode of "0" means rows are present; any other code appends
                        // nothing, and the adapter is still notified.
                        if (response.getString("ResponseCode").equalsIgnoreCase("0")) {
                            JSONArray jsonArray = response.getJSONArray("Data");
                            for (int index = 0; index < jsonArray.length(); index++) {
                                try {
                                    // A failing element is skipped and the loop goes on with the
                                    // rest.
                                    arrayListAllUser.add(parseObjectTelefriend(jsonArray.getJSONObject(index)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                        }
                        // Relies on myAdapter having been created by a first-page load over this
                        // same list.
                        myAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while handling a page hides the whole list, including pages
                        // already loaded, and shows the noInternet panel.
                        progress.setVisibility(View.GONE);
                        noInternet.setVisibility(View.VISIBLE);
                        recyclerViewAllUser.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed page request is only logged; the list already shown stays visible.
                    System.out.println("Volley Error" + error);
                }
            });

            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    private void webserviceCallTelechat(final String UserId, final String Type, final int Value, final int Loadlimit, final String Word) {
        ConnectionDetector cd = ConnectionDetector.getInstance(getContext());
        //Check if Internet present
        if (cd.isConnectionAvailable()) {
            // Shows the progress panel and hides the list until the response arrives.
            progress.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            recyclerViewAllUser.setVisibility(View.GONE);
            arrayListAllUser.clear();
            // stringWord is set when the request is sent, so if the user types "abc" and then
            // "abcd", the "abc" response arrives after stringWord is already "abcd" and is ignored
            // at the check below.
            stringWord = Word;

            //Add Posted Parameter
            String stringURL = "http://203.0.113.10:8001/api/TelefriendsAdd?" + "USER_ID=" + UserId + "&TYPE=" + Type;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("START", Value);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD", Word);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Video Category " + stringURL);

            JsonObjectRequest jsonObjectRequest;
            jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, stringURL, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("Video Category", response.toString());
                        response.getString("ResponseMessage");
                        // Same check as in webserviceCallTelechatNext: only the response for the
                        // newest word is shown.
                        if (!Word.equals(stringWord)) {
                            return;
                        }
                        if (response.getString("ResponseCode").equalsIgnoreCase("0")) {
                            // Clears again on arrival, so rows appended between sending and
                            // receiving do not stay in front of the first page.
                            arrayListAllUser.clear();
                            JSONArray jsonArray = response.getJSONArray("Data");
                            for (int index = 0; index < jsonArray.length(); index++) {
                                try {
                                    arrayListAllUser.add(parseObjectTelefriend(jsonArray.getJSONObject(index)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());

                        }
                        // An empty list shows the noInternet panel. That covers a successful reply
                        // with no rows as well as a non-"0" ResponseCode.
                        if (arrayListAllUser.size() == 0) {
                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.VISIBLE);
                            recyclerViewAllUser.setVisibility(View.GONE);
                        } else {
                            // A new adapter is built over the same list instance, and
                            // webserviceCallTelechatNext later appends to that list through this
                            // adapter.
                            myAdapter = new AllUserAdapter(arrayListAllUser, getActivity());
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
                    // On a network or server error the noInternet panel replaces both the progress
                    // panel and the list.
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
     * Fields are read in order with getString. If a key is missing, the exception stops the
     * remaining setters and a partly filled object is returned, not null.
     */
    public TeleFriendAdd parseObjectTelefriend(JSONObject jsonObject) {

        TeleFriendAdd telechat = new TeleFriendAdd();
        try {
            telechat.setUserMasterid(jsonObject.getString("USER_MASTER_ID"));
            telechat.setFullName(jsonObject.getString("FULL_NAME"));
            telechat.setMobileNo(jsonObject.getString("MOBILE_NUMBER"));
            telechat.setEmailid(jsonObject.getString("EMAIL_ID"));
            telechat.setGender(jsonObject.getString("GENDER"));
            telechat.setAddress(jsonObject.getString("ADDRESS"));
            telechat.setStatus(jsonObject.getString("STATUS"));
            telechat.setChatmascnt(jsonObject.getString("ChatMgsCnt"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return telechat;
    }

    /**
     * Binds the views and attaches a vertical LinearLayoutManager. It must run before the first
     * request and before the scroll listener is built, since both use these fields.
     */
    private void intilization(View view) {
        recyclerViewAllUser = (RecyclerView) view.findViewById(R.id.rvAllUser);
        progress = (RelativeLayout) view.findViewById(R.id.progress);
        noInternet = (RelativeLayout) view.findViewById(R.id.noInternet);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // which lets it skip a full relayout on updates.
        recyclerViewAllUser.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewAllUser.setLayoutManager(linearLayoutManager);
    }
}
