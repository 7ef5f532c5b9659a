/*
 * Runs a timed final exam. It reads the user id from shared preferences and the exam id and
 * duration from the launching intent. It then fetches the exam's questions over HTTP with Volley
 * and shows them one per page in a horizontal RecyclerView. A CountDownTimer counts the duration
 * down on the main thread, writes the remaining time to the screen and to public static strings,
 * and signals FinalExamAdapter's handler at the end. A java.util.Timer thread reads those strings
 * each second to work out the elapsed time. intilization must find the views before anything uses
 * them, and onDestroy must cancel both timers.
 */
package com.synozo.teleads.dashboard.teleevita.finalexam;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.Question;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamFinalActivity extends AppCompatActivity {


    LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerViewOffer;
    FinalExamAdapter myAdapter;
    private ImageView imageViewPrevious, imageViewNext;
    private RelativeLayout progress, noInternet;
    private int intLoadLimit, intValue;
    private TextView textViewTimeRemaining;
    private SharedPreferenceManager sharedPreferenceManager;
    private String stringUserMasterId, stringExamId, stringExamTime, stringEndTime;
    /**
     * Public static, so they can be read without a reference to this activity. The countdown, the
     * background timer and the question fetch write them, and their values outlive this instance.
     */
    public static String stringUserTime = "", stringTotQuestion = "", stringActualTime, stringDifferenceTime;

    /**
     * Exam length in milliseconds; it stays null unless EXAM_TIME matches the hours:minutes
     * pattern below.
     */
    private Long ms;
    private CountDownTimer countDownTimer;
    private Timer mytimer;


    ArrayList<Question> listitems = new ArrayList<>();

    /**
     * Stays 0 until the first countdown tick has recorded stringActualTime, then becomes 1.
     */
    private int timeFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exam_final);

        intilization();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Final Exam");
        sharedPreferenceManager = new SharedPreferenceManager(ExamFinalActivity.this);
        // The preference store is open only around the single read of the user id.
        sharedPreferenceManager.connectDB();
        stringUserMasterId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();

        // ExamStartActivity puts these three extras on its start intent; END_TIME is stored but
        // not read again in this class.
        stringExamId = getIntent().getExtras().getString("EXAM_ID");
        stringExamTime = getIntent().getExtras().getString("EXAM_TIME");
        stringEndTime = getIntent().getExtras().getString("END_TIME");

        // Expects digits, a colon, then digits. For example "1:30" gives hrs 1 and min 30, so ms =
        // 3,600,000 + 1,800,000 = 5,400,000.
        Pattern pattern = Pattern.compile("(\\d+):(\\d+)");
        Matcher matcher = pattern.matcher(stringExamTime);
        if(matcher.matches()) {
            int hrs = Integer.parseInt(matcher.group(1));
            int min = Integer.parseInt(matcher.group(2));

            // The hours term uses long arithmetic through 60L; the minutes term is int arithmetic,
            // widened when it is added.
            ms = hrs * 60L * 60L * 1000L + min * 60 * 1000;
            System.out.println("hrs=" + hrs + " min=" + min + " ms=" + ms);
        }

        // If EXAM_TIME did not match, ms is still null and unboxing it here throws. The catch then
        // leaves countDownTimer null, and no countdown runs.
        try {
            countDownTimer = new CountDownTimer(ms, 1000) {

                public void onTick(long millisUntilFinished) {

                    // Example: 5,399,000 ms left gives 5399 % 60 = 59 s, 89 % 60 = 29 min and 1 h,
                    // shown unpadded as 1:29:59. Hours wrap at 24.
                    int seconds = (int) (millisUntilFinished / 1000) % 60;
                    int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                    int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);

                    textViewTimeRemaining.setText(String.format("%d:%d:%d",hours,minutes,seconds));

                    // remember the starting time once, then keep the current remaining time
                    if(timeFlag == 0) {
                        timeFlag = 1;
                        stringActualTime = hours+":"+minutes+":"+seconds;
                    }
                    // Refreshed on every tick, so the background timer reads the latest remaining
                    // time.
                    stringUserTime = hours+":"+minutes+":"+seconds;
                }

                public void onFinish() {

                    textViewTimeRemaining.setText("Time Up");
                    // Message 0 carries no data; what happens at time up is decided by
                    // FinalExamAdapter's handler.
                    FinalExamAdapter.handlerTimeup.sendEmptyMessage(0);
                }
            }.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Starts at once and repeats every second on its own background thread, apart from the
        // countdown. It only reads the static strings that the countdown writes.
        mytimer = new Timer();
        mytimer.schedule(new TimerTask() {
            @Override
            public void run() {

                try {

                    // Both strings are parsed as clock times, so subtracting them gives start
                    // minus remaining, the time used so far. Until both strings hold a time,
                    // parsing throws and the catch skips that run.
                    SimpleDateFormat format = new SimpleDateFormat( "h:mm:ss" );
                    Date d1 = null;
                    Date d2 = null;

                        d1 = format.parse(stringActualTime);
                        d2 = format.parse(stringUserTime);

                    //in milliseconds
                    long diff = d1.getTime() - d2.getTime();

                    Log.v("Data1", ""+d1.getTime());
                    Log.v("Data2", ""+d2.getTime());

                    int diffInMin = (int) ((diff / (1000 * 60)) % 60);
                    // Hours are not wrapped, unlike minutes and seconds.
                    int diffInHours = (int) ((diff / (1000 * 60 * 60)) );

                    long diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(diff) % 60;

                    stringDifferenceTime = diffInHours+":"+diffInMin+":"+diffInSeconds;

                    System.out.println("Time"+stringDifferenceTime);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 1000);


        imageViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With PagerSnapHelper one page fills the list, so the last visible index is the
                // current question, and one index further is the next page.
                recyclerViewOffer.getLayoutManager().scrollToPosition(linearLayoutManager.findLastVisibleItemPosition() + 1);
            }
        });
        imageViewPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previous also starts from the last visible index and subtracts one.
                recyclerViewOffer.getLayoutManager().scrollToPosition(linearLayoutManager.findLastVisibleItemPosition() - 1);
            }
        });

        webserviceCallQuestionGet(stringUserMasterId, stringExamId);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the countdown could not be built from EXAM_TIME.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Cancelling stops the background thread, which would otherwise keep running after the
        // activity is gone.
        mytimer.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow takes the same path as the back key.
                ExamFinalActivity.this.onBackPressed();
                return true;
            default:

                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, ExamActivity is started explicitly and this activity is
        // finished.
        super.onBackPressed();
        Intent intent = new Intent(ExamFinalActivity.this,ExamActivity.class);
        startActivity(intent);
        finish();
    }

    private void intilization()
    {
        recyclerViewOffer = (RecyclerView)findViewById(R.id.rvOffer);
        progress = (RelativeLayout)findViewById(R.id.progress);
        noInternet = (RelativeLayout)findViewById(R.id.noInternet);

        linearLayoutManager = new LinearLayoutManager(ExamFinalActivity.this);
        recyclerViewOffer.setHasFixedSize(true);
        // A horizontal layout together with PagerSnapHelper makes the list move one question per
        // swipe.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        textViewTimeRemaining = (TextView)findViewById(R.id.tvFinalExamTime);

        recyclerViewOffer.setLayoutManager(linearLayoutManager);
        PagerSnapHelper snapLand = new PagerSnapHelper();

        snapLand.attachToRecyclerView(recyclerViewOffer);

        imageViewPrevious = (ImageView)findViewById(R.id.ivExamFinalPrevious);
        imageViewNext = (ImageView)findViewById(R.id.ivExamFinalNext);
    }

    private void webserviceCallQuestionGet( String userId, String examId) {

        // Without a connection only a toast is shown; the progress and noInternet panels are left
        // as they are.
        ConnectionDetector cd = ConnectionDetector.getInstance(ExamFinalActivity.this);
        if (cd.isConnectionAvailable()) {

            progress.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            recyclerViewOffer.setVisibility(View.GONE);

            String stringURL = "http://203.0.113.10:8001/api/GetExam?USER_ID=" + userId + "&EXAM_ID=" + examId;

            System.out.println("Test "+stringURL);

            // Volley calls both listeners on the main thread, so they can change views directly.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringURL,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                Log.e("Test Response", response.toString());

                                String msg = response.getString("ResponseMessage");
                                String statusCode = response.getString("ResponseCode");

                                // ResponseCode "0" marks success. Any other code, a missing key or
                                // a thrown exception ends on the noInternet panel.
                                if (statusCode.equalsIgnoreCase("0")) {
                                    JSONArray data = response.getJSONArray("Data");

                                    for (int index = 0; index < data.length(); index++) {

                                        try {
                                            // listitems is appended to, not cleared; onCreate
                                            // calls this method once. parseObjectQuesionGet
                                            // catches its own field errors, so this catch only
                                            // sees a Data entry that is not an object.
                                            listitems.add(parseObjectQuesionGet(data.getJSONObject(index)));
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }

                                    }

                                    // An empty Data array also ends on the noInternet panel.
                                    if (listitems.size() == 0)
                                    {
                                        progress.setVisibility(View.GONE);
                                        noInternet.setVisibility(View.VISIBLE);
                                        recyclerViewOffer.setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        // The question count is kept as a static string.
                                        stringTotQuestion = String.valueOf(listitems.size());
                                        // The adapter receives this same list instance.
                                        myAdapter =new FinalExamAdapter(listitems, ExamFinalActivity.this, stringExamId);
                                        recyclerViewOffer.setAdapter(myAdapter);
                                        myAdapter.notifyDataSetChanged();
                                        progress.setVisibility(View.GONE);
                                        noInternet.setVisibility(View.GONE);
                                        recyclerViewOffer.setVisibility(View.VISIBLE);
                                    }

                                    System.out.println(" WEBSERVICE JsonObject: .." + data.toString());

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
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            System.out.println("Volley Error"+error);
                            progress.setVisibility(View.GONE);
                            noInternet.setVisibility(View.VISIBLE);
                            recyclerViewOffer.setVisibility(View.GONE);
                        }
                    });

            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }
        else
        {
            Toast.makeText(ExamFinalActivity.this,"please check internet",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each getString throws if its key is missing. The catch then returns the question with the
     * remaining fields unset, so a partial entry still reaches the list.
     */
    public Question parseObjectQuesionGet(JSONObject obj)
    {
        Question questionObj=new Question();

        try
        {
            questionObj.Row = obj.getString("Row");
            questionObj.DtqId = obj.getString("EQ_ID");
            questionObj.QuestionName = obj.getString("QUESTION");
            questionObj.OptionA = obj.getString("OPTION1");
            questionObj.OptionB = obj.getString("OPTION2");
            questionObj.OptionC = obj.getString("OPTION3");
            questionObj.OptionD = obj.getString("OPTION4");
            questionObj.Description = obj.getString("DESCRIPTION");
            questionObj.Answer = obj.getString("ANSWER");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return questionObj;
    }
}
