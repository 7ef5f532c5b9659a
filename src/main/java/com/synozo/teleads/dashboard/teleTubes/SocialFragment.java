/*
 * Shows a vertically scrolling list of teletube videos of type "S" for the signed-in user, fetched
 * from a web service ten rows at a time. onCreateView wires the views, reads the user id through
 * SharedPreferenceManager and calls webserviceCallVideo for the first page. That call builds a
 * SocialAdapter over arrayListVideo and switches between the progress, noInternet and list
 * layouts. The scroll listener then calls webserviceCallVideoNext, which appends later pages to
 * the same list and notifies myAdapter, so it expects the first load to have created myAdapter.
 * parseObjectVideo turns each returned JSON row into a Video for both calls.
 */
package com.synozo.teleads.dashboard.teleTubes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.Video;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.helper.fastscroll.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialFragment extends Fragment {
    RecyclerView recyclerViewVideo;
    ArrayList<Video> arrayListVideo;
    SocialAdapter myAdapter;
    /**
     * intValue and intLoadLimit are the START and END row numbers sent with each request; they
     * begin at 1 and 10 and move forward by ten on each load-more.
     */
    private int intValue, intLoadLimit;
    /**
     * stringWord "None" and stringType "S" go unchanged into every request: the word in the JSON
     * body and the type in the query string. stringUserMasterId is filled once in onCreateView.
     */
    private String stringWord = "None", stringType = "S",stringUserMasterId;
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * progress and noInternet are overlays toggled against recyclerViewVideo, so that exactly one
     * of the three is visible after a first-page reply or error.
     */
    private RelativeLayout progress,noInternet;

    LinearLayoutManager linearLayoutManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social, container, false);
        // initilization has to run first because webserviceCallVideo clears arrayListVideo and
        // toggles the layouts it looks up.
        initilization(view);
        intValue = 1;
        intLoadLimit = 10;
        sharedPreferenceManager = new SharedPreferenceManager(getActivity());
        sharedPreferenceManager.connectDB();
        // The user id is read between connectDB and closeDB and reused for every later page
        // request.
        stringUserMasterId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();
        webserviceCallVideo(stringWord,stringUserMasterId,intValue,intLoadLimit,stringType);

        recyclerViewVideo.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The next range is worked out from the previous END rather than from
                // current_page. After the first page (1 to 10), the first load-more asks for START
                // 11 and END 20, and the next asks for 21 to 30.
                intValue=intLoadLimit+1;
                intLoadLimit=intLoadLimit+10;
                webserviceCallVideoNext(stringWord,stringUserMasterId,intValue,intLoadLimit,stringType);
            }
        });
        return view;
    }
    private void initilization(View view){
        recyclerViewVideo=(RecyclerView)view.findViewById(R.id.rvVideo);
        progress=(RelativeLayout)view.findViewById(R.id.progress);
        noInternet=(RelativeLayout)view.findViewById(R.id.noInternet);
        linearLayoutManager=new LinearLayoutManager(getActivity());
        recyclerViewVideo.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewVideo.setLayoutManager(linearLayoutManager);
        arrayListVideo = new ArrayList<Video>();
    }
    /**
     * Fetches a further page and appends it to arrayListVideo without clearing it, then notifies
     * myAdapter. Unlike the first load it never touches the progress or noInternet layouts, and
     * when offline it only shows a toast.
     */
    private void webserviceCallVideoNext(String Word, String UserId, int Start, int Loadlimit,String Type) {
        ConnectionDetector cd = ConnectionDetector.getInstance(getActivity());
        if (cd.isConnectionAvailable()) {

            // The user id and type travel in the query string, while the row range and the search
            // word go in the POST body.
            String stringURL = "http://203.0.113.10:8001/api/GetTeletubeVideo?USER_ID="+UserId+"&TYPE="+Type;

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("START", Start);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD", Word);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Video Category "+stringURL);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, stringURL, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("Video Category", response.toString());
                        response.getString("ResponseMessage");
                        String stringResponseStatus=response.getString("ResponseCode");
                        // Only a ResponseCode of "0", compared ignoring case, counts as success.
                        // Any other code adds nothing but still reaches notifyDataSetChanged.
                        if (stringResponseStatus.equalsIgnoreCase("0")) {
                            JSONArray jsonArray = response.getJSONArray("Data");
                            // A row that can't be read as an object is skipped, so one bad element
                            // doesn't drop the rest of the page.
                            for (int i = 0; i < jsonArray.length(); i++)
                                try {
                                    arrayListVideo.add(parseObjectVideo(jsonArray.getJSONObject(i)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                        }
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
        } else {
            Toast.makeText(getActivity(), "Please check internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the first page from scratch: it empties the list, shows the progress overlay, and on
     * reply either builds a new SocialAdapter or shows the noInternet overlay. When offline the
     * list is still emptied, but the layouts stay as they were and only a toast appears.
     */
    private void webserviceCallVideo(String Word, String UserId, int Start, int Loadlimit,String Type) {
        arrayListVideo.clear();
        ConnectionDetector cd = ConnectionDetector.getInstance(getActivity());
        if (cd.isConnectionAvailable()) {
            progress.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            recyclerViewVideo.setVisibility(View.GONE);
            String stringURL = "http://203.0.113.10:8001/api/GetTeletubeVideo?USER_ID="+UserId+"&TYPE="+Type;

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("START", Start);
                jsonObject.put("END", Loadlimit);
                jsonObject.put("WORD", Word);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Video Category "+stringURL);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, stringURL, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("Video Category", response.toString());
                        response.getString("ResponseMessage");
                        String stringResponseStatus=response.getString("ResponseCode");
                        if (stringResponseStatus.equalsIgnoreCase("0")) {
                            // Clearing again here keeps only this response's rows in the list,
                            // even if something was added while the request was in flight.
                            arrayListVideo.clear();
                            JSONArray jsonArray = response.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++)
                                try {
                                    arrayListVideo.add(parseObjectVideo(jsonArray.getJSONObject(i)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                        }
                        // An empty list here covers both a non-"0" ResponseCode and a successful
                        // reply with no rows. Both show the noInternet overlay, as do the parse
                        // exceptions and network errors handled below.
                        if (arrayListVideo.size() == 0) {
                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.VISIBLE);
                            recyclerViewVideo.setVisibility(View.GONE);
                            arrayListVideo.clear();
                        } else {
                            // A fresh adapter is made on each first-page load, so the RecyclerView
                            // is bound to the list just filled.
                            myAdapter = new SocialAdapter(arrayListVideo, getActivity());
                            recyclerViewVideo.setAdapter(myAdapter);

                            myAdapter.notifyDataSetChanged();
                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.GONE);
                            recyclerViewVideo.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progress.setVisibility(View.GONE);
                        noInternet.setVisibility(View.VISIBLE);
                        recyclerViewVideo.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("Volley Error" + error);
                    progress.setVisibility(View.GONE);
                    noInternet.setVisibility(View.VISIBLE);
                    recyclerViewVideo.setVisibility(View.GONE);
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            Toast.makeText(getActivity(), "Please check internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Copies nine string fields from one response row into a new Video. If a key is missing,
     * getString throws and the remaining fields are never assigned, but the partly filled Video is
     * still returned and added to the list.
     */
    public Video parseObjectVideo(JSONObject jsonObject) {
        Video video = new Video();
        try {
            video.Row = jsonObject.getString("Row");
            video.VideoId = jsonObject.getString("VIDEO_ID");
            video.VideoTitle = jsonObject.getString("VIDEO_TITLE");
            video.Description = jsonObject.getString("DESCRIPTION");
            video.VideoUrl = jsonObject.getString("VIDEO_URL");
            video.CountOfUser = jsonObject.getString("COUNT_OF_USER");
            video.Amount = jsonObject.getString("AOMOUNT");
            video.ViewStatus = jsonObject.getString("VIEW_STATUS");
            video.ViewCount = jsonObject.getString("VCNT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return video;
    }
}
