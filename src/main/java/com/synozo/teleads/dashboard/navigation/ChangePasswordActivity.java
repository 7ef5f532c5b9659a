/*
 * Lets a signed-in user change their password. onCreate reads the mobile number through
 * SharedPreferenceManager. On submit, isValid checks the three fields, and only then does getData
 * copy them into fields and webserviceCPassword post the mobile number, current password and new
 * password as JSON. On response code "0" the new password is written back to stored preferences
 * under "PASSWORD" and the dashboard opens; other codes and network errors show a toast. The
 * progress dialog is shown before the connectivity check and is dismissed on each outcome.
 */
package com.synozo.teleads.dashboard.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressCustom;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.boomHelper.DashboardActivity;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.helper.Validations;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity {
    private EditText editTextOldPassword, editTextNewPassword, editTextConfirmPassword;
    /**
     * Text copied from the fields by getData at click time; only the old and new values are passed
     * to the request.
     */
    private String stringOldPassword, stringNewPassword, stringConfirmPassword;
    private Button buttonCPassword;
    /**
     * Identifies the user in the request body; it is read once in onCreate and not refreshed
     * afterwards.
     */
    private String mobileNo;
    private ACProgressCustom prog;
    /**
     * Every access is wrapped in connectDB and closeDB, and onResponse reuses this same instance
     * to store the new password.
     */
    SharedPreferenceManager sharedPreferenceManager;
    Validations validations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        initilization();
        setTitle("Change Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        validations = new Validations();
        sharedPreferenceManager = new SharedPreferenceManager(this);
        // connectDB comes before getString and closeDB after it, the same pairing used when the
        // password is saved in onResponse.
        sharedPreferenceManager.connectDB();
        mobileNo = sharedPreferenceManager.getString("MOBILE_NUMBER");
        sharedPreferenceManager.closeDB();

        buttonCPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation comes first, so getData and the request run only after every check
                // has passed.
                if (isValid()) {
                    getData();
                    webserviceCPassword(stringOldPassword, stringNewPassword);
                }
            }
        });

    }

    /**
     * Must run before webserviceCPassword, because the click handler passes the fields it fills.
     */
    public void getData() {
        stringOldPassword = editTextOldPassword.getText().toString();
        stringNewPassword = editTextNewPassword.getText().toString();
        stringConfirmPassword = editTextConfirmPassword.getText().toString();
    }

    private void initilization() {
        editTextOldPassword = (EditText) findViewById(R.id.etChangeOldPassword);
        editTextNewPassword = (EditText) findViewById(R.id.etChangeNewPassword);
        editTextConfirmPassword = (EditText) findViewById(R.id.etChangeCPassword);
        buttonCPassword = (Button) findViewById(R.id.btChangePasswordSubmit);
        prog = new ACProgressCustom.Builder(this)
                .useImages(R.drawable.dialog3, R.drawable.dialog6)
                .build();

    }

    /**
     * Both parameters are captured by the anonymous listener, which saves stringUpdatedPassword
     * once the server accepts the change.
     */
    private void webserviceCPassword(String stringCurrentPassword, String stringUpdatedPassword) {
        // Shown before the connectivity check, which is why the offline branch below has to
        // dismiss it again.
        prog.show();
        String stringUrl = "http://203.0.113.10:8001/api/ChangePassword";
        System.out.println("Login Url:" + stringUrl);
        ConnectionDetector connectionDetector = ConnectionDetector.getInstance(this);
        if (connectionDetector.isConnectionAvailable()) {


            JSONObject jsonObject = new JSONObject();
            // A failed put is only logged, and the request is still sent with whatever fields were
            // added.
            try {
                jsonObject.put("MOBILE_NUMBER", mobileNo);
                jsonObject.put("CURRENT_PASSWORD", stringCurrentPassword);
                jsonObject.put("NEW_PASSWORD", stringUpdatedPassword);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, stringUrl, jsonObject,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("Change Password", response.toString());
                                String stringMsg = response.getString("ResponseMessage");
                                // On success the stored password is updated before the dashboard
                                // starts; this activity is not finished here, so back leads to it
                                // again.
                                if (response.getString("ResponseCode").equalsIgnoreCase("0")) {
                                    sharedPreferenceManager.connectDB();
                                    sharedPreferenceManager.setString("PASSWORD", stringUpdatedPassword);
                                    sharedPreferenceManager.closeDB();
                                    Toast.makeText(ChangePasswordActivity.this, stringMsg, Toast.LENGTH_LONG).show();
                                    startActivity(new Intent(ChangePasswordActivity.this, DashboardActivity.class));
                                } else {
                                    Toast.makeText(ChangePasswordActivity.this, stringMsg, Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Runs after a success, a non-zero code or a JSON parse failure alike.
                            prog.dismiss();
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley errors dismiss the dialog and show the error text in a toast.
                    prog.dismiss();
                    Toast.makeText(ChangePasswordActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                }
            });
            // Queued through addToRequestQueueMax on the shared AppController queue.
            AppController.getInstance().addToRequestQueueMax(jsonObjectRequest);
        } else {
            Toast.makeText(ChangePasswordActivity.this, "please check internet", Toast.LENGTH_LONG).show();
            prog.dismiss();
        }
    }

    /**
     * Checks the fields top to bottom and stops at the first failure, setting an error and focus
     * on that field only; for example, a blank old password with mismatched new ones reports just
     * the old-password error.
     */
    private Boolean isValid() {
        Boolean returnValue;
        //if Given text value is blank,Show error
        if (validations.isBlank(editTextOldPassword)) {
            editTextOldPassword.setError("Please enter old password");
            editTextOldPassword.requestFocus();
            returnValue = false;
        } else if (validations.isBlank(editTextNewPassword)) {
            editTextNewPassword.setError("Please enter New Password");
            editTextNewPassword.requestFocus();
            returnValue = false;
        } else if (!validations.isValidPassword(editTextNewPassword)) {
            editTextNewPassword.setError("Please enter at least 6 digit password");
            editTextNewPassword.requestFocus();
            returnValue = false;
        } else if (validations.isBlank(editTextConfirmPassword)) {
            editTextConfirmPassword.setError("Please enter Retype Password");
            editTextConfirmPassword.requestFocus();
            returnValue = false;
        } else if (!validations.isValidPassword(editTextConfirmPassword)) {
            editTextConfirmPassword.setError("Please enter at least 6 digit password");
            editTextConfirmPassword.requestFocus();
            returnValue = false;
        } else if (!validations.isMatching(editTextNewPassword, editTextConfirmPassword)) {
            editTextConfirmPassword.setError("Please enter 6 digit password");
            editTextConfirmPassword.requestFocus();
            returnValue = false;
        }
             /*if all validations success Then return true*/
        else {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * The up arrow is handled as back; any other item falls through to the default handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnvalue;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                returnvalue = true;
                break;
            default:
                returnvalue = super.onOptionsItemSelected(item);
                break;
        }
        return returnvalue;
    }

    /**
     * finish is called after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
}
