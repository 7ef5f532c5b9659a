/*
 * Loads the current user's ACCEPT-type friend requests from the TelefriendsAdd service in pages of
 * ten and shows them through AcceptRequestAdapter. onCreateView reads the user id from stored
 * preferences, sets up the list, fires the first-page request and attaches an endless-scroll
 * listener that requests each following page. The first-page call clears the list, switches
 * between a progress panel, an empty or no-network panel and the list, and creates the adapter.
 * The next-page call only appends to the same list and refreshes that adapter, so it relies on the
 * first call having built it. Both calls turn each row into a bean with parseObjectTelefriend.
 */
package com.synozo.teleads.dashboard.telefriend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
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

public class AcceptRequestFragment extends Fragment {
    RecyclerView recyclerViewAllUser;
    LinearLayoutManager linearLayoutManager;
    AcceptRequestAdapter myAdapter;
    private SharedPreferenceManager sharedPreferenceManager;
    private RelativeLayout progress, noInternet;
    private String stringUserId;
    /**
     * The same list object is handed to the adapter, so rows appended here become visible after
     * notifyDataSetChanged.
     */
    private ArrayList<TeleFriendAdd> arrayListAllUser = new ArrayList<>();
    /**
     * Sent as WORD in every request; nothing on this screen changes it.
     */
    private String stringWord = "None";
    /**
     * Static, so the paging window is shared by all instances of this fragment; onCreateView
     * resets it to 1 and 10 each time the view is created.
     */
    private static int intLoadLimit, intValue;
    private String stringType = "ACCEPT";

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accept_request, container, false);
        sharedPreferenceManager = new SharedPreferenceManager(getActivity());
        sharedPreferenceManager.connectDB();
        stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();
        // The first window asks for rows 1 to 10.
        intValue = 1;
        intLoadLimit = 10;
        intilization(view);
        webserviceCallTeleFriendAdd(stringUserId, stringType, intValue, intLoadLimit, stringWord);
        // The scroll listener is attached after the first request is queued; each time it fires,
        // it advances the window and fetches the next page.
        recyclerViewAllUser.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The window moves forward by ten past the previous end. Starting from 1 to 10,
                // the first call sends START 11 and END 20, and the next sends 21 and 30. The page
                // number passed in is not used; the window comes only from these two fields.
                intValue = intLoadLimit + 1;
                intLoadLimit = intLoadLimit + 10;
                webserviceCallTeleFriendAddNext(stringUserId, stringType, intValue, intLoadLimit, stringWord);
            }
        });
        return view;
    }

    /**
     * Fetches a further page and appends it; unlike the first-page call, it leaves the panels
     * alone on success and does nothing when there is no connection.
     */
    private void webserviceCallTeleFriendAddNext(String UserId, String Type, int Value, int Loadlimit, String Word) {
        ConnectionDetector cd = ConnectionDetector.getInstance(getActivity());
        if (cd.isConnectionAvailable()) {
            // The user id and type go in the query string, while the paging window and search word
            // go in the JSON body of the POST.
            String stringURL = "http://203.0.113.10:8001/api/TelefriendsAdd?USER_ID=" + UserId + "&TYPE=" + Type;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("START", Value);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD", Word);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Add Friend" + stringURL);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST, stringURL, jsonObject,
                    new Response.Listener<JSONObject>() {
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("Add Friend", response.toString());
                                String stringMsg = response.getString("ResponseMessage");
                                String stringResponseCode = response.getString("ResponseCode");
                                // Only code "0" adds rows; any other code still reaches the
                                // refresh below with the list unchanged.
                                if (stringResponseCode.equalsIgnoreCase("0")) {
                                    JSONArray jsonArray = response.getJSONArray("Data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // A row that cannot be read as an object is skipped, and
                                        // the remaining rows still load.
                                        try {
                                            arrayListAllUser.add(parseObjectTelefriend(jsonArray.getJSONObject(i)));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                                }
                                // myAdapter is set only after a first-page call found rows; if it
                                // is still null, this line throws and the catch below shows the
                                // empty panel and hides the list.
                                myAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progress.setVisibility(RelativeLayout.GONE);
                                noInternet.setVisibility(RelativeLayout.VISIBLE);
                                recyclerViewAllUser.setVisibility(RecyclerView.GONE);
                            }
                        }
                    }, new Response.ErrorListener() {
                // Network errors for later pages are only printed, and the rows already shown stay
                // on screen.
                public void onErrorResponse(VolleyError error) {
                    System.out.println("Volley Error" + error);
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    /**
     * Loads the first page from scratch, showing the progress panel while the request runs and
     * ending on either the list or the empty panel.
     */
    private void webserviceCallTeleFriendAdd(String UserId, String Type, int Value, int Loadlimit, String Word) {
        ConnectionDetector cd = ConnectionDetector.getInstance(getActivity());
        if (cd.isConnectionAvailable()) {
            progress.setVisibility(RelativeLayout.VISIBLE);
            noInternet.setVisibility(RelativeLayout.GONE);
            recyclerViewAllUser.setVisibility(RecyclerView.GONE);
            // The list is cleared before the request so a reload does not append to earlier rows;
            // the previous adapter holds this same list object, so it empties too.
            arrayListAllUser.clear();
            String stringURL = "http://203.0.113.10:8001/api/TelefriendsAdd?USER_ID=" + UserId + "&TYPE=" + Type;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("START", Value);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD", Word);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Add Friend" + stringURL);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST, stringURL, jsonObject,
                    new Response.Listener<JSONObject>() {
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("Add Friend", response.toString());
                                String stringMsg = response.getString("ResponseMessage");
                                String stringResponseCode = response.getString("ResponseCode");
                                if (stringResponseCode.equalsIgnoreCase("0")) {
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
                                // An empty list after parsing, whether from a non-zero code or
                                // from zero rows, shows the empty panel instead of the list.
                                if (arrayListAllUser.size() == 0) {
                                    progress.setVisibility(RelativeLayout.GONE);
                                    noInternet.setVisibility(RelativeLayout.VISIBLE);
                                    recyclerViewAllUser.setVisibility(RecyclerView.GONE);
                                } else {
                                    // A new adapter is built on each successful first load, and
                                    // later pages refresh whichever adapter this field holds.
                                    myAdapter = new AcceptRequestAdapter(arrayListAllUser, getActivity());
                                    recyclerViewAllUser.setAdapter(myAdapter);
                                    myAdapter.notifyDataSetChanged();
                                    progress.setVisibility(RelativeLayout.GONE);
                                    noInternet.setVisibility(RelativeLayout.GONE);
                                    recyclerViewAllUser.setVisibility(RecyclerView.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                progress.setVisibility(RelativeLayout.GONE);
                                noInternet.setVisibility(RelativeLayout.VISIBLE);
                                recyclerViewAllUser.setVisibility(RecyclerView.GONE);
                            }
                        }
                    }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    System.out.println("Volley Error" + error);
                    progress.setVisibility(RelativeLayout.GONE);
                    noInternet.setVisibility(RelativeLayout.VISIBLE);
                    recyclerViewAllUser.setVisibility(RecyclerView.GONE);
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    /**
     * onCreateView calls this before the first request because that request toggles progress,
     * noInternet and the list straight away.
     */
    private void intilization(View view) {
        recyclerViewAllUser = (RecyclerView) view.findViewById(R.id.rvTeleAcceptRequest);
        progress = (RelativeLayout) view.findViewById(R.id.progress);
        noInternet = (RelativeLayout) view.findViewById(R.id.noInternet);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewAllUser.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewAllUser.setLayoutManager(linearLayoutManager);
    }

    /**
     * Fills a TeleFriendAdd from one row in a fixed key order. getString throws on the first
     * missing key, so that field and every later one stay unset, and the partly filled object is
     * still returned and added to the list.
     */
    public TeleFriendAdd parseObjectTelefriend(JSONObject jsonObject) {
        TeleFriendAdd objaddFriend = new TeleFriendAdd();
        try {
            objaddFriend.setUserMasterid(jsonObject.getString("USER_MASTER_ID"));
            objaddFriend.setFullName(jsonObject.getString("FULL_NAME"));
            objaddFriend.setMobileNo(jsonObject.getString("MOBILE_NUMBER"));
            objaddFriend.setEmailid(jsonObject.getString("EMAIL_ID"));
            objaddFriend.setGender(jsonObject.getString("GENDER"));
            objaddFriend.setAddress(jsonObject.getString("ADDRESS"));
            objaddFriend.setStatus(jsonObject.getString("STATUS"));
            objaddFriend.setMessageUser(jsonObject.getString("MESSAGE_USER"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objaddFriend;
    }
}
