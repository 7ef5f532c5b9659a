/*
 * Runs the login screen: on creation it wipes stored preferences and saved test and final-exam
 * answers, stores a push token under "ONESIGNAL", and wires the sign-in, sign-up and
 * forgot-password actions. Sign-in validates the two inputs, copies them into fields through
 * getData, then posts mobile number, password and token as JSON. A response code of "0" has the
 * first "Data" record parsed by parseObjectLogin, copied key by key into the shared preferences,
 * and opens the dashboard. Forgot-password opens a dialog whose number, once validated, is sent as
 * a GET query parameter. The progress dialog built in initilization is shown for each login
 * attempt and dismissed on success, a server error code, a parse failure, a network error or no
 * connection.
 */
package com.synozo.teleads.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressCustom;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.onesignal.OneSignal;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.Login;
import com.synozo.teleads.boomHelper.DashboardActivity;
import com.synozo.teleads.dao.DataSourceFinalExamAnswer;
import com.synozo.teleads.dao.DataSourceTestAnswer;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.helper.TransparentProgressDialog;
import com.synozo.teleads.helper.Validations;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * Static, so the last number submitted from the forgot-password dialog stays readable from
     * other classes after this activity is gone.
     */
    public static String stringMobile;
    public Dialog dialog;
    /**
     * Receives the Login parsed from a successful response; the success handler then reads its
     * fields back from index 0.
     */
    ArrayList<Login> listitems = new ArrayList<>();

    /**
     * Every use below is bracketed by connectDB before and closeDB after, so any new read or write
     * should follow the same pairing.
     */
    SharedPreferenceManager sharedPreferenceManager;
    /* Variables */
    private String stringMobileNo, stringPassword, stringCode, stringMsg, stringToken = "";
    Validations validations;
    private ACProgressCustom prog;
    private EditText editTextMobileNo, editTextPassword, editTextMobile, editTextUserid;
    private TransparentProgressDialog pd;
    private Button buttonSignIn, buttonSignUp, buttonSend, buttonCancel;
    private TextView imageViewForgetPassword;

    private String TAG = LoginActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The layout supplies its own header, so the support action bar is hidden.
        getSupportActionBar().hide();

        validations = new Validations();
        // Must run before the animation and listener setup below, because it assigns the buttons,
        // text fields and progress dialog those steps use.
        initilization();

        /* Shared Preference */
        sharedPreferenceManager = new SharedPreferenceManager(LoginActivity.this);
        sharedPreferenceManager.connectDB();
        // Clears everything stored through the manager whenever this screen is created, so values
        // from an earlier session are gone before a new login writes its own.
        sharedPreferenceManager.clear();
        sharedPreferenceManager.closeDB();

        /* Dao */
        DataSourceFinalExamAnswer dataSourceFinalExamAnswer = DataSourceFinalExamAnswer.getInstance(LoginActivity.this);
        dataSourceFinalExamAnswer.open();
        // Both answer stores are opened, emptied and closed right away, so no answers survive a
        // return to the login screen.
        dataSourceFinalExamAnswer.delete();
        dataSourceFinalExamAnswer.close();

        DataSourceTestAnswer dataSourceTestAnswer = DataSourceTestAnswer.getInstance(LoginActivity.this);
        dataSourceTestAnswer.open();
        dataSourceTestAnswer.delete();
        dataSourceTestAnswer.close();

        /* OneSignal */
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                // The OneSignal user id is taken as the token only when a registration id is
                // present; otherwise stringToken keeps its current value.
                if (registrationId != null)
                    stringToken = userId;

                Log.d("debug", "registrationId:" + userId);
            }

        });

        // Fades the sign-up button from fully opaque to invisible over 600 ms, and the reverse
        // repeat fades it back, so one blink cycle takes 1200 ms and repeats with no end.
        Animation mAnimation = new AlphaAnimation(1, 0);
        mAnimation.setDuration(600);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.REVERSE);
        buttonSignUp.setAnimation(mAnimation);

        /* str One Signal Null Value */
        Log.d("str", "Token_login : " + stringToken);
        // Both branches store the token under "ONESIGNAL"; the null branch first swaps in the text
        // "None" so a null is never written.
        if (stringToken == null) {
            stringToken = "None";

            sharedPreferenceManager.connectDB();
            sharedPreferenceManager.setString("ONESIGNAL", stringToken);
            sharedPreferenceManager.closeDB();
        } else {
            sharedPreferenceManager.connectDB();
            sharedPreferenceManager.setString("ONESIGNAL", stringToken);
            sharedPreferenceManager.closeDB();
        }

        buttonSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isValid sets an error on the first bad field and stops; getData must run before
                // webserviceCall because the call reads the fields getData fills.
                if (isValid()) {
                    getData();
                    webserviceCall(stringMobileNo, stringPassword, stringToken);
                }
            }
        });

        buttonSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
            }
        });

        imageViewForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The style resource is passed as the dialog window's animation; the text argument
                // is not read inside buildDialog.
                buildDialog(R.style.DialogTheme, "Left - Right Animation!");
            }
        });
    }

    /**
     * Builds a new dialog on each click and reassigns the dialog field and its view fields, so
     * these always refer to the most recently opened dialog.
     */
    private void buildDialog(int animationSource, String type) {
        dialog = new Dialog(LoginActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_forget_password);
        dialog.setCancelable(true);
        // The animation is set through the window attributes after setContentView and before show,
        // so the dialog uses it when it first appears.
        dialog.getWindow().getAttributes().windowAnimations = animationSource;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        dialog.show();

        // Views are looked up on the dialog, not the activity, because they belong to the layout
        // set on the dialog just above.
        editTextMobile = (EditText) dialog.findViewById(R.id.etLoginfMobile);
        buttonSend = (Button) dialog.findViewById(R.id.btLoginfSend);
        buttonCancel = (Button) dialog.findViewById(R.id.btLoginfCancel);

        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidForgetPassword()) {
                    // The number is saved in the static field before the request goes out, and the
                    // dialog closes without waiting for the server's answer.
                    stringMobile = editTextMobile.getText().toString();
                    forgetpassword(stringMobile);

                    dialog.dismiss();
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The outcome reaches the user only through the keyboard being hidden on success; the message
     * and any "key" data are written to the log or standard output.
     */
    private void forgetpassword(String stringMobileno) {
        // The number goes straight into the query string without URL encoding;
        // isValidForgetPassword has already checked it before this is called.
        String stringUrl = "http://203.0.113.10:8001/api/ForgotPasswordUsernew?MOBILE_NUMBER=" + stringMobileno;
        System.out.println("Forget Password Url:" + stringUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    stringMsg = response.getString("ResponseMessage");
                    stringCode = response.getString("ResponseCode");

                    System.out.println("SUCCESS MESSAGE: " + stringMsg);
                    // Response code "0" is treated as success; any other code only logs the
                    // server's message.
                    if (stringCode.equalsIgnoreCase("0")) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // The sign-in button's window token is used because the dialog is already
                        // dismissed when this response arrives.
                        imm.hideSoftInputFromWindow(buttonSignIn.getWindowToken(), 0);
                        // Throws JSONException if "key" is absent; the catch below then prints the
                        // stack trace and nothing else happens.
                        JSONObject jsonObjectData = response.getJSONObject("key");

                        System.out.println("Inner Data Json Reponse" + jsonObjectData.toString());
                    } else {
                        Log.e(TAG, stringMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("ERROR VALIDATING DATA" + error.toString());
            }
        });
        // Unlike the login call, this request is queued with no connectivity check and no progress
        // dialog.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    // user login
    private void webserviceCall(String MobileNo, String Password, String Token) {
        // Shown first so that each path below, including the no-connection branch, has a dialog to
        // dismiss.
        prog.show();
        ConnectionDetector det = ConnectionDetector.getInstance(LoginActivity.this);
        if (det.isConnectionAvailable()) {
            // If a put fails, the exception is only printed and the request is still sent with
            // whatever fields were added.
            JSONObject jsonObjectLogin = new JSONObject();
            try {
                jsonObjectLogin.put("MOBILE_NUMBER", MobileNo);
                jsonObjectLogin.put("PASSWORD", Password);
                jsonObjectLogin.put("TOKEN", Token);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Volley sends the JSON object as the POST body and runs both listeners back on the
            // main thread, which is why they can show toasts and start activities directly.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10:8001/api/User_Login", jsonObjectLogin, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        String ResponseMessage = response.getString("ResponseMessage");
                        String ResponseCode = response.getString("ResponseCode");

                        // Only code "0" counts as success; for any other code the server's
                        // ResponseMessage is shown and the user stays on this screen.
                        if (ResponseCode.equalsIgnoreCase("0")) {
                            Toast.makeText(LoginActivity.this, ResponseMessage, Toast.LENGTH_SHORT).show();
                            JSONArray jsonArray = response.getJSONArray("Data");
                            // Only the first element of "Data" is used; an empty or missing array
                            // throws JSONException, which is handled by the catch below.
                            listitems.add(parseObjectLogin(jsonArray.getJSONObject(0)));

                            // Values are read from index 0 of listitems; each one is saved below
                            // under a preference key spelled the same as its JSON key.
                            String USER_MASTER_ID = listitems.get(0).USER_MASTER_ID;
                            String USER_ID = listitems.get(0).USER_ID;
                            String FULL_NAME = listitems.get(0).FULL_NAME;
                            String MOBILE_NUMBER = listitems.get(0).MOBILE_NUMBER;
                            String ALTERNATE_MOBILE = listitems.get(0).ALTERNATE_MOBILE;
                            String EMAIL_ID = listitems.get(0).EMAIL_ID;
                            String AGE = listitems.get(0).AGE;
                            String GENDER = listitems.get(0).GENDER;
                            String PASSWORD = listitems.get(0).PASSWORD;
                            String DOB = listitems.get(0).DOB;
                            String TALUKA_ID = listitems.get(0).TALUKA_ID;
                            String SECTION_ID = listitems.get(0).SECTION_ID;
                            String PRABHAH_ID = listitems.get(0).PRABHAH_ID;
                            String ADDRESS = listitems.get(0).ADDRESS;
                            String OCCUPATION_ID = listitems.get(0).OCCUPATION_ID;
                            String SUB_OCCUPATION_ID = listitems.get(0).SUB_OCCUPATION_ID;
                            String VEHICAL_ID = listitems.get(0).VEHICAL_ID;
                            String CITY_ID = listitems.get(0).CITY_ID;

                            // The bracketing connectDB and closeDB wrap all eighteen writes, so
                            // they are made in a single session.
                            sharedPreferenceManager.connectDB();
                            sharedPreferenceManager.setString("USER_MASTER_ID", USER_MASTER_ID);
                            sharedPreferenceManager.setString("USER_ID", USER_ID);
                            sharedPreferenceManager.setString("FULL_NAME", FULL_NAME);
                            sharedPreferenceManager.setString("MOBILE_NUMBER", MOBILE_NUMBER);
                            sharedPreferenceManager.setString("ALTERNATE_MOBILE", ALTERNATE_MOBILE);
                            sharedPreferenceManager.setString("EMAIL_ID", EMAIL_ID);
                            sharedPreferenceManager.setString("GENDER", GENDER);
                            sharedPreferenceManager.setString("PASSWORD", PASSWORD);
                            sharedPreferenceManager.setString("DOB", DOB);
                            sharedPreferenceManager.setString("AGE", AGE);
                            sharedPreferenceManager.setString("TALUKA_ID", TALUKA_ID);
                            sharedPreferenceManager.setString("SECTION_ID", SECTION_ID);
                            sharedPreferenceManager.setString("PRABHAH_ID", PRABHAH_ID);
                            sharedPreferenceManager.setString("ADDRESS", ADDRESS);
                            sharedPreferenceManager.setString("OCCUPATION_ID", OCCUPATION_ID);
                            sharedPreferenceManager.setString("SUB_OCCUPATION_ID", SUB_OCCUPATION_ID);
                            sharedPreferenceManager.setString("VEHICAL_ID", VEHICAL_ID);
                            sharedPreferenceManager.setString("CITY_ID", CITY_ID);
                            sharedPreferenceManager.closeDB();
                            // The progress dialog is dismissed before finish so it is not left
                            // attached to a finished activity; finish removes the login screen, so
                            // back from the dashboard does not return here.
                            prog.dismiss();
                            startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                            finish();

                        } else {
                            Toast.makeText(LoginActivity.this, ResponseMessage, Toast.LENGTH_LONG).show();
                            prog.dismiss();
                        }
                    } catch (JSONException e) {
                        // A response that lacks ResponseMessage, ResponseCode or "Data" ends here,
                        // with no message shown to the user.
                        prog.dismiss();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures, timeouts and HTTP error statuses arrive here; the raw
                    // error text is shown as the toast.
                    Toast.makeText(LoginActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                    prog.dismiss();
                }
            });

            AppController.getInstance().addToRequestQueueMax(jsonObjectRequest);
        } else {
            Toast.makeText(this, "Please check internet Connection", Toast.LENGTH_LONG).show();
            prog.dismiss();
        }
    }

    // User Login
    public Login parseObjectLogin(JSONObject jsonObject) {
        // Keys are read in order, and the first missing one throws; the catch keeps every field
        // set before it and leaves the rest as a new Login has them, so a partial object is
        // returned rather than an exception.
        Login login = new Login();
        try {

            // getString also turns non-string JSON values, such as numbers, into text, so numeric
            // ids are stored as strings.
            login.USER_MASTER_ID = jsonObject.getString("USER_MASTER_ID");
            login.USER_ID = jsonObject.getString("USER_ID");
            login.FULL_NAME = jsonObject.getString("FULL_NAME");
            login.MOBILE_NUMBER = jsonObject.getString("MOBILE_NUMBER");
            login.EMAIL_ID = jsonObject.getString("EMAIL_ID");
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

    /*Fetch Data*/
    private void getData() {
        // Reads the text fields at the moment of the click, so the login request uses the values
        // that isValid has just checked.
        stringMobileNo = editTextMobileNo.getText().toString();
        stringPassword = editTextPassword.getText().toString();
    }

    /*Initialisation Widgets*/
    private void initilization() {
        editTextMobileNo = (EditText) findViewById(R.id.etLoginMobileNo);
        editTextPassword = (EditText) findViewById(R.id.etLoginPassword);
        buttonSignIn = (Button) findViewById(R.id.btLoginlogin);
        buttonSignUp = (Button) findViewById(R.id.btLoginSignUp);
        imageViewForgetPassword = (TextView) findViewById(R.id.ivLoginForgetPassword);
        // The progress dialog is built once here and reused for every login attempt.
        prog = new ACProgressCustom.Builder(this)
                .useImages(R.drawable.dialog3, R.drawable.dialog6)
                .build();
    }

    /*Validations*/
    private Boolean isValidForgetPassword() {
        Boolean valid = true;
        // The else-if chain shows one error at a time: an empty field gets "Please enter mobile
        // number", and the phone-format check runs only once the field is not blank.
        if (validations.isBlank(editTextMobile)) {
            valid = false;
            editTextMobile.setError("Please enter mobile number");
            editTextMobile.requestFocus();
        } else if (!validations.isValidPhone(editTextMobile)) {
            valid = false;
            editTextMobile.setError("Please enter 10 digit mobile no");
            editTextMobile.requestFocus();
        }
        return valid;
    }

    private Boolean isValid() {
        Boolean valid = true;
        // Checks run in screen order and stop at the first failure, so for a blank mobile number
        // the password is not checked and only that field gets an error and focus.
        if (validations.isBlank(editTextMobileNo)) {
            valid = false;
            editTextMobileNo.setError("Please enter mobile number");
            editTextMobileNo.requestFocus();
        } else if (!validations.isValidPhone(editTextMobileNo)) {
            valid = false;
            editTextMobileNo.setError("Please enter 10 digit mobile no");
            editTextMobileNo.requestFocus();
        } else if (validations.isBlank(editTextPassword)) {
            valid = false;
            editTextPassword.setError("Please enter Password");
            editTextPassword.requestFocus();
        } else if (!validations.isValidPassword(editTextPassword)) {
            valid = false;
            editTextPassword.setError("Please enter at least 6 digit password");
            editTextPassword.requestFocus();
        }
        return valid;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, finishAffinity also finishes the activities below this
        // one in the task that share its affinity, so back on the login screen leaves the app
        // instead of going to earlier screens.
        ActivityCompat.finishAffinity(LoginActivity.this);
    }
}
