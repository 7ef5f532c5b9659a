/*
 * Shows a vertical, paged list of videos for the current user, fetched from a JSON web service.
 * onCreateView sets up the views, reads the stored user id and requests rows 1 to 10 through
 * webserviceCallVideo. That call rebuilds arrayListVideo, creates the TeleVideoAdapter and chooses
 * which of the progress, noInternet and list panels is shown. Scrolling near the end calls
 * webserviceCallVideoNext, which appends the next range to the same list and only notifies the
 * existing adapter, so it depends on the first call having set myAdapter. Both calls turn each
 * entry of the response's Data array into a Video through parseObjectVideo.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class VideoFragment extends Fragment {

    RecyclerView recyclerViewVideo;
    private RelativeLayout progress, noInternet;
    LinearLayoutManager linearLayoutManager;
    TeleVideoAdapter myAdapter;
    /**
     * Filled by both web service calls and passed to the adapter when it is created; later pages
     * are added here and then the adapter is notified.
     */
    private ArrayList<Video> arrayListVideo;
    /**
     * Start row and end row of the current range, sent as START and END; being static, they are
     * shared by every instance of this fragment, and onCreateView resets them to 1 and 10 before
     * the first request.
     */
    private static int intValue;
    private static int intLoadLimit;

    //Local storage
    private String stringUserMasterId;
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * Sent as WORD in every request; nothing in this class changes it.
     */
    private String stringWord = "None";
    /**
     * Sent as the TYPE query parameter; nothing in this class changes it.
     */
    private String stringType = "P";


    public VideoFragment() {
        // Required empty public constructor
    }


    /**
     * The order of steps matters: initilization must run first, because webserviceCallVideo clears
     * arrayListVideo and changes progress, noInternet and the RecyclerView, and initilization is
     * what creates them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_video, container, false);

        initilization(view);

        // The first range covers rows 1 through 10.
        intValue = 1;
        intLoadLimit = 10;

        // Reads USER_MASTER_ID between connectDB and closeDB; this value fills the USER_ID query
        // parameter of every request.
        sharedPreferenceManager = new SharedPreferenceManager(getActivity());
        sharedPreferenceManager.connectDB();
        stringUserMasterId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();

        webserviceCallVideo(stringWord, stringUserMasterId, intValue, intLoadLimit, stringType);


        // The listener is built on the same LinearLayoutManager that initilization attached to the
        // RecyclerView.
        recyclerViewVideo.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {

                // Request the next page of 10 videos
                intValue = intLoadLimit + 1;
                // current_page is not used; the range is derived from the fields instead. Example:
                // after rows 1 to 10, the first load gives intValue 11 and intLoadLimit 20, and
                // the next gives 21 and 30.
                intLoadLimit = intLoadLimit + 10;
                webserviceCallVideoNext(stringWord, stringUserMasterId, intValue, intLoadLimit, stringType);
            }
        });
        return view;
    }

    /**
     * Finds the three views, gives the RecyclerView a vertical LinearLayoutManager and creates the
     * empty list the requests fill.
     */
    private void initilization(View view) {
        recyclerViewVideo = (RecyclerView) view.findViewById(R.id.rvVideo);
        progress = (RelativeLayout) view.findViewById(R.id.progress);
        noInternet = (RelativeLayout) view.findViewById(R.id.noInternet);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewVideo.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewVideo.setLayoutManager(linearLayoutManager);
        arrayListVideo = new ArrayList<>();
    }

    /**
     * Fetches one further range and appends it to arrayListVideo without clearing it. Unlike the
     * first-page call, it leaves the progress and noInternet panels alone. With no connection it
     * does nothing, and the range fields stay advanced.
     */
    private void webserviceCallVideoNext(String Word, String UserId, int Start, int Loadlimit, String Type) {

        ConnectionDetector cd = ConnectionDetector.getInstance(getActivity());
        { //Webservice
            //Check for network connection...

            if (cd.isConnectionAvailable()) {
                // The user id and type travel in the query string, while the range and word go in
                // the JSON body.
                final String stringURL = "http://203.0.113.10:8001/api/GetTeletubeVideo?USER_ID=" + UserId + "&TYPE=" + Type;

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("START", Start);
                    jsonObject.put("END", Loadlimit);
                    jsonObject.put("WORD", Word);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                System.out
                        .println("Video Category " + stringURL);
                // A POST carrying the JSON body. Volley delivers the listener callbacks on the
                // main thread, so they can change the list and views directly.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                        Request.Method.POST, stringURL, jsonObject,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject jsonObject) {

                                try {
                                    Log.e("Video Category", jsonObject.toString());


                                    // getString throws when ResponseMessage or ResponseCode is
                                    // missing, which jumps to the outer catch and leaves the list
                                    // unchanged.
                                    String s = jsonObject.getString("ResponseMessage");

                                    //Response Code...
                                    String stringResCode = jsonObject.getString("ResponseCode");
                                    // Only code 0 adds items; any other code leaves the list as it
                                    // was, but the adapter is still notified.
                                    if (stringResCode.equalsIgnoreCase("0")) {
                                        //Video list...
                                        JSONArray jsonArrayVideo = jsonObject.getJSONArray("Data");
                                        for (int i = 0; i < jsonArrayVideo.length(); i++) {
                                            // A Data entry that is not an object is logged and
                                            // skipped, so the rest of the page still loads.
                                            try {

                                                //Getting post object...
                                                JSONObject jsonObjectPost = jsonArrayVideo.getJSONObject(i);

                                                //Post object mapped to model class object...
                                                arrayListVideo.add(parseObjectVideo(jsonObjectPost));

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        System.out.println(" WEBSERVICE JsonObject: .."
                                                + jsonArrayVideo.toString());
                                    }
                                    // myAdapter is assigned only in webserviceCallVideo, after a
                                    // first load that returned at least one item.
                                    myAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {

                    // Errors are only printed: the items already loaded and the panels stay as
                    // they were.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        System.out.println("Volley Error" + volleyError);
                    }
                }
                );
                {
                    // The request is queued asynchronously, so this method returns before any
                    // response arrives.
                    AppController.getInstance().addToRequestQueue(jsonObjectRequest);
                }
            }
        }

    }

    /**
     * Loads the first range and then picks one panel: progress while waiting, the list when items
     * arrive, or noInternet when there are none, the code is not 0, handling throws or the request
     * fails. With no connection it only clears the list and leaves the panels as they are.
     */
    private void webserviceCallVideo(String Word, String UserId, int Start, int Loadlimit, String Type) {

        //Clear all items...
        arrayListVideo.clear();


        ConnectionDetector cd = ConnectionDetector.getInstance(getActivity());
        { //Webservice
            //Check for network connection...
            if (cd.isConnectionAvailable()) {
                // Progress is shown and the other two panels are hidden until a listener sets the
                // final state.
                progress.setVisibility(View.VISIBLE);
                noInternet.setVisibility(View.GONE);

                recyclerViewVideo.setVisibility(View.GONE);

                final String stringURL = "http://203.0.113.10:8001/api/GetTeletubeVideo?USER_ID=" + UserId + "&TYPE=" + Type;

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("START", Start);
                    jsonObject.put("END", Loadlimit);
                    jsonObject.put("WORD", Word);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                System.out
                        .println("Video Category " + stringURL);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                        Request.Method.POST, stringURL, jsonObject,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject jsonObject) {

                                try {
                                    Log.e("Video Category", jsonObject.toString());


                                    String s = jsonObject.getString("ResponseMessage");

                                    //Response Code...
                                    String stringResCode = jsonObject.getString("ResponseCode");
                                    if (stringResCode.equalsIgnoreCase("0")) {
                                        // Cleared again so the list holds only this response's
                                        // items, even if items were added while the request was
                                        // pending.
                                        arrayListVideo.clear();
                                        //Video list...
                                        JSONArray jsonArrayVideo = jsonObject.getJSONArray("Data");
                                        for (int i = 0; i < jsonArrayVideo.length(); i++) {
                                            try {

                                                //Getting post object...
                                                JSONObject jsonObjectPost = jsonArrayVideo.getJSONObject(i);

                                                //Post object mapped to model class object...
                                                arrayListVideo.add(parseObjectVideo(jsonObjectPost));

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        System.out.println(" WEBSERVICE JsonObject: .."
                                                + jsonArrayVideo.toString());
                                    }

                                    // An empty list covers both a code other than 0 and a Data
                                    // array with no object entries; both cases show the noInternet
                                    // panel.
                                    if (arrayListVideo.size() == 0) {
                                        progress.setVisibility(View.GONE);
                                        noInternet.setVisibility(View.VISIBLE);
                                        recyclerViewVideo.setVisibility(View.GONE);
                                        arrayListVideo.clear();
                                    } else {
                                        //For display list

                                        myAdapter = new TeleVideoAdapter(arrayListVideo, getActivity());
                                        // Each successful first load makes a new adapter over
                                        // arrayListVideo and sets it here; webserviceCallVideoNext
                                        // later notifies this same adapter.
                                        recyclerViewVideo.setAdapter(myAdapter);
                                        myAdapter.notifyDataSetChanged();


                                        progress.setVisibility(View.GONE);
                                        noInternet.setVisibility(View.GONE);

                                        recyclerViewVideo.setVisibility(View.VISIBLE);
                                    }

                                } catch (Exception e) {
                                    // Any exception in the handler, such as a missing Data key,
                                    // falls back to the noInternet panel.
                                    e.printStackTrace();

                                    progress.setVisibility(View.GONE);
                                    noInternet.setVisibility(View.VISIBLE);

                                    recyclerViewVideo.setVisibility(View.GONE);
                                }
                            }
                        }, new Response.ErrorListener() {

                    // Network or server errors hide progress and the list and show the noInternet
                    // panel.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        System.out.println("Volley Error" + volleyError);
                        progress.setVisibility(View.GONE);
                        noInternet.setVisibility(View.VISIBLE);
                        recyclerViewVideo.setVisibility(View.GONE);
                    }
                }
                );
                {
                    AppController.getInstance().addToRequestQueue(jsonObjectRequest);
                }
            }
        }

    }

    /***
     * Post Object mapper to class object...
     ***/
    public Video parseObjectVideo(JSONObject jsonObject) {
        // Copies the entry's values into a new Video in a fixed order; getString also returns
        // numeric values as text. When a key is missing, getString throws and the remaining fields
        // are skipped. The partly filled Video is still returned, and the caller adds it to the
        // list.
        Video video = new Video();
        try {
            //Post object mapped to model class object...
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
