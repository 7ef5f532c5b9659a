/*
 * Lets a signed-in user fill in and submit an offer listing as one JSON POST, then returns to the
 * dashboard when the server answers code "0". onCreate sets up the screen in order: views and
 * lists first, then an occupation download that refreshes a local table and fills its spinner,
 * then profile values from shared preferences. After that come spinners for package, holiday and
 * the taluka → section → prabhag chain, each fed from local data sources with a disabled hint row
 * at index 0. Listeners write each choice into fields, several of them static, and the post button
 * reads those fields. On click, isValid checks the form in a fixed order, getData copies widget
 * text into fields and reformats the dates, and webserviceCallOfferPost maps the fields onto
 * request keys.
 */
package com.synozo.teleads.dashboard.offer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressCustom;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.GetPackage;
import com.synozo.teleads.beans.Occupation;
import com.synozo.teleads.beans.Prabhag;
import com.synozo.teleads.beans.Section;
import com.synozo.teleads.beans.Taluka;
import com.synozo.teleads.boomHelper.DashboardActivity;
import com.synozo.teleads.dao.DataSourceOccupation;
import com.synozo.teleads.dao.DataSourcePackage;
import com.synozo.teleads.dao.DataSourcePrabhag;
import com.synozo.teleads.dao.DataSourceSection;
import com.synozo.teleads.dao.DataSourceTaluka;
import com.synozo.teleads.dashboard.homebanner.camera.ImagePicker;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.GPSTracker;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.helper.Validations;
import com.synozo.teleads.helper.crop.Croperino;
import com.synozo.teleads.helper.crop.CroperinoConfig;
import com.synozo.teleads.helper.crop.CroperinoFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the open-time and close-time text views can share one onClick
 * handler, which opens a time picker for whichever view was tapped.
 */
public class OfferPostActivity extends AppCompatActivity implements View.OnClickListener {

    private ACProgressCustom prog;
    private CardView cardViewValidation;
    private TextView textViewValidation;
    private EditText editTextOwnerName;
    private EditText editTextMobileNo;
    private EditText editTextEmailid;
    private String stringOwnerName = "";
    private String stringMobileNo = "";
    private String stringEmailid = "";
    /**
     * Sent unchanged as CLASS_CAT_ID in every post; nothing on this screen changes it.
     */
    private String stringClassid = "1";
    private String stringUserMasterId;
    private Validations validations;
    private EditText editTextProductName;
    private EditText editTextDescription;
    private EditText editTextWebsite;
    private TextView textViewOpenTime;
    private TextView textViewCloseTime;
    private EditText editTextAddress;
    private String stringProductName = "";
    private String stringDescription = "";
    private String stringWebsite = "";
    private String stringOpentime = "";
    private String stringClosetime = "";
    private String stringAddress = "";
    /**
     * Base64 JPEG text of the attached image, written by onActivityResult. isValid treats an empty
     * string as "no photo", so it must stay empty until a real image has been encoded.
     */
    private String stringProfilePhoto = "";
    private Spinner spinnerHoliday;
    private Spinner spinnerTaluka;
    private Spinner spinnerSection;
    private Spinner spinnerPrabhag;
    private String stringAlterMobileNo = "";
    private EditText textViewLatitude;
    private EditText textViewLogitude;
    private ImageView imageViewCurrentLoation;
    /**
     * Index 0 is the hint row, which the adapter disables, so weekday names start at index 1 and
     * spinner rows map directly onto this array.
     */
    String[] stringHoliday = {
            "Select Holiday",
            "Sunday",
            "Monday",
            "Tuesday",
            "Wednesday",
            "Thursday",
            "Friday",
            "Saturday",
    };
    private Button buttonPostAds;
    private Button buttonAttachPhoto;
    private Spinner spinnerOccupation;
    private RadioGroup radioGroupFreePost;
    private Spinner spinnerPackage;
    ArrayAdapter<String> arrayAdapterHoliday;
    ArrayAdapter<String> arrayAdapterTaluka;
    ArrayAdapter<String> arrayAdapterSection;
    ArrayAdapter<String> arrayAdapterPrabhag;
    ArrayAdapter<String> arrayAdapterPackage;
    ArrayAdapter<String> arrayAdapterOccupation;
    private String stringLatitude;
    private String stringLogitude;
    GPSTracker gps;
    private ImageView imageViewPhoto;
    Bitmap bmp;
    private EditText editTextShopName;
    private EditText editTextPrice;
    private EditText editTextDiscount;
    /**
     * Posts mUpdateTimeTask with a delay so that a validation message shown on the card hides
     * itself again.
     */
    public Handler mHandler = new Handler();
    private TextView textViewStartDate;
    private TextView textViewEndDate;
    private String stringModuleDesc;
    private Spinner spinnerFilter;
    /**
     * Default matches the payment radio button that is expected to start checked; the radio
     * listener overwrites it, and it is sent as PAYMENT_TYPE.
     */
    private String stringPaymentMethod="Cash";
    private DatePickerDialog.OnDateSetListener endDateListener;
    private DatePickerDialog.OnDateSetListener startDateListener;
    /**
     * Shared by both date listeners, so picking a start date also moves the calendar that the
     * end-date picker opens on.
     */
    private Calendar myCalendar;
    private DatePickerDialog datePickerDialog;

    public static final int MEDIA_TYPE_IMAGE = 1;
    private Uri fileUri;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final String IMAGE_DIRECTORY_NAME = "Teleads";
    private int mHour;
    private int mMinute;
    ArrayList<Taluka> arrayListTaluka;
    ArrayList<String> stringArrayListTaluka;
    ArrayList<Section> arrayListSection;
    ArrayList<String> stringArrayListSection;
    ArrayList<Prabhag> arrayListPrabhag;
    ArrayList<String> stringArrayListPrabhag;
    private SharedPreferenceManager sharedPreferenceManager;
    private String stringTalukaId;
    private String stringSectionId;
    private String stringPrabhagId;
    ArrayList<GetPackage> arrayListPackage;
    ArrayList<String> stringArrayListPackage;
    /**
     * Static fields are shared by every instance of this activity, so a value chosen on an earlier
     * visit stays until a spinner listener overwrites it. stringPrabhag is sent as VILLAGE_ID.
     */
    public static String stringPrabhag;
    public static String StringTaluka;
    public static String StringSection;
    /**
     * Rank id of the chosen package, sent as RANK_ID; null until a package row is selected.
     */
    public static String stringPackage;


    private int mMonth;
    private int mDay;
    private int mYear;
    /**
     * Last GPS fix, stored as doubles and mirrored as text in stringLatitude and stringLogitude,
     * which are what the request sends.
     */
    public static double latitude;
    public static double longitude;
    /**
     * Weekday name chosen in the holiday spinner, sent as HOLIDAY.
     */
    public static String stringgetHoliday;
    private RadioGroup radioGroupGender;
    private String stringgender="Male";
    private String stringFilter="None";
    /**
     * Labels for the filter spinner; row order 0–3 must match the index checks in its listener.
     */
    ArrayList<String> stringArrayListCity;
    ArrayAdapter<String> arrayAdapterCity;

    private String stringOfferstart;
    private String stringOfferEnd;
    private String stringPrice;
    private String stringDiscount;
    private String stringShopName;
    ArrayList<Occupation> arrayListOccupation;
    ArrayList<String> stringArrayListOccupation;
    public static String stringOccupation;
    /**
     * Rows in the taluka, section and prabhag spinners that hold the user's saved IDs, or -1 when
     * a saved ID isn't in the list.
     */
    int talukaPosition;
    int sectionPosition;
    int prabhagPosition;
    /**
     * ID lists built with the same hint row at index 0 as the name lists, so that an ID's index
     * equals the spinner row of its name.
     */
    ArrayList<Section> arrayListSectionByPosition;
    ArrayList<String> stringArrayListSectionByPosition;
    ArrayList<Prabhag> arrayListPrabhagByPosition;
    ArrayList<String> stringArrayListPrabhagByPosition;
    ArrayList<Taluka> arrayListTalukaByPosition;
    ArrayList<String> stringArrayListTalukaByPosition;

    /**
     * Everything the screen needs is wired here, and the order matters: intilization must run
     * before any list or the progress dialog is used, and the saved IDs must be read before the
     * spinner positions are computed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_post);
        this.setTitle("Offer Post");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Finds the views and creates prog and the lists that the steps below clear and fill. The
        // occupation call on the next line shows prog right away, so this call has to come first.
        intilization();
        // Asynchronous: the occupation spinner gets its adapter only when the response arrives,
        // after onCreate has finished.
        webserviceCallOccupation();
        validations = new Validations();
        gps = new GPSTracker(OfferPostActivity.this);

        // The database is opened only around these reads and closed straight after. The saved
        // TALUKA_ID, SECTION_ID and PRABHAH_ID values are used further down to preselect the
        // location spinners.
        sharedPreferenceManager = new SharedPreferenceManager(this);
        sharedPreferenceManager.connectDB();
        stringUserMasterId = sharedPreferenceManager.getString("USER_MASTER_ID");
        stringOwnerName = sharedPreferenceManager.getString("FULL_NAME");
        stringMobileNo = sharedPreferenceManager.getString("MOBILE_NUMBER");
        stringEmailid = sharedPreferenceManager.getString("EMAIL_ID");
        stringTalukaId = sharedPreferenceManager.getString("TALUKA_ID");
        stringSectionId = sharedPreferenceManager.getString("SECTION_ID");
        stringPrabhagId = sharedPreferenceManager.getString("PRABHAH_ID");
        sharedPreferenceManager.closeDB();

        // Pre-fills the contact fields from the profile. getData reads them back on submit, so any
        // edits the user makes are what get sent.
        editTextOwnerName.setText(stringOwnerName);
        editTextMobileNo.setText(stringMobileNo);
        editTextEmailid.setText(stringEmailid);
        radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Cleared first, so any checked id other than the two gender buttons leaves the
                // gender empty.
                stringgender = "";
                if (R.id.rbOfferMale == checkedId) {

                    stringgender = "Male";

                } else if (R.id.rbOfferFemale == checkedId) {
                    stringgender = "Female";

                }

            }
        });
        // Hint row "Select Filter" sits at index 0 and the three filter labels follow at 1–3.
        stringArrayListCity = new ArrayList<>();
        stringArrayListCity.add(0, "Select Filter");
        stringArrayListCity.add("Taluka");
        stringArrayListCity.add("Section");
        stringArrayListCity.add("Prabhag");
        arrayAdapterCity = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringArrayListCity) {
            @Override
            public boolean isEnabled(int position) {
                // Returning false for row 0 stops the user from picking the hint, though the
                // spinner still shows it at start.
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                }
                return view;
            }
        };

        arrayAdapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFilter.setAdapter(arrayAdapterCity);
        spinnerFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the row index to a filter name: row 0 gives "None" and rows 1–3 give the
                // labels in the same order they were added.
                if (i == 0) {
                    stringFilter = "None";
                } else if (i == 1) {
                    stringFilter = "Taluka";
                } else if (i == 2) {
                    stringFilter = "Section";
                } else if (i == 3) {
                    stringFilter = "Prabhag";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        radioGroupFreePost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any checked id that isn't Cash or Net Banking falls through to "Cheque".
                stringPaymentMethod = "";
                if (R.id.rbFreePostCash == checkedId) {
                    stringPaymentMethod = "Cash";
                } else if (R.id.rbFreePostNetBanking == checkedId) {
                    stringPaymentMethod = "Net Banking";
                } else {
                    stringPaymentMethod = "Cheque";
                }

            }
        });

        // Loads only packages stored for the "Offer" module. Names are added after the hint, so
        // spinner row n shows arrayListPackage element n-1.
        DataSourcePackage dataSourcePackage = DataSourcePackage.getInstance(this);
        dataSourcePackage.open();
        stringArrayListPackage.clear();
        stringArrayListPackage.add(0, "Select Package");
        arrayListPackage.clear();
        // Replaces the list object itself, so the clear() just above only emptied the old list.
        arrayListPackage = dataSourcePackage.getRecordsByModuleName("Offer");
        dataSourcePackage.close();
        for (GetPackage getPackage : arrayListPackage) {
            stringArrayListPackage.add(getPackage.getRankName());
        }
        arrayAdapterPackage = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,stringArrayListPackage){

            public boolean isEnabled(int position){
                if(position == 0)
                {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                }
                else
                {
                    return true;
                }
            }
            public View getDropDownView(int position, View convertView, ViewGroup parent){
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if(position == 0){
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        arrayAdapterPackage.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPackage.setAdapter(arrayAdapterPackage);
        spinnerPackage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shifts past the hint row: row 0 becomes -1 and is ignored, and row 2, for
                // example, reads arrayListPackage element 1.
                position = position - 1;
                if (position >= 0) {
                    stringPackage = "";
                    stringPackage = arrayListPackage.get(position).getRankId();
                    // Any selected package sets stringPackage, but only rows named Gold, Diamond,
                    // Silver or Free also load their description and open the info dialog.
                    if (spinnerPackage.getSelectedItem().equals("Gold")) {
                        stringModuleDesc = arrayListPackage.get(position).getModuleDesc();
                        PackageDesc();
                    } else if (spinnerPackage.getSelectedItem().equals("Diamond")) {
                        stringModuleDesc = arrayListPackage.get(position).getModuleDesc();
                        PackageDesc();
                    } else if (spinnerPackage.getSelectedItem().equals("Silver")) {
                        stringModuleDesc = arrayListPackage.get(position).getModuleDesc();
                        PackageDesc();
                    } else if (spinnerPackage.getSelectedItem().equals("Free")) {
                        stringModuleDesc = arrayListPackage.get(position).getModuleDesc();
                        PackageDesc();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Hour and minute are captured once, here, so every time picker opens at the time the
        // screen was created, not at the current time.
        Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        myCalendar = Calendar.getInstance();
        // DatePicker's monthOfYear is zero-based like Calendar.MONTH, so it is copied across
        // without adjustment.
        startDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        textViewStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on myCalendar's current value, which is the last date picked in either
                // picker.
                datePickerDialog = new DatePickerDialog(OfferPostActivity.this,
                        startDateListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Days before today are disabled, so neither offer date can be set in the past.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();


            }
        });

        endDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabelEnd();
            }

        };
        textViewEndDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the same shared myCalendar as the start picker, so after a start date is
                // chosen this dialog opens on it.
                datePickerDialog = new DatePickerDialog(OfferPostActivity.this,
                        endDateListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
            }

        });


        // Both time fields route to this activity's onClick, which tells them apart by view id.
        textViewOpenTime.setOnClickListener(this);
        textViewCloseTime.setOnClickListener(this);

        // Reads a fix once at startup. Without location access it shows the settings prompt and
        // leaves the latitude and longitude fields as they are, for the user to type in or refresh
        // with the location icon.
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            stringLatitude = String.valueOf(latitude);
            stringLogitude = String.valueOf(longitude);
            textViewLatitude.setText(stringLatitude);
            textViewLogitude.setText(stringLogitude);
        } else {
            gps.showSettingsAlert();
        }

        // Same as the startup read, run on demand, so the user can refresh the coordinates after
        // enabling location.
        imageViewCurrentLoation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    stringLatitude = String.valueOf(latitude);
                    stringLogitude = String.valueOf(longitude);
                    textViewLatitude.setText(stringLatitude);
                    textViewLogitude.setText(stringLogitude);
                } else {
                    gps.showSettingsAlert();
                }

            }
        });

        arrayListTaluka = new ArrayList<Taluka>();
        stringArrayListTaluka = new ArrayList<String>();

        arrayListSection = new ArrayList<Section>();
        stringArrayListSection = new ArrayList<String>();

        arrayListPrabhag = new ArrayList<Prabhag>();
        stringArrayListPrabhag = new ArrayList<String>();

        // Backed by the fixed stringHoliday array, so rows never change after this point.
        arrayAdapterHoliday = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringHoliday) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (position == 0) {
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }
        };

        arrayAdapterHoliday.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerHoliday.setAdapter(arrayAdapterHoliday);
        spinnerHoliday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The -1 then +1 cancels out: picking "Monday" on row 2 gives position 1 and reads
                // stringHoliday[2], which is "Monday". Row 0 (the hint) is skipped.
                position = position - 1;
                if (position >= 0) {
                    stringgetHoliday = "";
                    stringgetHoliday = stringHoliday[position + 1];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Builds ID lists parallel to the name lists below, so that the saved IDs can be turned
        // into spinner rows with indexOf.
        stringArrayListTalukaByPosition.clear();
        stringArrayListTalukaByPosition.add(0, "Select Taluka");
        DataSourceTaluka dataSourceTalukaByPosition = DataSourceTaluka.getInstance(this);
        dataSourceTalukaByPosition.open();
        arrayListTalukaByPosition.clear();
        arrayListTalukaByPosition = dataSourceTalukaByPosition.getRecords();
        dataSourceTalukaByPosition.close();
        for (Taluka taluka : arrayListTalukaByPosition) {
            stringArrayListTalukaByPosition.add(taluka.getTALUKA_ID());
        }
        // With the hint at index 0, a saved ID held by the third record gives 3, which is the row
        // of that record's name. An unknown ID gives -1.
        talukaPosition = stringArrayListTalukaByPosition.indexOf(stringTalukaId);


        DataSourceSection dataSourceSectionByPosition = DataSourceSection.getInstance(this);
        dataSourceSectionByPosition.open();
        stringArrayListSectionByPosition.clear();
        stringArrayListSectionByPosition.add(0, "Select Section");
        arrayListSectionByPosition.clear();
        // Only sections under the saved taluka are listed, so sectionPosition is only valid while
        // that taluka is the one selected.
        arrayListSectionByPosition = dataSourceSectionByPosition.getRecordsByTaluka(stringTalukaId);
        dataSourceSectionByPosition.close();
        for (Section section : arrayListSectionByPosition) {
            stringArrayListSectionByPosition.add(section.getSECTION_ID());
        }
        sectionPosition = stringArrayListSectionByPosition.indexOf(stringSectionId);

        DataSourcePrabhag dataSourcePrabhagByPosition = DataSourcePrabhag.getInstance(this);
        dataSourcePrabhagByPosition.open();
        arrayListPrabhagByPosition.clear();
        stringArrayListPrabhagByPosition.clear();
        stringArrayListPrabhagByPosition.add(0, "Select Prabhag");
        // Likewise, prabhagPosition is an index into the saved section's prabhags.
        arrayListPrabhagByPosition = dataSourcePrabhagByPosition.getRecordsBySection(stringSectionId);
        dataSourcePrabhagByPosition.close();
        for (Prabhag prabhag : arrayListPrabhagByPosition) {
            stringArrayListPrabhagByPosition.add(prabhag.PRABHAG_ID);
        }
        prabhagPosition = stringArrayListPrabhagByPosition.indexOf(stringPrabhagId);

        // Taluka names come from a second getRecords call, so rows only line up with
        // talukaPosition if both calls return records in the same order.
        stringArrayListTaluka.add(0, "Select Taluka");
        DataSourceTaluka dataSourceTaluka = DataSourceTaluka.getInstance(this);
        dataSourceTaluka.open();
        arrayListTaluka = dataSourceTaluka.getRecords();
        dataSourceTaluka.close();
        for (Taluka taluka : arrayListTaluka) {
            stringArrayListTaluka.add(taluka.TALUKA_NAME);
        }

        arrayAdapterTaluka = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringArrayListTaluka) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (position == 0) {
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }
        };
        arrayAdapterTaluka.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTaluka.setAdapter(arrayAdapterTaluka);
        // Preselects the saved taluka. When the spinner reports this selection, the listener below
        // loads that taluka's sections and can restore the saved section.
        spinnerTaluka.setSelection(talukaPosition);
        spinnerTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the hint; every other row maps to arrayListTaluka element row-1.
                position = position - 1;
                if (position >= 0) {
                    StringTaluka = "";
                    // The parse round-trip normalises the ID, for example "007" becomes "7", and
                    // it throws NumberFormatException for a non-numeric ID. The result is what is
                    // compared with the saved taluka ID below.
                    StringTaluka = String.valueOf(Integer.parseInt(arrayListTaluka.get(position).TALUKA_ID));

                    // Every taluka change rebuilds the section list and installs a fresh adapter,
                    // so the section spinner never shows sections from an earlier taluka.
                    stringArrayListSection.clear();
                    stringArrayListSection.add(0, "Select Section");
                    DataSourceSection dataSourceSection = DataSourceSection.getInstance(getApplicationContext());
                    dataSourceSection.open();
                    arrayListSection.clear();
                    arrayListSection = dataSourceSection.getRecordsByTaluka(StringTaluka);
                    dataSourceSection.close();
                    for (Section section : arrayListSection) {
                        stringArrayListSection.add(section.SECTION_NAME);
                    }
                    arrayAdapterSection = new ArrayAdapter<String>(OfferPostActivity.this, android.R.layout.simple_spinner_item, stringArrayListSection) {
                        @Override
                        public boolean isEnabled(int position) {
                            if (position == 0) {
                                return false;
                            } else {
                                return true;
                            }
                        }

                        @Override
                        public View getDropDownView(int position, View convertView,
                                                    ViewGroup parent) {
                            View mView = super.getDropDownView(position, convertView, parent);
                            TextView mTextView = (TextView) mView;
                            if (position == 0) {
                                mTextView.setTextColor(Color.GRAY);
                            } else {
                                mTextView.setTextColor(Color.BLACK);
                            }
                            return mView;
                        }
                    };
                    arrayAdapterSection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerSection.setAdapter(arrayAdapterSection);
                    arrayAdapterSection.notifyDataSetChanged();
                    // The saved section is restored only when the chosen taluka is the saved one,
                    // because sectionPosition indexes that taluka's sections and would point at
                    // the wrong row elsewhere.
                    if (StringTaluka.equals(stringTalukaId)) {
                        spinnerSection.setSelection(sectionPosition);
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses arrayListSection, which the taluka listener replaces, so row n maps to the
                // section loaded for the currently selected taluka.
                position = position - 1;
                if (position >= 0) {
                    StringSection = "";
                    StringSection = String.valueOf(Integer.parseInt(arrayListSection.get(position).SECTION_ID));
                    if (spinnerSection.getSelectedItem().toString().equals("Select taluka")) {
                        Toast.makeText(OfferPostActivity.this, "Please select taluka", Toast.LENGTH_SHORT).show();
                    }
                    // Both prabhag lists are cleared and the hint row is put back before
                    // reloading, so that prabhag rows keep the row-minus-one mapping.
                    stringArrayListPrabhag.clear();
                    arrayListPrabhag.clear();
                    stringArrayListPrabhag.add(0, "Select Prabhag");
                    DataSourcePrabhag dataSourcePrabhag = DataSourcePrabhag.getInstance(getApplicationContext());
                    dataSourcePrabhag.open();
                    arrayListPrabhag = dataSourcePrabhag.getRecordsBySection(StringSection);
                    dataSourcePrabhag.close();
                    for (Prabhag prabhag : arrayListPrabhag) {
                        stringArrayListPrabhag.add(prabhag.PRABHAG_NAME);
                    }
                    arrayAdapterPrabhag = new ArrayAdapter<String>(OfferPostActivity.this, android.R.layout.simple_spinner_item, stringArrayListPrabhag) {
                        @Override
                        public boolean isEnabled(int position) {
                            if (position == 0) {
                                return false;
                            } else {
                                return true;
                            }
                        }

                        @Override
                        public View getDropDownView(int position, View convertView,
                                                    ViewGroup parent) {
                            View mView = super.getDropDownView(position, convertView, parent);
                            TextView mTextView = (TextView) mView;
                            if (position == 0) {
                                mTextView.setTextColor(Color.GRAY);
                            } else {
                                mTextView.setTextColor(Color.BLACK);
                            }
                            return mView;
                        }
                    };
                    arrayAdapterPrabhag.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerPrabhag.setAdapter(arrayAdapterPrabhag);
                    arrayAdapterPrabhag.notifyDataSetChanged();
                    // Like the section restore: prabhagPosition is valid only when the chosen
                    // section is the saved one.
                    if (StringSection.equals(stringSectionId)) {
                        spinnerPrabhag.setSelection(prabhagPosition);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerPrabhag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                position = position - 1;
                if (position >= 0) {
                    stringPrabhag = "";
                    // Same parse round-trip as for taluka; this value becomes VILLAGE_ID in the
                    // post.
                    stringPrabhag = String.valueOf(Integer.parseInt(arrayListPrabhag.get(position).PRABHAG_ID));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Sets the crop helper's output file name, stamped with the current milliseconds, and its
        // folders, then creates the directory before any image is picked.
        new CroperinoConfig("IMG_" + System.currentTimeMillis() + ".jpg", "/JaneRoe/Pictures", "/sdcard/JaneRoe/Pictures");
        CroperinoFileUtil.setupDirectory(this);

        buttonAttachPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the image chooser; the picked image comes back through onActivityResult.
                onPickImage(view);
            }
        });
        buttonPostAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getData runs only after isValid passes and must run before the call, because it
                // is what fills the text, description and date fields that are passed in.
                if (isValid()) {
                    getData();
                    // Location and package values come from the static fields set by the spinner
                    // listeners, not from the widgets; the coordinates come from the last GPS
                    // read, not from the editable fields.
                    webserviceCallOfferPost(stringUserMasterId, stringClassid, stringProductName, stringPackage, stringDescription, stringOpentime, stringClosetime, stringgetHoliday, stringOwnerName, stringEmailid, stringMobileNo, stringWebsite, stringLatitude, stringLogitude, stringAddress, stringPrabhag, stringPaymentMethod, stringOfferEnd, stringOfferstart, stringPrice, stringDiscount, stringShopName, stringProfilePhoto);
                }
            }
        });

    }
    /**
     * Downloads the occupation list and, on ResponseCode "0", replaces the local occupation table
     * with it, then fills the occupation spinner from that table. With no connection it only shows
     * a toast, so the spinner gets no adapter.
     */
    private void webserviceCallOccupation() {
        ConnectionDetector connectionDetector = ConnectionDetector.getInstance(this);
        if (connectionDetector.isConnectionAvailable()) {

            // Shown before the request is queued and dismissed in both the success and error
            // callbacks, so it stays up only while the request is pending.
            prog.show();
            String stringUrl = "http://203.0.113.10:8001/api/GetOccupation";
            System.out.println("Occupation Url:" + stringUrl);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringUrl, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        String stringMsg = response.getString("ResponseMessage");
                        String stringCode = response.getString("ResponseCode");
                        System.out.println("SUCCESS MESSAGE: " + stringMsg);
                        if (stringCode.equalsIgnoreCase("0")) {
                            JSONArray jsonArray = response.getJSONArray("Data");
                            DataSourceOccupation dataSourceOccupation = DataSourceOccupation.getInstance(OfferPostActivity.this);
                            dataSourceOccupation.open();
                            // Delete then insert makes the local table mirror exactly the server's
                            // latest list, with no rows left from earlier downloads.
                            dataSourceOccupation.delete();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                dataSourceOccupation.insert(parseObjectOccupation(jsonArray.getJSONObject(i)));
                            }
                            dataSourceOccupation.close();
                            prog.dismiss();
                            stringArrayListOccupation.clear();
                            stringArrayListOccupation.add(0, "Select Occupation");
                            // The spinner is built from what was just stored, not from the parsed
                            // JSON, so its rows match the local table in the order getRecords
                            // returns.
                            DataSourceOccupation dataSourceOccupationRead = DataSourceOccupation.getInstance(OfferPostActivity.this);
                            dataSourceOccupationRead.open();
                            arrayListOccupation.clear();
                            arrayListOccupation = dataSourceOccupationRead.getRecords();
                            dataSourceOccupationRead.close();
                            for (Occupation occupation : arrayListOccupation) {
                                stringArrayListOccupation.add(occupation.OCCUPATION_NAME);
                            }
                            arrayAdapterOccupation = new ArrayAdapter<String>(OfferPostActivity.this, android.R.layout.simple_spinner_item, stringArrayListOccupation) {
                                public boolean isEnabled(int position) {
                                    if (position == 0) {
                                        // Disable the first item from Spinner
                                        // First item will be use for hint
                                        return false;
                                    } else {
                                        return true;
                                    }
                                }

                                @Override
                                public View getDropDownView(int position, View convertView,
                                                            ViewGroup parent) {
                                    View mView = super.getDropDownView(position, convertView, parent);
                                    TextView mTextView = (TextView) mView;
                                    if (position == 0) {
                                        mTextView.setTextColor(Color.GRAY);
                                    } else {
                                        mTextView.setTextColor(Color.BLACK);
                                    }
                                    return mView;
                                }
                            };
                            arrayAdapterOccupation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerOccupation.setAdapter(arrayAdapterOccupation);
                            // This listener is attached only on a successful download, so
                            // stringOccupation stays at its previous value until the user picks a
                            // row here.
                            spinnerOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Row 0 is the hint; row n reads arrayListOccupation element
                                    // n-1.
                                    position = position - 1;
                                    if (position >= 0) {
                                        stringOccupation = "";
                                        stringOccupation = arrayListOccupation.get(position).OCCUPATION_NAME;
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    prog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("ERROR VALIDATING DATA" + error.toString());
                    prog.dismiss();
                }
            });
            // Sent through the app-wide Volley queue; the callbacks above run later on the main
            // thread.
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            Toast.makeText(this, "please check internet", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Copies Row, OCCUPATION_ID and OCCUPATION_NAME into a new Occupation. If a key is missing the
     * exception is logged and the object is returned with only the fields read before that key.
     */
    public Occupation parseObjectOccupation(JSONObject jsonObject) {
        Occupation occupation = new Occupation();
        try {
            occupation.Row = jsonObject.getString("Row");
            occupation.OCCUPATION_ID = jsonObject.getString("OCCUPATION_ID");
            occupation.OCCUPATION_NAME=jsonObject.getString("OCCUPATION_NAME");


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return occupation;
    }
    public void onPickImage(View view) {
        //Click on image button
        ImagePicker.pickImage(this, "Select your image:");
    }

    /**
     * Handles the image chooser result. A null bitmap (cancelled or no image) leaves
     * stringProfilePhoto unchanged, so an earlier photo stays attached.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
        if (bitmap != null) {
            imageViewPhoto.setImageBitmap(bitmap);
            // The encoded string is what isValid checks and what is sent as IMAGE.
            stringProfilePhoto = getStringImage(bitmap);

        }
        Log.e("Byearray", stringProfilePhoto);
        // The stream is only opened to close it; any close error is ignored.
        InputStream is = ImagePicker.getInputStreamFromResult(this, requestCode, resultCode, data);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e1) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the start date as dd/MM/yyyy, day first. getData parses this exact pattern, so the
     * two must change together.
     */
    private void updateLabel() {

        String myFormat = "dd/MM/yyyy";

        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String stringDate = sdf.format(myCalendar.getTime());
        textViewStartDate.setText(stringDate);


    }

    /**
     * Same format as the start label, for the same reason.
     */
    private void updateLabelEnd() {

        String myFormat = "dd/MM/yyyy";

        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String stringDate = sdf.format(myCalendar.getTime());
        textViewEndDate.setText(stringDate);

    }

    /**
     * Maps the 23 arguments one to one onto the request keys and posts them. The argument order,
     * including OfferEnd before OfferStart, must match the call site. On code "0" it opens the
     * dashboard and closes this screen; any other code shows the server's message and keeps the
     * form for another try.
     */
    private void webserviceCallOfferPost(String UserId, String SubCategoryId, String ProductName, String RankId, String Description, String OpenTime, String CloseTime, String Holiday, String Oname, String EmailId, String MobileNo, String Website, String Latitude, String Longitude, String Address, String VillegeId, String PaymentType, String OfferEnd, String OfferStart, String Price, String Discount, String Shopname, String Image) {
        ConnectionDetector connectionDetector = ConnectionDetector.getInstance(OfferPostActivity.this);
        if (connectionDetector.isConnectionAvailable()) {
            prog.show();
            JSONObject jsonObject = new JSONObject();
            try {
                // org.json drops a key whose value is null, so fields never set, such as an
                // unchosen package or an unparsed date, are missing from the body rather than sent
                // empty.
                jsonObject.put("OUSER_ID", UserId);
                jsonObject.put("CLASS_CAT_ID", SubCategoryId);
                jsonObject.put("OFFER_NAME", ProductName);
                jsonObject.put("RANK_ID", RankId);
                jsonObject.put("DESCRIPTION", Description);
                jsonObject.put("OPEN_TIME", OpenTime);
                jsonObject.put("CLOSE_TIME", CloseTime);
                jsonObject.put("HOLIDAY", Holiday);
                jsonObject.put("OWNER_NAME", Oname);
                jsonObject.put("EMAIL_ID", EmailId);
                jsonObject.put("MOBILE_NUMBER", MobileNo);
                jsonObject.put("WEBSITE", Website);
                jsonObject.put("LATITUDE", Latitude);
                jsonObject.put("LONGITUDE", Longitude);
                jsonObject.put("ADDRESS", Address);
                jsonObject.put("VILLAGE_ID", VillegeId);
                jsonObject.put("PAYMENT_TYPE", PaymentType);
                jsonObject.put("OFFER_END", OfferEnd);
                jsonObject.put("OFFER_START", OfferStart);
                jsonObject.put("ORIGINAL_PRICE", Price);
                jsonObject.put("DISCOUNT", Discount);
                jsonObject.put("SHOP_NAME", Shopname);
                jsonObject.put("IMAGE", Image);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Free Post WEBSERVICE JsonObject: .." + jsonObject.toString());
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10:8001/api/GetOfferMain", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("Free Post Response", response.toString());
                        String stringMsg = response.getString("ResponseMessage");
                        String stringCode = response.getString("ResponseCode");
                        // Only the string "0" counts as success; any other code leaves the user on
                        // the filled form.
                        if (stringCode.equalsIgnoreCase("0")) {
                            Toast.makeText(OfferPostActivity.this, stringMsg, Toast.LENGTH_SHORT).show();
                            // The new dashboard activity is started before finish(), so the user
                            // lands there and going back does not return to this form.
                            startActivity(new Intent(OfferPostActivity.this, DashboardActivity.class));
                            finish();
                        } else {
                            Toast.makeText(OfferPostActivity.this, stringMsg, Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        // Dismissed again below as well, so the dialog closes whether or not
                        // parsing throws.
                        prog.dismiss();
                        e.printStackTrace();
                    }
                    prog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP failures show Volley's error text and keep the form for
                    // retrying.
                    prog.dismiss();
                    Toast.makeText(OfferPostActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                }
            });
            AppController.getInstance().addToRequestQueueMax(req);
        } else {
            Toast.makeText(this, "Please check internet Connection", Toast.LENGTH_LONG).show();
            prog.dismiss();
        }
    }


    /**
     * Shows stringModuleDesc in a cancelable dialog with a single "Ok" button. The package
     * listener sets that field immediately before calling this method.
     */
    public void PackageDesc() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        alert.setTitle("Package Information");
        alert.setCancelable(true);
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.user_input_dailog_package, null);
        alert.setView(textEntryView);
        TextView textViewPackage = (TextView) textEntryView.findViewById(R.id.tvPackage);
        textViewPackage.setText(stringModuleDesc);
        alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();
    }


    private void prepareChooser() {
        Croperino.selectImage(this);
    }

    private void prepareCamera() {
        Croperino.prepareCamera(this);
    }

    /**
     * JPEG at quality 100, Base64-encoded with DEFAULT flags, which wrap the output with line
     * breaks every 76 characters. The result feeds isValid's photo check and the IMAGE key.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * Hiding keyboard
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Copies widget text into the fields used for the request. Runs only after isValid, so
     * required fields are non-blank at this point.
     */
    private void getData() {
        stringOwnerName = editTextOwnerName.getText().toString();
        stringMobileNo = editTextMobileNo.getText().toString();
        stringEmailid = editTextEmailid.getText().toString();
        stringProductName = editTextProductName.getText().toString();
        // Builds a labelled block: "Fresh stock" with occupation "Teacher" and gender "Female"
        // becomes "\n Fresh stock\n occupation : Teacher\n gender : Female".
        stringDescription = "\n " + editTextDescription.getText().toString() + "\n occupation : " + stringOccupation + "\n gender : " + stringgender;
        Log.e("Des",stringDescription);
        stringWebsite = editTextWebsite.getText().toString();
        // The time text is whatever onTimeSet wrote, in "hour:minute" form without zero padding.
        stringOpentime = textViewOpenTime.getText().toString();
        stringClosetime = textViewCloseTime.getText().toString();
        stringAddress = editTextAddress.getText().toString();
        stringShopName = editTextShopName.getText().toString();
        stringPrice = editTextPrice.getText().toString();
        stringDiscount = editTextDiscount.getText().toString();

        // Dashes are turned into slashes so both separators parse. The dd/MM/yyyy text is then
        // rewritten as MM/dd/yyyy, which swaps day and month.
        String startDate = textViewStartDate.getText().toString().trim().replace("-", "/");
        SimpleDateFormat output = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date dateInput = input.parse(startDate);
            stringOfferstart = output.format(dateInput);
        } catch (ParseException e) {
            // On a parse failure stringOfferstart keeps its earlier value (null on the first
            // post), and the request still goes out.
            e.printStackTrace();
        }

        String endDate = textViewEndDate.getText().toString().trim().replace("-", "/");
        SimpleDateFormat outputEnd = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat inputEnd = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date dateInput = inputEnd.parse(endDate);
            stringOfferEnd = outputEnd.format(dateInput);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView, since every findViewById here needs the inflated layout. It
     * also creates prog and the lists that onCreate and the occupation callback clear and fill.
     */
    private void intilization() {
        editTextOwnerName = (EditText) findViewById(R.id.etOfferOName);
        editTextMobileNo = (EditText) findViewById(R.id.etOfferMobileno);
        editTextEmailid = (EditText) findViewById(R.id.etOfferEmail);
        editTextProductName = (EditText) findViewById(R.id.etOfferProductName);
        editTextWebsite = (EditText) findViewById(R.id.etOfferWebsite);
        textViewOpenTime = (TextView) findViewById(R.id.etOfferOpentime);
        editTextDescription = (EditText) findViewById(R.id.etOfferDescription);
        textViewCloseTime = (TextView) findViewById(R.id.etOfferCloseTime);
        editTextAddress = (EditText) findViewById(R.id.etOfferAddress);
        spinnerHoliday = (Spinner) findViewById(R.id.spOfferHoliday);
        spinnerTaluka = (Spinner) findViewById(R.id.spOfferTaluka);
        spinnerSection = (Spinner) findViewById(R.id.spOfferSection);
        spinnerPrabhag = (Spinner) findViewById(R.id.spOfferPrabhag);
        textViewLatitude = (EditText) findViewById(R.id.etOfferLatitude);
        textViewLogitude = (EditText) findViewById(R.id.etOfferLongitude);
        imageViewCurrentLoation = (ImageView) findViewById(R.id.ivOfferLocation);
        buttonPostAds = (Button) findViewById(R.id.btOffer);
        buttonAttachPhoto = (Button) findViewById(R.id.btOfferAttachPhoto);
        textViewValidation = (TextView) findViewById(R.id.tvOfferValidation);
        cardViewValidation = (CardView) findViewById(R.id.cvOfferValidation);
        imageViewPhoto = (ImageView) findViewById(R.id.ivCompanyProfileImage);
        spinnerOccupation = (Spinner) findViewById(R.id.spOfferOccupation);
        radioGroupFreePost = (RadioGroup) findViewById(R.id.rbOffer);
        spinnerPackage = (Spinner) findViewById(R.id.spOfferPackage);
        arrayListPackage = new ArrayList<>();
        stringArrayListPackage = new ArrayList<>();
        // The progress dialog shared by both web calls; it must exist before
        // webserviceCallOccupation runs.
        prog = new ACProgressCustom.Builder(this).useImages(R.drawable.dialog3, R.drawable.dialog6).build();
        editTextShopName = (EditText) findViewById(R.id.etOfferShopName);
        editTextPrice = (EditText) findViewById(R.id.etOfferPrice);
        editTextDiscount = (EditText) findViewById(R.id.etOfferDiscount);
        textViewStartDate = (TextView) findViewById(R.id.tvOfferStartDate);
        textViewEndDate = (TextView) findViewById(R.id.tvOfferEndDate);
        arrayListSectionByPosition = new ArrayList<>();
        stringArrayListSectionByPosition = new ArrayList<>();
        arrayListPrabhagByPosition = new ArrayList<>();
        stringArrayListPrabhagByPosition = new ArrayList<>();
        arrayListTalukaByPosition = new ArrayList<>();
        stringArrayListTalukaByPosition = new ArrayList<>();
        radioGroupGender = (RadioGroup) findViewById(R.id.rbOfferGender);
        spinnerFilter=(Spinner)findViewById(R.id.spOfferFilterAddress);
        arrayListOccupation = new ArrayList<>();
        stringArrayListOccupation = new ArrayList<>();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one message at a
     * time. The photo comes first, and email is checked only when something was typed. Most
     * failures show a red banner that mUpdateTimeTask hides after 5000 ms.
     */
    private Boolean isValid() {
        if (stringProfilePhoto.length() == 0) {
            textViewValidation.setText("Please Attach Photo");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            return false;
        } else if (validations.isBlank(editTextOwnerName)) {
            textViewValidation.setText("Please enter owner name");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            editTextOwnerName.requestFocus();
            return false;
        } else if (!validations.isBlank(editTextEmailid) && !validations.isValidEmail(editTextEmailid)) {
            editTextEmailid.setError("Please enter valid Email");
            editTextEmailid.requestFocus();
            return false;
        } else if (validations.isBlank(editTextMobileNo)) {
            textViewValidation.setText("Please enter mobile number");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            editTextMobileNo.requestFocus();
            return false;
        } else if (!validations.isValidPhone(editTextMobileNo)) {
            textViewValidation.setText("Please enter 10 digit mobile no");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            editTextMobileNo.requestFocus();
            return false;
        } else if (validations.isBlank(editTextShopName)) {
            textViewValidation.setText("Please enter shop name");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            editTextShopName.requestFocus();
            return false;
        } else if (validations.isBlank(editTextPrice)) {
            textViewValidation.setText("Please enter original price");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            editTextPrice.requestFocus();
            return false;
        } else if (validations.isBlank(editTextProductName)) {
            textViewValidation.setText("Please enter product name");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            editTextProductName.requestFocus();
            return false;
        }
        else if (validations.isBlank(editTextDescription)) {
            textViewValidation.setText("Please enter description");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            editTextDescription.requestFocus();
            return false;
        }
        else if (validations.isBlankText(textViewStartDate)) {
            textViewValidation.setText("Please enter offer start date");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            return false;
        }
        else if (validations.isBlankText(textViewEndDate)) {
            textViewValidation.setText("Please enter offer close date");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            return false;
        }
        else if (validations.isBlankText(textViewOpenTime)) {
            textViewValidation.setText("Please enter open time");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            return false;
        }
        else if (validations.isBlankText(textViewCloseTime)) {
            textViewValidation.setText("Please enter close time");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            editTextWebsite.requestFocus();
            return false;
        }
        else if (spinnerHoliday.getSelectedItem() == "Select Holiday") {
            textViewValidation.setText("Please select holiday");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);

            return false;
        } else if (spinnerTaluka.getSelectedItem() == "Select Taluka") {
            textViewValidation.setText("Please select Taluka");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            return false;
        } else if (spinnerSection.getSelectedItem() == "Select Section") {
            textViewValidation.setText("Please select Section");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            return false;
        } else if (spinnerPrabhag.getSelectedItem() == "Select Prabhag") {
            textViewValidation.setText("Please select prabhag");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            return false;
        } else if (validations.isBlankText(textViewLatitude)) {
            textViewValidation.setText("Please enter latitude");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            textViewLatitude.requestFocus();
            return false;
        } else if (validations.isBlankText(textViewLogitude)) {
            textViewValidation.setText("Please enter longitude");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            textViewLogitude.requestFocus();
            return false;
        } else if (spinnerPackage.getSelectedItem() == "Select Package") {
            textViewValidation.setText("Please select Package");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            return false;
        }
        return true;
    }

    /**
     * Opens a time picker for whichever time field was tapped, starting at mHour:mMinute from
     * onCreate and shown in 12-hour mode.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.etOfferOpentime) {
            hideSoftKeyboard(OfferPostActivity.this);
            TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            // hourOfDay is 24-hour even in 12-hour display, and neither part is
                            // padded: 2:05 PM is written as "14:5".
                            textViewOpenTime.setText(hourOfDay + ":" + minute);

                        }
                    }, mHour, mMinute, false);
            timePickerDialog.show();
        }
        if (v.getId() == R.id.etOfferCloseTime) {
            hideSoftKeyboard(OfferPostActivity.this);
            TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            textViewCloseTime.setText(hourOfDay + ":" + minute);

                        }
                    }, mHour, mMinute, false);
            timePickerDialog.show();
        }
    }

    /**
     * INVISIBLE hides the validation card but keeps its space in the layout, so the form doesn't
     * jump when the banner goes away.
     */
    public Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            cardViewValidation.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow, enabled in onCreate, behaves the same as the back key.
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
}
