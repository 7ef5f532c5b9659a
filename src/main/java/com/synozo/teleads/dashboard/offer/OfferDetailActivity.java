/*
 * Shows the detail screen for one offer. It takes an offer id and image URL from the launching
 * intent and a user id from shared preferences, loads the image with Picasso, and fetches the
 * offer's details with a Volley GET request. The reply's Data array is parsed into OfferDetail
 * objects collected in arrayListOfferDetail, and the first of them fills the text views; optional
 * rows are hidden when their value is an empty string. A progress dialog and the hidden detail
 * layout cover the wait, and tapping the address opens LocMapsActivity with that first offer's
 * coordinates and name.
 */
package com.synozo.teleads.dashboard.offer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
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
import com.synozo.teleads.beans.OfferDetail;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferDetailActivity extends AppCompatActivity {


    /**
     * Both hold empty strings until onCreate reads the OFFER_ID and IMAGE_URL extras.
     */
    private String stringOfferId = "";
    private String stringImageUrl = "";
    private ImageView imageViewOffer;
    private TextView textViewShopname,textViewOpenTime,textViewClosetime,
            textViewDescription,textViewMobileNo,textViewOwnerName,
            textViewAddress,textViewEmailid,textViewWebsite,
            textViewOffername,textViewOriginalPrice,textViewStartDate,textViewEndDate,
            textViewDiscount,textViewDisct;

    private CardView cardViewOffer,cardViewOffer1;
    /**
     * Filled by the response handler, but every later read uses only index 0, so with several Data
     * entries only the first is ever shown.
     */
    private ArrayList<OfferDetail> arrayListOfferDetail;
    /**
     * Shown when a request starts and dismissed on every response path: success, parse failure or
     * Volley error.
     */
    private ACProgressCustom prog;
    private View viewEmail,viewAddress,viewPhone,viewDes;
    private LinearLayout linearLayoutWebsite,linearLayoutGmail, linearLayoutDes,linearLayoutOfferDetaill,linearLayoutAddress;
    /**
     * Read from shared preferences in onCreate and sent as the USER_ID query parameter.
     */
    private String stringUserMasterId = "";
    private SharedPreferenceManager sharedPreferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_detail);
        // Must run before the listener and the request below, since it assigns textViewAddress,
        // prog and linearLayoutOfferDetaill; using them earlier would hit null fields.
        intilization();
        textViewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the first parsed offer, so it depends on the response having filled
                // arrayListOfferDetail; the coordinates travel as strings under LATITUDE and
                // LONGITUDE.
                Intent intent = new Intent(OfferDetailActivity.this, LocMapsActivity.class);
                intent.putExtra("LATITUDE", String.valueOf(arrayListOfferDetail.get(0).getLatitude()));
                intent.putExtra("LONGITUDE", String.valueOf(arrayListOfferDetail.get(0).getLongitude()));
                intent.putExtra("PRODUCT_NAME", String.valueOf(arrayListOfferDetail.get(0).getOffername()));
                startActivity(intent);
            }
        });

        sharedPreferenceManager = new SharedPreferenceManager(this);
        // The database is opened just for this one read and closed right after it.
        sharedPreferenceManager.connectDB();
        stringUserMasterId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();

        // getExtras() assumes the activity was started with extras; these two values drive the
        // request and the image load.
        stringOfferId = getIntent().getExtras().getString("OFFER_ID");
        stringImageUrl = getIntent().getExtras().getString("IMAGE_URL");

          // Asynchronous: it returns at once, and the views are filled later by the Volley
          // listener.
          webserviceCallOfferDetail(stringUserMasterId, stringOfferId);

        // Loads independently of the detail request, so the image can appear before or after the
        // text fields.
        Picasso.with(this).load(stringImageUrl)
                .into(imageViewOffer);

    }

    /**
     * Creates the result list and the progress dialog and binds every view field; no data is
     * loaded here.
     */
    private void intilization(){
        arrayListOfferDetail = new ArrayList<OfferDetail>();

        // Progress dialog animated with the two drawable frames.
        prog = new ACProgressCustom.Builder(this)
                .useImages(R.drawable.dialog3, R.drawable.dialog6)
                .build();
        // Initialize Views
        imageViewOffer = (ImageView)findViewById(R.id.ivOfferImage);
        textViewShopname = (TextView)findViewById(R.id.tvOfferShopname);
        textViewOpenTime = (TextView)findViewById(R.id.tvOfferOpentime);
        textViewClosetime = (TextView)findViewById(R.id.tvOfferCloseTime);
        textViewDescription = (TextView)findViewById(R.id.tvOfferDescription);
        textViewMobileNo = (TextView)findViewById(R.id.tvOfferMobileNo);
        textViewOwnerName = (TextView)findViewById(R.id.tvOfferOwnerName);
        textViewAddress = (TextView)findViewById(R.id.tvOfferAddress);
        textViewEmailid= (TextView)findViewById(R.id.tvOfferEmailId);
        textViewWebsite= (TextView)findViewById(R.id.tvOfferWebsite);
        textViewOffername= (TextView)findViewById(R.id.tvOfferDetailname);
        textViewOriginalPrice= (TextView)findViewById(R.id.tvOfferDetailOriprice);
        textViewStartDate= (TextView)findViewById(R.id.tvOfferDetailStartDate);
        textViewEndDate= (TextView)findViewById(R.id.tvOfferDetailEndDate);
        textViewDiscount= (TextView)findViewById(R.id.tvOfferDetailDiscount);
        textViewDisct= (TextView)findViewById(R.id.tvOfferDetailODisct);
        cardViewOffer = (CardView)findViewById(R.id.cvOfferDetail);
        cardViewOffer1 = (CardView)findViewById(R.id.cvOfferDetail1);
        viewEmail= findViewById(R.id.vwGmail);
        linearLayoutWebsite= (LinearLayout)findViewById(R.id.llWebsite);
        viewAddress= findViewById(R.id.vwAddress);
        linearLayoutGmail= (LinearLayout)findViewById(R.id.llEmail);
        viewDes= findViewById(R.id.vwDes);
        linearLayoutDes= (LinearLayout)findViewById(R.id.llDescription);
        linearLayoutAddress= (LinearLayout)findViewById(R.id.llAddress);
        viewAddress= findViewById(R.id.vwAddress);
        viewPhone= findViewById(R.id.vwPhone);
        linearLayoutOfferDetaill= (LinearLayout)findViewById(R.id.llOfferDetail);

    }
    private void webserviceCallOfferDetail(String UserId,String  OfferId) {

        // Checked before anything else; with no connection the detail layout is hidden and a toast
        // shown, and no request is made.
        final ConnectionDetector cd = ConnectionDetector.getInstance(OfferDetailActivity.this);
        if(cd.isConnectionAvailable())
        {
            prog.show();
            // Hidden while loading so blank fields are not seen; the response and error handlers
            // decide whether it reappears.
            linearLayoutOfferDetaill.setVisibility(View.GONE);
            // Both ids are percent-encoded, so a value such as 7&x becomes 7%26x and cannot add a
            // stray query parameter.
            String stringURL = "http://203.0.113.10:8001/api/GetOfferMain?USER_ID="+Uri.encode(UserId)+"&OFFER_ID="+Uri.encode(OfferId);
            System.out.println("Classified Product " + stringURL);

            // Volley delivers onResponse or onErrorResponse on the main thread, which is why both
            // listeners touch views directly.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringURL, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        Log.e("Classified   Product", response.toString());
                        // getString throws JSONException if either key is absent, which jumps to
                        // the outer catch with the dialog dismissed and the layout still hidden.
                        String stringMsg = response.getString("ResponseMessage");
                        String stringCode = response.getString("ResponseCode");

                        // Only a ResponseCode string equal to 0 counts as success and fills the
                        // views; any other code skips straight to dismissing the dialog.
                        if(stringCode.equalsIgnoreCase("0")){
                            Toast.makeText(OfferDetailActivity.this,stringMsg,Toast.LENGTH_SHORT).show();
                            JSONArray jsonArray = response.getJSONArray("Data");
                            // Each Data element is parsed on its own; an element that is not a
                            // JSON object is logged and skipped, and the rest are still added.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                try {
                                    // Parsing json object response
                                    // response will be a json object
                                    arrayListOfferDetail.add(parseObjectOfferDetail(jsonArray.getJSONObject(i)));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            linearLayoutOfferDetaill.setVisibility(View.VISIBLE);
                            System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                            // From here on only the first entry is used. If Data was empty, get(0)
                            // throws IndexOutOfBoundsException and the outer catch ends handling
                            // with the fields unset.
                            textViewShopname.setText(arrayListOfferDetail.get(0).getShopname());
                            textViewOpenTime.setText(arrayListOfferDetail.get(0).getOpentime());
                            textViewClosetime.setText(arrayListOfferDetail.get(0).getCloseTime());
                            textViewOwnerName.setText(arrayListOfferDetail.get(0).getOwnerName());
                            textViewMobileNo.setText(arrayListOfferDetail.get(0).getMobileNo());
                            // The discount string gets a suffix, so a DISCOUNT of 15 is shown as
                            // 15% off.
                            textViewDisct.setText(arrayListOfferDetail.get(0).getDiscount()+"% off");
                            textViewOffername.setText(arrayListOfferDetail.get(0).getOffername());
                            textViewOriginalPrice.setText(arrayListOfferDetail.get(0).getOriginalPrice());
                            // Each optional row (description, email, website, address) is hidden
                            // together with a divider view when the server sends an empty string;
                            // otherwise its text view is filled.
                            if ("".equals(arrayListOfferDetail.get(0).getDescription())){
                                viewDes.setVisibility(View.GONE);
                                linearLayoutDes.setVisibility(View.GONE);
                            }
                            else {
                                textViewDescription.setText(arrayListOfferDetail.get(0).getDescription());
                            }
                            if ("".equals(arrayListOfferDetail.get(0).getEmailId())){
                                viewAddress.setVisibility(View.GONE);
                                linearLayoutGmail.setVisibility(View.GONE);
                            }
                            else {
                                textViewEmailid.setText(arrayListOfferDetail.get(0).getEmailId());
                            }
                            if ("".equals(arrayListOfferDetail.get(0).getWebsite())){
                                viewEmail.setVisibility(View.GONE);
                                linearLayoutWebsite.setVisibility(View.GONE);
                            }
                            else {
                                textViewWebsite.setText(arrayListOfferDetail.get(0).getWebsite());
                            }
                            if ("".equals(arrayListOfferDetail.get(0).getAddress())){
                                linearLayoutAddress.setVisibility(View.GONE);
                                viewPhone.setVisibility(View.GONE);
                            }
                            else {
                                textViewAddress.setText(arrayListOfferDetail.get(0).getAddress());
                            }
                                textViewStartDate.setText(arrayListOfferDetail.get(0).getStartDate());
                            textViewEndDate.setText(arrayListOfferDetail.get(0).getEndDate());


                        }

                        prog.dismiss();
                        // Runs after any parsed response, so with a non-zero ResponseCode the
                        // layout also becomes visible, showing whatever the layout itself defines.
                        linearLayoutOfferDetaill.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // The layout stays hidden on this path, since only the statements skipped
                        // by the exception make it visible.
                        prog.dismiss();

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP failure the dialog closes and the details stay hidden;
                    // no message is shown to the user.
                    System.out.println("Volley Error" + error);
                    prog.dismiss();
                    linearLayoutOfferDetaill.setVisibility(View.GONE);
                }
            });
            // Queued on the shared request queue held by AppController; nothing is sent until the
            // queue dispatches it.
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);

        }
        else{
            linearLayoutOfferDetaill.setVisibility(View.GONE);
            Toast.makeText(OfferDetailActivity.this, "Please check internet Connection", Toast.LENGTH_SHORT).show();
        }

    }




    /**
     * Copies seventeen fields from one Data element into a new OfferDetail, all read as strings,
     * including coordinates and prices.
     */
    public OfferDetail parseObjectOfferDetail(JSONObject jsonObject) {

        OfferDetail model = new OfferDetail();

        try {

            // getString throws on the first missing key, and the catch below then returns the
            // model with that setter and every later one never called; a missing SHOP_NAME, for
            // example, leaves the offer name, description and all following fields unset.
            model.setOfferId(jsonObject.getString("OFFER_ID"));
            model.setShopname(jsonObject.getString("SHOP_NAME"));
            model.setOffername(jsonObject.getString("OFFER_NAME"));
            model.setDescription(jsonObject.getString("DESCRIPTION"));
            model.setDiscount(jsonObject.getString("DISCOUNT"));
            model.setOpentime(jsonObject.getString("OPEN_TIME"));
            model.setCloseTime(jsonObject.getString("CLOSE_TIME"));
            model.setOwnerName(jsonObject.getString("OWNER_NAME"));
            model.setMobileNo(jsonObject.getString("MOBILE_NUMBER"));
            model.setWebsite(jsonObject.getString("WEBSITE"));
            model.setLatitude(jsonObject.getString("LATITUDE"));
            model.setLongitude(jsonObject.getString("LONGITUDE"));
            model.setAddress(jsonObject.getString("ADDRESS"));
            model.setEmailId(jsonObject.getString("EMAIL_ID"));
            model.setOriginalPrice(jsonObject.getString("ORIGINAL_PRICE"));
            model.setStartDate(jsonObject.getString("START_DATE"));
            model.setEndDate(jsonObject.getString("END_DATE"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Never returns null; a partly filled model is still added to the list by the caller.
        return model;
    }

}
