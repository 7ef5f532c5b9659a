/*
 * Collects a problem name and description from the user and POSTs them with the stored user id as
 * JSON to the problem reporting endpoint. onCreate binds the views and builds the progress dialog
 * in initilization, loads the user id from SharedPreferenceManager and wires the submit button. A
 * click runs isValid, then getData to copy both fields, then webserviceProblemReporting, whose
 * listener shows the server's message and opens DashboardActivity when ResponseCode is "0".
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
import com.android.volley.Response;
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

public class ProblemReportingActivity extends AppCompatActivity
{
    private EditText editTextProblemName,editTextProblemDescription;
    private Button buttonSubmit;
    /**
     * Built once in initilization and shown again for every submit.
     */
    private ACProgressCustom prog;
    /**
     * The two text values are set by getData; the user id is read once in onCreate.
     */
    private String stringProblemName, stringProblemDESC, stringUserMasterId;

    SharedPreferenceManager sharedPreferenceManager;
    Validations validations;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_reporting);

        setTitle("Problem Reporting");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);


        // Has to run before the click listener is set and before any submit, because it creates
        // the buttons, the fields and prog.
        initilization();
        validations = new Validations();
        sharedPreferenceManager = new SharedPreferenceManager(getApplicationContext());
        // The preference store is opened only long enough to read the user id.
        sharedPreferenceManager.connectDB();
        stringUserMasterId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();

        buttonSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Nothing is sent unless both fields pass isValid; getData copies their text only
                // after that.
                if (isValid())
                {
                    getData();
                    webserviceProblemReporting(stringUserMasterId,stringProblemName,stringProblemDESC);
                }
            }
        });
    }



    /**
     * Builds a JSON body from the three values and queues a POST; the progress dialog opens before
     * the connectivity check, so every path, offline included, has to dismiss it.
     */
    public void webserviceProblemReporting(String stringUserid, final String stringProblem, final String stringProblemDetail)
    {
        //Progress....
        prog.show();

        //After check validation json formate create and send...
        ConnectionDetector cd = ConnectionDetector.getInstance(getApplicationContext());
        if (cd.isConnectionAvailable())
        {

            JSONObject jsonObject = new JSONObject();

            try {
                // Key names are the ones the endpoint reads from the request body.
                jsonObject.put("USER_ID", stringUserid);
                jsonObject.put("PROBLEM_NAME", stringProblem);
                jsonObject.put("PROBLEM_DESCRIPTION", stringProblemDetail);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            System.out.println("Problem reporting  WEBSERVICE JsonObject: .." + jsonObject.toString());

            String stringUrl = "http://203.0.113.10:8001/api/Problem_Reporting";
            System.out.println("problem reporting  Url:" + stringUrl);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, stringUrl, jsonObject, new Response.Listener<JSONObject>()
            {
                @Override
                public void onResponse(JSONObject response)
                {
                    try
                    {
                        Log.e("reporting", response.toString());

                        // A missing ResponseMessage or ResponseCode throws; the catch only logs,
                        // and prog.dismiss below still runs because it follows the try block.
                        String stringMsg = response.getString("ResponseMessage");
                        String stringResponse = response.getString("ResponseCode");

                        // On "0" the dashboard is started on top; this activity is not finished
                        // here, so it stays on the back stack.
                        if (stringResponse.equalsIgnoreCase("0"))
                        {
                            Toast toast = Toast.makeText(getApplicationContext(), stringMsg, Toast.LENGTH_LONG);
                            toast.show();
                            startActivity(new Intent(ProblemReportingActivity.this, DashboardActivity.class));

                        } else {
                            // Any other code shows the server's message and leaves the form filled
                            // for another attempt.
                            Toast toast = Toast.makeText(getApplicationContext(), stringMsg, Toast.LENGTH_LONG);
                            toast.show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    prog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP failure the dialog is dismissed and the error text is
                    // shown.
                    prog.dismiss();
                    Toast toast = Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG);
                    toast.show();
                }
            });

            AppController.getInstance().addToRequestQueueMax(jsonObjectRequest);
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "please check internet", Toast.LENGTH_LONG);
            toast.show();

            prog.dismiss();
        }
    }

    /**
     * Copies the current text of both fields into the values sent by webserviceProblemReporting.
     */
    public void getData()
    {
        stringProblemName=editTextProblemName.getText().toString();
        stringProblemDESC=editTextProblemDescription.getText().toString();
    }

    /**
     * Checks the fields in order and flags only the first blank one, so with both blank only the
     * name gets the error and focus, and false is returned; true only when neither is blank.
     */
    public boolean isValid()
    {
        boolean valid = false;
        if (validations.isBlank(editTextProblemName))
        {
            editTextProblemName.requestFocus();
            editTextProblemName.setError("Please enter problem name");
        }
        else if (validations.isBlank(editTextProblemDescription))
        {
            editTextProblemDescription.requestFocus();
            editTextProblemDescription.setError("Please enter problem description");
        }
        else
        {
            valid = true;
        }
        return valid;
    }

    private void initilization()
    {
        editTextProblemName = (EditText) findViewById(R.id.etProblemReportingProbleName);
        editTextProblemDescription = (EditText) findViewById(R.id.etProblemReportingProbleDescription);
        buttonSubmit = (Button) findViewById(R.id.btProbleReportingSubmit);
        // A custom progress dialog that uses the two drawables as its images.
        prog = new ACProgressCustom.Builder(this).useImages(R.drawable.dialog3, R.drawable.dialog6).build();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
}
