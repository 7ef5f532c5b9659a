/*
 * Shows one user's profile. It reads a user id from the launching intent and sends one GET request
 * through the shared Volley queue. It parses the first element of the response's "Data" array into
 * a Login bean and copies some of its fields into text views. A progress dialog covers the wait
 * and is dismissed in each handled outcome. A non-zero response code, a JSON error, a network
 * error or a missing connection all hide the profile layout and show the noInternet view instead.
 */
package com.synozo.teleads.dashboard.telefriend;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressCustom;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.Login;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileActivity extends AppCompatActivity {

    /**
     * Taken from the intent extra "USER_MASTER_ID" but sent to the server as the USER_ID query
     * parameter.
     */
    private String stringUserId;
    private TextView textViewName,textViewMobileNo,textViewDOB,
                     textViewGender,textViewOccupation,textViewSubOccupation,textViewCity;
    private RelativeLayout noInternet,progress;
    private LinearLayout linearLayoutProfile;
    private SharedPreferenceManager sharedPreferenceManager;
    private ACProgressCustom prog;
    /**
     * Parsed users are appended here, and only index 0 is ever read back.
     */
    ArrayList<Login> listitems = new ArrayList<Login>();//creating ArrayList array

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // Must run before webserviceCall, which uses prog and linearLayoutProfile; otherwise those
        // fields are still null and the first call throws a NullPointerException.
        intilization();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("User Profile");

        // Intent.getExtras() returns null when no extras were attached, so the launching screen
        // must always supply a "USER_MASTER_ID" string or this line throws.
        stringUserId = getIntent().getExtras().getString("USER_MASTER_ID");

        webserviceCall(stringUserId);

    }

    /**
     * Fetches the profile for UserId and fills the views. All visible results are reached through
     * the listener callbacks below, not through a return value.
     */
    private void webserviceCall(String UserId) {
        // The dialog is shown and the profile hidden before the connection check, so every branch
        // below has to dismiss the dialog itself.
        prog.show();
        linearLayoutProfile.setVisibility(View.GONE);

        ConnectionDetector connectionDetector =ConnectionDetector.getInstance(this);
        if (connectionDetector.isConnectionAvailable()) {

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "http://203.0.113.10:8001/api/User_Login?USER_ID=" + UserId,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The response carries the user's password, so only the code is logged
                                Log.e("User Profile Response", response.optString("ResponseCode"));

                                // getString throws JSONException when either key is absent, so a
                                // malformed reply ends in the catch block and shows the noInternet
                                // view.
                                String stringMsg = response.getString("ResponseMessage");
                                String stringCode = response.getString("ResponseCode");


                                // Only the code "0" counts as success; any other code shows the
                                // server's message as a long toast.
                                if (stringCode.equalsIgnoreCase("0")) {
                                    Toast.makeText(UserProfileActivity.this, stringMsg, Toast.LENGTH_SHORT).show();
                                    JSONArray jsonArray = response.getJSONArray("Data");

                                    // Only the first user is used. An empty "Data" array makes
                                    // getJSONObject(0) throw, which leads to the same error view
                                    // as a missing key.
                                    listitems.add(parseObjectLogin(jsonArray.getJSONObject(0)));

                                    String userMasterId = listitems.get(0).USER_MASTER_ID;
                                    String userId = listitems.get(0).USER_ID;
                                    String FULL_NAME = listitems.get(0).FULL_NAME;
                                    String MOBILE_NUMBER = listitems.get(0).MOBILE_NUMBER;
                                    String alternateMobile = listitems.get(0).ALTERNATE_MOBILE;
                                    String emailId = listitems.get(0).EMAIL_ID;
                                    String age = listitems.get(0).AGE;
                                    String GENDER = listitems.get(0).GENDER;
                                    String password = listitems.get(0).PASSWORD;
                                    String DOB = listitems.get(0).DOB;
                                    String talukaId = listitems.get(0).TALUKA_ID;
                                    String sectionId = listitems.get(0).SECTION_ID;
                                    String prabhahId = listitems.get(0).PRABHAH_ID;
                                    String address = listitems.get(0).ADDRESS;
                                    String OCCUPATION_ID = listitems.get(0).OCCUPATION_ID;
                                    String SUB_OCCUPATION_ID = listitems.get(0).SUB_OCCUPATION_ID;
                                    String vehicalId = listitems.get(0).VEHICAL_ID;
                                    String CITY_ID = listitems.get(0).CITY_ID;

                                    // The dialog is dismissed before the views are filled, so a
                                    // failure after this point leaves the layout visible without a
                                    // spinner.
                                    prog.dismiss();
                                    linearLayoutProfile.setVisibility(View.VISIBLE);

                                    textViewName.setText(FULL_NAME);
                                    textViewMobileNo.setText(MOBILE_NUMBER);
                                    // Dashes become slashes so one pattern covers both separators.
                                    // For example, "03-25-1990" becomes "03/25/1990", is read as
                                    // month/day/year, and is shown as "25/03/1990".
                                    String dateFormat = DOB.trim().replace("-", "/");
                                    SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy");
                                    // SimpleDateFormat is lenient by default, so out-of-range
                                    // numbers roll over into later dates instead of raising
                                    // ParseException. Only text that does not fit the digit
                                    // pattern reaches the catch.
                                    SimpleDateFormat input = new SimpleDateFormat("MM/dd/yyyy");
                                    Date dateInput;
                                    try {
                                        dateInput = input.parse(dateFormat);
                                        DOB = output.format(dateInput);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    textViewDOB.setText(DOB);
                                    textViewGender.setText(GENDER);
                                    textViewOccupation.setText(OCCUPATION_ID);
                                    textViewSubOccupation.setText(SUB_OCCUPATION_ID);
                                    textViewCity.setText(CITY_ID);

                                } else {
                                    Toast.makeText(UserProfileActivity.this, stringMsg, Toast.LENGTH_LONG).show();
                                    prog.dismiss();
                                    linearLayoutProfile.setVisibility(View.GONE);
                                    noInternet.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                prog.dismiss();
                                linearLayoutProfile.setVisibility(View.GONE);
                                noInternet.setVisibility(View.VISIBLE);
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(UserProfileActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                    prog.dismiss();
                    linearLayoutProfile.setVisibility(View.GONE);
                    noInternet.setVisibility(View.VISIBLE);
                }
            });

            //Adding request to volley request queue
            AppController.getInstance().addToRequestQueueMax(jsonObjectRequest);

        }else {
            linearLayoutProfile.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
            Toast.makeText(UserProfileActivity.this,"Please check internet Connection",Toast.LENGTH_LONG).show();
            prog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // The Up arrow enabled in onCreate arrives with this id and is handled the same way as
            // the back key.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Calls finish() explicitly after the default back handling.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Copies seventeen keys from one "Data" element into a new Login. getString converts numeric
     * JSON values to their text form. If any key is missing, the exception is caught and every key
     * after it stays unassigned, so callers can receive a partly filled bean instead of an error.
     */
    public Login parseObjectLogin(JSONObject jsonObject) {
        Login login = new Login();
        try {
            login.USER_MASTER_ID = jsonObject.getString("USER_MASTER_ID");
            login.USER_ID = jsonObject.getString("USER_ID");
            login.FULL_NAME = jsonObject.getString("FULL_NAME");
            login.MOBILE_NUMBER = jsonObject.getString("MOBILE_NUMBER");
            login.ALTERNATE_MOBILE = jsonObject.getString("ALTERNATE_MOBILE");
            login.GENDER = jsonObject.getString("GENDER");
            login.AGE = jsonObject.getString("AGE");
            login.PASSWORD = jsonObject.getString("PASSWORD");
            login.DOB = jsonObject.getString("DOB");
            login.TALUKA_ID = jsonObject.getString("TALUKA_ID");
            login.SECTION_ID = jsonObject.getString("SECTION_ID");
            login.PRABHAH_ID = jsonObject.getString("PRABHAH_ID");
            login.ADDRESS = jsonObject.getString("ADDRESS");
            login.OCCUPATION_ID = jsonObject.getString("OCCUPATION_ID");
            login.CITY_ID = jsonObject.getString("CITY_ID");
            login.SUB_OCCUPATION_ID = jsonObject.getString("SUB_OCCUPATION_ID");
            login.VEHICAL_ID = jsonObject.getString("VEHICAL_ID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return login;
    }

    /**
     * Binds the layout's views; it must follow setContentView because findViewById only searches
     * the inflated layout. It also builds the progress dialog from two drawable frames.
     */
    private void intilization() {
        textViewName = (TextView)findViewById(R.id.tvUserProfileName);
        textViewMobileNo =(TextView)findViewById(R.id.tvUserProfileMobileNo);
        textViewDOB = (TextView)findViewById(R.id.tvUserProfileDob);
        textViewGender = (TextView)findViewById(R.id.tvUserProfileGender);
        textViewOccupation = (TextView)findViewById(R.id.tvUserProfileOccupation);
        textViewSubOccupation=(TextView)findViewById(R.id.tvUserProfileSubOccupation);
        textViewCity =(TextView)findViewById(R.id.tvUserProfileCity);
        noInternet = (RelativeLayout)findViewById(R.id.noInternet);
        linearLayoutProfile =(LinearLayout)findViewById(R.id.llUserProfile);
        prog = new ACProgressCustom.Builder(this).useImages(R.drawable.dialog3, R.drawable.dialog6).build();
    }
}
