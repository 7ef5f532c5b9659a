/*
 * Shows a scrolling list of news items fetched page by page from a GET endpoint, with keyword
 * search, pull-to-refresh and a button that opens the posting screen. onCreateView finds the
 * views, reads the user id once from shared preferences and calls populateRecycler before any
 * listener needs the layout manager. webserviceCall loads the first page and attaches the adapter,
 * while webserviceCallNext appends further pages as the list scrolls. Both add parsed rows to
 * arrayListNews, the one list the adapter was built on, and both read the shared search word and
 * row-range fields.
 */
package com.synozo.teleads.dashboard.teleTubes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.News;
import com.synozo.teleads.dashboard.news.NewsPostActivity;
import com.synozo.teleads.dashboard.news.RecyclerNewsList;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.helper.fastscroll.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment
{
    RecyclerView recyclerView;
    private FloatingActionButton floatingActionButton;
    private SharedPreferenceManager sharedPrefMgr;
    private String stringMebId;
    private RelativeLayout progress, noInternet;
    /**
     * Start index sent by webserviceCall; nothing here changes it, so a first-page load always
     * begins at row 1.
     */
    private int intValue = 1;
    /**
     * End index of the rows fetched so far: webserviceCall sends it as End, and webserviceCallNext
     * raises it by 10 for each extra page.
     */
    private int intLoadLimit = 10;
    private ArrayList<News> arrayListNews;
    RecyclerNewsList recyclerNewsList;
    SwipeRefreshLayout swipeRefreshLayout;
    EditText textViewSearch;
    ImageView imageViewSearch, imageViewCancel;
    LinearLayoutManager linearLayoutManager;
    /**
     * Keyword sent as Word on every request; it starts as "none", the cancel button puts that
     * value back, and the search button replaces it with the typed text.
     */
    private String word = "none";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        progress = (RelativeLayout) view.findViewById(R.id.progress);
        noInternet = (RelativeLayout) view.findViewById(R.id.noInternet);
        textViewSearch = (EditText) view.findViewById(R.id.actvNewsSearch);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvSpiritualList);
        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.fabNews);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SRLNews);
        imageViewSearch = (ImageView) view.findViewById(R.id.ivNewsSearch);
        imageViewCancel = (ImageView) view.findViewById(R.id.ivNewsClearSearch);

        sharedPrefMgr = new SharedPreferenceManager(getActivity());
        sharedPrefMgr.connectDB();

        // Read once here and reused as USER_ID in every request URL.
        stringMebId = sharedPrefMgr.getString("USER_MASTER_ID");

        sharedPrefMgr.closeDB();

        arrayListNews = new ArrayList<News>();
        // Must run before the scroll listener below is built, because that listener receives
        // linearLayoutManager, which populateRecycler creates.
        populateRecycler();

        floatingActionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(getActivity(), NewsPostActivity.class));
            }
        });

       webserviceCall(word);

        imageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                word = "";

                // Clearing first makes the search results replace the list, since the response
                // handler only ever adds rows.
                arrayListNews.clear();
                recyclerNewsList.notifyDataSetChanged();

                word = textViewSearch.getText().toString();

                webserviceCall(word);
            }
        });

        imageViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                word = "";

                word = "none";

                // Emptying the list makes the reload show the first page for "none" instead of
                // adding to the search results.
                arrayListNews.clear();
                recyclerNewsList.notifyDataSetChanged();

                webserviceCall(word);
            }
        });

        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager)
        {
            @Override
            public void onLoadMore(int current_page)
            {
                // Fetches the next ten rows for the current keyword and appends them when the
                // response arrives.
                webserviceCallNext(word);

                System.out.println("Current Page Value In Product List:" + current_page);
                // This refresh runs before the request returns; the response handler notifies the
                // adapter again once the new rows are in.
                recyclerNewsList.notifyDataSetChanged();
                Toast.makeText(getActivity(), "Updating...", Toast.LENGTH_SHORT).show();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {

                // Refresh empties the list and reloads the first page with the current keyword, so
                // an active search stays in effect; the spinner is stopped by either
                // webserviceCall callback or by its offline branch.
                arrayListNews.clear();
                recyclerNewsList.notifyDataSetChanged();

                webserviceCall(word) ;


            }
        });

        return view;
    }

    private void populateRecycler()
    {
        linearLayoutManager = new LinearLayoutManager(getActivity());         //getActivity() method is used to get parent activity context.....
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
       // The adapter is built on arrayListNews itself, so adds and clears on that list appear
       // after notifyDataSetChanged; it is attached to the RecyclerView only when webserviceCall
       // succeeds.
       recyclerNewsList = new RecyclerNewsList(getActivity(), arrayListNews);

    }

    /**
     * Requests the page after the rows already loaded. Example: with intLoadLimit at 10 the URL
     * asks Start=11, End=20 and the field becomes 20, so the next call asks 21 to 30. Without a
     * connection it does nothing, and a failed request only stops the refresh spinner.
     */
    private void webserviceCallNext(String key)
    {
        ConnectionDetector cd = ConnectionDetector.getInstance(getActivity());

        if (cd.isConnectionAvailable()) //--- To check the internet connection ---
        {
                String stringURL = "http://203.0.113.10:8001/api/News_get" + "?USER_ID=" + stringMebId + "&Start=" + (intLoadLimit + 1) + "&End=" + (intLoadLimit + 10) + "&Word=" + Uri.encode(key);

                System.out.println("NEWS_URL " + stringURL);

                // Raised before the request is queued, so the next page index moves on even if
                // this request fails.
                intLoadLimit = intLoadLimit + 10;

                StringRequest stringRequest = new StringRequest(Request.Method.GET, stringURL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a JSON array; anything else lands in the outer
                            // catch and the list stays as it was.
                            JSONArray jsonArray = new JSONArray(response);
                            System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());

                            for (int index = 0; index < jsonArray.length(); index++) {
                                try {
                                    arrayListNews.add(parseObject(jsonArray.getJSONObject(index)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            recyclerNewsList.notifyDataSetChanged();
                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("Volley Error" + error);
                        swipeRefreshLayout.setRefreshing(false);

                    }
                });

                AppController.getInstance().addToRequestQueue(stringRequest);

        }
    }

    /**
     * Loads the first page, rows intValue to intLoadLimit, hiding the list behind the progress
     * panel until the response comes. Because intLoadLimit grows with each extra page, a later
     * refresh or search asks for rows 1 through that larger limit in one request. Offline, it
     * shows the no-internet panel and stops the refresh spinner.
     */
    private void webserviceCall(String key)
    {
        ConnectionDetector cd = ConnectionDetector.getInstance(getActivity());

        if (cd.isConnectionAvailable()) //--- To check the internet connection ---
        {
            progress.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

            // Uri.encode escapes the keyword so spaces and symbols typed in the search box keep
            // the query string intact.
            String stringURL = "http://203.0.113.10:8001/api/News_get" + "?USER_ID=" + stringMebId + "&Start=" + intValue + "&End=" + intLoadLimit + "&Word=" + Uri.encode(key);

            System.out.println("NEWS_URL " + stringURL);

            StringRequest stringRequest = new StringRequest(Request.Method.GET, stringURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());

                        for (int index = 0; index < jsonArray.length(); index++) {
                            // A non-object element is skipped by this inner catch so the rest of
                            // the array still loads.
                            try {
                                arrayListNews.add(parseObject(jsonArray.getJSONObject(index)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        recyclerView.setAdapter(recyclerNewsList);
                        recyclerNewsList.notifyDataSetChanged();
                        progress.setVisibility(View.GONE);
                        noInternet.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        // A body that is not a JSON array also shows the no-internet panel, so
                        // that panel stands for any load failure, not only a missing connection.
                        e.printStackTrace();
                        progress.setVisibility(View.GONE);
                        noInternet.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("Volley Error" + error);
                    progress.setVisibility(View.GONE);
                    noInternet.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);

                }
            });

            AppController.getInstance().addToRequestQueue(stringRequest);

        } else {
            noInternet.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    /**
     * Copies eight string fields from one news object into a News bean. getString throws when a
     * key is missing, so the catch leaves the failing field and all after it at their defaults and
     * still returns the partly filled bean, which callers add to the list.
     */
    public com.synozo.teleads.beans.News parseObject(JSONObject jsObj) {
        News Newsbeans = new News();

        try {
            Newsbeans.NEWS_ID=jsObj.getString("NEWS_ID");
            Newsbeans.NEWS_TITLE=jsObj.getString("NEWS_TITLE");
            Newsbeans.REG_DATE=jsObj.getString("REG_DATE");
            Newsbeans.NEWS_DESCRIPTION=jsObj.getString("NEWS_DESCRIPTION");
            Newsbeans.IMAGE_URL=jsObj.getString("IMAGE_URL");
            Newsbeans.TOTAL_LIKE=jsObj.getString("TOTAL_LIKE");
            Newsbeans.LIKE_STATUS=jsObj.getString("LIKE_STATUS");
            Newsbeans.NEWS_URL=jsObj.getString("NEWS_URL");
            System.out.println("LikeStatus:-" + Newsbeans.LIKE_STATUS );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Newsbeans;

    }
}
