/*
 * Shows a list of feedback entries fetched from the server and lets the signed-in user post a new
 * rating with a message. onCreate reads the user id from SharedPreferenceManager, starts the GET
 * request in webserviceCall and wires the feedback button to buildDialog. The dialog's submit
 * handler checks the message with isValid, copies it with getData, rejects a zero rating and
 * passes user id, rating and message to webserviceFeedback, which POSTs them as JSON. Both
 * requests go through the AppController queue and share the prog field, which each request
 * replaces with a new progress dialog that its own callbacks later dismiss.
 */
package com.synozo.teleads.dashboard.navigation;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.adapter.FeedbackRecyclerAdapter;
import com.synozo.teleads.beans.Feedback;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.helper.Validations;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in fields because the anonymous click and Volley listeners read and write it after
 * onCreate has returned.
 */
public class FeedbackActivity extends AppCompatActivity
{
    /**
     * Holds the parsed feedback; hidden while a fetch is running or after it fails, and made
     * visible once the response listener sets its adapter.
     */
    RecyclerView MyRecyclerView;

    /**
     * stringUserMasterId is loaded once in onCreate; stringMessage is filled by getData just
     * before each submit.
     */
    private String stringUserMasterId,stringMessage;
    /**
     * buttonSubmit belongs to the dialog layout and is looked up again every time buildDialog
     * runs; buttonFeedback is on the activity layout.
     */
    private Button buttonSubmit, buttonFeedback;

    SharedPreferenceManager sharedPreferenceManager;
    FeedbackRecyclerAdapter myAdapter;
    Context context;

    /**
     * Receives every Feedback parsed from the GET response and backs the adapter created in the
     * response listener.
     */
    ArrayList<Feedback>listitems=new ArrayList<Feedback>();
    private ProgressDialog prog;
    /**
     * Points into the most recently built dialog, as does editTextMessage below; the submit
     * handler reads both from that dialog.
     */
    RatingBar ratingBarFeedback;
    EditText editTextMessage;
    Validations validations;

    /**
     * Replaced on each buildDialog call; the submit handler dismisses whichever instance is
     * current.
     */
    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        setTitle("Feedback");
        // Kept so buildDialog can construct a Dialog from inside listeners, where this would refer
        // to the listener rather than the activity.
        context=this;

        validations=new Validations();
        // Must run before the recycler view and feedback button are used below, since it binds
        // both fields.
        initilization();

        sharedPreferenceManager = new SharedPreferenceManager(this);
        // connectDB has to precede getString, and closeDB follows once the user id has been read.
        sharedPreferenceManager.connectDB();
        stringUserMasterId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();


        MyRecyclerView.setHasFixedSize(true);
        LinearLayoutManager MyLayoutManager = new LinearLayoutManager(this);
        MyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Queues the GET request and returns at once; the list is filled later on the main thread
        // by the response listener.
        webserviceCall();

        // Attaches an adapter only if the list already holds items; the response listener in
        // webserviceCall sets its own adapter when data arrives.
        if (MyRecyclerView != null & listitems.size() > 0)
        {
            MyRecyclerView.setAdapter(new FeedbackRecyclerAdapter(listitems));
        }

        MyRecyclerView.setLayoutManager(MyLayoutManager);

        buttonFeedback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each tap builds a fresh dialog, so the dialog view fields are rebound to the new
                // instance.
                buildDialog();
            }
        });
    }

    private void initilization()
    {
        MyRecyclerView = (RecyclerView) findViewById(R.id.rvTestimonial);
        buttonFeedback = (Button) findViewById(R.id.btFeedbackFeedback);
    }

    private void buildDialog()
    {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_submit_feedback);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        dialog.show();

        // These views come from layout_submit_feedback, so they are looked up on the dialog rather
        // than the activity, and only after setContentView.
        buttonSubmit=(Button)dialog.findViewById(R.id.btFeedbackSubmit);
        editTextMessage=(EditText)dialog.findViewById(R.id.etFeedbackMessage);
        ratingBarFeedback =(RatingBar)dialog.findViewById(R.id.rbFeedbackRating);

        buttonSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Message is checked first; the rating is checked only once the message is
                // non-blank.
                if (isValid())
                {
                    getData();

                    // getRating returns a float, so a rating of three and a half stars becomes
                    // "3.5" and is sent as RATES.
                    String stringFeedback=String.valueOf(ratingBarFeedback.getRating());
                    String stringNull=String.valueOf(0.0);

                    // No stars selected gives 0.0f, whose string "0.0" equals String.valueOf(0.0),
                    // so the user is asked for a rating and nothing is sent; any other rating goes
                    // to the server.
                    if (String.valueOf(ratingBarFeedback.getRating()).equals(stringNull))
                    {
                        Toast.makeText(FeedbackActivity.this, "Please enter your rating", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // The dialog closes as soon as the request is queued; the server's reply
                        // appears later as a toast.
                        webserviceFeedback(stringUserMasterId, stringFeedback, stringMessage);
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Called only after isValid has passed, so the copied message is non-blank by the rule
     * Validations applies.
     */
    private void getData()
    {
        stringMessage =editTextMessage.getText().toString();
    }

    /**
     * Marks the message field with an error and focus when it is blank and returns false;
     * otherwise returns true.
     */
    private Boolean isValid()
    {
        Boolean valid = true;
        if (validations.isBlank(editTextMessage))
        {
            editTextMessage.setError("Please enter your feedback");
            editTextMessage.requestFocus();
            valid = false;
        }
        return valid;
    }

    /**
     * Fetches all feedback with a GET request and fills listitems; when offline it shows a toast
     * and neither opens a progress dialog nor sends a request.
     */
    private void webserviceCall()
    {
        ConnectionDetector cd = ConnectionDetector.getInstance(this);

        if (cd.isConnectionAvailable())
        {
            prog = new ProgressDialog(FeedbackActivity.this);
            prog.setMessage("Feedback Response....");
            // Not cancelable, so the dialog stays up until the success, parse-failure or error
            // path dismisses it.
            prog.setCancelable(false);
            prog.setIndeterminate(false);
            prog.show();
            MyRecyclerView.setVisibility(View.GONE);

            String url = "http://203.0.113.10:8001/api/Feedback";

            System.out.println("GET_FRIEND "+url);

            StringRequest stringRequest = new StringRequest(Request.Method.GET,url,new Response.Listener<String>()
            {
                        @Override
                        public void onResponse(String response)
                        {
                            try
                            {
                                // The body must be a top-level JSON array; anything else throws
                                // and is handled by the outer catch below.
                                JSONArray jsonArray = new JSONArray(response);
                                System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());

                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    // A single element that is not a JSON object is skipped and
                                    // the loop carries on with the next one.
                                    try
                                    {
                                        listitems.add(parseObjectFeedbackGet(jsonArray.getJSONObject(i)));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                prog.dismiss();

                                System.out.println("Arraylist Size:" + listitems.size());


                                // A new adapter over the same list is set each time a response
                                // arrives.
                                myAdapter = new FeedbackRecyclerAdapter(listitems);
                                MyRecyclerView.setAdapter(myAdapter);
                                myAdapter.notifyDataSetChanged();
                                MyRecyclerView.setVisibility(View.VISIBLE);


                            } catch (Exception e) {
                                // An unparseable body dismisses the progress dialog and keeps the
                                // list hidden.
                                e.printStackTrace();
                                prog.dismiss();
                                MyRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            System.out.println("Volley Error" + error);
                            // A network or HTTP failure likewise dismisses the progress dialog and
                            // leaves the list hidden.
                            prog.dismiss();
                            MyRecyclerView.setVisibility(View.GONE);
                        }
                    });
            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            Toast.makeText(this, "please check internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the four keys in order; if one is missing the exception stops reading, so later fields
     * stay unset while the partly filled Feedback is still returned, e.g. an object without RATES
     * keeps FEEDBACK_ID and USER_ID but not RATES or FEEDBACK_TEXT.
     */
    public Feedback parseObjectFeedbackGet(JSONObject jsonObject) {
        Feedback feedback = new Feedback();
        try {
            feedback.FEEDBACK_ID = jsonObject.getString("FEEDBACK_ID");
            feedback.USER_ID = jsonObject.getString("USER_ID");
            feedback.RATES = jsonObject.getString("RATES");
            feedback.FEEDBACK_TEXT = jsonObject.getString("FEEDBACK_TEXT");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return feedback;
    }

    /**
     * The progress dialog is shown before the connectivity check, which is why the offline branch
     * has to dismiss it itself.
     */
    private void webserviceFeedback(String stringUserid, final String stringUserFeedback, final String stringUserMessage)
    {
        prog = new ProgressDialog(FeedbackActivity.this);
        prog.setMessage("Feedback Response....");
        prog.setCancelable(false);
        prog.setIndeterminate(false);
        prog.show();

        //After check validation json formate create and send...
        ConnectionDetector cd = ConnectionDetector.getInstance(this);

        if (cd.isConnectionAvailable())
        {
            JSONObject jsonObject = new JSONObject();

            try
            {
                jsonObject.put("FEEDBACK_ID", "");
                // Keys match the ones parseObjectFeedbackGet reads from the GET response.
                jsonObject.put("USER_ID", stringUserid);
                jsonObject.put("RATES", stringUserFeedback);
                jsonObject.put("FEEDBACK_TEXT", stringUserMessage);

            } catch (JSONException e)
            {
                // If a put fails, the object is still sent with whatever keys were added before
                // the failure.
                e.printStackTrace();
            }

            System.out.println("Feedback WEBSERVICE JsonObject: .." + jsonObject.toString());

            String stringUrl = "http://203.0.113.10:8001/api/Feedback";
            System.out.println("Feedback Url:" + stringUrl);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, stringUrl, jsonObject, new Response.Listener<JSONObject>()
            {
                @Override
                public void onResponse(JSONObject response)
                {
                    try
                    {
                        Log.e("Feedback", response.toString());

                        // Either getString throws when its key is missing; the catch then skips
                        // the toast, but prog.dismiss below still runs because it sits after the
                        // try block.
                        String stringMsg = response.getString("ResponseMessage");
                        String stringResponse = response.getString("ResponseCode");


                        // Whether the code is "0" or not, the server's own message is shown as a
                        // long toast.
                        if (stringResponse.equalsIgnoreCase("0"))
                        {
                            Toast toast = Toast.makeText(FeedbackActivity.this, stringMsg, Toast.LENGTH_LONG);
                            toast.show();
                        }
                        else
                            {
                            Toast toast = Toast.makeText(FeedbackActivity.this, stringMsg, Toast.LENGTH_LONG);
                            toast.show();
                        }

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                    prog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the Volley error text is shown to the user.
                    prog.dismiss();
                    Toast toast = Toast.makeText(FeedbackActivity.this, error.toString(), Toast.LENGTH_LONG);
                    toast.show();
                }
            });

            AppController.getInstance().addToRequestQueueMax(jsonObjectRequest);
        }
        else
        {
            Toast toast = Toast.makeText(this, "please check internet", Toast.LENGTH_LONG);
            toast.show();

            // Closes the dialog opened at the top of this method, since no request was queued to
            // dismiss it.
            prog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The action bar's up arrow is treated the same as the back button.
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
