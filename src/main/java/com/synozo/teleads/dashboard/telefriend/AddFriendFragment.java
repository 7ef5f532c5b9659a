/*
 * Fetches, in pages, the users the current user can add as friends, and shows them through
 * AddFriendAdapter. A first-page call clears the list, records the search word in stringWord, and
 * builds a new adapter. A next-page call appends to the same list and only notifies that adapter.
 * Scrolling to the end triggers the next page, and typing in the action-bar search view restarts
 * paging with the typed word. Responses whose word no longer matches stringWord are dropped, so a
 * slow answer to an old query cannot change the list.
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

public class AddFriendFragment extends Fragment {


    RecyclerView recyclerViewAllUser;
    LinearLayoutManager linearLayoutManager;
    AddFriendAdapter myAdapter;
    private RelativeLayout progress;
    private RelativeLayout noInternet;

    /**
     * One list for the fragment's lifetime: cleared for each new first page, appended to by each
     * later page, and shared with every adapter built from it.
     */
    private ArrayList<TeleFriendAdd> arrayListAllUser = new ArrayList<>();

    private SharedPreferenceManager sharedPreferenceManager;
    private String stringUserId;

    /**
     * Word of the most recent first-page request; "None" means no filter. Both response handlers
     * compare their own word to this value.
     */
    private String stringWord = "None";
    private String stringType = "ADD";

    /**
     * Start row of the page being requested; static, so it is shared by every instance of this
     * fragment.
     */
    private static int intValue;
    /**
     * End row of the page being requested; also static and shared, and always start plus nine
     * after a reset or a load-more step.
     */
    private static int intLoadLimit;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_add_friend, container, false);
        // The logged-in user's id is read once here and used for every request this fragment
        // makes.
        sharedPreferenceManager = new SharedPreferenceManager(getActivity());
        sharedPreferenceManager.connectDB();
        stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();
        // Paging starts at rows 1 to 10.
        intValue = 1;
        intLoadLimit = 10;
        intilization(rootView);
        setHasOptionsMenu(true);
        webserviceCallTeleFriendAdd(stringUserId, stringType, intValue, intLoadLimit, "None");
        // Attached after the first request is queued; each time the list scrolls to its end, the
        // next ten rows are asked for with no filter.
        recyclerViewAllUser.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Moves the window past the last requested row: from 1–10 this gives start 11 and
                // end 20, and the next step gives 21–30.
                intValue = intLoadLimit + 1;
                intLoadLimit = intLoadLimit + 10;
                webserviceCallTeleFriendAddNext(stringUserId, stringType, intValue, intLoadLimit, "None");
            }
        });
        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.search_view_menu_item, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                return true;
            case R.id.action_search:
                // A new SearchView is built on each tap of the search item and installed as that
                // item's collapsible action view.
                SearchView searchView = new SearchView(((TeleFriendTabActivity) getActivity()).getSupportActionBar().getThemedContext());

                MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                MenuItemCompat.setActionView(item, searchView);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves submit handling to the SearchView itself, since
                        // searching already happens as the text changes.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(final String newText) {
                        // Searches start only after three or more characters. Text of one or two
                        // characters sends nothing and leaves the current list as it is.
                        if (newText.length() > 2) {
                            intValue = 1;
                            intLoadLimit = 10;
                            webserviceCallTeleFriendAdd(stringUserId, stringType, intValue, intLoadLimit, newText);
                            // The scroll listener is replaced so that later pages keep filtering
                            // by this text rather than by an earlier word.
                            recyclerViewAllUser.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                @Override
                                public void onLoadMore(int current_page) {
                                    intValue = intLoadLimit + 1;
                                    intLoadLimit = intLoadLimit + 10;
                                    webserviceCallTeleFriendAddNext(stringUserId, stringType, intValue, intLoadLimit, newText);
                                }
                            });
                        } else if (newText.length() < 1) {
                            intValue = 1;
                            intLoadLimit = 10;
                            webserviceCallTeleFriendAdd(stringUserId, stringType, intValue, intLoadLimit, "None");
                            recyclerViewAllUser.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                                @Override
                                public void onLoadMore(int current_page) {
                                    intValue = intLoadLimit + 1;
                                    intLoadLimit = intLoadLimit + 10;
                                    webserviceCallTeleFriendAddNext(stringUserId, stringType, intValue, intLoadLimit, "None");
                                }
                            });
                        }
                        return false;
                    }
                });
                // Consumes the search tap so it does not reach the default handling below.
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Appends one page to the current list without clearing it or showing the progress view. It
     * sends START, END and WORD in the body, and USER_ID and TYPE in the query string.
     */
    private void webserviceCallTeleFriendAddNext(String UserId, String Type, int Value, int Loadlimit, String Word) {
        ConnectionDetector cd = ConnectionDetector.getInstance(getActivity());
        if (cd.isConnectionAvailable()) {
            String URL = "http://203.0.113.10:8001/api/TelefriendsAdd?USER_ID=" + UserId + "&TYPE=" + Type;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("START", Value);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD", Word);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            System.out.println("Add Friend" + URL);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("Add Friend", response.toString());
                                String stringMsg = response.getString("ResponseMessage");
                                String Stringcode = response.getString("ResponseCode");
                                // A page fetched for an older search word is dropped, so it cannot
                                // be appended to results for the current word.
                                if (!Word.equals(stringWord)) {
                                    return;
                                }
                                if (Stringcode.equalsIgnoreCase("0")) {
                                    JSONArray jsonDataArray = response.getJSONArray("Data");
                                    for (int i = 0; i < jsonDataArray.length(); i++) {
                                        try {
                                            // A row that fails to parse is skipped, and the
                                            // remaining rows are still added.
                                            arrayListAllUser.add(parseObjectTelefriend(jsonDataArray.getJSONObject(i)));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    System.out.println(" WEBSERVICE JsonObject: .." + jsonDataArray.toString());
                                }
                                // Notifies the adapter that the last first-page call created over
                                // this same list.
                                myAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progress.setVisibility(View.GONE);
                                noInternet.setVisibility(View.VISIBLE);
                                recyclerViewAllUser.setVisibility(View.GONE);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // A failed next page is only logged, and the rows already shown stay on
                        // screen.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            System.out.println("Volley Error" + error);

                        }
                    }
            );

            AppController.getInstance().addToRequestQueue(request);


        }

    }


    /**
     * Starts a fresh result set: it shows the progress view, empties the list, records Word as the
     * current search, and requests the page range given.
     */
    private void webserviceCallTeleFriendAdd(String UserId, String Type, int Value, int Loadlimit, String Word) {
        ConnectionDetector cd = ConnectionDetector.getInstance(getActivity());
        if (cd.isConnectionAvailable()) {
            progress.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            recyclerViewAllUser.setVisibility(View.GONE);
            // The list is emptied and stringWord set before sending, so replies to earlier
            // requests are rejected from this point on.
            arrayListAllUser.clear();
            stringWord = Word;
            String URL = "http://203.0.113.10:8001/api/TelefriendsAdd?USER_ID=" + UserId + "&TYPE=" + Type;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("START", Value);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD", Word);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            System.out.println("Add Friend" + URL);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("Add Friend", response.toString());
                                String stringMsg = response.getString("ResponseMessage");
                                String Stringcode = response.getString("ResponseCode");
                                // If a newer first-page call has changed stringWord, this reply is
                                // dropped and the views are left to that newer call.
                                if (!Word.equals(stringWord)) {
                                    return;
                                }
                                if (Stringcode.equalsIgnoreCase("0")) {
                                    // Cleared again on success, since a next-page reply may have
                                    // been appended while this request was pending.
                                    arrayListAllUser.clear();
                                    JSONArray jsonDataArray = response.getJSONArray("Data");
                                    for (int i = 0; i < jsonDataArray.length(); i++) {
                                        try {
                                            arrayListAllUser.add(parseObjectTelefriend(jsonDataArray.getJSONObject(i)));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    System.out.println(" WEBSERVICE JsonObject: .." + jsonDataArray.toString());
                                }
                                // An empty result, including a non-zero response code, shows the
                                // noInternet view instead of an empty list.
                                if (arrayListAllUser.size() == 0) {
                                    progress.setVisibility(View.GONE);
                                    noInternet.setVisibility(View.VISIBLE);
                                    recyclerViewAllUser.setVisibility(View.GONE);
                                } else {
                                    // Each successful first page gets a new adapter over the same
                                    // list object, and later pages notify that adapter.
                                    myAdapter = new AddFriendAdapter(arrayListAllUser, getActivity());
                                    recyclerViewAllUser.setAdapter(myAdapter);
                                    myAdapter.notifyDataSetChanged();
                                    progress.setVisibility(View.GONE);
                                    noInternet.setVisibility(View.GONE);
                                    recyclerViewAllUser.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                                // Any exception while reading the reply, such as a missing
                                // ResponseCode or Data key, switches to the noInternet view.
                                e.printStackTrace();
                                progress.setVisibility(View.GONE);
                                noInternet.setVisibility(View.VISIBLE);
                                recyclerViewAllUser.setVisibility(View.GONE);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            System.out.println("Volley Error" + error);
                            // On a network or server error the progress view is swapped for the
                            // noInternet view.
                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.VISIBLE);
                            recyclerViewAllUser.setVisibility(View.GONE);
                        }
                    }
            );

            AppController.getInstance().addToRequestQueue(request);


        }

    }

    private void intilization(View rootView) {
        recyclerViewAllUser = (RecyclerView) rootView.findViewById(R.id.rvTeleFriendAdd);
        progress = (RelativeLayout) rootView.findViewById(R.id.progress);
        noInternet = (RelativeLayout) rootView.findViewById(R.id.noInternet);
        linearLayoutManager = new LinearLayoutManager(getActivity());

        // The recycler's own size does not depend on its content, which lets layout skip
        // remeasuring when rows change.
        recyclerViewAllUser.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewAllUser.setLayoutManager(linearLayoutManager);
    }

    /**
     * Copies the server's user fields into a TeleFriendAdd. getString throws on the first missing
     * key, and the catch then returns the object with that field and every later one left unset.
     */
    public TeleFriendAdd parseObjectTelefriend(JSONObject jsonObject) {
        TeleFriendAdd teleFriendAdd = new TeleFriendAdd();

        try {
            teleFriendAdd.setUserMasterid(jsonObject.getString("USER_MASTER_ID"));
            teleFriendAdd.setFullName(jsonObject.getString("FULL_NAME"));
            teleFriendAdd.setMobileNo(jsonObject.getString("MOBILE_NUMBER"));
            teleFriendAdd.setEmailid(jsonObject.getString("EMAIL_ID"));
            teleFriendAdd.setGender(jsonObject.getString("GENDER"));
            teleFriendAdd.setAddress(jsonObject.getString("ADDRESS"));
            teleFriendAdd.setStatus(jsonObject.getString("STATUS"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return teleFriendAdd;
    }

}
