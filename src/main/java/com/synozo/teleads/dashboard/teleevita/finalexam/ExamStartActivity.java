/*
 * Shows the details of one exam, which all arrive as string extras on the intent; nothing is
 * fetched. The user can read the terms in a dialog, and the Start button decides whether to open
 * ExamFinalActivity. Starting needs the terms box ticked, STATUS "Yes" and RS_STATUS "00"; every
 * other combination only shows a toast. initilization must find the views before onCreate fills
 * them.
 */
package com.synozo.teleads.dashboard.teleevita.finalexam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synozo.teleads.R;

public class ExamStartActivity extends AppCompatActivity {

    private TextView textViewExamName, textViewExamDate, textViewStartTime, textViewEndTime;
    private TextView textViewNoQuestions, textViewDescription;
    private CheckBox checkBoxTermCondition;
    private Button buttonStartExam;
    private LinearLayout linearLayoutTerms;
    private String stringExamId, stringExamType, stringExamDate;
    private String stringStartTime, stringEndTime, stringNoQuestions;
    private String stringDescription, stringExamTime;
    /**
     * The terms text appears only in the dialog, not on the screen itself.
     */
    private String stringTermsCond;
    /**
     * STATUS and RS_STATUS together decide what the Start button does.
     */
    private String stringStatus,stringRStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exam_start);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Start Exam");
        initilization();
        // getExtras() must be non-null here; each string may still be null if its key was not put.
        stringExamId = getIntent().getExtras().getString("EXAM_ID");
        stringExamType = getIntent().getExtras().getString("EXAM_TYPE");
        stringExamDate = getIntent().getExtras().getString("EXAM_DATE");
        stringStartTime = getIntent().getExtras().getString("START_TIME");
        stringEndTime = getIntent().getExtras().getString("END_TIME");
        stringNoQuestions = getIntent().getExtras().getString("NUMBER_OF_QUESTION");
        stringDescription = getIntent().getExtras().getString("DESCRIPTION");
        stringExamTime = getIntent().getExtras().getString("EXAM_TIME");
        stringTermsCond = getIntent().getExtras().getString("TERM_AND_CONDICTION");
        stringStatus = getIntent().getExtras().getString("STATUS");
        stringRStatus = getIntent().getExtras().getString("RS_STATUS");

        textViewExamName.setText(stringExamType);
        textViewExamDate.setText(stringExamDate);
        textViewStartTime.setText(stringStartTime);
        textViewEndTime.setText(stringEndTime);
        textViewNoQuestions.setText(stringNoQuestions);
        textViewDescription.setText(stringDescription);

        // Tapping the terms row opens the dialog and ticks the box at once, before the dialog is
        // read or closed.
        linearLayoutTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userdialog(view);
                checkBoxTermCondition.setChecked(true);
            }
        });

        buttonStartExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box can also be ticked directly, without opening the terms.
                if(!checkBoxTermCondition.isChecked()) {
                    Toast.makeText(ExamStartActivity.this, "Please Select Term and Condition",
                            Toast.LENGTH_LONG).show();
                }
                else
                {
                    // "Yes" with "00" opens the exam. "Yes" with any other RS_STATUS reports the
                    // start time, "Coming" reports the exam date, and any other STATUS also
                    // reports the start time. equals is case-sensitive and is called on the
                    // extras, so STATUS must be present, and RS_STATUS as well when STATUS is
                    // "Yes".
                    if(stringStatus.equals("Yes") &&
                            stringRStatus.equals("00"))
                    {
                        // Passes exactly the three extras that ExamFinalActivity reads, then
                        // finishes this screen so it leaves the back stack.
                        Intent intent = new Intent(ExamStartActivity.this,ExamFinalActivity.class);
                        intent.putExtra("EXAM_ID", stringExamId);
                        intent.putExtra("EXAM_TIME", stringExamTime);
                        intent.putExtra("END_TIME", stringEndTime);
                        startActivity(intent);
                        finish();
                    }
                    else if(stringStatus.equals("Yes") &&
                            !stringRStatus.equals("00"))
                    {
                        Toast.makeText(ExamStartActivity.this, "Exam will be start  " + stringStartTime,
                                Toast.LENGTH_SHORT).show();
                    }
                    else if(stringStatus.equals("Coming"))
                    {
                        Toast.makeText(ExamStartActivity.this, "Exam will be held at  " + stringExamDate,
                                Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(ExamStartActivity.this, "Exam will be start  " + stringStartTime,
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }

    /**
     * Inflates the examterms layout and puts stringTermsCond into its userInputDialog view.
     */
    private void userdialog(View v)
    {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.examterms, null);

        final AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(promptsView);

        final TextView userInputDialogEditText = (TextView) promptsView .findViewById(R.id.userInputDialog);

        userInputDialogEditText.setText(stringTermsCond);

        // The builder's listener does nothing; after show() the positive button gets its own
        // listener, which dismisses the dialog.
        alertDialogBuilderUserInput.setCancelable(true).setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogBox, int id) {


            }
        });

        final AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();
        // getButton returns the button only once the dialog has been shown, so this listener and
        // the colour change must come after show().
        alertDialogAndroid.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogAndroid.dismiss();
            }
        });

        Button pbutton = alertDialogAndroid.getButton(AlertDialog.BUTTON_POSITIVE);
        pbutton.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                ExamStartActivity.this.onBackPressed();
                return true;
            default:

                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // As on the final exam screen, back starts a fresh ExamActivity and finishes this one.
        super.onBackPressed();
        Intent intent = new Intent(ExamStartActivity.this,ExamActivity.class);
        startActivity(intent);
        finish();
    }

    private void initilization()
    {
        textViewExamName = (TextView)findViewById(R.id.tvExamStartName);
        textViewExamDate = (TextView)findViewById(R.id.tvExamStartDate);
        textViewStartTime = (TextView)findViewById(R.id.tvExamStartTime);
        textViewEndTime = (TextView)findViewById(R.id.tvExamStartEndtime);
        textViewNoQuestions = (TextView)findViewById(R.id.tvExamStartNoQuestion);
        textViewDescription = (TextView)findViewById(R.id.tvExamStartDescription);

        checkBoxTermCondition = (CheckBox)findViewById(R.id.cbExamStartTermCondition);

        buttonStartExam = (Button)findViewById(R.id.btExamStart);

        linearLayoutTerms = (LinearLayout)findViewById(R.id.llExamStartTerms);
    }
}
