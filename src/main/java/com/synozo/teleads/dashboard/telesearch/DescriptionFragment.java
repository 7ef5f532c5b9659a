/*
 * Shows the description, service hours and video preview for the product whose id
 * `ProductDetailActivity` keeps in a static field. `onCreateView` binds the views and starts one
 * GET request. That request's callback parses the Data array into `listitems` and fills the views
 * from the first entry, hiding the description or video card when that value is an empty string.
 * The play button reads the same first entry, so it depends on the response having been parsed.
 * The progress dialog shown before the request is dismissed on the success, exception and error
 * paths of the callbacks.
 */
package com.synozo.teleads.dashboard.telesearch;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressCustom;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.synozo.teleads.R;
import com.synozo.teleads.dashboard.teleTubes.MyVideoYoutubeActivity;
import com.synozo.teleads.beans.ProductDetail;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DescriptionFragment extends Fragment {

    private TextView textViewDescription, textViewService, textViewOpenTime, textViewCloseTime;
    private ImageView imageViewYoutube;
    private CardView cardViewyoutube, cardViewDes;
    /**
     * Filled only by the response callback and never cleared in this class; every reader uses
     * index 0, so a repeated call still shows the first product parsed.
     */
    ArrayList<ProductDetail> listitems = new ArrayList<>();
    private String ProductId;
    private LinearLayout linearLayoutDes;

    private ACProgressCustom prog;

    private ImageView imageViewPlay;

    public DescriptionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_description, container, false);

        // Taken from the hosting activity's static field rather than fragment arguments, so that
        // field must be set before this fragment builds its view.
        ProductId = ProductDetailActivity.stringProductId;
        // Views and the dialog must be bound before the request starts, because
        // `webserviceCallProduct` immediately shows `prog` and hides `linearLayoutDes`.
        intilization(view);
        webserviceCallProduct(ProductId);

        imageViewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries an installed YouTube handler first through the vnd.youtube scheme, passing
                // the stored value as the video id. If no activity can handle that intent,
                // `ActivityNotFoundException` falls back to the in-app player, which receives the
                // same value as `VIDEO_URL`.
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + listitems.get(0).getVideoUrl()));
                try {
                    startActivity(appIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(getActivity(), MyVideoYoutubeActivity.class).putExtra("VIDEO_URL", listitems.get(0).getVideoUrl()));
                }
            }
        });

        return view;
    }

    private void intilization(View view) {
        textViewDescription = (TextView) view.findViewById(R.id.tvDescriptionDes);
        textViewService = (TextView) view.findViewById(R.id.tvDescriptionService);
        textViewOpenTime = (TextView) view.findViewById(R.id.tvDescriptionOpenTime);
        textViewCloseTime = (TextView) view.findViewById(R.id.tvDescriptionCloseTime);
        imageViewYoutube = (ImageView) view.findViewById(R.id.ivDescriptionYoutube);
        cardViewyoutube = (CardView) view.findViewById(R.id.cvDescriptionYoutube);
        imageViewPlay = (ImageView) view.findViewById(R.id.play_bt);
        linearLayoutDes = (LinearLayout) view.findViewById(R.id.llSubCatDes);
        cardViewDes = (CardView) view.findViewById(R.id.cvSubCategoryDes);
        // Custom progress dialog cycling the two drawables; the request callbacks below share this
        // one instance for show and dismiss.
        prog = new ACProgressCustom.Builder(getActivity())
                .useImages(R.drawable.dialog3, R.drawable.dialog6)
                .build();
    }

    private void webserviceCallProduct(String ProductId) {

        // Without a connection nothing is requested: the content stays hidden and a toast asks the
        // user to check the connection.
        ConnectionDetector cd = ConnectionDetector.getInstance(getActivity());
        if (cd.isConnectionAvailable()) {
            prog.show();
            // Content is hidden while loading and becomes visible only on the success path, so the
            // user sees just the dialog until then.
            linearLayoutDes.setVisibility(View.GONE);


            // The product id is appended directly to the query string.
            String stringURL = "http://203.0.113.10:8001/api/TelesearchProduct?PRODUCT_ID=" + ProductId;
            System.out.println("Sub Category " + stringURL);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringURL,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {

                                Log.e("Sub Category", response.toString());

                                String stringMsg = response.getString("ResponseMessage");
                                // Success is a `ResponseCode` equal to "0" (case-insensitive
                                // string compare). Any other code only hides the content; the
                                // server's message is toasted on success alone.
                                if (response.getString("ResponseCode").equalsIgnoreCase("0")) {

                                    Toast.makeText(getActivity(), stringMsg, Toast.LENGTH_SHORT).show();
                                    JSONArray jsonArray = response.getJSONArray("Data");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Per-element try: an element that isn't a JSON object is
                                        // skipped with a logged trace, and the remaining elements
                                        // are still added.
                                        try {

                                            listitems.add(parseObjectProduct(jsonArray.getJSONObject(i)));

                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }

                                    }

                                    linearLayoutDes.setVisibility(View.VISIBLE);
                                    System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                                    // With an empty Data array, `get(0)` throws here and the outer
                                    // catch dismisses the dialog, leaving the layout visible but
                                    // unfilled. An empty description hides the whole description
                                    // card, while service and both times are always set.
                                    if (listitems.get(0).getDescription().equalsIgnoreCase("")) {

                                        cardViewDes.setVisibility(View.GONE);
                                    } else {
                                        textViewDescription.setText(listitems.get(0).getDescription());

                                    }
                                    textViewService.setText(listitems.get(0).getService());
                                    textViewOpenTime.setText(listitems.get(0).getOpenTime());
                                    textViewCloseTime.setText(listitems.get(0).getCloseTime());

                                    // For a stored value such as abc123, the thumbnail loads from
                                    // img.youtube.com/vi/abc123/0.jpg, with the app logo shown
                                    // until it arrives. An empty value hides the video card
                                    // instead.
                                    if (listitems.get(0).getVideoUrl().equalsIgnoreCase("")) {
                                        cardViewyoutube.setVisibility(View.GONE);

                                    } else {

                                        Picasso.with(getActivity())
                                                .load("http://img.youtube.com/vi/" + listitems.get(0).getVideoUrl() + "/0.jpg")
                                                .placeholder(R.drawable.teleadslogo)
                                                .into(imageViewYoutube);
                                    }


                                } else {

                                    linearLayoutDes.setVisibility(View.GONE);

                                }
                                // Reached on both the "0" and non-"0" code paths; the catch below
                                // covers missing keys and any exception thrown while reading index
                                // 0.
                                prog.dismiss();

                            } catch (Exception e) {
                                e.printStackTrace();

                                prog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or HTTP failure: the content stays hidden and the user gets
                            // no message, only a console line.
                            System.out.println("Volley Error" + error);
                            prog.dismiss();
                            linearLayoutDes.setVisibility(View.GONE);

                        }
                    });
            // Queued on the app-wide Volley queue; Volley delivers both callbacks later on the
            // main thread.
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            linearLayoutDes.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Please check internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    //Retrieve Object
    public ProductDetail parseObjectProduct(JSONObject jsonObject) {
        // Every key is read with `getString`, which throws when the key is absent; the catch then
        // returns the object with that field and every later one unassigned. For example, a
        // missing `OPEN_TIME` leaves `OpenTime`, `CloseTime` and `VideoUrl` unassigned.
        ProductDetail productDetail = new ProductDetail();

        try {

            productDetail.ProductId = jsonObject.getString("PRODUCT_ID");
            productDetail.ProductName = jsonObject.getString("PRODUCT_NAME");
            productDetail.Service = jsonObject.getString("SERVICE");
            productDetail.Description = jsonObject.getString("DESCRIPTION");
            productDetail.OpenTime = jsonObject.getString("OPEN_TIME");
            productDetail.CloseTime = jsonObject.getString("CLOSE_TIME");
            productDetail.VideoUrl = jsonObject.getString("VIDEO_URL");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productDetail;
    }

}
