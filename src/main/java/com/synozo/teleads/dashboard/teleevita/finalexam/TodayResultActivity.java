/*
 * Shows a pass or fail summary for one exam: total questions, correct and wrong answers, marks,
 * and a status text with an image. onCreate binds views first, then reads the exam id, question
 * count and the two status extras and the stored user id. If STATUS is "No" or RS_STATUS is
 * "0:00", zeros and "Fail" are filled in locally without any request. Otherwise,
 * webserviceCallReult fetches MARKS from the first Data row and derives the wrong-answer count and
 * the percentage that picks the status text.
 */
package com.synozo.teleads.dashboard.teleevita.finalexam;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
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
import com.synozo.teleads.R;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodayResultActivity extends AppCompatActivity {

    private TextView textViewTQues, textViewCAnswer, textViewTMarks,textViewWrongAnswer,textViewStatus;
    /**
     * The "" defaults are always overwritten from the intent extras in onCreate before they are
     * compared.
     */
    private String stringStatus="",stringRStaus="";
    private SharedPreferenceManager sharedPreferenceManager;
    private String stringUserId;
    private LinearLayout linearLayoutReult;
    private ACProgressCustom prog;
    private String stringExamId;
    private String stringTotalQuestion;
    private ImageView imageViewExam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_result);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Result");
        // Runs before the extras are read because the offline branch below writes straight into
        // the bound views.
        intilization();

        stringExamId=getIntent().getExtras().getString("EXAM_ID");
        stringTotalQuestion=getIntent().getExtras().getString("NUMBER_OF_QUESTION");
        // STATUS and RS_STATUS must both be present, since equals is called on them next and a
        // missing extra gives null.
        stringStatus=getIntent().getExtras().getString("STATUS");
        stringRStaus=getIntent().getExtras().getString("RS_STATUS");

        sharedPreferenceManager = new SharedPreferenceManager(this);
        sharedPreferenceManager.connectDB();
        stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();

        // In this branch the result is treated as zero without contacting the server.
        if(stringStatus.equals("No")||stringRStaus.equals("0:00"))
        {
            textViewTMarks.setText("0");
            textViewCAnswer.setText("0");
            textViewWrongAnswer.setText("0");
            String Marks="0";
            // Marks is fixed at "0", so the first branch below always applies. This division still
            // parses NUMBER_OF_QUESTION, which must be numeric text; a count of "0" gives NaN, not
            // an exception.
            Float Avgerage=Float.valueOf(Marks)/Float.valueOf(stringTotalQuestion)*100;
            if(Marks.equals("0"))
            {
                textViewStatus.setText("Fail");
                imageViewExam.setImageResource(R.drawable.failtest);
            }
            else if(Avgerage>50){
                textViewStatus.setText("Pass");
            }
            else if(Avgerage<50){
                textViewStatus.setText("Improve your result next time");
                imageViewExam.setImageResource(R.drawable.failtest);
            }
        }
        else
        {
            webserviceCallReult(stringUserId,stringExamId);
        }

        // The total is set after either branch, so it shows even when the request fails.
        textViewTQues.setText(stringTotalQuestion);


    }


    /**
     * Requests the user's result for the exam. On success it fills marks, correct and wrong counts
     * and picks the status text and image from the percentage of questions answered correctly.
     */
    private void webserviceCallReult(String UserId,String ExamId) {

        ConnectionDetector cd = ConnectionDetector.getInstance(TodayResultActivity.this);
        if (cd.isConnectionAvailable()) {
            // The result layout stays hidden until a successful response reveals it, so a failure
            // never shows half-filled values.
            linearLayoutReult.setVisibility(View.GONE);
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
                            System.out.println(stringCode+"Response Data"+jsonArray.toString());

                            // getJSONObject(0) throws on an empty Data array, and the catch below
                            // then only dismisses the dialog.
                            String Marks=jsonArray.getJSONObject(0).getString("MARKS");
                            // Worked example: 10 questions and MARKS "7" give 3 wrong answers.
                            // Both values must be whole-number text, or parseInt throws into the
                            // catch.
                            int WrongAnswer=Integer.parseInt(stringTotalQuestion)-Integer.parseInt(Marks);

                            prog.dismiss();
                            // Division happens before the multiplication: 7 of 10 gives 0.7 times
                            // 100, which is 70.0, so the status is "Pass".
                            Float Avgerage=Float.valueOf(Marks)/Float.valueOf(stringTotalQuestion)*100;
                            linearLayoutReult.setVisibility(View.VISIBLE);
                            textViewTMarks.setText(Marks);
                            textViewCAnswer.setText(Marks);
                            textViewWrongAnswer.setText(String.valueOf(WrongAnswer));
                            // Zero marks are checked by text before the percentage, so "0" always
                            // shows "Fail" with the fail image.
                            if(Marks.equals("0"))
                            {
                                textViewStatus.setText("Fail");
                                imageViewExam.setImageResource(R.drawable.failtest);
                            }
                            else if(Avgerage>=50){
                                textViewStatus.setText("Pass");
                            }
                            else if(Avgerage<50){
                                textViewStatus.setText("Improve your result next time");
                                imageViewExam.setImageResource(R.drawable.failtest);
                            }

                        }else{
                            // A non-zero ResponseCode closes the dialog and keeps the result
                            // layout hidden.
                            prog.dismiss();
                            linearLayoutReult.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        // Covers JSON errors, number-format errors and an empty Data array alike,
                        // and only closes the dialog.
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
            Toast.makeText(TodayResultActivity.this, "Please check internet Connection", Toast.LENGTH_SHORT).show();
            linearLayoutReult.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        super.onBackPressed();
        finish();
    }

    private void intilization() {
        textViewTQues = (TextView) findViewById(R.id.tvResultTotalques);
        textViewCAnswer = (TextView) findViewById(R.id.tvResultCorrectAnswer);
        textViewWrongAnswer = (TextView) findViewById(R.id.tvResultNoAttempted);
        textViewTMarks = (TextView) findViewById(R.id.tvResultTotalMarks);
        textViewStatus = (TextView) findViewById(R.id.tvResultStatus);
        linearLayoutReult = (LinearLayout) findViewById(R.id.llTodayResult);
        imageViewExam = (ImageView) findViewById(R.id.ivTodayResultExam);
        // The dialog is created once here and then shown and dismissed around each request.
        prog = new ACProgressCustom.Builder(this)
                .useImages(R.drawable.dialog3, R.drawable.dialog6)
                .build();
    }

}
