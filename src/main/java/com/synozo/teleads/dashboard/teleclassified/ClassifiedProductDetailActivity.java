/*
 * Shows one classified listing's details and lets the user save it. onCreate reads the product id
 * from the launching intent, binds the views through initilization and reads the stored user id.
 * It then issues a Volley GET whose Data array parseObjectProduct turns into
 * arrayListClassifiedDetail; only the first entry drives the screen. That entry also supplies the
 * product name and id kept in stringMyJobs and stringClassProductId, which the bookmark button
 * later posts through webserviceCallMyjobs. Tapping the address opens LocationClassifiedActivity
 * with the entry's coordinates, and both click handlers return early while the list is still
 * empty.
 */
package com.synozo.teleads.dashboard.teleclassified;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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
import com.synozo.teleads.beans.ClassifiedDetail;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifiedProductDetailActivity extends AppCompatActivity {
    private String stringProductId;
    private TextView textViewCompanyName;
    private TextView textViewOpentime;
    private TextView textViewDescription;
    private TextView textViewOwnerName;
    private TextView textViewMobileNo;
    private TextView textViewAddress;
    private TextView textViewEmail;
    private TextView textViewWebsite;
    private ImageView imageViewCompanyImage;
    /**
     * Filled by the detail response; every display and click path reads only index 0.
     */
    private ArrayList<ClassifiedDetail> arrayListClassifiedDetail;
    /**
     * Progress dialog shown around the network calls; it is built in initilization, so that must
     * run before any request.
     */
    private ACProgressCustom prog;
    private LinearLayout linearLayoutClassified, linearLayoutWebsite, linearLayoutEmail, linearLayoutAddress;
    private View viewEmail, viewAddress;
    private FloatingActionButton floatingActionButtonBookmark;
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * stringMyJobs and stringClassProductId stay empty until the detail response sets them;
     * stringComment is not reassigned in this class, so the save request sends its initial value.
     */
    private String stringUserId, stringMyJobs = "", stringClassProductId = "", stringComment = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classified_product_detail);
        // The launching intent must carry a PRODUCT_ID extra.
        stringProductId = getIntent().getExtras().getString("PRODUCT_ID");
        // The views, the list and the dialog must exist before the request below touches them,
        // hence this order.
        initilization();
        sharedPreferenceManager = new SharedPreferenceManager(this);

        // connectDB and closeDB bracket the single read of the stored user id.
        sharedPreferenceManager.connectDB();

        stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");


        sharedPreferenceManager.closeDB();

        // Asynchronous: the content layout stays hidden until the response arrives.
        webserviceCallProduct(stringProductId, stringUserId);
        textViewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the detail data arrives, or after a failed load, are ignored, since
                // get(0) needs at least one entry.
                if (arrayListClassifiedDetail.isEmpty())
                    return;
                Intent intentLocation = new Intent(ClassifiedProductDetailActivity.this, LocationClassifiedActivity.class);
                // Coordinates travel as strings; LocationClassifiedActivity parses them back with
                // Double.parseDouble.
                intentLocation.putExtra("LATITUDE", String.valueOf(arrayListClassifiedDetail.get(0).getLatitude()));
                intentLocation.putExtra("LONGITUDE", String.valueOf(arrayListClassifiedDetail.get(0).getLongitude()));
                intentLocation.putExtra("PRODUCT_NAME", String.valueOf(arrayListClassifiedDetail.get(0).getProductName()));
                startActivity(intentLocation);

            }
        });
        floatingActionButtonBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (arrayListClassifiedDetail.isEmpty())
                    return;
                // Status "Yes" is the server's marker that this user already saved the listing, so
                // no second save request is sent.
                if ((arrayListClassifiedDetail.get(0).getStatus()).equals("Yes"))
                    Toast.makeText(ClassifiedProductDetailActivity.this, "You already Save Classified", Toast.LENGTH_SHORT).show();
                else
                    webserviceCallMyjobs(stringMyJobs, stringUserId, stringClassProductId, stringComment);
            }
        });
    }

    /**
     * Posts a save request for the current listing, with the four arguments as JSON fields. The
     * dialog is shown first and dismissed on each path: success, a non-zero server code, a JSON
     * error, a Volley error or no connection. On ResponseCode "0" the button switches to the saved
     * icon and stops accepting clicks; any other code only shows the server's message.
     */
    private void webserviceCallMyjobs(String MyJobs, String UserId, String ClassProductId, String Comment) {
        prog.show();
        ConnectionDetector connectionDetector = ConnectionDetector.getInstance(ClassifiedProductDetailActivity.this);
        if (connectionDetector.isConnectionAvailable()) {

            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("MY_JOB", MyJobs);
                jsonBody.put("USER_ID", UserId);
                jsonBody.put("CLASS_PRODUCT_ID", ClassProductId);
                jsonBody.put("COMMENT", Comment);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("My Jobs WEBSERVICE JsonObject: .." + jsonBody.toString());

            JsonObjectRequest jsObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10:8001/api/Classified_Myjobs", jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("My Jobs Response", response.toString());
                        String responseMessage = response.getString("ResponseMessage");
                        String responseCode = response.getString("ResponseCode");
                        // "0" is the success code, compared case-insensitively.
                        if (responseCode.equalsIgnoreCase("0")) {
                            Toast.makeText(ClassifiedProductDetailActivity.this, responseMessage, Toast.LENGTH_SHORT).show();
                            floatingActionButtonBookmark.setImageDrawable(getResources().getDrawable(R.drawable.ic_correctbookmark));
                            // Stops the user from re-submitting on this screen after a successful
                            // save; when the screen is opened again, the server's Status value
                            // drives the check in the click handler instead.
                            floatingActionButtonBookmark.setClickable(false);


                        } else {
                            Toast.makeText(ClassifiedProductDetailActivity.this, responseMessage, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        prog.dismiss();
                        e.printStackTrace();
                    }
                    prog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    prog.dismiss();

                    Toast.makeText(ClassifiedProductDetailActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                }
            });
            AppController.getInstance().addToRequestQueueMax(jsObjectRequest);
        } else {
            Toast.makeText(ClassifiedProductDetailActivity.this, "Please check internet Connection", Toast.LENGTH_LONG).show();
            prog.dismiss();
        }
    }

    /**
     * Loads the listing detail by GET, with the product and user ids as query parameters. The
     * content layout is hidden during the request. On ResponseCode "0" each Data element is parsed
     * into the list and the first entry fills the views. The layout becomes visible after any
     * response that is handled without an exception, non-zero codes included, and is hidden on a
     * Volley error or when offline.
     */
    private void webserviceCallProduct(String productId, String userId) {
        ConnectionDetector cd = ConnectionDetector.getInstance(ClassifiedProductDetailActivity.this);
        if (cd.isConnectionAvailable()) {
            // The dialog is shown only when online, so the offline branch has nothing to dismiss.
            prog.show();
            linearLayoutClassified.setVisibility(View.GONE);
            String url = "http://203.0.113.10:8001/api/Get_ClassifiedProduct?PRODUCT_ID=" + productId + "&USER_ID=" + userId;
            System.out.println("Classified Product " + url);

            JsonObjectRequest jsObjectRequest = new JsonObjectRequest
                    (Request.Method.GET, url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("Classified   Product", response.toString());
                                String responseMessage = response.getString("ResponseMessage");
                                String responseCode = response.getString("ResponseCode");
                                if (responseCode.equalsIgnoreCase("0")) {
                                    Toast.makeText(ClassifiedProductDetailActivity.this, responseMessage, Toast.LENGTH_SHORT).show();
                                    JSONArray jsonArray = response.getJSONArray("Data");
                                    JSONObject jsonO;
                                    // An element that is not a JSON object is logged and skipped,
                                    // so the list can hold fewer entries than Data.
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        try {
                                            jsonO = jsonArray.getJSONObject(j);
                                            arrayListClassifiedDetail.add(parseObjectProduct(jsonO));
                                        } catch (JSONException ex1) {
                                            ex1.printStackTrace();
                                        }
                                    }
                                    // Example: OPEN_TIME "9" and CLOSE_TIME "6" give "9 am-6 pm";
                                    // the am and pm suffixes are fixed text, not derived from the
                                    // values.
                                    String Opentime = arrayListClassifiedDetail.get(0).getOpenTime() + " am" + "-" + arrayListClassifiedDetail.get(0).getCloseTime() + " pm";

                                    System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                                    linearLayoutClassified.setVisibility(View.VISIBLE);
                                    textViewCompanyName.setText(arrayListClassifiedDetail.get(0).getProductName());
                                    textViewDescription.setText(arrayListClassifiedDetail.get(0).getDescription());
                                    textViewOpentime.setText(Opentime);
                                    textViewOwnerName.setText(arrayListClassifiedDetail.get(0).getOwnerName());
                                    textViewEmail.setText(arrayListClassifiedDetail.get(0).getEmailId());
                                    textViewMobileNo.setText(arrayListClassifiedDetail.get(0).getMobileNo());
                                    // An empty address hides both the row and its divider view;
                                    // otherwise the text is shown and can be tapped to open the
                                    // map.
                                    if (("").equals(arrayListClassifiedDetail.get(0).getAddress())) {
                                        linearLayoutAddress.setVisibility(View.GONE);
                                        viewAddress.setVisibility(View.GONE);
                                    } else {
                                        textViewAddress.setText(arrayListClassifiedDetail.get(0).getAddress());
                                    }
                                    // Email visibility is set explicitly in both branches, unlike
                                    // the address and website rows, which are only ever hidden
                                    // here.
                                    if (("").equals(arrayListClassifiedDetail.get(0).getEmailId())) {
                                        linearLayoutEmail.setVisibility(View.GONE);
                                        viewEmail.setVisibility(View.GONE);
                                    } else {
                                        linearLayoutEmail.setVisibility(View.VISIBLE);
                                        viewEmail.setVisibility(View.VISIBLE);
                                        textViewEmail.setText(arrayListClassifiedDetail.get(0).getEmailId());
                                    }
                                    if (("").equals(arrayListClassifiedDetail.get(0).getWebsite())) {
                                        linearLayoutWebsite.setVisibility(View.GONE);
                                    } else {
                                        textViewWebsite.setText(arrayListClassifiedDetail.get(0).getWebsite());
                                    }
                                    // Only the icon changes here; the click handler rechecks the
                                    // same Status before posting.
                                    if ((arrayListClassifiedDetail.get(0).getStatus()).equals("Yes")) {
                                        floatingActionButtonBookmark.setImageDrawable(getResources().getDrawable(R.drawable.ic_correctbookmark));
                                    }
                                    // The logo drawable is shown while the listing image loads.
                                    Picasso.with(ClassifiedProductDetailActivity.this).load(arrayListClassifiedDetail.get(0).ImageUrl).placeholder(R.drawable.teleadslogo).into(imageViewCompanyImage);

                                    // These two values become MY_JOB and CLASS_PRODUCT_ID in the
                                    // save request; the click guard keeps that request from being
                                    // sent before this line has run.
                                    stringMyJobs = arrayListClassifiedDetail.get(0).getProductName();
                                    stringClassProductId = arrayListClassifiedDetail.get(0).getProductId();
                                }
                                prog.dismiss();
                                linearLayoutClassified.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                prog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            System.out.println("Volley Error" + error);
                            // A failed request leaves the content hidden, with only a console
                            // message and no toast.
                            prog.dismiss();
                            linearLayoutClassified.setVisibility(View.GONE);
                        }

                    });
            AppController.getInstance().addToRequestQueue(jsObjectRequest);
        } else {
            linearLayoutClassified.setVisibility(View.GONE);
            Toast.makeText(ClassifiedProductDetailActivity.this, "Please check internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up each view and creates the list and the progress dialog; it runs once in onCreate,
     * before any other method uses these fields.
     */
    private void initilization() {
        imageViewCompanyImage = (ImageView) findViewById(R.id.ivClassifiedCompanyImage);
        textViewCompanyName = (TextView) findViewById(R.id.tvClassifiedProductName);
        textViewOpentime = (TextView) findViewById(R.id.tvClassifiedProductOpentime);
        textViewDescription = (TextView) findViewById(R.id.tvClassifiedProductDescription);
        textViewOwnerName = (TextView) findViewById(R.id.tvClassifiedProductOwnerName);
        textViewMobileNo = (TextView) findViewById(R.id.tvClassifiedProductMobileNo);
        textViewAddress = (TextView) findViewById(R.id.tvClassifiedProductAddress);
        textViewEmail = (TextView) findViewById(R.id.tvClassifiedProductEmailId);
        textViewWebsite = (TextView) findViewById(R.id.tvClassifiedProductWebsite);
        floatingActionButtonBookmark = (FloatingActionButton) findViewById(R.id.fbClassifiedDetailBookmark);
        arrayListClassifiedDetail = new ArrayList<>();
        prog = new ACProgressCustom.Builder(this).useImages(R.drawable.dialog3, R.drawable.dialog6).build();
        linearLayoutWebsite = (LinearLayout) findViewById(R.id.llClassifiedWebsite);
        viewEmail = findViewById(R.id.vwClassifiedEmail);
        viewAddress = findViewById(R.id.vwClassifiedAddress);
        linearLayoutClassified = (LinearLayout) findViewById(R.id.llClassifiedProduct);
        linearLayoutEmail = (LinearLayout) findViewById(R.id.llClassifiedEmail);
        linearLayoutAddress = (LinearLayout) findViewById(R.id.llClassifiedAddress);
        viewAddress = findViewById(R.id.vwAddress);

    }

    /**
     * Copies fifteen fields from one Data element; org.json's getString also converts numeric
     * values to strings. getString throws on the first missing key, and the catch then returns the
     * object with only the fields read before that key, so a partial record still enters the list.
     */
    public ClassifiedDetail parseObjectProduct(JSONObject jsonObject) {
        ClassifiedDetail classifiedDetail = new ClassifiedDetail();
        try {
            classifiedDetail.ProductId = jsonObject.getString("PRODUCT_ID");
            classifiedDetail.ProductName = jsonObject.getString("PRODUCT_NAME");
            classifiedDetail.Description = jsonObject.getString("DESCRIPTION");
            classifiedDetail.OpenTime = jsonObject.getString("OPEN_TIME");
            classifiedDetail.CloseTime = jsonObject.getString("CLOSE_TIME");
            classifiedDetail.OwnerName = jsonObject.getString("OWNER_NAME");
            classifiedDetail.EmailId = jsonObject.getString("EMAIL_ID");
            classifiedDetail.MobileNo = jsonObject.getString("MOBILE_NUMBER");
            classifiedDetail.Website = jsonObject.getString("WEBSITE");
            classifiedDetail.Latitude = jsonObject.getString("LATITUDE");
            classifiedDetail.Longitude = jsonObject.getString("LONGITUDE");
            classifiedDetail.Address = jsonObject.getString("ADDRESS");
            classifiedDetail.VillageId = jsonObject.getString("VILLAGE_ID");
            classifiedDetail.Status = jsonObject.getString("STATUS");
            classifiedDetail.ImageUrl = jsonObject.getString("IMAGE_URL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return classifiedDetail;
    }

}
