/*
 * Fetches the questions for one test from a web service and shows them as a horizontal,
 * one-page-at-a-time list with next and previous buttons. onCreate builds the views, reads the
 * test id and the answerable flag from the launching intent, then starts the request; the response
 * handler turns each JSON item into a Question carrying that flag and attaches an ExamQuizAdapter.
 * Three panels share the screen (progress, the noInternet panel and the list), and each outcome
 * shows exactly one of them. Leaving by back or the up arrow finishes this screen and starts
 * TestActivity.
 */
package com.synozo.teleads.dashboard.teleevita;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.Question;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamQuizActivity extends AppCompatActivity {
    ExamQuizAdapter myAdapter;

    private RecyclerView recyclerViewOffer;
    private RelativeLayout progress,noInternet;
    /**
     * Questions accumulate here across responses; an adapter is only created once at least one has
     * been parsed.
     */
    private int intValue,intLoadLimit;
    LinearLayoutManager linearLayoutManager;
    ArrayList<Question>  listitems                                        = new ArrayList<>();
    private String stringTestId, stringIsAnswerable;
    public static Context context;
    private ImageView imageViewNext, imageViewPrevious;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_quiz);

        intilization();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Daily Quiz");
        context = this;
        // The launching intent must carry extras, otherwise getExtras() returns null and this line
        // throws; the keys are read exactly as spelled, including SET_ANWERABLE.
        stringTestId      = this.getIntent().getExtras().getString("TEST_ID");
        stringIsAnswerable      = this.getIntent().getExtras().getString("SET_ANWERABLE");
        webserviceCallQuestionGet(stringTestId,stringIsAnswerable);


        imageViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the pager snap one page fills the view, so the last visible position is the
                // current page; on page 2 this scrolls to page 3.
                recyclerViewOffer.getLayoutManager().scrollToPosition(linearLayoutManager.findLastVisibleItemPosition()+1);

            }
        });


        imageViewPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back from the current page, so page 3 scrolls to page 2.
                recyclerViewOffer.getLayoutManager().scrollToPosition(linearLayoutManager.findLastVisibleItemPosition()-1);

            }
        });

    }

    private void intilization() {
        recyclerViewOffer=(RecyclerView)findViewById(R.id.rvOffer);
        progress         =(RelativeLayout)findViewById(R.id.progress);
        noInternet       =(RelativeLayout)findViewById(R.id.noInternet);
        linearLayoutManager= new LinearLayoutManager(this);
        recyclerViewOffer.setHasFixedSize(true);
        // Horizontal orientation plus the PagerSnapHelper below makes swipes settle on one whole
        // question, which the next and previous buttons rely on.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewOffer.setLayoutManager(linearLayoutManager);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerViewOffer);
        imageViewPrevious=(ImageView)findViewById(R.id.ivExamQuizPrevious);
        imageViewNext     =(ImageView)findViewById(R.id.ivExamQuizNext);



    }

    /**
     * Without a connection only a toast is shown and the panels keep whatever visibility the
     * layout gave them; otherwise the progress panel is shown until a Volley callback replaces it
     * on the main thread.
     */
    private void  webserviceCallQuestionGet(String TestId,final String stringIsAnswerable) {
        ConnectionDetector cd = ConnectionDetector.getInstance(this);

        if (cd.isConnectionAvailable()) {
            progress.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            recyclerViewOffer.setVisibility(View.GONE);

            String stringURL = "http://203.0.113.10:8001/api/GetTestQuetions?TEST_ID=" + TestId;
            System.out.println("Test " + stringURL);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    stringURL,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("Test Response", response.toString());
                                // The value is discarded, but a missing ResponseMessage key makes
                                // getString throw, which lands in the outer catch and shows the
                                // noInternet panel.
                                response.getString("ResponseMessage");


                                // Only a ResponseCode of "0" counts as success; any other code
                                // shows the noInternet panel.
                                if (response.getString("ResponseCode").equalsIgnoreCase("0")) {

                                    JSONArray jsonArray = response.getJSONArray("Data");
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        // An item that cannot be read as an object is skipped, and
                                        // the loop goes on with the next index.
                                        try {
                                            listitems.add(parseObjectQuesionGet(jsonArray.getJSONObject(i), stringIsAnswerable));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }


                                    // A successful response with no readable items is shown the
                                    // same way as a failure.
                                    if (listitems.size() == 0) {
                                        progress.setVisibility(View.GONE);
                                        noInternet.setVisibility(View.VISIBLE);
                                        recyclerViewOffer.setVisibility(View.GONE);

                                    } else {

                                        // The adapter receives the stringTestId field rather than
                                        // the TestId parameter; both hold the intent's TEST_ID
                                        // here.
                                        myAdapter = new ExamQuizAdapter(listitems, ExamQuizActivity.this, stringTestId);
                                        recyclerViewOffer.setAdapter(myAdapter);
                                        myAdapter.notifyDataSetChanged();
                                        progress.setVisibility(View.GONE);
                                        noInternet.setVisibility(View.GONE);
                                        recyclerViewOffer.setVisibility(View.VISIBLE);}


                                    System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());

                                } else {
                                    progress.setVisibility(View.GONE);
                                    noInternet.setVisibility(View.VISIBLE);
                                    recyclerViewOffer.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                progress.setVisibility(View.GONE);
                                noInternet.setVisibility(View.VISIBLE);
                                recyclerViewOffer.setVisibility(View.GONE);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("Volley Error" + error);
                    progress.setVisibility(View.GONE);
                    noInternet.setVisibility(View.VISIBLE);
                    recyclerViewOffer.setVisibility(View.GONE);
                }
            });

            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            Toast.makeText(this, "please check internet", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds one Question from a JSON item; the flag is copied onto every question so the adapter
     * can decide per item whether answering is allowed.
     */
    public Question parseObjectQuesionGet(JSONObject jsonObject, String stringIsAnswerable) {
                Question question = new Question();

                // Keys are read in order, so if one is missing the fields after it keep their
                // defaults and IsAnswerable is not set, yet the partly filled question is still
                // returned and added.
                try {
                        question.Row        = jsonObject.getString("Row");
                        question.DtqId      = jsonObject.getString("DTQ_ID");
                        question.QuestionName = jsonObject.getString("QUESTION");
                        question.OptionA    = jsonObject.getString("OPTION1");
                        question.OptionB    = jsonObject.getString("OPTION2");
                        question.OptionC    = jsonObject.getString("OPTION3");
                        question.OptionD    = jsonObject.getString("OPTION4");
                        question.Description =jsonObject.getString("DESCRIPTION");
                        question.Answer      =jsonObject.getString("ANSWER");


                        question.IsAnswerable=stringIsAnswerable;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                  return question;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate, routed through onBackPressed so both
        // exits behave alike.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, then a new TestActivity is started on top.
        super.onBackPressed();
        Intent intent = new Intent(this, TestActivity.class);
        startActivity(intent);
    }

}
