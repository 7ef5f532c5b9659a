/*
 * Shows a final exam as a scrolling list of four-option questions, saves each tapped option in a
 * local answer store keyed by test id and question id, and posts the scored result to a remote
 * service. Binding reads the stored answer to colour the chosen card, and taps in a holder insert
 * or update that row and recolour the cards. Submitting happens from the button on the last item,
 * or when message 0 reaches the static time-up handler. It first stores a "1" row for every
 * question that has none, then reloads all rows, counts correct and unattempted answers and joins
 * ids and answers into comma lists. A dialog then sends them with a status, and a success code
 * opens the result screen and finishes the hosting activity.
 */
package com.synozo.teleads.dashboard.teleevita.finalexam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.FinalExam;
import com.synozo.teleads.beans.Question;
import com.synozo.teleads.dao.DataSourceFinalExamAnswer;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for one exam, identified by the test id given at construction; every read and write of
 * answers goes through the shared DataSourceFinalExamAnswer instance, which is opened and closed
 * around each single call.
 */
public class FinalExamAdapter extends RecyclerView.Adapter<FinalExamAdapter.MyViewHolder> {


    /**
     * Static, so it outlives any one adapter; each new view holder replaces it with its own
     * callback, so a message always reaches the callback of the most recently created holder.
     */
    public static Handler handlerTimeup;
    /**
     * Overwritten on every bind with the question at the bound position, so it only holds the last
     * bound question, not the one a tap refers to.
     */
    Question question;
   /**
    * Rows read back for this exam when submitting, used only to find questions that have no stored
    * answer yet.
    */
   private ArrayList<FinalExam> examArrayList = new ArrayList<>();
     private Long ms;
   /**
    * The caller's list, kept by reference; positions used as view tags index into it, so it must
    * not change size while the list is shown.
    */
   private ArrayList<Question> arrayListQuestion;
   /**
    * Rows reloaded just before scoring; they feed the correct and unattempted counts and the
    * joined id and answer strings.
    */
   private ArrayList<FinalExam> arrayListFinalResult = new ArrayList<>();
    /**
     * Shared scratch state for the submit flow; the dialog's Finish listener reads the user id,
     * status and joined strings as they stand when it is pressed.
     */
    private String stringEqid, stringUserId, stringStatus, stringMarks, stringAnswerFinal,stringNoAtempted,stringGetDtqid,stringExamTime;
    /**
     * Tallies rebuilt from zero each time a submit dialog is prepared, then read by its Finish
     * listener.
     */
    private int CorrectAns,NoAttempted;

    /**
     * Stored as the user's answer and compared with the question's answer text, so a question's
     * correct answer must use exactly one of these four strings to be scored as right.
     */
    private String stringOpt1 ="OPTION 1";
    private String stringOpt2 ="OPTION 2";
    private String stringOpt3 ="OPTION 3";
    private String stringOpt4 ="OPTION 4";
  /**
   * Comma-joined question ids sent as EQ_ID; the answers are joined in the same record order so
   * the two lists line up position by position.
   */
  private   String stringEqIdFinal="";
    private ProgressDialog prog;

    private String stringTestId;
    Context context;
    private SharedPreferenceManager sharedPreferenceManager;

    /**
     * The context is later cast to Activity and used for dialogs, so it must be the hosting
     * activity, not the application context.
     */
    public FinalExamAdapter(ArrayList<Question> Data, Context context, String TestId) {
        super();
        this.arrayListQuestion = Data;
        this.context = context;
        this.stringTestId = TestId;
    }


    /**
     * Restores a question's visible state from the local store rather than from the view, so an
     * answer chosen earlier is highlighted again when the row is rebuilt.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        question = arrayListQuestion.get(position);
        holder.tvQno.setText(question.getRow() + ")");
        holder.tvTitle.setText(question.getQuestionName());
        holder.tvOptionD.setText(question.getOptionD());
        holder.tvOptionA.setText(question.getOptionA());
        holder.tvOptionB.setText(question.getOptionB());
        holder.tvOptionC.setText(question.getOptionC());
        // The position tag is how the holder's click handler finds which question a tapped card or
        // button belongs to.
        holder.cvOptionA.setTag(position);
        holder.cvOptionB.setTag(position);
        holder.cvOptionC.setTag(position);
        holder.cvOptionD.setTag(position);
        holder.buttonSubmit.setTag(position);
        holder.setIsRecyclable(false);// prevent recycling so answer highlights stay with their question
        // One database read per bind; only the stored user answer is used, to pick which card gets
        // the green highlight.
        DataSourceFinalExamAnswer dataSourceFinalExamAnswer = DataSourceFinalExamAnswer.getInstance(context);
        dataSourceFinalExamAnswer.open();
        FinalExam finalExam = dataSourceFinalExamAnswer.getRecordsByEq(stringTestId, question.getDtqId());
        dataSourceFinalExamAnswer.close();

        // Only a stored value equal to one of the four option strings colours a card; any other
        // stored value, such as "1" for an unanswered question, leaves all four uncoloured.
        if (finalExam.getUserAnswer().equals(stringOpt1)) {
            holder.cvOptionA.setBackgroundColor(Color.parseColor("#AED581"));

        } else if (finalExam.getUserAnswer().equals(stringOpt2)) {
            holder.cvOptionB.setBackgroundColor(Color.parseColor("#AED581"));

        } else if (finalExam.getUserAnswer().equals(stringOpt3)) {
            holder.cvOptionC.setBackgroundColor(Color.parseColor("#AED581"));

        } else if (finalExam.getUserAnswer().equals(stringOpt4)) {
            holder.cvOptionD.setBackgroundColor(Color.parseColor("#AED581"));

        }

        // The submit button is hidden on every row and shown again only on the last position, so
        // for 10 questions it appears under question 10 alone.
        holder.buttonSubmit.setVisibility(View.GONE);
        if(position==getItemCount()-1){
            holder.buttonSubmit.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview_finalexam, parent, false);
        return new MyViewHolder(v); // pass the view to View Holder
    }

    /**
     * Holds one question's views and handles taps on its four option cards and on the submit
     * button through a single listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvTitle;
        private TextView tvQno;
        private TextView tvOptionA;
        private TextView tvOptionB;
        private TextView tvOptionC;
        private TextView tvOptionD;
     public Button buttonSubmit;
       public CardView cvOptionA,cvOptionB,cvOptionC,cvOptionD;

        public MyViewHolder(View v) {
            super(v);

            tvTitle = (TextView) v.findViewById(R.id.tvQuestion);
            tvQno = (TextView) v.findViewById(R.id.tvQuesNo);
            tvOptionA = (TextView) v.findViewById(R.id.tvAnswerOPtA);
            tvOptionB = (TextView) v.findViewById(R.id.tvAnswerOPtB);
            tvOptionC = (TextView) v.findViewById(R.id.tvAnswerOPtC);
            tvOptionD = (TextView) v.findViewById(R.id.tvAnswerOPtD);
            cvOptionA = (CardView) v.findViewById(R.id.cvOption1);
            cvOptionB = (CardView) v.findViewById(R.id.cvOption2);
            cvOptionC = (CardView) v.findViewById(R.id.cvOption3);
            cvOptionD = (CardView) v.findViewById(R.id.cvOption4);
            buttonSubmit = (Button) v.findViewById(R.id.btFinalExamSubmit);
            cvOptionA.setOnClickListener(this);
            cvOptionB.setOnClickListener(this);
            cvOptionC.setOnClickListener(this);
            cvOptionD.setOnClickListener(this);
            buttonSubmit.setOnClickListener(this);

            // message 0 means the exam time is over
            handlerTimeup = new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            // Reloads every stored answer for this exam and reads the user id
                            // fresh from shared preferences before deciding what to send.
                            DataSourceFinalExamAnswer dataSourceFinalExamAnswer = DataSourceFinalExamAnswer.getInstance(context);
                            dataSourceFinalExamAnswer.open();
                            examArrayList.clear();
                            examArrayList = dataSourceFinalExamAnswer.getRecordsByExamId(stringTestId);
                            dataSourceFinalExamAnswer.close();
                            sharedPreferenceManager= new SharedPreferenceManager(context);
                            sharedPreferenceManager.connectDB();
                            stringUserId=sharedPreferenceManager.getString("USER_MASTER_ID");
                            sharedPreferenceManager.closeDB();

                            // With no stored answers at all, the result is sent at once with marks
                            // "0", status "InComplete" and empty id and answer lists, skipping the
                            // dialog.
                            if (examArrayList.size() == 0) {
                                stringStatus = "InComplete";
                                stringMarks = "0";
                                stringEqIdFinal="";
                                stringAnswerFinal="";
                                webserviceCallExamResult(stringUserId, stringTestId, stringMarks,stringStatus,ExamFinalActivity.stringDifferenceTime,stringEqIdFinal, stringAnswerFinal);
                            } else {
                                boolean flag = false;
                                // For each question, the inner loop scans every stored row for its
                                // id; with 20 questions and 15 rows that is 300 comparisons, and 5
                                // new "1" rows are written.
                                for (Question question : arrayListQuestion) {
                                    flag = false;
                                    for (FinalExam finalExam : examArrayList) {
                                        if (finalExam.getEqid().equals(question.getDtqId())) {
                                            flag = true;
                                        }
                                    }
                                    // unanswered questions are stored with "1"
                                    if (!flag) {
                                        AnsInsert(stringTestId, question.getDtqId(), "1", "1", stringUserId);

                                    }
                                }
                                // Runs only after the missing rows are written, so the reload
                                // inside it sees one row for every question.
                                timeSubmit();
                            }
                            break;

                    }
                    // Returning false lets the Handler also run its own handleMessage after this
                    // callback.
                    return false;
                }
            });

        }

        @Override
        public void onClick(View view) {
            // Reads back the position set in onBindViewHolder; every view this listener is
            // attached to carries such a tag, so the cast does not meet a missing tag.
            final int position = (int) view.getTag();
            sharedPreferenceManager= new SharedPreferenceManager(context);
            sharedPreferenceManager.connectDB();
            stringUserId=sharedPreferenceManager.getString("USER_MASTER_ID");
            sharedPreferenceManager.closeDB();
            // The correct answer is stored with the user's choice, so scoring later compares the
            // two fields of a single row.
            String correctAnswer = arrayListQuestion.get(position).getAnswer();
            stringEqid = arrayListQuestion.get(position).getDtqId();
            DataSourceFinalExamAnswer dataSourceFinalExamAnswer = DataSourceFinalExamAnswer.getInstance(context);
            dataSourceFinalExamAnswer.open();
            // The stored row for this question decides whether the tap creates a new answer or
            // replaces an existing one.
            FinalExam finalExam = dataSourceFinalExamAnswer.getRecordsByEq(stringTestId, stringEqid);
            dataSourceFinalExamAnswer.close();

            switch (view.getId()) {
                case R.id.cvOption1:
                    // A stored user answer of "0" is treated as no answer yet, so the first tap
                    // inserts a row and colours only the tapped card, since no other card is
                    // coloured.
                    if (finalExam.getUserAnswer().equals("0")) {
                        AnsInsert(stringTestId, stringEqid, stringOpt1, correctAnswer, stringUserId);
                        cvOptionA.setBackgroundColor(Color.parseColor("#AED581"));
                        if (stringOpt1.equals(correctAnswer)) {
                        }
                    } else {
                        // A later tap overwrites the stored answer and whitens the other three
                        // cards, so exactly one card stays green for the question.
                        updateAns(stringTestId, stringEqid, stringOpt1, correctAnswer, stringUserId);
                        cvOptionA.setBackgroundColor(Color.parseColor("#AED581"));
                        cvOptionB.setBackgroundColor(Color.parseColor("#ffffff"));
                        cvOptionC.setBackgroundColor(Color.parseColor("#ffffff"));
                        cvOptionD.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    break;

                case R.id.cvOption2:
                    if (finalExam.getUserAnswer().equals("0")) {
                        AnsInsert(stringTestId, stringEqid, stringOpt2, correctAnswer, stringUserId);
                        cvOptionB.setBackgroundColor(Color.parseColor("#AED581"));
                    } else {
                        updateAns(stringTestId, stringEqid, stringOpt2, correctAnswer, stringUserId);
                        cvOptionA.setBackgroundColor(Color.parseColor("#ffffff"));
                        cvOptionB.setBackgroundColor(Color.parseColor("#AED581"));
                        cvOptionC.setBackgroundColor(Color.parseColor("#ffffff"));
                        cvOptionD.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    break;

                case R.id.cvOption3:
                    if (finalExam.getUserAnswer().equals("0")) {
                        AnsInsert(stringTestId, stringEqid, stringOpt3, correctAnswer, stringUserId);
                        cvOptionC.setBackgroundColor(Color.parseColor("#AED581"));
                    } else {
                        updateAns(stringTestId, stringEqid, stringOpt3, correctAnswer, stringUserId);
                        cvOptionA.setBackgroundColor(Color.parseColor("#ffffff"));
                        cvOptionB.setBackgroundColor(Color.parseColor("#ffffff"));
                        cvOptionC.setBackgroundColor(Color.parseColor("#AED581"));
                        cvOptionD.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    break;

                case R.id.cvOption4:
                    if (finalExam.getUserAnswer().equals("0")) {
                        AnsInsert(stringTestId, stringEqid, stringOpt4, correctAnswer, stringUserId);
                        cvOptionD.setBackgroundColor(Color.parseColor("#AED581"));
                    } else {
                        updateAns(stringTestId, stringEqid, stringOpt4, correctAnswer, stringUserId);
                        cvOptionA.setBackgroundColor(Color.parseColor("#ffffff"));
                        cvOptionB.setBackgroundColor(Color.parseColor("#ffffff"));
                        cvOptionC.setBackgroundColor(Color.parseColor("#ffffff"));
                        cvOptionD.setBackgroundColor(Color.parseColor("#AED581"));
                    }
                    break;

                // The submit button reloads all rows for the exam, because answers may have been
                // stored from other rows of the list.
                case R.id.btFinalExamSubmit:
                    DataSourceFinalExamAnswer dataSourceFinalExamAnswer1 = DataSourceFinalExamAnswer.getInstance(context);
                    dataSourceFinalExamAnswer1.open();
                    examArrayList.clear();
                    examArrayList = dataSourceFinalExamAnswer1.getRecordsByExamId(stringTestId);
                    dataSourceFinalExamAnswer1.close();


                    // Submitting with nothing answered only shows a message; no rows are written
                    // and no dialog appears.
                    if (examArrayList.size() == 0) {
                        Toast.makeText(context, "You can not attempted any question", Toast.LENGTH_SHORT).show();

                    } else {
                        // Same gap filling as the time-up path: each question without a stored row
                        // gets one whose user and correct answers are both "1".
                        boolean flag = false;
                        ArrayList<String> results = new ArrayList<>();
                        for (Question question : arrayListQuestion) {
                            flag = false;
                            for (FinalExam finalExam2 : examArrayList) {
                                if (finalExam2.getEqid().equals(question.getDtqId())) {
                                    flag = true;
                                }
                            }
                            // unanswered questions are stored with "1"
                            if (!flag) {
                                AnsInsert(stringTestId, question.getDtqId(), "1", "1", stringUserId);
                                results.add(question.getDtqId());
                            }
                        }

                        // Called only after the gap rows are stored, so the unattempted count
                        // inside it includes them.
                        examsubmit();
                    }
                    break;

            }
        }

                    /**
                     * Time-up dialog: it cannot be dismissed by back or an outside tap and offers
                     * only Finish, so the exam ends by sending the result.
                     */
                    private void timeSubmit() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Time is up.Please submit exam");
                        builder.setCancelable(false);

                        DataSourceFinalExamAnswer dataSourceFinalExamAnswer = DataSourceFinalExamAnswer.getInstance(context);
                        dataSourceFinalExamAnswer.open();
                        // Scoring always uses a fresh read from the store, not the list built
                        // during gap filling.
                        arrayListFinalResult.clear();
                        arrayListFinalResult = dataSourceFinalExamAnswer.getRecordsByExamId(stringTestId);
                        dataSourceFinalExamAnswer.close();

                        CorrectAns = 0;
                        NoAttempted=0;
                        stringEqIdFinal="";
                        stringAnswerFinal="";

                        // For each row the id and answer are appended after a comma, so rows a and
                        // b give ",a" then ",a,b" before trimming.
                        for (int i = 0; i < arrayListFinalResult.size(); i++) {
                            stringEqIdFinal = stringEqIdFinal + "," + arrayListFinalResult.get(i).getEqid();
                            stringAnswerFinal = stringAnswerFinal + "," + arrayListFinalResult.get(i).getUserAnswer();
                            // Gap rows store "1" as both user and correct answer, so they would
                            // match; the second test keeps them out of the correct count.
                            if ((arrayListFinalResult.get(i).getUserAnswer().equals(arrayListFinalResult.get(i).getCorrectAnswer()))&&(!(arrayListFinalResult.get(i).getUserAnswer()).equals("1"))) {
                                CorrectAns++;
                            }
                            // Each "1" row counts as unattempted; any non-zero count makes the
                            // status "Incomplete" instead of "Complete".
                            if (arrayListFinalResult.get(i).getUserAnswer().equals("1")) {
                                NoAttempted++;
                            }

                            System.out.println(stringEqIdFinal + "EqIdfinal");
                        }
                        // drop the leading and trailing separators
                        stringEqIdFinal = stringEqIdFinal + ",";
                        // A null id or answer becomes the text "null", and its "null," is replaced
                        // by a space.
                        stringEqIdFinal = stringEqIdFinal.replace("null,", " ");
                        // Trace for ids a and b: ",a,b" plus "," gives ",a,b,", and cutting one
                        // character from each end gives "a,b"; with no rows the string stays ","
                        // because its length is 1.
                        if (stringEqIdFinal.length() > 1) {
                            stringEqIdFinal = stringEqIdFinal.substring(1, stringEqIdFinal.length() - 1);
                        }
                        stringAnswerFinal = stringAnswerFinal + ",";
                        stringAnswerFinal = stringAnswerFinal.replace("null,", " ");
                        if (stringAnswerFinal.length() > 1) {
                            stringAnswerFinal = stringAnswerFinal.substring(1, stringAnswerFinal.length() - 1);
                        }
                        builder.setPositiveButton(
                                "Finish",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Log.e("Final",stringEqIdFinal);

                                        // The counts and strings read here were set when the
                                        // dialog was built, so they reflect the store at that
                                        // moment, not when Finish is pressed.
                                        if (NoAttempted == 0) {
                                            stringStatus = "Complete";
                                            // CorrectAns is sent as the marks, and the time comes
                                            // from the static stringDifferenceTime on
                                            // ExamFinalActivity.
                                            webserviceCallExamResult(stringUserId, stringTestId, String.valueOf(CorrectAns), stringStatus,ExamFinalActivity.stringDifferenceTime,stringEqIdFinal, stringAnswerFinal);
                                        } else{
                                            stringStatus = "Incomplete";

                                            webserviceCallExamResult(stringUserId, stringTestId, String.valueOf(CorrectAns), stringStatus,ExamFinalActivity.stringDifferenceTime,stringEqIdFinal, stringAnswerFinal);
                                        }




                                    }
                                });
                        AlertDialog alert = builder.create();

                        alert.show();
                        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                        nbutton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        // Button colours can only be set after show(), because the dialog's
                        // buttons are created then.
                        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        pbutton.setTextColor(context.getResources().getColor(R.color.colorPrimary));

                    }
               /**
                * Confirmation for the submit button: unlike the time-up dialog it can be
                * cancelled, so the user can return and change answers before sending.
                */
               private void examsubmit() {
                      AlertDialog.Builder builder = new AlertDialog.Builder(context);
                      builder.setMessage("Do you want to submit quiz");
                      builder.setCancelable(true);

                        DataSourceFinalExamAnswer dataSourceFinalExamAnswer = DataSourceFinalExamAnswer.getInstance(context);
                        dataSourceFinalExamAnswer.open();
                        arrayListFinalResult.clear();
                        // Scoring and string joining here follow timeSubmit step for step, so
                        // changes to the rules must be made in both places.
                        arrayListFinalResult = dataSourceFinalExamAnswer.getRecordsByExamId(stringTestId);
                        dataSourceFinalExamAnswer.close();

                        CorrectAns = 0;
                        NoAttempted=0;
                        stringEqIdFinal="";
                        stringAnswerFinal="";

                        for (int i = 0; i < arrayListFinalResult.size(); i++) {
                            stringEqIdFinal = stringEqIdFinal + "," + arrayListFinalResult.get(i).getEqid();
                            stringAnswerFinal = stringAnswerFinal + "," + arrayListFinalResult.get(i).getUserAnswer();
                            // A match counts as correct only if it is a real choice, not the "1"
                            // placeholder stored for skipped questions.
                            if ((arrayListFinalResult.get(i).getUserAnswer().equals(arrayListFinalResult.get(i).getCorrectAnswer()))&&(!(arrayListFinalResult.get(i).getUserAnswer()).equals("1"))) {
                                CorrectAns++;
                            }
                            if (arrayListFinalResult.get(i).getUserAnswer().equals("1")) {
                                NoAttempted++;
                            }

                            System.out.println(stringEqIdFinal + "EqIdfinal");
                        }
                        // drop the leading and trailing separators
                        stringEqIdFinal = stringEqIdFinal + ",";
                        // Same trimming as in timeSubmit: add a trailing comma, replace each
                        // "null," with a space, then drop the first and last character.
                        stringEqIdFinal = stringEqIdFinal.replace("null,", " ");
                        if (stringEqIdFinal.length() > 1) {
                            stringEqIdFinal = stringEqIdFinal.substring(1, stringEqIdFinal.length() - 1);
                        }
                        stringAnswerFinal = stringAnswerFinal + ",";
                        stringAnswerFinal = stringAnswerFinal.replace("null,", " ");
                        if (stringAnswerFinal.length() > 1) {
                            stringAnswerFinal = stringAnswerFinal.substring(1, stringAnswerFinal.length() - 1);
                        }
                        builder.setPositiveButton(
                                "Finish",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Log.e("Final",stringEqIdFinal);

                                        if (NoAttempted == 0) {
                                            stringStatus = "Complete";
                                            webserviceCallExamResult(stringUserId, stringTestId, String.valueOf(CorrectAns), stringStatus,ExamFinalActivity.stringDifferenceTime,stringEqIdFinal, stringAnswerFinal);
                                        } else{
                                            stringStatus = "Incomplete";

                                            webserviceCallExamResult(stringUserId, stringTestId, String.valueOf(CorrectAns), stringStatus,ExamFinalActivity.stringDifferenceTime,stringEqIdFinal, stringAnswerFinal);
                                        }




                                    }
                                });
                        // A null listener means Cancel only closes the dialog; the gap rows
                        // already written stay stored.
                        builder.setNegativeButton(
                                "Cancel",
                                null
                                );
                        AlertDialog alert = builder.create();

                        alert.show();
                      Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                      nbutton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                      pbutton.setTextColor(context.getResources().getColor(R.color.colorPrimary));

                    }

                    /**
                     * Turns off taps on the four option cards of this holder only; the submit
                     * button stays clickable.
                     */
                    private void clickableFalseMethod() {
            cvOptionA.setClickable(false);
            cvOptionB.setClickable(false);
            cvOptionC.setClickable(false);
            cvOptionD.setClickable(false);
        }


        /**
         * Writes a new row holding both the chosen and the correct answer for one question of one
         * exam, opening and closing the store around the single insert.
         */
        private void AnsInsert(String ExamId, String EqId, String UserAnswer, String CorrectAnswer, String UserId) {
            DataSourceFinalExamAnswer dataSourceFinalExamAnswer = DataSourceFinalExamAnswer.getInstance(context);
            dataSourceFinalExamAnswer.open();
            dataSourceFinalExamAnswer.insert(new FinalExam(ExamId, EqId, UserAnswer, CorrectAnswer, UserId));
            dataSourceFinalExamAnswer.close();
        }


    }


    @Override
    public int getItemCount() {
        // A null question list counts as empty, so the list shows nothing instead of failing.
        return arrayListQuestion == null ? 0 : arrayListQuestion.size();
    }


    /**
     * Replaces the stored answer for an existing row; the lookup happens in onClick, which calls
     * this only when the stored user answer is not "0".
     */
    private void updateAns(String ExamId, String EqId, String UserAnswer, String CorrectAnswer, String UserId) {
        DataSourceFinalExamAnswer dataSourceFinalExamAnswer = DataSourceFinalExamAnswer.getInstance(context);
        dataSourceFinalExamAnswer.open();
        dataSourceFinalExamAnswer.update(new FinalExam(ExamId, EqId, UserAnswer, CorrectAnswer, UserId));
        dataSourceFinalExamAnswer.close();
    }

    /**
     * Sends one exam result and moves to the result screen on success; the progress dialog shown
     * here is dismissed on every path that ends the request.
     */
    private void webserviceCallExamResult(String UserId, final String ExamId, String Marks, String Status,String TimeFinish,String QuestionId,String Answer) {
        prog = new ProgressDialog(context);
        prog.setMessage("Loading...");
        prog.setCancelable(false);
        prog.setIndeterminate(false);
        prog.show();
        ConnectionDetector cd = ConnectionDetector.getInstance(context);
        // Without a connection nothing is sent and only a message is shown, so the stored answers
        // remain for a later attempt.
        if (cd.isConnectionAvailable()) {
            prog.show();

            // build the JSON to send to the server
            JSONObject jsonObject = new JSONObject();

            // A failing put is only logged and the request is still sent, with whatever fields
            // were set before the failure.
            try {
                // ERESULT_ID and RANK go out empty.
                jsonObject.put("ERESULT_ID", "");
                jsonObject.put("USER_ID", UserId);
                jsonObject.put("EXAM_ID", ExamId);
                jsonObject.put("MARKS", Marks);
                jsonObject.put("STATUS",Status);
                jsonObject.put("TIME_TO_FINISH", TimeFinish);
                jsonObject.put("EQ_ID", QuestionId);
                jsonObject.put("ANSWER", Answer);
                jsonObject.put("RANK", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("WEBSERVICE JsonObject: .." + jsonObject.toString());


            /** This part actually makes a request to the server **/
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10:8001/api/ExamResult", jsonObject,

                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                Log.e("Exam Result Response", response.toString());
                                String stringMsg = response.getString("ResponseMessage");
                                // A ResponseCode of "0" means success; any other code shows the
                                // server message and keeps the user on the exam.
                                if (response.getString("ResponseCode").equalsIgnoreCase("0")) {
                                    Toast.makeText(context, stringMsg, Toast.LENGTH_SHORT).show();
                                    // The result screen gets the exam id, the question count from
                                    // ExamFinalActivity and the STATUS flag "Yes".
                                    Intent intent = new Intent(context, ResultActivity.class);
                                    intent.putExtra("EXAM_ID", ExamId);
                                    intent.putExtra("NUMBER_OF_QUESTION", ExamFinalActivity.stringTotQuestion);
                                    intent.putExtra("STATUS", "Yes");
                                    context.startActivity(intent);
                                    ((Activity) context).finish();
                                    prog.dismiss();
                                } else {
                                    Toast.makeText(context, stringMsg, Toast.LENGTH_LONG).show();
                                    prog.dismiss();
                                }


                            } catch (JSONException e) {
                                // A response missing ResponseMessage or ResponseCode lands here:
                                // the dialog is closed and nothing else happens.
                                prog.dismiss();
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and server errors show the error text for a long toast and leave the
                    // exam screen open.
                    Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
                    prog.dismiss();

                }
            });

            // Adding request to volley request queue
            AppController.getInstance().addToRequestQueueMax(jsonObjReq);

        } else {
            // The progress dialog was already shown at the top of this method, so it must be
            // dismissed on this path too.
            Toast.makeText(context, "Please check internet Connection", Toast.LENGTH_LONG).show();
            prog.dismiss();
        }

    }
}
