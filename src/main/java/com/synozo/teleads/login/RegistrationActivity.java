/*
 * Runs a sign-up form. The user fills in text fields, picks a date of birth and works through
 * linked spinners: taluka, then section, then prabhag; occupation, then sub occupation; plus
 * vehicle type. Each spinner's choices come from a local data source, and the chosen IDs are kept
 * as text in static fields. Pressing register validates the form, copies the fields with getData
 * and posts the mobile number to the OTP endpoint. A success response opens a dialog where the
 * code is typed in or filled in by an SMS receiver, and confirming posts the whole profile to the
 * registration endpoint. Every network call goes through the shared Volley queue and uses the one
 * progress indicator, which its callbacks dismiss.
 */
package com.synozo.teleads.login;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.telephony.SmsMessage;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressCustom;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.Occupation;
import com.synozo.teleads.beans.Prabhag;
import com.synozo.teleads.beans.Section;
import com.synozo.teleads.beans.SubOccupation;
import com.synozo.teleads.beans.Taluka;
import com.synozo.teleads.beans.VehicleType;
import com.synozo.teleads.constants.IConstant;
import com.synozo.teleads.dao.DataSourceOccupation;
import com.synozo.teleads.dao.DataSourcePrabhag;
import com.synozo.teleads.dao.DataSourceSection;
import com.synozo.teleads.dao.DataSourceSubOccupation;
import com.synozo.teleads.dao.DataSourceTaluka;
import com.synozo.teleads.dao.DataSourceVehicleType;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.MaterialSpinner;
import com.synozo.teleads.helper.Validations;
import com.synozo.teleads.helper.calender.DatePickerPopWin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity {
    /**
     * The single progress indicator shared by every network call. Each request method shows it
     * first, and its response callback, error callback or offline branch dismisses it again.
     */
    private ACProgressCustom prog;
    private TextView textViewDOB;
    private Button buttonRegister, buttonRescend, buttonConfirm;
    private EditText editTextFirstName, editTextLastName, editTextMobileNo, editTextEmail, editTextPassword, editTextAddress, editTextPaytm, editTextRefrenceid;
    private CheckBox checkBoxTerms;
    private TextView textViewTerms;
    private ImageView imageViewCancel;
    private Validations validations;
    private Spinner spinnerTaluka, spinnerSection, spinnerPrabhag, spinnerVehicleType, spinnerOccupation, spinnerSubOccupation, spinnerCity;
    private RadioGroup radioGroupGender;
    /**
     * Working copies of the form values, filled by getData, the gender listener and the date
     * picker; the request builders read these fields rather than the views. stringgender starts as
     * Male, so a form whose gender group is never touched still sends a value.
     */
    private String stringFirstName, stringLastName, stringMobileNo, stringEmail, stringgender = "Male", stringPassword, stringAddress, stringFullName, stringRefrenceid, stringAlterMobileNo, stringAge;
    /**
     * Date of birth as sent to the server, in MM-dd-yyyy order, and empty until the picker
     * callback runs; isValid treats an empty value as no date chosen. Because it is static, a
     * value picked once stays in place for any later instance of this screen in the same process.
     */
    public static String stringDOB = "";
    private int year, age;
    /**
     * Chosen spinner IDs, each stored as the decimal text of the parsed bean ID, and null until
     * the matching spinner gets a real choice. stringSucess is set to the response code 0 after a
     * successful OTP request or resend.
     */
    public static String stringSucess, StringTaluka, StringSection, stringPrabhag, stringVechicleType, stringOccupation, stringSubOccupation;
    public Dialog dialog;
    /**
     * stringID holds the ID field of the latest OTP or resend response, and the confirm button
     * compares the typed code with it. editTextOTP is static so that the SMS receiver can write
     * into the field of the dialog that is currently open.
     */
    private static String otpMessage, stringID;
    private static EditText editTextOTP;
    /**
     * Holds the date eighteen years before today in yyyy-MM-dd form, which the date picker opens
     * on.
     */
    private String currentDateTimeString, message;
    private IntentFilter intentFilter;
    private BroadcastReceiver broadcastReceiver;
    public static int birthYear, thisYear;
    private AppCompatTextView textViewOtpTimer;
    MaterialSpinner spinner5;
    /**
     * Each spinner is backed by a pair of lists: the beans from the data source, and a string list
     * whose index 0 is a prompt. Spinner position p therefore maps to bean p - 1; for example,
     * picking the third visible row (position 2) reads bean index 1.
     */
    ArrayList<Taluka> arrayListTaluka = new ArrayList<Taluka>();
    ArrayList<String> stringArrayListTaluka = new ArrayList<String>();
    ArrayAdapter<String> arrayAdapterTaluka;
    ArrayList<Section> arrayListSection = new ArrayList<Section>();
    ArrayList<String> stringArrayListSection = new ArrayList<String>();
    ArrayAdapter<String> arrayAdapterSection;
    ArrayList<Prabhag> arrayListPrabhag = new ArrayList<Prabhag>();
    ArrayList<String> stringArrayListPrabhag = new ArrayList<String>();
    ArrayAdapter<String> arrayAdapterPrabhag;
    ArrayList<VehicleType> arrayListVehicleType = new ArrayList<VehicleType>();
    ArrayList<String> stringArrayListVechicleType = new ArrayList<String>();
    ArrayAdapter<String> arrayAdapterVechicleType;
    ArrayList<Occupation> arrayListOccupation = new ArrayList<Occupation>();
    ArrayList<String> stringArrayListOccupation = new ArrayList<String>();
    ArrayAdapter<String> arrayAdapterOccupation;
    ArrayList<SubOccupation> arrayListSubOccupation = new ArrayList<SubOccupation>();
    ArrayList<String> stringArrayListSubOccupation = new ArrayList<String>();
    ArrayAdapter<String> arrayAdapterSubOccupation;
    private String TAG = RegistrationActivity.class.getSimpleName();

    private String UserId ;

    /**
     * Builds the whole form. It binds the views, pre-fills the e-mail from device accounts, wires
     * the listeners and fills the spinners that depend on nothing else from local storage. The
     * section, prabhag and sub occupation spinners are filled only later, from the selection
     * listener of their parent spinner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // Asks for the accounts permission only when it is missing. The request returns before the
        // user answers, so the account loop below runs in the same pass either way.
        verifyAccountsPermissions(this);
        getSupportActionBar().setTitle("Sign Up");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initilalize();

        validations = new Validations();

        // Creates fresh list instances for every spinner pair. The adapters are built only further
        // down, so they bind to these instances and not to the ones created at field declaration.
        arrayListTaluka = new ArrayList<Taluka>();
        stringArrayListTaluka = new ArrayList<String>();
        arrayListSection = new ArrayList<Section>();
        stringArrayListSection = new ArrayList<String>();
        arrayListPrabhag = new ArrayList<Prabhag>();
        stringArrayListPrabhag = new ArrayList<String>();
        arrayListVehicleType = new ArrayList<VehicleType>();
        stringArrayListVechicleType = new ArrayList<String>();
        arrayListOccupation = new ArrayList<Occupation>();
        stringArrayListOccupation = new ArrayList<String>();
        arrayListSubOccupation = new ArrayList<SubOccupation>();
        stringArrayListSubOccupation = new ArrayList<String>();

        // Every account whose name matches the e-mail pattern is written into the e-mail field in
        // turn, so when there are several matches the last one in the returned order remains. The
        // user can still overwrite it, and isValid checks the format only when the field is not
        // blank.
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(this).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                String possibleEmail = account.name;
                editTextEmail.setText(possibleEmail);
            }
        }


        // Tapping the terms text opens the terms dialog and ticks the acceptance box, so viewing
        // the terms counts as accepting them for isValid.
        textViewTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TermsAndConditions();
                checkBoxTerms.setChecked(true);
            }
        });

        checkBoxTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBoxTerms.isChecked()) {
                    checkBoxTerms.setChecked(true);
                } else {
                    checkBoxTerms.setChecked(false);
                }
            }
        });

        // c is moved back eighteen years to give the picker's opening date. If today is the 10th
        // of May of year Y, currentDateTimeString becomes (Y-18)-05-10. year keeps the current
        // year, and the picker's upper bound is year + 1.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 18);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        currentDateTimeString = df.format(c.getTime());
        // Register only validates the form and requests an OTP. The profile itself is posted later
        // from the OTP dialog's confirm button, which runs isValid and getData again before
        // sending.
        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {

                    getData();
                    webserviceOtpMobile();
                }
            }
        });

        // Any checked id other than the male button maps to Female, so adding a third option to
        // the group would also be recorded as Female.
        radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                stringgender = "";
                if (R.id.rbRegistrationMale == checkedId) {
                    stringgender = "Male";
                } else {
                    stringgender = "Female";
                }
            }
        });


        // Hides the keyboard as soon as the date field is touched. It returns false so the touch
        // is not consumed and the click listener below still opens the picker.
        textViewDOB.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                hideKeyboard(view);
                return false;
            }
        });

        textViewDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month and day are zero-padded by checkDigit. The field shows dd-MM-yyyy, while
                // stringDOB stores MM-dd-yyyy for the request. Age is the current year minus the
                // birth year, with month and day ignored, so a birth year of Y-20 gives age 20 on
                // any day of year Y. The picker allows years from 1940 up to next year.
                DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(RegistrationActivity.this, new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        String Stringmonth = checkDigit(month);
                        String Stringday = checkDigit(day);
                        birthYear = year;

                        textViewDOB.setText(Stringday + "-" + Stringmonth + "-" + year);

                        new Date();
                        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                        age = currentYear - year;
                        stringAge = String.valueOf(age);
                        stringDOB = Stringmonth + "-" + Stringday + "-" + year;
                    }
                }).textConfirm("CONFIRM") //text of confirm button
                        .textCancel("CANCEL") //text of cancel button
                        .btnTextSize(16) // button text size
                        .viewTextSize(25) // pick view text size
                        .colorCancel(Color.parseColor("#FFA726")) //color of cancel button
                        .colorConfirm(Color.parseColor("#FFA726"))//color of confirm button
                        .minYear(1940)
                        .maxYear(year + 1)
                        .dateChose(currentDateTimeString)
                        .build();
                pickerPopWin.showPopWin(RegistrationActivity.this);
            }
        });


        // The taluka list is read once from local storage at startup: the prompt comes first, then
        // one name per record in the order getRecords returns them. No placeholder record is added
        // for this list, so an empty table leaves only the prompt.
        DataSourceTaluka dataSourceTaluka = DataSourceTaluka.getInstance(RegistrationActivity.this);
        dataSourceTaluka.open();
        stringArrayListTaluka.clear();
        stringArrayListTaluka.add(0, "Select Taluka");
        arrayListTaluka.clear();
        arrayListTaluka = dataSourceTaluka.getRecords();

        dataSourceTaluka.close();
        for (Taluka taluka : arrayListTaluka) {
            stringArrayListTaluka.add(taluka.TALUKA_NAME);
        }



        // Disables position 0 so the prompt cannot be picked from the drop-down, and draws it in
        // grey while real rows are black. The same adapter override is repeated for every spinner
        // below.
        arrayAdapterTaluka = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringArrayListTaluka) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };

        arrayAdapterTaluka.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTaluka.setAdapter(arrayAdapterTaluka);
        // Position 0 is the prompt and is ignored. Any other position reads the bean at position -
        // 1, and its ID goes through Integer.parseInt and back to text, so an ID of "007" is
        // stored as "7" and a non-numeric ID throws NumberFormatException. The section list is
        // then rebuilt for that taluka, and a new adapter replaces the old one, so the section
        // spinner shows its prompt again.
        spinnerTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position - 1 >= 0) {
                    StringTaluka = "";
                    StringTaluka = String.valueOf(Integer.parseInt(arrayListTaluka.get(position - 1).TALUKA_ID));
                    if (spinnerTaluka.getSelectedItem().toString().equals("Select taluka")) {
                        Toast.makeText(RegistrationActivity.this, "Please select taluka", Toast.LENGTH_SHORT).show();
                    }


                    // Opens the section source, reads only the sections belonging to the chosen
                    // taluka, then closes it. The open and close pair wraps every read in this
                    // class.
                    DataSourceSection dataSourceSection = DataSourceSection.getInstance(getApplicationContext());
                    dataSourceSection.open();
                    stringArrayListSection.clear();
                    stringArrayListSection.add(0, "Select Section");
                    arrayListSection.clear();
                    arrayListSection = dataSourceSection.getRecordsByTaluka(StringTaluka);
                    dataSourceSection.close();
                    // When the taluka has no sections, a placeholder Section labelled section is
                    // added, so the spinner still has one row the user can choose past the prompt.
                    if (arrayListSection.size() == 0) {
                        arrayListSection.add(new Section("0", "0", "0", "section"));
                    }
                    for (Section section : arrayListSection) {
                        stringArrayListSection.add(section.SECTION_NAME);
                    }
                    arrayAdapterSection = new ArrayAdapter<String>(RegistrationActivity.this, android.R.layout.simple_spinner_item, stringArrayListSection) {
                        @Override
                        public boolean isEnabled(int position) {
                            return position != 0;
                        }

                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            TextView tv = (TextView) view;
                            if (position == 0) {
                                tv.setTextColor(Color.GRAY);
                            } else {
                                tv.setTextColor(Color.BLACK);
                            }
                            return view;
                        }
                    };

                    arrayAdapterSection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerSection.setAdapter(arrayAdapterSection);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });





        // Same cascade one level down. Choosing a section stores its parsed ID and rebuilds the
        // prabhag list from the sections's records, adding a placeholder row labelled prabhag when
        // there are none.
        spinnerSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position - 1 >= 0) {
                    StringSection = "";
                    StringSection = String.valueOf(Integer.parseInt(arrayListSection.get(position - 1).SECTION_ID));
                    if (spinnerSection.getSelectedItem().toString().equals("Select taluka")) {
                        Toast.makeText(RegistrationActivity.this, "Please select taluka", Toast.LENGTH_SHORT).show();
                    }


                    DataSourcePrabhag dataSourcePrabhag = DataSourcePrabhag.getInstance(getApplicationContext());
                    dataSourcePrabhag.open();
                    stringArrayListPrabhag.clear();
                    stringArrayListPrabhag.add(0, "Select Prabhag");
                    arrayListPrabhag.clear();
                    arrayListPrabhag = dataSourcePrabhag.getRecordsBySection(StringSection);
                    dataSourcePrabhag.close();
                    if (arrayListPrabhag.size() == 0) {
                        arrayListPrabhag.add(new Prabhag("0", "0", "0", "prabhag"));
                    }
                    for (Prabhag prabhag : arrayListPrabhag) {
                        stringArrayListPrabhag.add(prabhag.PRABHAG_NAME);
                    }
                    arrayAdapterPrabhag = new ArrayAdapter<String>(RegistrationActivity.this, android.R.layout.simple_spinner_item, stringArrayListPrabhag) {
                        @Override
                        public boolean isEnabled(int position) {
                            return position != 0;
                        }

                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            TextView tv = (TextView) view;
                            if (position == 0) {
                                tv.setTextColor(Color.GRAY);
                            } else {
                                tv.setTextColor(Color.BLACK);
                            }
                            return view;
                        }
                    };

                    arrayAdapterPrabhag.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerPrabhag.setAdapter(arrayAdapterPrabhag);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Stores only the parsed prabhag ID; nothing depends on this spinner.
        spinnerPrabhag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position - 1 >= 0) {
                    stringPrabhag = "";
                    stringPrabhag = String.valueOf(Integer.parseInt(arrayListPrabhag.get(position - 1).PRABHAG_ID));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Vehicle types depend on no other choice, so they are loaded once here. An empty table
        // gets a placeholder row labelled vehicle, so the spinner always has at least one
        // selectable row.
        stringArrayListVechicleType.add(0, "Select Vehicle Type");
        DataSourceVehicleType dataSourceVehicleType = DataSourceVehicleType.getInstance(getApplicationContext());
        dataSourceVehicleType.open();
        arrayListVehicleType = dataSourceVehicleType.getRecords();
        dataSourceVehicleType.close();
        if (arrayListVehicleType.size() == 0) {
            arrayListVehicleType.add(new VehicleType("0", "0", "vehicle"));
        }
        for (VehicleType vehicleType : arrayListVehicleType) {
            stringArrayListVechicleType.add(vehicleType.VEHICLE_NAME);
        }
        arrayAdapterVechicleType = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringArrayListVechicleType) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };

        arrayAdapterVechicleType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerVehicleType.setAdapter(arrayAdapterVechicleType);
        // Maps the chosen position to bean position - 1 and stores its ID as normalised decimal
        // text; the prompt at position 0 leaves the stored value unchanged.
        spinnerVehicleType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position - 1 >= 0) {
                    stringVechicleType = "";
                    stringVechicleType = String.valueOf(Integer.parseInt(arrayListVehicleType.get(position - 1).VEHICLE_ID));

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The occupation list is built like the vehicle list: prompt first, one name per local
        // record, and a placeholder row labelled occupation when the table is empty.
        stringArrayListOccupation.clear();
        stringArrayListOccupation.add(0, "Select Occupation");
        DataSourceOccupation dataSourceOccupation = DataSourceOccupation.getInstance(getApplicationContext());
        dataSourceOccupation.open();
        arrayListOccupation.clear();
        arrayListOccupation = dataSourceOccupation.getRecords();
        dataSourceOccupation.close();
        if (arrayListOccupation.size() == 0) {
            arrayListOccupation.add(new Occupation("0", "0", "occupation"));
        }

        for (Occupation occupation : arrayListOccupation) {
            stringArrayListOccupation.add(occupation.OCCUPATION_NAME);
        }

        arrayAdapterOccupation = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringArrayListOccupation) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };

        arrayAdapterOccupation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOccupation.setAdapter(arrayAdapterOccupation);
        // Choosing an occupation stores its ID, reloads the sub occupations filtered by that ID
        // and installs a new adapter, so any earlier sub occupation choice disappears from the
        // spinner. An occupation with no sub occupations gets a placeholder row labelled sub
        // occupation.
        spinnerOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position - 1 >= 0) {
                    stringOccupation = "";
                    stringOccupation = String.valueOf(Integer.parseInt(arrayListOccupation.get(position - 1).OCCUPATION_ID));
                    stringArrayListSubOccupation.clear();
                    arrayListSubOccupation.clear();
                    stringArrayListSubOccupation.add(0, "Select Sub Occupation");
                    DataSourceSubOccupation dataSourceSubOccupation = DataSourceSubOccupation.getInstance(RegistrationActivity.this);
                    dataSourceSubOccupation.open();
                    arrayListSubOccupation = dataSourceSubOccupation.getRecordsByOccupation(stringOccupation);

                    dataSourceSubOccupation.close();
                    if (arrayListSubOccupation.size() == 0) {
                        arrayListSubOccupation.add(new SubOccupation("0", "0", "0", "sub occupation"));
                    }

                    for (SubOccupation subOccupation : arrayListSubOccupation) {
                        stringArrayListSubOccupation.add(subOccupation.SUB_OCCUPATION_NAME);
                    }

                    arrayAdapterSubOccupation = new ArrayAdapter<String>(RegistrationActivity.this, android.R.layout.simple_spinner_item, stringArrayListSubOccupation) {
                        @Override
                        public boolean isEnabled(int position) {
                            return position != 0;
                        }

                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            TextView tv = (TextView) view;
                            if (position == 0) {
                                tv.setTextColor(Color.GRAY);
                            } else {
                                tv.setTextColor(Color.BLACK);
                            }
                            return view;
                        }
                    };
                    arrayAdapterSubOccupation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerSubOccupation.setAdapter(arrayAdapterSubOccupation);
                    // The adapter was just created over the finished list, so this call only asks
                    // the spinner to redraw.
                    arrayAdapterSubOccupation.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stores the parsed sub occupation ID from bean position - 1, using the list rebuilt by
        // the occupation listener.
        spinnerSubOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position - 1 >= 0) {
                    stringSubOccupation = "";
                    stringSubOccupation = String.valueOf(Integer.parseInt(arrayListSubOccupation.get(position - 1).SUB_OCCUPATION_ID));

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        registerReceiver(broadcastReceiver, intentFilter);

    }


    /**
     * Requests the permissions listed in IConstant, with request code 0, only when GET_ACCOUNTS is
     * not yet granted; if it is already granted, nothing is requested.
     */
    private static void verifyAccountsPermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, IConstant.PERMISSIONS_GET_ACCOUNTS, 0);
        }
    }

    /**
     * Unregisters the SMS receiver while the screen is not in the foreground. Because onResume
     * registers it again, codes are filled in automatically only while this activity is resumed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(broadcastReceiver, intentFilter);
    }


    /**
     * Hides the soft keyboard for the given view's window. HIDE_NOT_ALWAYS leaves it open if it
     * was forced open.
     */
    protected void hideKeyboard(View view) {
        InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Hides the keyboard for whichever view has focus, skipping that step when nothing is focused
     * or it has no window token. It then sets the window so the keyboard stays hidden when the
     * window next gains focus.
     */
    public void removePhoneKeypad() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            System.out.println("getCurrentFocus() in frag");
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    /**
     * Downloads the occupation list. On ResponseCode 0 it replaces the local occupation table with
     * the parsed items, and in the finally block it always moves on to the sub occupation
     * download, even after a JSON error. With no connection it only shows a toast, fetches nothing
     * and never shows the indicator.
     */
    private void webserviceCallOccupation() {
        final ConnectionDetector cd = ConnectionDetector.getInstance(RegistrationActivity.this);
        if (cd.isConnectionAvailable()) {

            prog.show();

            String stringUrl = "http://203.0.113.10:8001/api/GetOccupation";
            System.out.println("Occupation Url:" + stringUrl);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringUrl,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {


                            try {
                                String stringMsg = response.getString("ResponseMessage");
                                String stringCode = response.getString("ResponseCode");

                                System.out.println("SUCCESS MESSAGE: " + stringMsg);

                                if (stringCode.equalsIgnoreCase("0")) {
                                    JSONArray jsonArray = response.getJSONArray("Data");
                                    DataSourceOccupation dataSourceOccupation = DataSourceOccupation.getInstance(RegistrationActivity.this);
                                    dataSourceOccupation.open();
                                    // Deletes before inserting so the table mirrors the response.
                                    // If reading item i fails, the loop stops with items 0 to i-1
                                    // already stored.
                                    dataSourceOccupation.delete();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        dataSourceOccupation.insert(parseObjectOccupation(jsonArray.getJSONObject(i)));
                                    }
                                    dataSourceOccupation.close();
                                    prog.dismiss();

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                prog.dismiss();
                                // Runs from finally, so the sub occupation download also starts
                                // when the response code is not 0 or the body could not be parsed;
                                // it does not start on a network error, which goes to the error
                                // listener.
                                webserviceCallSubOccupation();
                            }
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            System.out.println("ERROR VALIDATING DATA" + error.toString());
                            prog.dismiss();
                        }
                    });

            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            Toast.makeText(RegistrationActivity.this, "please check internet", Toast.LENGTH_LONG).show();

        }


    }


    /**
     * The same download-and-replace pattern for sub occupations, but without its own progress
     * indicator. Reached from the occupation download, so the two tables refresh one after the
     * other.
     */
    private void webserviceCallSubOccupation() {
        final ConnectionDetector cd = ConnectionDetector.getInstance(RegistrationActivity.this);

        if (cd.isConnectionAvailable()) {

            String stringUrl = "http://203.0.113.10:8001/api/GetSubOccupation";
            System.out.println("Sub Occupation Url:" + stringUrl);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringUrl,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                String stringMsg = response.getString("ResponseMessage");
                                String stringCode = response.getString("ResponseCode");

                                System.out.println("SUCCESS MESSAGE: " + stringMsg);

                                if (stringCode.equalsIgnoreCase("0")) {

                                    JSONArray jsonArray = response.getJSONArray("Data");
                                    DataSourceSubOccupation dataSourceSubOccupation = DataSourceSubOccupation.getInstance(RegistrationActivity.this);
                                    dataSourceSubOccupation.open();
                                    dataSourceSubOccupation.delete();

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        dataSourceSubOccupation.insert(parseObjectSubOccupation(jsonArray.getJSONObject(i)));
                                    }

                                    dataSourceSubOccupation.close();

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            System.out.println("ERROR VALIDATING DATA" + error.toString());

                        }
                    });

            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            Toast.makeText(RegistrationActivity.this, "please check internet", Toast.LENGTH_LONG).show();

        }


    }

    /**
     * Maps one JSON item to an Occupation, reading all three keys as strings. If a key is missing,
     * the exception is printed and the bean is still returned, with the fields read so far set and
     * the rest as the no-argument constructor left them.
     */
    public Occupation parseObjectOccupation(JSONObject json) {

        Occupation occupation = new Occupation();
        try {
            occupation.Row = json.getString("Row");
            occupation.OCCUPATION_ID = json.getString("OCCUPATION_ID");
            occupation.OCCUPATION_NAME = json.getString("OCCUPATION_NAME");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return occupation;

    }

    /**
     * The same mapping for a SubOccupation, which also keeps the parent OCCUPATION_ID that
     * getRecordsByOccupation later filters on.
     */
    public SubOccupation parseObjectSubOccupation(JSONObject json) {

        SubOccupation subOccupation = new SubOccupation();
        try {
            subOccupation.Row = json.getString("Row");
            subOccupation.SUB_OCCUPATION_ID = json.getString("SUB_OCCUPATION_ID");
            subOccupation.OCCUPATION_ID = json.getString("OCCUPATION_ID");
            subOccupation.SUB_OCCUPATION_NAME = json.getString("SUB_OCCUPATION_NAME");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return subOccupation;

    }


    /**
     * Posts a body holding only MOBILE_NUMBER. On ResponseCode 0 it opens the OTP dialog; any
     * other code logs and toasts the server message. The ID is read before the code is checked, so
     * a response without ID throws before either branch, and the code only dismisses the
     * indicator.
     */
    private void webserviceOtpMobile() {
        // The indicator is shown before the connection check, so the offline branch below must
        // dismiss it as well.
        prog.show();
        final ConnectionDetector cd = ConnectionDetector.getInstance(RegistrationActivity.this);
        if (cd.isConnectionAvailable()) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("MOBILE_NUMBER", stringMobileNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Otp Mobile JsonObject: .." + jsonObject.toString());

            String stringUrl = "http://203.0.113.10:8001/api/OTP_Mobile";
            System.out.println("Otp Url:" + stringUrl);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, stringUrl, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                String stringMsg = response.getString("ResponseMessage");
                                String stringCode = response.getString("ResponseCode");
                                // Keeps the ID from this response, which the dialog's confirm
                                // button later compares with the typed code as exact text.
                                stringID = response.getString("ID");

                                if (stringCode.equalsIgnoreCase("0")) {
                                    stringSucess = stringCode;
                                    otpDialog(R.style.DialogTheme, "Left - Right Animation!");

                                } else {
                                    Log.e(TAG, stringMsg);
                                    Toast.makeText(RegistrationActivity.this, stringMsg, Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            prog.dismiss();

                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            prog.dismiss();
                        }
                    });
            AppController.getInstance().addToRequestQueueMax(jsonObjectRequest);
        } else {
            Toast.makeText(RegistrationActivity.this, "please check internet", Toast.LENGTH_LONG).show();
            prog.dismiss();
        }
    }


    /**
     * Bound to the dialog's resend button. It posts the mobile number to the OTP match endpoint
     * and overwrites stringID with the returned ID, so confirm then compares against the latest
     * response. The server message is toasted whatever the code, and a network error toasts the
     * error text.
     */
    private void webserviceOtpMatch() {
        prog.show();
        final ConnectionDetector cd = ConnectionDetector.getInstance(RegistrationActivity.this);
        if (cd.isConnectionAvailable()) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("MOBILE_NUMBER", stringMobileNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Otp Mobile JsonObject: .." + jsonObject.toString());

            String stringUrl = "http://203.0.113.10:8001/api/OTP_OtpMatch";
            System.out.println("Otp Url:" + stringUrl);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, stringUrl, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                String stringMsg = response.getString("ResponseMessage");
                                String stringCode = response.getString("ResponseCode");
                                stringID = response.getString("ID");

                                if (stringCode.equalsIgnoreCase("0")) {
                                    stringSucess = stringCode;
                                    Toast.makeText(RegistrationActivity.this, stringMsg, Toast.LENGTH_LONG).show();

                                } else {
                                    Toast.makeText(RegistrationActivity.this, stringMsg, Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            prog.dismiss();

                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            prog.dismiss();
                            Toast.makeText(RegistrationActivity.this, error.toString(), Toast.LENGTH_LONG).show();

                        }
                    });
            AppController.getInstance().addToRequestQueueMax(jsonObjectRequest);
        } else {
            Toast.makeText(RegistrationActivity.this, "please check internet", Toast.LENGTH_LONG).show();
            prog.dismiss();
        }
    }

    /**
     * Shows the dialog for entering the code and starts a 30-second countdown. The dialog closes
     * when the countdown ends, when the cancel icon is pressed or after a confirm whose code
     * matches; once it is closed, a new code needs another press of register.
     */
    private void otpDialog(int animationSource, String type) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_otp);
        // Makes back presses and outside taps leave the dialog open, so only the closing paths
        // listed above can dismiss it.
        dialog.setCancelable(false);

        // animationSource is a style resource whose window animations apply when the dialog
        // appears and disappears.
        dialog.getWindow().getAttributes().windowAnimations = animationSource;
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.white);
        dialog.show();

        textViewOtpTimer = (AppCompatTextView) dialog.findViewById(R.id.tvOtpTimer);
        editTextOTP = (EditText) dialog.findViewById(R.id.etOTP);
        buttonRescend = (Button) dialog.findViewById(R.id.btOTPResend);
        buttonConfirm = (Button) dialog.findViewById(R.id.btOTPConfirm);
        imageViewCancel = (ImageView) dialog.findViewById(R.id.ivOtpCancel);

        // Ticks every 1000 ms over 30000 ms. The label shows whole seconds through integer
        // division, so 12999 ms left displays 12.
        new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                textViewOtpTimer.setText("Seconds Remaining: " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                dialog.dismiss();
            }
        }.start();

        // The cancel icon only closes the dialog. The countdown keeps running and stringID keeps
        // its value, so a later dialog from register can still be confirmed against a fresh ID.
        imageViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (!editTextOTP.getText().equals("") && editTextOTP.getText().length() == 6) {
            webserviceCall(UserId,stringMobileNo, stringAlterMobileNo, stringEmail, stringDOB, stringgender, stringAge, stringPassword, StringTaluka, StringSection, stringPrabhag, stringAddress, stringOccupation, stringSubOccupation, stringVechicleType, stringFullName, "None");
            dialog.dismiss();
            startActivity(new Intent(RegistrationActivity.this, LoginActivity.class));
        }

        // Confirm runs the form checks and getData again, then compares the typed code with
        // stringID as exact text. A mismatch only toasts, and the dialog stays open until the
        // timer ends.
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    getData();
                    if (editTextOTP.getText().toString().equals(stringID)) {
                        // The full name is first and last name joined by one space, so "Asha" and
                        // "Rao" become "Asha Rao".
                        stringFullName = stringFirstName + " " + stringLastName;

                        // An empty reference field sends the literal text None as the reference;
                        // otherwise the typed reference is sent. Both branches close the dialog
                        // right after starting the request.
                        if (stringRefrenceid.equals("")) {
                            System.out.println("DOB"+stringDOB);
                            webserviceCall(UserId,stringMobileNo, stringAlterMobileNo, stringEmail, stringDOB, stringgender, stringAge, stringPassword, StringTaluka, StringSection, stringPrabhag, stringAddress, stringOccupation, stringSubOccupation, stringVechicleType, stringFullName, "None");
                            dialog.dismiss();
                        } else {
                            System.out.println("DOB"+stringDOB);
                            webserviceCall(UserId,stringMobileNo, stringAlterMobileNo, stringEmail, stringDOB, stringgender, stringAge, stringPassword, StringTaluka, StringSection, stringPrabhag, stringAddress, stringOccupation, stringSubOccupation, stringVechicleType, stringFullName, stringRefrenceid);
                            dialog.dismiss();

                        }
                    } else {
                        Toast.makeText(RegistrationActivity.this, "Please enter correct Otp Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Resend does not reopen the dialog or restart the countdown; it only refreshes stringID
        // through the match request.
        buttonRescend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webserviceOtpMatch();
            }
        });
    }


    /**
     * Posts the full profile to the registration endpoint. Each parameter has its own key, and
     * TASK, USER_MASTER_ID and PROFILE_IMAGE are sent as a single space. Keys such as PRABHAH_ID,
     * VEHICAL_ID and REFERANCE_ID are sent exactly as spelled here. On ResponseCode 0 it toasts,
     * opens the login screen and finishes this one; other codes toast the server message and leave
     * the form open.
     */
    private void webserviceCall(String UserId,String MobileNo, String AlterMobileNo, String Email, String DOB, String Gender, String Age, String Password,
                                String TalukaId, String SectionId, String PrabhagId, String Address, String OccupationId, String SubOccupationId, String VehicleId,
                                String FullName, String RefrenceId) {

        prog.show();
        final ConnectionDetector cd = ConnectionDetector.getInstance(RegistrationActivity.this);
        if (cd.isConnectionAvailable()) {

            JSONObject jsonObject = new JSONObject();
            try {

                // In org.json, put with a null value removes the key, so any argument that is
                // still null, such as an ID whose spinner was never chosen, is left out of the
                // body instead of being sent as null.
                jsonObject.put("TASK", " ");
                jsonObject.put("USER_MASTER_ID", " ");
                jsonObject.put("USER_ID",UserId);
                jsonObject.put("MOBILE_NUMBER", MobileNo);
                jsonObject.put("ALTERNATE_MOBILE", AlterMobileNo);
                jsonObject.put("EMAIL_ID", Email);
                jsonObject.put("DOB", DOB);
                jsonObject.put("GENDER", Gender);
                jsonObject.put("AGE", Age);
                jsonObject.put("PASSWORD",Password);
                jsonObject.put("TALUKA_ID", TalukaId);
                jsonObject.put("SECTION_ID", SectionId);
                jsonObject.put("PRABHAH_ID", PrabhagId);
                jsonObject.put("ADDRESS", Address);
                jsonObject.put("OCCUPATION_ID", OccupationId);
                jsonObject.put("SUB_OCCUPATION_ID", SubOccupationId);
                jsonObject.put("VEHICAL_ID", VehicleId);
                jsonObject.put("FULL_NAME", FullName);
                jsonObject.put("REFERANCE_ID", RefrenceId);
                jsonObject.put("PROFILE_IMAGE", " ");


            } catch (JSONException e) {
                e.printStackTrace();
            }


            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10:8001/api/User_Registration", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                Log.e("Registration Response", response.toString());
                                String stringMsg = response.getString("ResponseMessage");
                                String stringCode = response.getString("ResponseCode");
                                // Only the code 0 closes the form. Any other code keeps every
                                // entered value, so the user can correct the form and confirm
                                // again.
                                if (stringCode.equalsIgnoreCase("0")) {

                                    Toast.makeText(RegistrationActivity.this, stringMsg, Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(RegistrationActivity.this, LoginActivity.class));
                                    // Finishing removes this screen from the back stack, so
                                    // pressing back on the login screen does not return to the
                                    // filled-in form.
                                    finish();
                                } else {

                                    Toast.makeText(RegistrationActivity.this, stringMsg, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                prog.dismiss();
                                e.printStackTrace();
                            }
                            prog.dismiss();


                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(RegistrationActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                            prog.dismiss();
                        }
                    });
            AppController.getInstance().addToRequestQueueMax(jsonObjectRequest);
        } else {
            Toast.makeText(RegistrationActivity.this, "Please check internet Connection", Toast.LENGTH_LONG).show();
            prog.dismiss();
        }
    }

    /**
     * Copies the text fields into the string fields; it must run before any request, because the
     * request builders read these fields and not the views. The alternative number comes from the
     * alternative number field, and an empty reference stays an empty string, which the confirm
     * step checks for.
     */
    private void getData() {
        stringFirstName = editTextFirstName.getText().toString();
        stringLastName = editTextLastName.getText().toString();
        stringMobileNo = editTextMobileNo.getText().toString();
        stringAlterMobileNo = editTextPaytm.getText().toString();
        stringPassword = editTextPassword.getText().toString();
        stringEmail = editTextEmail.getText().toString();
        stringAddress = editTextAddress.getText().toString();
        stringRefrenceid = editTextRefrenceid.getText().toString();
    }


    /**
     * Pads to two digits by adding a leading 0 to values up to 9: 7 gives 07, 0 gives 00 and 12
     * stays 12.
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }


    /**
     * Checks the fields in a fixed order and stops at the first failure, so only one problem is
     * reported per press. Text fields get an inline error and focus; the date, the spinners and
     * the terms box get a toast instead. Passing requires names made of letters only, a valid
     * phone number, a valid password, an address, a date, every spinner off its prompt and the
     * terms ticked.
     */
    private Boolean isValid() {
        Boolean valid;
        String referenceId = editTextRefrenceid.getText().toString();
        if (!referenceId.isEmpty() && referenceId.startsWith("0") || referenceId.startsWith("1") || referenceId.startsWith("2") || referenceId.startsWith("3") || referenceId.startsWith("4") ||
                referenceId.startsWith("5") || referenceId.startsWith("6")) {
            editTextRefrenceid.setError("enter valid Reference ID");
            editTextRefrenceid.requestFocus();
            valid = false;
        } else
        if (validations.isBlank(editTextFirstName)) {
            editTextFirstName.setError("Please enter first name");
            editTextFirstName.requestFocus();
            valid = false;
        } else if (!validations.isValidAlphabets(editTextFirstName)) {
            editTextFirstName.setError("Please enter valid first name");
            editTextFirstName.requestFocus();
            valid = false;
        } else if (validations.isBlank(editTextLastName)) {
            editTextLastName.setError("Please enter last name");
            editTextLastName.requestFocus();
            valid = false;
        } else if (!validations.isValidAlphabets(editTextLastName)) {
            editTextLastName.setError("Please enter valid last name");
            editTextLastName.requestFocus();
            valid = false;
        } else if (validations.isBlank(editTextMobileNo)) {
            editTextMobileNo.setError("Please enter mobile number");
            editTextMobileNo.requestFocus();
            valid = false;
        } else if (!validations.isValidPhone(editTextMobileNo)) {
            editTextMobileNo.setError("Please enter 10 digit mobile no");
            editTextMobileNo.requestFocus();
            valid = false;
        } else if (validations.isBlank(editTextPassword)) {
            editTextPassword.setError("Please enter Password");
            editTextPassword.requestFocus();
            valid = false;
        } else if (!validations.isValidPassword(editTextPassword)) {
            editTextPassword.setError("Please enter at least 6 digit password");
            editTextPassword.requestFocus();
            valid = false;
        } else if (!validations.isBlank(editTextEmail) && !validations.isValidEmail(editTextEmail)) {
            editTextEmail.setError("Please enter valid Email");
            editTextEmail.requestFocus();
            valid = false;
        } else if (stringDOB.length() == 0) {
            Toast.makeText(this, "Please select date of birth", Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (validations.isBlank(editTextAddress)) {
            editTextAddress.setError("Please enter address");
            editTextAddress.requestFocus();
            valid = false;
        } else if (spinnerTaluka.getSelectedItem() == "Select Taluka") {
            Toast.makeText(this, "Please Select Taluka", Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (spinnerSection.getSelectedItem() == "Select Section") {
            Toast.makeText(this, "Please Select Section", Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (spinnerPrabhag.getSelectedItem() == "Select Prabhag") {
            Toast.makeText(this, "Please Select Prabhag", Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (spinnerVehicleType.getSelectedItem() == "Select Vehicle Type") {
            Toast.makeText(this, "Please Select Vehicle Type", Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (spinnerOccupation.getSelectedItem() == "Select Occupation") {
            Toast.makeText(this, "Please Select Occupation", Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (spinnerSubOccupation.getSelectedItem() == "Select Sub Occupation") {
            Toast.makeText(this, "Please Select Sub Occupation", Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (!checkBoxTerms.isChecked()) {
            Toast.makeText(this, "Please Select Terms & Condition", Toast.LENGTH_SHORT).show();
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }


    /**
     * Binds every view, builds the shared progress indicator and creates the SMS receiver. It must
     * run before the listener setup in onCreate, because that setup dereferences these fields.
     */
    private void initilalize() {
        spinnerTaluka = (Spinner) findViewById(R.id.spRegistraionTaluka);
        spinnerSection = (Spinner) findViewById(R.id.spRegistraionSection);
        spinnerPrabhag = (Spinner) findViewById(R.id.spRegistraionPrabhag);
        spinnerVehicleType = (Spinner) findViewById(R.id.spRegistraionVehicleType);
        spinnerOccupation = (Spinner) findViewById(R.id.spRegistraionOccupation);
        spinnerCity = (Spinner) findViewById(R.id.spRegistraionCity);
        spinnerSubOccupation = (Spinner) findViewById(R.id.spRegistraionSubOccupation);
        radioGroupGender = (RadioGroup) findViewById(R.id.rbRegistrationGender);
        editTextFirstName = (EditText) findViewById(R.id.etRegistrationFirstName);
        editTextLastName = (EditText) findViewById(R.id.etRegistrationLastName);
        editTextMobileNo = (EditText) findViewById(R.id.etRegistrationMobileNo);
        editTextPaytm = (EditText) findViewById(R.id.etRegistrationAlternativeNo);
        editTextEmail = (EditText) findViewById(R.id.etRegistrationEmailId);
        editTextRefrenceid = (EditText) findViewById(R.id.etRegistrationRefrenceid);
        editTextPassword = (EditText) findViewById(R.id.etRegistrationPassword);
        editTextAddress = (EditText) findViewById(R.id.etRegistrationRegistrationAddress);
        textViewDOB = (TextView) findViewById(R.id.etRegistrationDob);
        buttonRegister = (Button) findViewById(R.id.btRegisterationRegister);
        // The indicator cycles through the two drawables; it is built once here and reused by
        // every request.
        prog = new ACProgressCustom.Builder(this)
                .useImages(R.drawable.dialog3, R.drawable.dialog6)
                .build();
        textViewTerms = (TextView) findViewById(R.id.tvRegistrationTerms);
        checkBoxTerms = (CheckBox) findViewById(R.id.cbRegistrationTerms);
        // The filter matches incoming SMS broadcasts, which the receiver below uses to fill in the
        // code.
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Converts each PDU in the broadcast into an SmsMessage. It compares the last six
        // characters of the sender address with TELEAD, and on a match writes only the digits of
        // the body into the code field. A broadcast without extras is ignored.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();           //---get the SMS message passed in---
                SmsMessage[] msgs = null;
                if (bundle != null) {
                    try {
                        // A missing pdus entry makes the length read throw; the outer catch prints
                        // the exception and the broadcast is dropped.
                        Object[] pdus = (Object[]) bundle.get("pdus");
                        msgs = new SmsMessage[pdus.length];
                        for (int i = 0; i < msgs.length; i++) {
                            msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                            String senderNo = msgs[i].getDisplayOriginatingAddress();
                            // An address shorter than six characters makes substring throw; the
                            // outer catch then skips the remaining PDUs of that broadcast.
                            String senderNum = senderNo.substring(senderNo.length() - 6);
                            System.out.println("senderNum :" + senderNum);
                            otpMessage = msgs[i].getDisplayMessageBody();
                            // editTextOTP stays null until the first OTP dialog opens, and this
                            // inner catch silently drops the resulting exception, so an early SMS
                            // changes nothing. Every digit in the body is kept, so "Code 482913"
                            // gives 482913, while "2 codes: 11 22" gives 21122.
                            try{
                                // keep only the digits of the OTP message and fill them into the dialog
                                if (senderNum.equalsIgnoreCase("TELEAD") || senderNum.equalsIgnoreCase("TELEAD") ) {
                                    otpMessage = otpMessage.replaceAll("\\D+", "");
                                    editTextOTP.setText(otpMessage);
                                }
                            }catch (Exception e){

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Shows the bundled terms page from the app's assets inside a cancelable alert with a single
     * Ok button that only closes it.
     */
    public void TermsAndConditions() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle("Terms and Conditions");
        builder.setCancelable(true);
        WebView webViewTerms = new WebView(this);
        String url = "file:///android_asset/termscondition.html";
        webViewTerms.loadUrl(url);
        // Returning true after loading the URL keeps every link tapped inside the terms page in
        // this same WebView, instead of handing it to another app.
        webViewTerms.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        builder.setView(webViewTerms);
        builder.setNegativeButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        builder.show();

    }

    /**
     * Restarts the form by launching a new instance and finishing this one, which clears every
     * view. Static fields such as stringDOB, the chosen IDs and stringID keep their values.
     */
    private void refresh() {
        startActivity(new Intent(RegistrationActivity.this, RegistrationActivity.class));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile_menu_refresh, menu);
        return true;
    }

    /**
     * The refresh item restarts the form, and the action bar's up arrow behaves like back. Any
     * other item goes to the default handling, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.profileRefresh:
                refresh();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
