/*
 * Shows one exam's result screen for the signed-in user, with their marks and rank above a ranked
 * list of all candidates. onCreate reads the exam id and question count from the launching intent
 * and the user id from SharedPreferenceManager. It then calls intilization to bind views and
 * create the rank list, and only after that calls webserviceCallRank. That request fills
 * arrayListRank through parseObjectRank, picks the current user's row for the marks card and hands
 * the whole list to RankAdapter. The progress, noInternet, recycler and two card views are
 * switched as a group so that each state shows one consistent panel.
 */
package com.synozo.teleads.dashboard.teleevita.finalexam;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.synozo.teleads.beans.RankResult;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultActivity extends AppCompatActivity {

    private TextView textViewTQues, textViewCAnswer,textViewRank;
    private SharedPreferenceManager sharedPreferenceManager;
    private String stringUserId;
    private LinearLayout linearLayoutReult;
    private ACProgressCustom prog;
    private String stringExamId;
    private String stringTotalQuestion;
    private String stringStatus;
    private int intLoadLimit;
    private int intValue;
    RankAdapter myAdapter;
    private CardView cardViewExamNot, cardViewReultMarks;
    private RecyclerView MyRecyclerView;
    /**
     * Both start as "" so that, when no row in the rank list carries the current user's id, the
     * check after the search loop still sees an empty marks value and shows the "exam not" card.
     */
    private String stringMarks="",stringRank="";
    /**
     * Created once in intilization and only appended to by each successful rank response; the same
     * list object is passed to RankAdapter.
     */
    private ArrayList<RankResult> arrayListRank;
    private RelativeLayout progress, noInternet;
    LinearLayoutManager linearLayoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Result");

        // The launching intent must carry extras, since getExtras() is dereferenced directly;
        // NUMBER_OF_QUESTION is shown as-is as the total-question count.
        stringExamId=getIntent().getExtras().getString("EXAM_ID");
        stringTotalQuestion=getIntent().getExtras().getString("NUMBER_OF_QUESTION");
        stringStatus=getIntent().getExtras().getString("STATUS");


        sharedPreferenceManager = new SharedPreferenceManager(this);
        sharedPreferenceManager.connectDB();
        // The stored user id is read between connectDB and closeDB; it serves both as the USER_ID
        // query parameter and as the key for finding the user's own row in the returned rank list.
        stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();
        // Must run before webserviceCallRank, because the request's setup and callbacks use the
        // views and arrayListRank that intilization creates.
        intilization();
        textViewTQues.setText(stringTotalQuestion);
        webserviceCallRank(stringUserId,stringExamId);

    }

    /**
     * Fetches the full ranking for the exam and drives the screen through its states: loading
     * spinner, then the rank list with the marks card or "exam not" card, or the noInternet panel
     * on any failure.
     */
    private void webserviceCallRank(String UserId,String ExamId) {

        ConnectionDetector cd = ConnectionDetector.getInstance(ResultActivity.this);
        if (cd.isConnectionAvailable()) {
            // Hides every content view while loading so that stale cards from an earlier state are
            // not shown under the spinner.
            progress.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            MyRecyclerView.setVisibility(View.GONE);
            cardViewExamNot.setVisibility(View.GONE);
            cardViewReultMarks.setVisibility(View.GONE);

            // Ids are concatenated without URL encoding. EXTRA=1 is the only difference from the
            // query built in webserviceCallReult.
            String stringURL = "http://203.0.113.10:8001/api/ExamResult?USER_ID=" + UserId + "&EXAM_ID=" + ExamId +"&EXTRA=1";

            System.out.println("Test " + stringURL);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.GET, stringURL, (JSONObject) null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {

                    try {

                        Log.e("Test Response", response.toString());
                        // The value is discarded, but getString throws JSONException when the key
                        // is absent, so a response without ResponseMessage goes to the outer catch
                        // and shows noInternet.
                        response.getString("ResponseMessage");
                        String stringCode = response.getString("ResponseCode");


                        // getString coerces a numeric ResponseCode to text, so both 0 and "0"
                        // count as success.
                        if (stringCode.equalsIgnoreCase("0")) {
                            JSONArray jsonArray = response.getJSONArray("Data");

                            for (int index = 0; index < jsonArray.length(); index++) {

                                // This try only catches an element that is not a JSON object;
                                // parseObjectRank handles missing fields itself, so one bad
                                // element is skipped without dropping the rest.
                                try {
                                    arrayListRank.add(parseObjectRank(jsonArray.getJSONObject(index)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                        }

                        // An empty list covers both a non-zero ResponseCode and an empty Data
                        // array; both show the noInternet panel together with the "exam not" card.
                        if (arrayListRank.size() == 0) {
                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.VISIBLE);
                            MyRecyclerView.setVisibility(View.GONE);
                            cardViewExamNot.setVisibility(View.VISIBLE);
                            cardViewReultMarks.setVisibility(View.GONE);

                        } else {

                            // The loop does not break, so if several rows share the user's id, the
                            // last one supplies the marks and rank. A null stringUserId would
                            // throw here and land in the outer catch.
                            for(int i=0;i<arrayListRank.size();i++) {
                                if(stringUserId.equals(arrayListRank.get(i).getUserId())){
                                    stringMarks=arrayListRank.get(i).getMarks();
                                    stringRank=arrayListRank.get(i).getRank();

                                }
                            }

                            // stringMarks stays "" only when no row matched, because a matched
                            // row's MARKS replaces it.
                            if(stringMarks.equals("")&&stringMarks.isEmpty())
                            {
                                cardViewExamNot.setVisibility(View.VISIBLE);
                                cardViewReultMarks.setVisibility(View.GONE);
                            }else{
                                textViewRank.setText(stringRank);
                                textViewCAnswer.setText(stringMarks);
                                cardViewExamNot.setVisibility(View.GONE);
                                cardViewReultMarks.setVisibility(View.VISIBLE);
                            }
                            // A new adapter is built on every successful response instead of
                            // notifying an existing one.
                            myAdapter = new RankAdapter(arrayListRank, ResultActivity.this);
                            MyRecyclerView.setAdapter(myAdapter);
                            myAdapter.notifyDataSetChanged();
                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.GONE);
                            MyRecyclerView.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        // Catches any runtime failure in parsing or view updates, not only JSON
                        // errors, and falls back to the noInternet panel.
                        e.printStackTrace();
                        progress.setVisibility(View.GONE);
                        noInternet.setVisibility(View.VISIBLE);
                        MyRecyclerView.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP failures show the same noInternet panel as a malformed
                    // response, but the cards keep the hidden state set before the request.
                    System.out.println("Volley Error" + error);
                    progress.setVisibility(View.GONE);
                    noInternet.setVisibility(View.VISIBLE);
                    MyRecyclerView.setVisibility(View.GONE);
                }
            });

            // Volley delivers both listeners on the main thread, which is why they can change view
            // visibility directly.
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);

        } else {
            // With no connection, no request is made and only the noInternet panel stays visible.
            Toast.makeText(ResultActivity.this, "please check internet", Toast.LENGTH_SHORT).show();
            cardViewExamNot.setVisibility(View.GONE);
            cardViewReultMarks.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
            MyRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps one rank row using the same keys as parseObjectRank. If a key is missing, filling stops
     * at that key and the later fields keep their RankResult defaults, but the object is still
     * returned.
     */
    public RankResult parseObjectCategory(JSONObject JsonObj) {

        RankResult rModel = new RankResult();
        try {
            rModel.setFullName(JsonObj.getString("FULL_NAME"));
            rModel.setUserId(JsonObj.getString("USER_ID"));
            rModel.setMarks(JsonObj.getString("MARKS"));
            rModel.setRank(JsonObj.getString("therank"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rModel;
    }

    /**
     * Fetches the result without the EXTRA parameter, takes MARKS from the first Data row into the
     * correct-answer view and reveals linearLayoutReult. It uses the prog dialog instead of the
     * progress layout.
     */
    private void webserviceCallReult(String UserId,String ExamId) {
        linearLayoutReult.setVisibility(View.GONE);
        ConnectionDetector cd = ConnectionDetector.getInstance(ResultActivity.this);
        if (cd.isConnectionAvailable()) {
            prog.show();
            String stringURL = "http://203.0.113.10:8001/api/ExamResult?USER_ID=" + UserId + "&EXAM_ID=" + ExamId ;

            System.out.println("Exam " + stringURL);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.GET, stringURL, (JSONObject) null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {

                    try {

                        Log.e("Exam Response", response.toString());
                        response.getString("ResponseMessage");
                        String stringCode = response.getString("ResponseCode");

                        if (stringCode.equalsIgnoreCase("0")) {
                            JSONArray jsonArray = response.getJSONArray("Data");


                            // getJSONObject(0) throws when Data is empty; that exception, and a
                            // non-integer MARKS in the next line, end in the catch that dismisses
                            // the dialog.
                            String Marks=jsonArray.getJSONObject(0).getString("MARKS");
                            // Worked example: 10 questions and MARKS "7" give WrongAnswer 3 and
                            // Avgerage 70.0; Integer.parseInt requires both values to be
                            // whole-number text.
                            int WrongAnswer=Integer.parseInt(stringTotalQuestion)-Integer.parseInt(Marks);
                            Float Avgerage=Float.valueOf(Marks)/Float.valueOf(stringTotalQuestion)*100;
                            linearLayoutReult.setVisibility(View.VISIBLE);
                            textViewCAnswer.setText(Marks);

                        }else{
                            // A non-zero code leaves the result layout hidden and only closes the
                            // dialog.
                            prog.dismiss();
                            linearLayoutReult.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        prog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    prog.dismiss();
                    System.out.println("Volley Error" + error);
                }
            });

            AppController.getInstance().addToRequestQueue(jsonObjectRequest);

        } else {
            Toast.makeText(ResultActivity.this, "Please check internet Connection", Toast.LENGTH_SHORT).show();
            linearLayoutReult.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The action-bar up arrow is routed through onBackPressed so that both ways out of the
        // screen close it the same way.
        case android.R.id.home:
        onBackPressed();
        return true;
        default:
        return super.onOptionsItemSelected(item);
        }
        }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void intilization() {
        textViewTQues = (TextView) findViewById(R.id.tvResultTotalques);
        textViewCAnswer = (TextView) findViewById(R.id.tvResultCorrectAnswer);
        textViewRank = (TextView) findViewById(R.id.tvResultRank);
        linearLayoutReult = (LinearLayout) findViewById(R.id.llReult);

        // The progress dialog is built once here and reused by show and dismiss in the request
        // code.
        prog = new ACProgressCustom.Builder(this)
                .useImages(R.drawable.dialog3, R.drawable.dialog6)
                .build();

        //For recyclerView initilization
        MyRecyclerView = (RecyclerView) findViewById(R.id.rvRank);

        progress = (RelativeLayout) findViewById(R.id.progress);
        noInternet = (RelativeLayout) findViewById(R.id.noInternet);

        arrayListRank = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);

        // The recycler's own size does not depend on its item contents, so adapter changes need
        // not trigger a full relayout.
        MyRecyclerView.setHasFixedSize(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        MyRecyclerView.setLayoutManager(linearLayoutManager);

        cardViewExamNot=(CardView)findViewById(R.id.cvResultExamNot);
        cardViewReultMarks=(CardView)findViewById(R.id.cvResultMarks);

    }

    /**
     * Builds a RankResult from one Data row, where the rank comes from the key "therank". A
     * missing key logs the error and leaves that field and the fields after it unset instead of
     * failing the whole list.
     */
    public RankResult parseObjectRank(JSONObject JsonObj) {

        RankResult rModel = new RankResult();
        try {
            rModel.setFullName(JsonObj.getString("FULL_NAME"));
            rModel.setUserId(JsonObj.getString("USER_ID"));
            rModel.setMarks(JsonObj.getString("MARKS"));
            rModel.setRank(JsonObj.getString("therank"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rModel;
    }
}
