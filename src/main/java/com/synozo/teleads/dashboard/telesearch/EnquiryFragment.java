/*
 * Lets the user send an enquiry about the current product by email or SMS. `onCreateView` binds
 * the views and reads the user id from `SharedPreferenceManager` and the product id from
 * `ProductDetailActivity`'s static field. It then wires both buttons to the same sequence:
 * `isValid`, then `getData`, then `webserviceCall`, which differ only in the `SOURCE` value sent.
 * `webserviceCall` posts a JSON body and clears the form whenever the response's message and code
 * can be read.
 */
package com.synozo.teleads.dashboard.telesearch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressCustom;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.helper.Validations;

import org.json.JSONException;
import org.json.JSONObject;

public class EnquiryFragment extends Fragment {


    private Button buttonEmail, buttonSms;
    private EditText editTextSubject, editTextMessage;
    private Validations validations;

    private SharedPreferenceManager sharedPreferenceManager;
    private String stringUserMasterId, stringUserName, stringEmailId, stringMobileNo, stringProductId;
    private String stringSubject, stringMessage;
    /**
     * Sent as `SOURCE` so the server knows which button was pressed; both values go out exactly as
     * written, including their differing case.
     */
    private String stringSourceEmail = "email", stringSourceSms = "Sms";

    private ACProgressCustom prog;

    public EnquiryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_enquiry, container, false);

        stringProductId = ProductDetailActivity.stringProductId;

        validations = new Validations();
        initilization(view);

        // Preferences are opened, read and closed once per view creation; the values are kept in
        // fields, so changes made elsewhere afterwards are not seen until the view is recreated.
        sharedPreferenceManager = new SharedPreferenceManager(getActivity());
        sharedPreferenceManager.connectDB();
        stringUserMasterId = sharedPreferenceManager.getString("USER_MASTER_ID");
        stringUserName = sharedPreferenceManager.getString("FULL_NAME");
        stringEmailId = sharedPreferenceManager.getString("EMAIL_ID");
        stringMobileNo = sharedPreferenceManager.getString("MOBILE_NUMBER");
        sharedPreferenceManager.closeDB();

        buttonEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs before `getData`, so the form is read and sent only when both
                // fields pass.
                if (isValid()) {
                    getData();
                    webserviceCall(stringSubject, stringMessage, stringSourceEmail, stringUserMasterId, stringProductId);
                }
            }
        });
        buttonSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isValid()) {
                    getData();
                    webserviceCall(stringSubject, stringMessage, stringSourceSms, stringUserMasterId, stringProductId);
                }
            }
        });

        return view;
    }

    /**
     * Snapshots the current form text into fields that the click handlers then pass to
     * `webserviceCall` as arguments.
     */
    private void getData() {
        stringMessage = editTextMessage.getText().toString();
        stringSubject = editTextSubject.getText().toString();
    }


    private void initilization(View view) {

        editTextSubject = (EditText) view.findViewById(R.id.etEnquirySubject);
        editTextMessage = (EditText) view.findViewById(R.id.etEnquiryMessage);
        buttonEmail = (Button) view.findViewById(R.id.btEnquiryEmail);
        buttonSms = (Button) view.findViewById(R.id.btEnquirySms);

        prog = new ACProgressCustom.Builder(getActivity())
                .useImages(R.drawable.dialog3, R.drawable.dialog6)
                .build();


    }

    /**
     * Called after every response whose code could be read, accepted or rejected, so a rejected
     * enquiry must be typed again.
     */
    private void clearData() {
        editTextSubject.setText("");
        editTextMessage.setText("");
    }

    private void webserviceCall(String Subject, String Message, String Source, String UserMasterId, String ProductId) {

        ConnectionDetector connectionDetector = ConnectionDetector.getInstance(getActivity());
        if (connectionDetector.isConnectionAvailable()) {
            prog.show();
            // Body keys are the server's field names; each value comes straight from the
            // arguments, and a failed put is only logged before the request is sent.
            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("ENQUIRY_ID", "");
                jsonObject.put("SUBJECT", Subject);
                jsonObject.put("MESSAGE", Message);
                jsonObject.put("SOURCE", Source);
                jsonObject.put("USER_MASTER_ID", UserMasterId);
                jsonObject.put("PRODUCT_ID", ProductId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println(" WEBSERVICE JsonObject: .." + jsonObject.toString());

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    "http://203.0.113.10:8001/api/MyEnquiry",
                    jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {

                        Log.e("Enquiry Response", response.toString());

                        String stringMsg = response.getString("ResponseMessage");

                        // Both branches clear the form and toast the server's message; only the
                        // toast length differs, short for "0" and long for any other code.
                        if (response.getString("ResponseCode").equalsIgnoreCase("0")) {

                            clearData();
                            Toast.makeText(getActivity(), stringMsg, Toast.LENGTH_SHORT).show();
                        } else {

                            clearData();
                            Toast.makeText(getActivity(), stringMsg, Toast.LENGTH_LONG).show();
                        }


                    } catch (JSONException e) {
                        // A missing key skips the toast and keeps the form text; `dismiss` also
                        // runs after the try, so the dialog closes either way.
                        prog.dismiss();
                        e.printStackTrace();
                    }
                    prog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    prog.dismiss();
                    // Shows the Volley error's text to the user; the form is not cleared, so the
                    // same enquiry can be resent.
                    Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_LONG).show();

                }
            });
            AppController.getInstance().addToRequestQueueMax(jsonObjectRequest);
        } else {
            // Offline: nothing is sent and the form keeps its text.
            Toast.makeText(getActivity(), "Please check internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks the subject before the message and flags only the first blank field, so a form with
     * both fields empty shows a single error, on the subject. Returns false if either field is
     * blank, as judged by `Validations.isBlank`.
     */
    private Boolean isValid() {

        Boolean check = true;

        if (validations.isBlank(editTextSubject)) {
            editTextSubject.setError("Please enter subject");
            editTextSubject.requestFocus();
            check = false;
        } else if (validations.isBlank(editTextMessage)) {
            editTextMessage.setError("Please enter message");
            editTextMessage.requestFocus();
            check = false;
        }

        return check;
    }

}
