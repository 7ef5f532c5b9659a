/*
 * Shows the contact details of one product. The product id comes from a static field on
 * ProductDetailActivity and is read when the view is created. A GET request fetches the product,
 * and every element of the "Data" array is parsed into a ProductDetail. The first element supplies
 * the mobile number, address, email and website. A row whose value is empty is hidden together
 * with its divider view. Any failure hides the whole contact layout.
 */
package com.synozo.teleads.dashboard.telesearch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressCustom;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.ProductDetail;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactusFragment extends Fragment {
    /**
     * Captured once in onCreateView, so a later change to the static source does not affect a
     * request that has already been sent.
     */
    private String ProductId;
    private LinearLayout linearLayoutContactus, linearLayoutAddress, linearLayoutEmail, linearLayoutWebsite;
    private View viewEmail, viewAddress;
    private TextView textViewMobileNo, textViewAddress, textViewEmailid, textViewWebsite;
    private ACProgressCustom prog;
    /**
     * Every element from the response is appended, but only index 0 is displayed.
     */
    ArrayList<ProductDetail> listitems = new ArrayList<ProductDetail>();//creating ArrayList array

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, for
     * example after a configuration change.
     */
    public ContactusFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contactus, container, false);

        ProductId = ProductDetailActivity.stringProductId;

        // initilization must run first, because webserviceCallProduct uses prog and the layouts it
        // binds.
        initilization(view);
        webserviceCallProduct(ProductId);

        return view;
    }

    private void initilization(View view) {
        textViewMobileNo = (TextView) view.findViewById(R.id.tvContactusMobileNo);
        textViewAddress = (TextView) view.findViewById(R.id.tvContactusAddress);
        textViewEmailid = (TextView) view.findViewById(R.id.tvContactusEmailId);
        textViewWebsite = (TextView) view.findViewById(R.id.tvContactusWebsite);
        linearLayoutContactus = (LinearLayout) view.findViewById(R.id.llContactus);
        viewEmail = view.findViewById(R.id.vwContactEmail);
        linearLayoutWebsite = (LinearLayout) view.findViewById(R.id.llContactWebsite);
        viewAddress = view.findViewById(R.id.vwContactusAddress);
        linearLayoutAddress = (LinearLayout) view.findViewById(R.id.llContactusAddress);
        linearLayoutEmail = (LinearLayout) view.findViewById(R.id.llContactusEmail);
        prog = new ACProgressCustom.Builder(getActivity()).useImages(R.drawable.dialog3, R.drawable.dialog6).build();
    }

    private void webserviceCallProduct(String ProductId) {
        ConnectionDetector cd = ConnectionDetector.getInstance(getActivity());
        if (cd.isConnectionAvailable()) {
            prog.hide();
            // The contact layout stays hidden until a successful reply fills it.
            linearLayoutContactus.setVisibility(View.GONE);
            String stringURL = "http://203.0.113.10:8001/api/TelesearchProduct?PRODUCT_ID=" + ProductId;
            System.out.println("Product " + stringURL);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringURL, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        Log.e("Product", response.toString());

                        String stringMessage = response.getString("ResponseMessage");
                        String stringCode = response.getString("ResponseCode");

                        // "0" means success; any other code only hides the layout, with no message
                        // to the user.
                        if (stringCode.equalsIgnoreCase("0")) {

                            JSONArray jsonArray = response.getJSONArray("Data");
                            // The inner try lets one unreadable element be skipped while the loop
                            // goes on with the rest.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                try {
                                    listitems.add(parseObjectProduct(jsonArray.getJSONObject(i)));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The layout is made visible before the fields are filled. If the list
                            // is empty, get(0) throws and the outer catch runs, leaving the layout
                            // visible.
                            linearLayoutContactus.setVisibility(View.VISIBLE);
                            System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());

                            textViewMobileNo.setText(listitems.get(0).getMobileNo());

                            String Address = listitems.get(0).getAddress();
                            // An empty address hides both its row and the divider above it. A null
                            // value would throw, and the outer catch would absorb it.
                            if (Address.equalsIgnoreCase("")) {
                                linearLayoutAddress.setVisibility(View.GONE);
                                viewAddress.setVisibility(View.GONE);
                            } else {
                                textViewAddress.setText(Address);
                            }

                            String EmailId = listitems.get(0).getEmailId();
                            if (EmailId.equalsIgnoreCase("")) {
                                linearLayoutEmail.setVisibility(View.GONE);
                                viewEmail.setVisibility(View.GONE);
                            } else {
                                textViewEmailid.setText(EmailId);
                            }

                            String Website = listitems.get(0).getWebsite();
                            // viewEmail is shared by the email and website branches. Since this
                            // branch runs last, it decides the divider's final state. With an
                            // empty email and a non-empty website, the divider ends up visible
                            // again.
                            if (Website.equalsIgnoreCase("")) {
                                linearLayoutWebsite.setVisibility(View.GONE);
                                viewEmail.setVisibility(View.GONE);
                            } else {
                                linearLayoutWebsite.setVisibility(View.VISIBLE);
                                viewEmail.setVisibility(View.VISIBLE);
                                textViewWebsite.setText(Website);
                            }

                        } else {
                            // A non-zero code leaves the layout hidden and shows no toast.
                            linearLayoutContactus.setVisibility(View.GONE);
                        }

                        // Runs after both branches, so the dialog is dismissed whether or not the
                        // code was "0".
                        prog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                        prog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP failure: the error is only printed, and the contact layout
                    // is hidden.
                    System.out.println("Volley Error" + error);
                    prog.dismiss();
                    linearLayoutContactus.setVisibility(View.GONE);
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            // No request is sent, and the dialog is left untouched on this path.
            Toast.makeText(getActivity(), "Please check internet Connection", Toast.LENGTH_SHORT).show();
            linearLayoutContactus.setVisibility(View.GONE);
        }
    }

    /**
     * Reads ten keys into a new ProductDetail. A missing key stops the assignments at that point,
     * and the rest keep their default values. The partly filled object is returned rather than an
     * error being thrown.
     */
    public ProductDetail parseObjectProduct(JSONObject jsonObject) {
        ProductDetail productDetail = new ProductDetail();
        try {
            productDetail.ProductId = jsonObject.getString("PRODUCT_ID");
            productDetail.ProductName = jsonObject.getString("PRODUCT_NAME");
            productDetail.MobileNo = jsonObject.getString("MOBILE_NUMBER");
            productDetail.EmailId = jsonObject.getString("EMAIL_ID");
            productDetail.FbPage = jsonObject.getString("FB_PAGE");
            productDetail.Address = jsonObject.getString("ADDRESS");
            productDetail.AlterMobile = jsonObject.getString("ALTERNATE_MOBILE");
            productDetail.Website = jsonObject.getString("WEBSITE");
            productDetail.Longitude = jsonObject.getString("LONGITUDE");
            productDetail.Latitude = jsonObject.getString("LATITUDE");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //returns the  object builds from the parsed json data
        return productDetail;
    }
}
