/*
 * Shows one news post on its own screen from the values passed in the launching Intent, and
 * reports the view to a web service using the signed-in user's id and the post's id. onCreate
 * reads the user id from SharedPreferenceManager, fills the title, description and URL views,
 * sends the request, then loads the image with Picasso, using the app logo when the image extra is
 * empty. Both the action-bar home button and the system back key go through onBackPressed, which
 * reopens NewsActivity and closes this screen.
 */
package com.synozo.teleads.dashboard.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.synozo.teleads.R;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsZoomActivity extends AppCompatActivity {

    private ImageView imageViewZoom;
    private String stringImage;
    private String stringTitle;
    private String stringDescription;
    private String stringUrl;
    /**
     * stringNewsId starts as an empty string but is overwritten in onCreate by the "newsid" extra,
     * which becomes null if the extra was not put.
     */
    private String stringUserId, stringNewsId = "";
    private SharedPreferenceManager sharedPreferenceManager;


    TextView textViewTitle;
    TextView textViewDescription;
    TextView textViewUrl;
    CardView cardViewImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_zoom);

        // Assumes the activity's theme supplies a support action bar for the up arrow and title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Post");

        // The manager is opened, read once and closed; the user id is then kept in stringUserId
        // for the visitor request below.
        sharedPreferenceManager = new SharedPreferenceManager(this);
        sharedPreferenceManager.connectDB();
        stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();

        imageViewZoom = (ImageView) findViewById(R.id.ivNewsZoomImage);
        cardViewImage = (CardView) findViewById(R.id.cvNewsZoom);
        textViewTitle = (TextView) findViewById(R.id.tvNewsZoomTitle);
        textViewDescription = (TextView) findViewById(R.id.tvNewsZoomDescription);
        textViewUrl = (TextView) findViewById(R.id.tvNewsUrl);

        // These keys, including their case, must match the ones RecyclerNewsList puts: "image",
        // "Title", "Description", "Url" and "newsid".
        stringImage = getIntent().getStringExtra("image");
        stringTitle = getIntent().getStringExtra("Title");
        stringDescription = getIntent().getStringExtra("Description");
        stringUrl = getIntent().getStringExtra("Url");
        stringNewsId = getIntent().getStringExtra("newsid");
        Log.e("DESC------", stringDescription);

        textViewTitle.setText(stringTitle);
        textViewDescription.setText(stringDescription);
        textViewUrl.setText(stringUrl);
        // The visit is reported as soon as the screen is built, before the image load starts, and
        // nothing on screen waits for its answer.
        webserviceGetVisitor(stringUserId, stringNewsId);

        cardViewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image does nothing
            }
        });

        // Only an exact empty string selects the logo; any other value goes to the else branch,
        // where the logo is shown as a placeholder until Picasso finishes loading the URL.
        if ("".equals(stringImage)) {
            Picasso.with(getApplicationContext())
                    .load(R.drawable.teleadslogo)
                    .placeholder(R.drawable.teleadslogo)
                    .into(imageViewZoom);
        } else {
            Picasso.with(getApplicationContext())
                    .load(stringImage)
                    .placeholder(R.drawable.teleadslogo)
                    .into(imageViewZoom);
        }

    }




    /**
     * Sends the visit only when ConnectionDetector reports a connection; with none, nothing is
     * queued and there is no retry later.
     */
    private void webserviceGetVisitor(String UserId, String NewsId) {
        ConnectionDetector cd = ConnectionDetector.getInstance(this);
        if (cd.isConnectionAvailable()) {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    "http://203.0.113.10:8001/api/NewsVisitor?USER_ID=" + UserId + "&NEWS_ID=" + NewsId, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        Log.e("Prob Cat", jsonObject.toString());
                        // getString throws JSONException if either key is missing, which is caught
                        // below, so a malformed reply is only printed.
                        String stringMessage = jsonObject.getString("ResponseMessage");
                        String statusCode = jsonObject.getString("ResponseCode");
                        if (statusCode.equalsIgnoreCase("0")) {
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("Volley Error" + error);
                }
            });
            // Queued on the app-wide Volley queue kept by AppController, so the request can still
            // complete after this screen is gone.
            AppController.getInstance().addToRequestQueue(jsonObjReq);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up arrow reuses the back path, so both ways of leaving behave the same.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The list adapter finishes its hosting activity when it opens this screen, so going back
        // starts NewsActivity anew instead of returning through the back stack.
        Intent i = new Intent(NewsZoomActivity.this,NewsActivity.class);
        startActivity(i);
        finish();
    }
}
