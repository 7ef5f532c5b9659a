/*
 * Shows the user's exam screen: a card for the current exam at the top and a list of exams below
 * it. onCreate clears stored final-exam answers, reads the user id and calls
 * webserviceCallTodayExam. The success, error and offline paths of that request each end by
 * calling webserviceCallGetExam, so the two GET requests run one after the other. The first
 * request fills arrayListTodayExam, and its element 0 drives the card's text, countdown and click
 * target. The second fills listitems for ExamAdapter. Both read the same reply envelope, where
 * ResponseCode "0" means a Data array follows.
 */
package com.synozo.teleads.dashboard.teleevita.finalexam;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.GetExam;
import com.synozo.teleads.beans.TodayExam;
import com.synozo.teleads.boomHelper.DashboardActivity;
import com.synozo.teleads.dao.DataSourceFinalExamAnswer;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamActivity extends AppCompatActivity {
	/********************************
	 * INITIALIZATION
	 **********************************/
	RecyclerView MyRecyclerView;
	LinearLayoutManager linearLayoutManager;
	/**
	 * Rows for the lower list, appended by webserviceCallGetExam. The same list object is handed
	 * to ExamAdapter, which reads it directly.
	 */
	ArrayList<GetExam> listitems = new ArrayList<>();
	/**
	 * Rows for the top card. Only element 0 is read, both when filling the card and when the card
	 * is clicked.
	 */
	ArrayList<TodayExam> arrayListTodayExam = new ArrayList<>();
	ExamAdapter myAdapter;
	private RelativeLayout progress;
	private RelativeLayout noInternet;
	private SharedPreferenceManager sharedPreferenceManager;
	private String stringUserId;
	private TextView textViewTitle;
	private TextView textViewTotalQuestion;
	private TextView textViewDate;
	private TextView textViewTime;
	private CardView cardViewTodayExam;
	/**
	 * Countdown length in milliseconds, set by countdownset from an "H:M" string just before the
	 * timer starts.
	 */
	private Long ms;
	/**
	 * Prefix written in front of the remaining time on each countdown tick.
	 */
	private String stringMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam);
		initilization();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("Exam");
		// Answers saved from an earlier final exam are deleted every time this screen is created.
		// The store is opened before the delete and closed right after it.
		DataSourceFinalExamAnswer dataSourceFinalExamAnswer = DataSourceFinalExamAnswer.getInstance(ExamActivity.this);
		dataSourceFinalExamAnswer.open();
		dataSourceFinalExamAnswer.delete();
		dataSourceFinalExamAnswer.close();
		// The user id is read once here and kept in stringUserId, which both web requests use.
		sharedPreferenceManager = new SharedPreferenceManager(this);
		sharedPreferenceManager.connectDB();
		stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
		sharedPreferenceManager.closeDB();
		webserviceCallTodayExam(stringUserId);
		// The card's click listener is attached one second after onCreate, through a Handler on
		// the main thread, not immediately.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				cardViewTodayExam.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A click opens ExamStartActivity only when ESTATUS is not "Yes" and
						// RSTIME is not "0:00"; otherwise it opens ResultActivity. For example,
						// ESTATUS "No" with RSTIME "1:30" starts the exam, while ESTATUS "Yes"
						// shows the result whatever RSTIME holds.
						if (!arrayListTodayExam.get(0).getEStatus().equals("Yes") && !arrayListTodayExam.get(0).getRsTime().equals("0:00")) {
							Intent intent = new Intent(ExamActivity.this, ExamStartActivity.class);
							intent.putExtra("EXAM_ID", String.valueOf(arrayListTodayExam.get(0).getExamId()));
							intent.putExtra("EXAM_TYPE", String.valueOf(arrayListTodayExam.get(0).getExamType()));
							intent.putExtra("EXAM_DATE", String.valueOf(arrayListTodayExam.get(0).getExamDate()));
							intent.putExtra("EXAM_TIME", String.valueOf(arrayListTodayExam.get(0).getExamTime()));
							intent.putExtra("START_TIME", String.valueOf(arrayListTodayExam.get(0).getStartTime()));
							intent.putExtra("END_TIME", String.valueOf(arrayListTodayExam.get(0).getEndTime()));
							intent.putExtra("NUMBER_OF_QUESTION", String.valueOf(arrayListTodayExam.get(0).getNoQuestion()));
							intent.putExtra("DESCRIPTION", String.valueOf(arrayListTodayExam.get(0).getDescription()));
							intent.putExtra("TERM_AND_CONDICTION", arrayListTodayExam.get(0).getTermCondition());
							intent.putExtra("RS_STATUS", arrayListTodayExam.get(0).getRsTime());
							intent.putExtra("STATUS", arrayListTodayExam.get(0).getStatus());
							startActivity(intent);
							// Starting the exam finishes this screen. The result branch leaves it
							// on the back stack.
							finish();
						} else {
							Intent intent = new Intent(ExamActivity.this, ResultActivity.class);
							System.out.println("TestResult Exam ID" + arrayListTodayExam.get(0).getExamId());
							intent.putExtra("EXAM_ID", String.valueOf(arrayListTodayExam.get(0).getExamId()));
							intent.putExtra("NUMBER_OF_QUESTION", String.valueOf(arrayListTodayExam.get(0).getNoQuestion()));
							intent.putExtra("STATUS", String.valueOf(arrayListTodayExam.get(0).getStatus()));
							startActivity(intent);
						}
					}
				});
			}
		}, 1000);
	}

	/**
	 * Binds the views and sets up the vertical list. It must run before either request, because
	 * their callbacks write to these views.
	 */
	private void initilization() {
		/********************************
		 * RECYCLERVIEW
		 **********************************/
		MyRecyclerView = (RecyclerView) findViewById(R.id.rvExam);
		progress = (RelativeLayout) findViewById(R.id.progress);
		noInternet = (RelativeLayout) findViewById(R.id.noInternet);
		linearLayoutManager = new LinearLayoutManager(this);
		// Fixed size lets the RecyclerView skip relayouts when its content changes.
		MyRecyclerView.setHasFixedSize(true);
		// To set vertical Orientation
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		MyRecyclerView.setLayoutManager(linearLayoutManager);
		textViewTitle = (TextView) findViewById(R.id.tvExamtitle);
		textViewTotalQuestion = (TextView) findViewById(R.id.tvExamTotalQuestion);
		textViewDate = (TextView) findViewById(R.id.tvExamDate);
		cardViewTodayExam = (CardView) findViewById(R.id.cvExamToday);
		textViewTime = (TextView) findViewById(R.id.tvExamTime);
	}

	private void webserviceCallTodayExam(String UserId) {
		// The card stays hidden until a response returns at least one row.
		cardViewTodayExam.setVisibility(View.GONE);
		ConnectionDetector cd = ConnectionDetector.getInstance(this);
		if (cd.isConnectionAvailable()) {
			// ****** WEB SERVICE ***********
			String stringURL = "http://203.0.113.10:8001/api/GetExam?USER_ID=" + UserId + "&EXAM_ID=0&STATUS=Yes";
			System.out.println("Exam " + stringURL);
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringURL, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					try {
						Log.e("Exam Response", response.toString());
						// The message value is discarded. getString still throws JSONException
						// when the key is absent, which jumps to the catch block.
						response.getString("ResponseMessage");
						String ResponseCode = response.getString("ResponseCode");
						// Any other code skips parsing and leaves the card hidden, but the list
						// request still runs from the finally block.
						if (ResponseCode.equalsIgnoreCase("0")) {
							JSONArray jsonArray = response.getJSONArray("Data");
							for (int i = 0; i < jsonArray.length(); i++) {
								// A row that is not a JSON object is skipped. A row that is
								// missing a field is still added, partly filled, because
								// parseObjectTodayExam catches its own exception.
								try {
									arrayListTodayExam.add(parseObjectTodayExam(jsonArray.getJSONObject(i)));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
							if (arrayListTodayExam.size() == 0) {
								cardViewTodayExam.setVisibility(View.GONE);
							} else {
								cardViewTodayExam.setVisibility(View.VISIBLE);
								textViewTitle.setText(arrayListTodayExam.get(0).getExamType());
								textViewTotalQuestion.setText(arrayListTodayExam.get(0).getNoQuestion());
								textViewDate.setText(arrayListTodayExam.get(0).getExamDate());
								// Branches on STATUS, RSTIME and ESTATUS of the first row, tested
								// in order so the first match wins. STATUS "Yes", RSTIME "00" and
								// ESTATUS "No" count down EXAM_TIME as remaining time. STATUS
								// "Coming" with RSTIME "0:45" counts down RSTIME as time until the
								// start. A combination that matches no branch leaves the time text
								// as it was laid out.
								if (arrayListTodayExam.get(0).getStatus().equals("Yes") && arrayListTodayExam.get(0).getRsTime().equals("00") && arrayListTodayExam.get(0).getEStatus().equals("Yes")) {
									textViewTime.setVisibility(View.INVISIBLE);
								} else if (arrayListTodayExam.get(0).getStatus().equals("Yes") && arrayListTodayExam.get(0).getRsTime().equals("00")) {
									stringMessage = "Remaining Time : ";
									countdownset(arrayListTodayExam.get(0).getExamTime(), stringMessage);
								} else if (arrayListTodayExam.get(0).getStatus().equals("Yes") && !arrayListTodayExam.get(0).getRsTime().equals("00")) {
									stringMessage = "Exam will start after: ";
									countdownset(arrayListTodayExam.get(0).getRsTime(), stringMessage);
								} else if (arrayListTodayExam.get(0).getStatus().equals("No") && !arrayListTodayExam.get(0).getRsTime().equals("00")) {
									stringMessage = "Exam will start after : ";
									countdownset(arrayListTodayExam.get(0).getRsTime(), stringMessage);
								} else if (arrayListTodayExam.get(0).getStatus().equals("No") && arrayListTodayExam.get(0).getRsTime().equals("00")) {
									textViewTime.setText("Time end");
								} else if (arrayListTodayExam.get(0).getStatus().equals("Coming") && !arrayListTodayExam.get(0).getRsTime().equals("00")) {
									stringMessage = "Exam will start after : ";
									countdownset(arrayListTodayExam.get(0).getRsTime(), stringMessage);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// finally runs after success and after any exception, so the list request
						// always follows this response.
						webserviceCallGetExam(stringUserId);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					System.out.println("Volley Error" + error);
					// A Volley error also hands off to the list request, so the list still loads
					// when the card request fails.
					webserviceCallGetExam(stringUserId);
				}
			});
			AppController.getInstance().addToRequestQueue(jsonObjectRequest);
		} else {
			// Offline: the card stays hidden and the list method is called anyway; it shows its
			// own offline panel.
			cardViewTodayExam.setVisibility(View.GONE);
			webserviceCallGetExam(stringUserId);
			Toast.makeText(ExamActivity.this, "please check internet", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Turns an "H:M" string into milliseconds and starts a one-second countdown that writes
	 * Message plus the remaining time into textViewTime. For "1:30", hrs=1 and min=30, so ms =
	 * 3,600,000 + 1,800,000 = 5,400,000.
	 */
	private void countdownset(String ExamTime, final String Message) {
		// Parsing the "H:M" pattern
		Pattern p = Pattern.compile("(\\d+):(\\d+)");
		Matcher m;   // Matching ExamTime against the pattern
		m = p.matcher(ExamTime);
		if (m.matches()) {
			// Retrieving values
			int hrs = Integer.parseInt(m.group(1)),
					min = Integer.parseInt(m.group(2));
			ms = hrs * 60L * 60L * 1000L + min * 60 * 1000;    // Converting into milliseconds
			System.out.println("hrs=" + hrs + " min=" + min + " ms=" + ms);
		}   // Matched
		try {
			// Each call starts a new timer that is not stored, so nothing in this class cancels
			// it.
			new CountDownTimer(ms, 1000) {
				public void onTick(long millisUntilFinished) {
					// Splits the remaining milliseconds into h:m:s with no zero padding. 5,399,000
					// ms shows as 1:29:59, and 65,000 ms shows as 0:1:5.
					int seconds = (int) (millisUntilFinished / 1000) % 60;
					int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
					int hours = (int) (millisUntilFinished / (1000 * 60 * 60));
					textViewTime.setText(Message + String.format("%d:%d:%d", hours, minutes, seconds));
				}

				// Nothing happens on finish, so the text keeps the last tick's value.
				public void onFinish() {
				}
			}.start();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads every exam for the user into listitems and shows the list. The noInternet panel shows
	 * instead when offline, on a Volley error, on a non-zero code, on an exception or when no rows
	 * come back. The progress panel shows only while the request is running.
	 */
	private void webserviceCallGetExam(String UserId) {
		ConnectionDetector cd = ConnectionDetector.getInstance(this);
		if (cd.isConnectionAvailable()) {
			// PROGRESS AND VIEW SET
			progress.setVisibility(View.VISIBLE);
			noInternet.setVisibility(View.GONE);
			MyRecyclerView.setVisibility(View.GONE);
			// ****** WEB SERVICE ***********
			String stringURL = "http://203.0.113.10:8001/api/GetExam?USER_ID=" + UserId;
			System.out.println("Exam " + stringURL);
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringURL, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					try {
						Log.e("Exam Response", response.toString());
						response.getString("ResponseMessage");
						String ResponseCode = response.getString("ResponseCode");
						if (ResponseCode.equalsIgnoreCase("0")) {
							JSONArray jsonArray = response.getJSONArray("Data");
							for (int i = 0; i < jsonArray.length(); i++) {
								try {
									// Rows are appended to whatever listitems already holds;
									// nothing clears it here.
									listitems.add(parseObjectGetExam(jsonArray.getJSONObject(i)));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
							// An empty Data array shows the same noInternet panel as a network
							// failure.
							if (listitems.size() == 0) {
								progress.setVisibility(View.GONE);
								noInternet.setVisibility(View.VISIBLE);
								MyRecyclerView.setVisibility(View.GONE);
							} else {
								// A new adapter is built around listitems on each successful
								// response with at least one row.
								myAdapter = new ExamAdapter(listitems, ExamActivity.this);
								MyRecyclerView.setAdapter(myAdapter);
								myAdapter.notifyDataSetChanged();
								progress.setVisibility(View.GONE);
								noInternet.setVisibility(View.GONE);
								MyRecyclerView.setVisibility(View.VISIBLE);
							}
						} else {
							progress.setVisibility(View.GONE);
							noInternet.setVisibility(View.VISIBLE);
							MyRecyclerView.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
						progress.setVisibility(View.GONE);
						noInternet.setVisibility(View.VISIBLE);
						MyRecyclerView.setVisibility(View.GONE);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					System.out.println("Volley Error" + error);
					progress.setVisibility(View.GONE);
					noInternet.setVisibility(View.VISIBLE);
					MyRecyclerView.setVisibility(View.GONE);
				}
			});
			AppController.getInstance().addToRequestQueue(jsonObjectRequest);
		} else {
			progress.setVisibility(View.GONE);
			noInternet.setVisibility(View.VISIBLE);
			MyRecyclerView.setVisibility(View.GONE);
		}
	}

	/********************************
	 * **BACK BUTTON SET**
	 *****************************************/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar up arrow goes through onBackPressed, so both ways off this screen set
		// DashboardActivity.flag.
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
		DashboardActivity.flag = 1;
		super.onBackPressed();
		this.finish();
	}

	/**
	 * Copies one Data row into a TodayExam. getString throws on the first missing key, and the
	 * catch then returns the object with that field and every later field unset. For example, a
	 * row with no "NOTE" key keeps Note, EndTime, StartTime, Status, EStatus and RsTime unset.
	 */
	public TodayExam parseObjectTodayExam(JSONObject jsonObject) {
		TodayExam todayExam = new TodayExam();
		try {
			todayExam.Row = jsonObject.getString("Row");
			todayExam.ExamId = jsonObject.getString("EXAM_ID");
			todayExam.ExamType = jsonObject.getString("EXAM_TYPE");
			todayExam.ExamDate = jsonObject.getString("EXAM_DATE");
			todayExam.ExamTime = jsonObject.getString("EXAM_TIME");
			todayExam.Description = jsonObject.getString("DESCRIPTION");
			todayExam.NoQuestion = jsonObject.getString("NUMBER_OF_QUESTION");
			todayExam.TermCondition = jsonObject.getString("TERM_AND_CONDICTION");
			todayExam.Note = jsonObject.getString("NOTE");
			todayExam.EndTime = jsonObject.getString("END_TIME");
			todayExam.StartTime = jsonObject.getString("START_TIME");
			todayExam.Status = jsonObject.getString("STATUS");
			todayExam.EStatus = jsonObject.getString("ESTATUS");
			todayExam.RsTime = jsonObject.getString("RSTIME");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return todayExam;
	}

	/**
	 * Same pattern as parseObjectTodayExam, without EXAM_TIME, ESTATUS and RSTIME, which GetExam
	 * is not given here. A missing key leaves that field and every field after it unset.
	 */
	public GetExam parseObjectGetExam(JSONObject jsonObject) {
		GetExam getExam = new GetExam();
		try {
			getExam.Row = jsonObject.getString("Row");
			getExam.ExamId = jsonObject.getString("EXAM_ID");
			getExam.ExamType = jsonObject.getString("EXAM_TYPE");
			getExam.ExamDate = jsonObject.getString("EXAM_DATE");
			getExam.Description = jsonObject.getString("DESCRIPTION");
			getExam.NoQuestion = jsonObject.getString("NUMBER_OF_QUESTION");
			getExam.TermCondition = jsonObject.getString("TERM_AND_CONDICTION");
			getExam.Note = jsonObject.getString("NOTE");
			getExam.StartTime = jsonObject.getString("START_TIME");
			getExam.EndTime = jsonObject.getString("END_TIME");
			getExam.Status = jsonObject.getString("STATUS");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getExam;
	}

}
