/*
 * Builds a form for posting a classified ad. It prefills the owner's name, mobile number and email
 * from stored login data, fills spinners for package, holiday, filter, occupation and the taluka,
 * section and prabhag chain, and collects open and close times, GPS coordinates and a picked
 * photo. Occupation names come from a GET request whose reply replaces the local occupation table
 * before that spinner is rebuilt from it; packages, talukas, sections and prabhags are read from
 * local data sources. Picking a taluka rebuilds the section spinner, and picking a section
 * rebuilds the prabhag spinner. The post button runs isValid, then getData, then
 * webserviceCallClassified, which sends one JSON POST and returns to the dashboard when the reply
 * code is "0".
 */
package com.synozo.teleads.dashboard.teleclassified;

import android.app.Activity;
import android.app.AlertDialog;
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
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself so the open-time and close-time views share the single
 * onClick at the bottom, which tells them apart by view id and opens a time picker for each.
 */
public class ClassifiedPostActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int MEDIA_TYPE_IMAGE = 1;
    private static final String IMAGE_DIRECTORY_NAME = "Teleads";
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private Uri fileUri;
    GPSTracker gps;
    Bitmap bmp;
    private EditText etOwnerName, etMobileno, etEmailId, etProductName, etDescription, etWebsite, etAddress;
    private TextView tvOpenTime, tvCloseTime, textViewValidation;
    private RadioGroup radioGroupGender, radioGroupFreePost;
    private Spinner spClassifiedHoliday, spClassifiedTaluka, spClassifiedSection, spClassifiedPrabhag, spinnerPackage, spinnerFilter, spinnerOccupation;
    private ImageView ivCurrentLoation, imageViewPhoto;
    private EditText etLatitude, etLongitude;
    private CardView cardViewValidation;
    private Button buttonPostAds, buttonAttachPhoto;
    /**
     * Form values as strings. Name, mobile and email start from the stored login data in onCreate
     * and are overwritten by getData just before posting. The three location ids hold the saved
     * taluka, section and prabhag used to preselect the spinners, and stringClassid comes from the
     * launching intent.
     */
    private String stringOwnerName = "", stringMobileNo = "", stringEmailid = "", stringProductName = "", stringDescription = "", stringWebsite = "",
            stringOpentime = "", stringClosetime = "", stringAddress = "", stringClassid, stringUserMasterId, stringProfilePhoto = "",
            stringAlterMobileNo = "", stringTalukaId, stringSectionId, stringPrabhagId, stringLatitude, stringLogitude,stringModuleDesc;
    //STRING ARRAY FOR HOLIDAY
    String[] stringHoliday = {"Select Holiday", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    /**
     * One adapter per spinner. The section and prabhag adapters are rebuilt on every taluka or
     * section choice, so these fields always point at the newest one.
     */
    ArrayAdapter<String> arrayAdapterCity, arrayAdapterHoliday, arrayAdapterTaluka, arrayAdapterSection, arrayAdapterPrabhag, arrayAdapterPackage, arrayAdapterOccupation;
    /**
     * The lists ending in ByPosition hold ids with a hint at index 0 and serve only to find the
     * spinner index of the saved location. The plain lists hold the names shown in the spinners,
     * also behind a hint at index 0.
     */
    ArrayList<String> stringArrayListCity, stringArrayListTaluka, stringArrayListSection, stringArrayListPrabhag, stringArrayListPrabhagByPosition, stringArrayListSectionByPosition, stringArrayListTalukaByPosition;
    /**
     * The Taluka, Section and Prabhag lists are indexed by spinner position minus one. That works
     * because each spinner shows the hint first and then one name per record, in list order.
     */
    ArrayList<Taluka> arrayListTaluka, arrayListTalukaByPosition;
    ArrayList<Section> arrayListSection, arrayListSectionByPosition;
    ArrayList<Prabhag> arrayListPrabhag, arrayListPrabhagByPosition;
    ArrayList<GetPackage> arrayListPackage;
    ArrayList<String> stringArrayListPackage;
    private SharedPreferenceManager sharedPreferenceManager;
    private Validations validations;
    /**
     * Runs mUpdateTimeTask after a delay to hide the validation card. The handler is created with
     * the activity on the main thread, so the task touches the views on that thread.
     */
    public Handler mHandler = new Handler();
    //For Package
    public static String stringPackage;
    /**
     * Values used when the user never touches the payment radio group, the gender radio group or
     * the filter spinner; their listeners overwrite them.
     */
    private String stringPaymentMethod = "Cash", stringgender = "Male", stringFilter = "None";
    //Geolocation
    public static double latitude, longitude;
    //For Occupation
    public static String stringOccupation;
    ArrayList<Occupation> arrayListOccupation;
    ArrayList<String> stringArrayListOccupation;
    //For Filter
    public static String StringTaluka, StringSection, stringPrabhag, stringgetHoliday;
    /**
     * Progress overlay shown while either web call is running and dismissed from that call's
     * response, error or offline branch.
     */
    private ACProgressCustom prog;
    /**
     * Only mHour and mMinute are assigned, once in onCreate from the current time, and they seed
     * both time pickers.
     */
    private int mDay, mMonth, mYear, mHour, mMinute;
    /**
     * Spinner indexes of the saved prabhag, section and taluka ids, or -1 when indexOf finds no
     * match. The section and prabhag indexes are only applied when the chosen taluka or section
     * equals the saved one.
     */
    int prabhagPosition;
    int sectionPosition;
    int talukaPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters in this method: views, lists and the progress dialog must exist before the
        // occupation call, the preferences read and the spinner wiring that follow.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classified_post);
        // Must run first: it finds every view and creates the package, ByPosition and occupation
        // lists that the later steps clear and fill. It also builds the progress dialog that
        // webserviceCallOccupation shows straight after. That reply arrives asynchronously and
        // fills the occupation spinner later.
        intilization();
        setTitle("Classified Post");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The launching intent must carry a CLASS_CAT_ID extra. It is posted unchanged as
        // CLASS_CAT_ID.
        stringClassid = getIntent().getExtras().getString("CLASS_CAT_ID");
        //For Occupation
        webserviceCallOccupation();

        validations = new Validations();
        gps = new GPSTracker(ClassifiedPostActivity.this);   //GPS
        //DATA BASE INFORMATION
        sharedPreferenceManager = new SharedPreferenceManager(this);
        // The reads sit between connectDB and closeDB. These values prefill the contact fields and
        // give the saved taluka, section and prabhag ids for preselection.
        sharedPreferenceManager.connectDB();
        stringUserMasterId = sharedPreferenceManager.getString("USER_MASTER_ID");
        stringOwnerName = sharedPreferenceManager.getString("FULL_NAME");
        stringMobileNo = sharedPreferenceManager.getString("MOBILE_NUMBER");
        stringEmailid = sharedPreferenceManager.getString("EMAIL_ID");
        stringTalukaId = sharedPreferenceManager.getString("TALUKA_ID");
        stringSectionId = sharedPreferenceManager.getString("SECTION_ID");
        stringPrabhagId = sharedPreferenceManager.getString("PRABHAH_ID");
        sharedPreferenceManager.closeDB();

        //SET LOGIN INFORMATION IN RESPECTIVE CONTROL
        etOwnerName.setText(stringOwnerName);
        etMobileno.setText(stringMobileNo);
        etEmailId.setText(stringEmailid);


        //For Gender
        radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reset first, so a checked id that matches neither gender button leaves an empty
                // string.
                stringgender = "";
                if (R.id.rbClassifiedMale == checkedId) {
                    stringgender = "Male";
                } else if (R.id.rbClassifiedFemale == checkedId) {
                    stringgender = "Female";
                }
            }
        });

        //For Filter
        stringArrayListCity = new ArrayList<>();
        // Index 0 is a hint. The adapter below reports it as disabled and greys it in the
        // dropdown, so only Taluka, Section or Prabhag can be picked from the list, though the
        // hint still shows as the first selection.
        stringArrayListCity.add(0, "Select Filter");
        stringArrayListCity.add("Taluka");
        stringArrayListCity.add("Section");
        stringArrayListCity.add("Prabhag");
        arrayAdapterCity = new ArrayAdapter<String>(ClassifiedPostActivity.this, android.R.layout.simple_spinner_item, stringArrayListCity) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    //Disable the first item from spinner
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
                    // Set the hint text color gray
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
                // Maps the spinner index to a filter name. Index 0, the hint that is selected when
                // the spinner first appears, maps to "None".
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

        //For PaymentType
        radioGroupFreePost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Cleared first. Any checked id other than the cash and net-banking buttons falls
                // to "Cheque", including -1, which RadioGroup reports when the check is cleared.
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

        //PACKAGE LIST FROM DATABASE
        DataSourcePackage dataSourcePackage = DataSourcePackage.getInstance(ClassifiedPostActivity.this);
        dataSourcePackage.open();
        stringArrayListPackage.clear();
        stringArrayListPackage.add(0, "Select Package");
        arrayListPackage.clear();
        // The list is replaced by the returned one, so the clear above empties only the previous
        // list object.
        arrayListPackage = dataSourcePackage.getRecordsByModuleName("Classifieds");
        dataSourcePackage.close();

        for (GetPackage getPackage : arrayListPackage) {
            stringArrayListPackage.add(getPackage.getRankName());
        }

        arrayAdapterPackage = new ArrayAdapter<String>(ClassifiedPostActivity.this, android.R.layout.simple_spinner_item, stringArrayListPackage) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    //Disable the first item from spinner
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
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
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
                // Position 0 is the hint and changes nothing. Otherwise, for example, picking
                // position 2 reads arrayListPackage.get(1) and stores its rank id, which the post
                // sends as RANK_ID. isValid blocks posting while the hint is still selected.
                if ((position - 1) >= 0) {
                    stringPackage = "";
                    stringPackage = arrayListPackage.get(position - 1).getRankId();
                    // For the four named packages the module description is copied and shown by
                    // PackageDesc. Any other rank name records only the rank id, with no dialog.
                    if (spinnerPackage.getSelectedItem().equals("Gold")) {

                        stringModuleDesc=arrayListPackage.get(position - 1).getModuleDesc();
                        PackageDesc();
                    } else if (spinnerPackage.getSelectedItem().equals("Diamond")) {

                        stringModuleDesc=arrayListPackage.get(position - 1).getModuleDesc();
                        PackageDesc();
                    } else if (spinnerPackage.getSelectedItem().equals("Silver")) {

                        stringModuleDesc=arrayListPackage.get(position - 1).getModuleDesc();
                        PackageDesc();
                    } else if (spinnerPackage.getSelectedItem().equals("Free")) {
                        stringModuleDesc=arrayListPackage.get(position - 1).getModuleDesc();
                        PackageDesc();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //For opentime and closetime
        Calendar c = Calendar.getInstance();
        // Captured once, so both pickers open at the time the screen was created, not at the time
        // they are tapped.
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        tvOpenTime.setOnClickListener(this);
        tvCloseTime.setOnClickListener(this);


        //GPS
        if (gps.canGetLocation()) {

            // latitude and longitude are static, so every instance of this activity shares the
            // last fix. The string copies are what the post sends.
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            stringLatitude = String.valueOf(latitude);
            stringLogitude = String.valueOf(longitude);
            etLatitude.setText(stringLatitude);
            etLongitude.setText(stringLogitude);
        } else {
            gps.showSettingsAlert();
        }

        // Lets the user refresh the coordinates after enabling location. It uses the same branch
        // as the start-up check, and any manual edits in the two fields are overwritten.
        ivCurrentLoation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gps.canGetLocation()) {

                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    stringLatitude = String.valueOf(latitude);
                    stringLogitude = String.valueOf(longitude);
                    etLatitude.setText(stringLatitude);
                    etLongitude.setText(stringLogitude);
                } else {
                    gps.showSettingsAlert();
                }
            }
        });


        //ARRAY LIST FOR TALUKA, SECTION AND PRABHAG SPINNERS
        arrayListTaluka = new ArrayList<>();
        stringArrayListTaluka = new ArrayList<>();

        arrayListSection = new ArrayList<>();
        stringArrayListSection = new ArrayList<>();

        arrayListPrabhag = new ArrayList<>();
        stringArrayListPrabhag = new ArrayList<>();


        //ARRAY LIST FOR Holiday
        arrayAdapterHoliday = new ArrayAdapter<String>(ClassifiedPostActivity.this, android.R.layout.simple_spinner_item, stringHoliday) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    //Disable the first item from spinner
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
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };

        //Listener for Holiday spinner
        arrayAdapterHoliday.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spClassifiedHoliday.setAdapter(arrayAdapterHoliday);
        spClassifiedHoliday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen day name straight from the array. The hint at position 0
                // leaves stringgetHoliday unchanged, and being static it is null until a day is
                // chosen in any instance.
                if ((position - 1) >= 0) {
                    stringgetHoliday = "";
                    stringgetHoliday = stringHoliday[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //TALUKA
        //ARRAY LIST FOR TALUKA
        stringArrayListTalukaByPosition.clear();
        stringArrayListTalukaByPosition.add(0, "Select Taluka");
        DataSourceTaluka dataSourceTalukaArr = DataSourceTaluka.getInstance(ClassifiedPostActivity.this);
        dataSourceTalukaArr.open();
        arrayListTalukaByPosition.clear();
        // The returned list replaces the field, so the clear above affects only the old list
        // object.
        arrayListTalukaByPosition = dataSourceTalukaArr.getRecords();
        dataSourceTalukaArr.close();
        for (Taluka taluka : arrayListTalukaByPosition) {
            stringArrayListTalukaByPosition.add(taluka.getTALUKA_ID());
        }
        //For Position of Spinner
        talukaPosition = stringArrayListTalukaByPosition.indexOf(stringTalukaId);

        //SECTION
        //ARRAY LIST FOR SECTION
        DataSourceSection dataSourceSectionArr = DataSourceSection.getInstance(ClassifiedPostActivity.this);
        dataSourceSectionArr.open();
        stringArrayListSectionByPosition.clear();
        stringArrayListSectionByPosition.add(0, "Select Section");
        arrayListSectionByPosition.clear();
        // Sections for the saved taluka; an unmatched or empty saved id gives a list with only the
        // hint, and sectionPosition becomes -1 or 0 accordingly.
        arrayListSectionByPosition = dataSourceSectionArr.getRecordsByTaluka(stringTalukaId);
        dataSourceSectionArr.close();
        for (Section section : arrayListSectionByPosition) {
            stringArrayListSectionByPosition.add(section.getSECTION_ID());
        }
        //For Position of Spinner
        sectionPosition = stringArrayListSectionByPosition.indexOf(stringSectionId);

        //PRABHAG
        //ARRAY LIST FOR PRABHAG
        DataSourcePrabhag dataSourcePrabhagArr = DataSourcePrabhag.getInstance(ClassifiedPostActivity.this);
        dataSourcePrabhagArr.open();
        arrayListPrabhagByPosition.clear();
        stringArrayListPrabhagByPosition.clear();
        stringArrayListPrabhagByPosition.add(0, "Select Prabhag");
        // Replaces the list cleared two lines above; the hint was added to the string list before
        // the ids so that ids start at index 1.
        arrayListPrabhagByPosition = dataSourcePrabhagArr.getRecordsBySection(stringSectionId);
        dataSourcePrabhagArr.close();
        for (Prabhag prabhag : arrayListPrabhagByPosition) {
            stringArrayListPrabhagByPosition.add(prabhag.PRABHAG_ID);
        }
        //For Position of Spinner
        prabhagPosition = stringArrayListPrabhagByPosition.indexOf(stringPrabhagId);


        //ADD A DEFAULT SPINNER TO ARRAY LIST FOR TALUKA
        stringArrayListTaluka.add(0, "Select Taluka");

        //BIND DATA TO LIST OF SPINNER TALUKA
        DataSourceTaluka dataSourceTaluka = DataSourceTaluka.getInstance(ClassifiedPostActivity.this);
        dataSourceTaluka.open();
        arrayListTaluka = dataSourceTaluka.getRecords();
        dataSourceTaluka.close();
        for (Taluka taluka : arrayListTaluka) {
            stringArrayListTaluka.add(taluka.TALUKA_NAME);
        }

        //DISSABLE THE FIRST SPINNER ITEM
        arrayAdapterTaluka = new ArrayAdapter<String>(ClassifiedPostActivity.this, android.R.layout.simple_spinner_item, stringArrayListTaluka) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    //Disable the first item from spinner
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
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };

        //Listener for taluka spinner
        arrayAdapterTaluka.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spClassifiedTaluka.setAdapter(arrayAdapterTaluka);
        // Preselects the saved taluka before the listener is attached. Spinner delivers the
        // selection callback after layout, so the listener below still receives it, builds the
        // sections and, because the taluka matches the saved one, preselects sectionPosition.
        spClassifiedTaluka.setSelection(talukaPosition);
        spClassifiedTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the hint and skips the rebuild, so the section and prabhag spinners
                // keep whatever they showed last.
                if ((position - 1) >= 0) {
                    StringTaluka = "";
                    // Passes the id through Integer.parseInt, so a value such as "07" becomes "7",
                    // and a non-numeric TALUKA_ID throws NumberFormatException from inside the
                    // listener.
                    StringTaluka = String.valueOf(Integer.parseInt(arrayListTaluka.get(position - 1).TALUKA_ID));
                    if (spClassifiedTaluka.getSelectedItem().toString().equals("Select taluka")) {
                        Toast.makeText(ClassifiedPostActivity.this, "Please select taluka", Toast.LENGTH_SHORT).show();
                    }

                    //ADD A DEFAULT SPINNER TO ARRAY LIST FOR SECTION
                    stringArrayListSection.clear();
                    stringArrayListSection.add(0, "Select Section");

                    //BIND DATA TO LIST OF SPINNER SECTION
                    DataSourceSection dataSourceSection = DataSourceSection.getInstance(ClassifiedPostActivity.this.getApplicationContext());
                    dataSourceSection.open();
                    arrayListSection.clear();
                    // arrayListSection is replaced with the new records, and the section listener
                    // indexes this field, so the two stay in step.
                    arrayListSection = dataSourceSection.getRecordsByTaluka(StringTaluka);
                    dataSourceSection.close();
                    for (Section section : arrayListSection) {
                        stringArrayListSection.add(section.SECTION_NAME);
                    }
                    //DISSABLE THE FIRST SPINNER ITEM
                    arrayAdapterSection = new ArrayAdapter<String>(ClassifiedPostActivity.this, android.R.layout.simple_spinner_item, stringArrayListSection) {
                        @Override
                        public boolean isEnabled(int position) {
                            if (position == 0) {
                                //Disable the first item from spinner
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
                                // Set the hint text color gray
                                tv.setTextColor(Color.GRAY);
                            } else {
                                tv.setTextColor(Color.BLACK);
                            }
                            return view;
                        }
                    };

                    //Listener for section spinner
                    arrayAdapterSection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // A fresh adapter is set for each taluka choice, so the section spinner's own
                    // selection resets and its listener fires for the new list.
                    spClassifiedSection.setAdapter(arrayAdapterSection);
                    arrayAdapterSection.notifyDataSetChanged();
                    // Restores the saved section only when the chosen taluka equals the saved one
                    // as a string. For example, saved "7" and chosen "7" select sectionPosition,
                    // while any other taluka starts at the hint and leaves the prabhag spinner as
                    // it was.
                    spClassifiedSection.setSelection(StringTaluka.equals(stringTalukaId) ? sectionPosition : 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spClassifiedSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ((position - 1) >= 0) {
                    StringSection = "";
                    // Same parse as the taluka id: leading zeros are dropped and a non-numeric
                    // SECTION_ID throws.
                    StringSection = String.valueOf(Integer.parseInt(arrayListSection.get(position - 1).SECTION_ID));
                    if (spClassifiedSection.getSelectedItem().toString().equals("Select taluka")) {
                        Toast.makeText(ClassifiedPostActivity.this, "Please select taluka", Toast.LENGTH_SHORT).show();
                    }

                    //ADD A DEFAULT SPINNER TO ARRAY LIST FOR PRABHAG
                    stringArrayListPrabhag.clear();
                    arrayListPrabhag.clear();
                    stringArrayListPrabhag.add(0, "Select Prabhag");

                    //BIND DATA TO LIST OF SPINNER PRABHAG
                    DataSourcePrabhag dataSourcePrabhag = DataSourcePrabhag.getInstance(ClassifiedPostActivity.this.getApplicationContext());
                    dataSourcePrabhag.open();
                    // Prabhags for the chosen section. The prabhag listener reads ids from this
                    // field by position minus one.
                    arrayListPrabhag = dataSourcePrabhag.getRecordsBySection(StringSection);
                    dataSourcePrabhag.close();
                    for (Prabhag prabhag : arrayListPrabhag) {
                        stringArrayListPrabhag.add(prabhag.PRABHAG_NAME);
                    }

                    //DISSABLE THE FIRST SPINNER ITEM
                    arrayAdapterPrabhag = new ArrayAdapter<String>(ClassifiedPostActivity.this, android.R.layout.simple_spinner_item, stringArrayListPrabhag) {
                        @Override
                        public boolean isEnabled(int position) {
                            if (position == 0) {
                                //Disable the first item from spinner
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
                                // Set the hint text color gray
                                tv.setTextColor(Color.GRAY);
                            } else {
                                tv.setTextColor(Color.BLACK);
                            }
                            return view;
                        }
                    };

                    //Listener for prabhag spinner
                    arrayAdapterPrabhag.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spClassifiedPrabhag.setAdapter(arrayAdapterPrabhag);
                    arrayAdapterPrabhag.notifyDataSetChanged();
                    // Restores the saved prabhag only when the chosen section equals the saved
                    // section id. Otherwise the spinner starts at the hint, which isValid rejects.
                    spClassifiedPrabhag.setSelection(StringSection.equals(stringSectionId) ? prabhagPosition : 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spClassifiedPrabhag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ((position - 1) >= 0) {
                    stringPrabhag = "";
                    // The parsed prabhag id is the only location value posted, and it is sent
                    // under the VILLAGE_ID key.
                    stringPrabhag = String.valueOf(Integer.parseInt(arrayListPrabhag.get(position - 1).PRABHAG_ID));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //FOR IMAGE
        // Directory and name to be used for saving the cropped image
        String imageName = "IMG_" + System.currentTimeMillis() + ".jpg";
        // A timestamped file name and these directory strings are passed to CroperinoConfig before
        // setupDirectory is called with this activity.
        String directory = "/AlexSample/Pictures";
        String savingDirectory = "/sdcard/AlexSample/Pictures";
        new CroperinoConfig(imageName, directory, savingDirectory);
        CroperinoFileUtil.setupDirectory(this);

        // Picking goes through ImagePicker. The chosen image comes back in onActivityResult, which
        // shows it and stores it Base64-encoded.
        buttonAttachPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPickImage(v);
            }
        });

        buttonPostAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isValid reads the views directly and stops at the first failure. Only after it
                // passes does getData copy the views into the string fields, so the request always
                // carries what is on screen at the moment of posting.
                if (isValid()) {
                    //GET CONTROL VALUES TO STRING
                    getData();
                    // Occupation and gender are not separate arguments. getData folds them into
                    // stringDescription, and the location travels only as the prabhag id.
                    webserviceCallClassified(stringUserMasterId, stringClassid, stringProductName, stringPackage, stringDescription, stringOpentime
                            , stringClosetime, stringgetHoliday, stringOwnerName, stringEmailid, stringMobileNo, stringWebsite, stringLatitude, stringLogitude
                            , stringAddress, stringPrabhag, stringPaymentMethod, stringProfilePhoto);
                }
            }
        });
    }

    //WEBSERVICE CALL FOR OCCUPATION
    private void webserviceCallOccupation() {
        // Without a connection only a toast is shown. The occupation spinner then never gets an
        // adapter, because the adapter is built only in the success reply.
        ConnectionDetector connectionDetector = ConnectionDetector.getInstance(ClassifiedPostActivity.this);
        if (connectionDetector.isConnectionAvailable()) {
            prog.show();
            final String stringUrl = "http://203.0.113.10:8001/api/GetOccupation";
            System.out.println("Occupation Url:" + stringUrl);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringUrl,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                String stringMsg = response.getString("ResponseMessage");
                                String stringCode = response.getString("ResponseCode");
                                System.out.println("SUCCESS MESSAGE: " + stringMsg);
                                // A ResponseCode of "0" counts as success. Any other code leaves
                                // the stored table and the spinner unchanged, and the dialog is
                                // still dismissed below.
                                if (stringCode.equalsIgnoreCase("0")) {
                                    JSONArray jsonArray = response.getJSONArray("Data");
                                    //Delete All table Data
                                    DataSourceOccupation dataSourceOccupation = DataSourceOccupation.getInstance(ClassifiedPostActivity.this);
                                    dataSourceOccupation.open();
                                    // Every stored occupation is deleted before the new ones are
                                    // inserted, so the table mirrors the latest reply. A
                                    // JSONException partway through leaves only the rows inserted
                                    // before it.
                                    dataSourceOccupation.delete();// Delete All Record
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        dataSourceOccupation.insert(parseObjectOccupation(jsonObject));
                                    }
                                    dataSourceOccupation.close();
                                    prog.dismiss();
                                    stringArrayListOccupation.clear();
                                    stringArrayListOccupation.add(0, "Select Occupation");
                                    //BIND DATA TO LIST OF SPINNER Occupation
                                    DataSourceOccupation dataSourceOccupationRead = DataSourceOccupation.getInstance(ClassifiedPostActivity.this);
                                    dataSourceOccupationRead.open();
                                    arrayListOccupation.clear();
                                    arrayListOccupation = dataSourceOccupationRead.getRecords();
                                    dataSourceOccupationRead.close();
                                    for (Occupation occupation : arrayListOccupation) {
                                        stringArrayListOccupation.add(occupation.OCCUPATION_NAME);
                                    }
                                    //DISSABLE THE FIRST SPINNER ITEM
                                    arrayAdapterOccupation = new ArrayAdapter<String>(ClassifiedPostActivity.this, android.R.layout.simple_spinner_item, stringArrayListOccupation) {
                                        @Override
                                        public boolean isEnabled(int position) {
                                            if (position == 0) {
                                                //Disable the first item from spinner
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
                                                // Set the hint text color gray
                                                tv.setTextColor(Color.GRAY);
                                            } else {
                                                tv.setTextColor(Color.BLACK);
                                            }
                                            return view;
                                        }
                                    };

                                    //Listener for Occupation spinner
                                    arrayAdapterOccupation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinnerOccupation.setAdapter(arrayAdapterOccupation);
                                    spinnerOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // Keeps the occupation name, not its id. getData
                                            // writes that name into the description.
                                            if ((position - 1) >= 0) {
                                                stringOccupation = "";
                                                stringOccupation = arrayListOccupation.get(position - 1).OCCUPATION_NAME;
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
                // Network or HTTP failures are only logged. The spinner keeps whatever adapter it
                // had, or none on first load.
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("ERROR VALIDATING DATA" + error.toString());
                    prog.dismiss();
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            Toast.makeText(ClassifiedPostActivity.this, "please check internet", Toast.LENGTH_LONG).show();
        }
    }


    //PARSE JSON Occupation
    public Occupation parseObjectOccupation(JSONObject jsonObject) {
        // Copies the three string fields in order. A missing key throws at that field, the
        // exception is printed, and the object comes back with that field and the ones after it
        // unset by this method.
        Occupation occupation = new Occupation();
        try {
            occupation.Row = jsonObject.getString("Row");
            occupation.OCCUPATION_ID = jsonObject.getString("OCCUPATION_ID");
            occupation.OCCUPATION_NAME = jsonObject.getString("OCCUPATION_NAME");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return occupation;
    }

    //WEBSERVICE CALL FOR CLASSIFIED
    private void webserviceCallClassified(String UserId, String SubCategoryId, String ProductName, String RankId, String Description
            , String OpenTime, String CloseTime, String Holiday, String Oname, String EmailId, String MobileNo, String Website, String Latitude
            , String Longitude, String Address, String VillegeId, String PaymentType, String Image) {

        // The argument order matches the call in the post button's listener, and each argument
        // maps to one JSON key below. For example, VillegeId carries the prabhag id as VILLAGE_ID,
        // and Image carries the Base64 photo as IMAGE.
        ConnectionDetector connectionDetector = ConnectionDetector.getInstance(ClassifiedPostActivity.this);
        if (connectionDetector.isConnectionAvailable()) {
            prog.show();
            JSONObject jsonObject = new JSONObject();
            // With Android's JSONObject, putting a null value removes that key instead of storing
            // null. So any argument still null at this point is simply absent from the body.
            try {
                jsonObject.put("CUSER_ID", UserId);
                jsonObject.put("CLASS_CAT_ID", SubCategoryId);
                jsonObject.put("PRODUCT_NAME", ProductName);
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
                jsonObject.put("IMAGE", Image);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Free Post WEBSERVICE JsonObject: .." + jsonObject.toString());

            final String stringUrl = "http://203.0.113.10:8001/api/Get_ClassifiedProduct";
            // The body is the JSONObject built above; Volley sends it as the POST body and parses
            // the reply as a JSONObject.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, stringUrl, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("Free Post Response", response.toString());
                                String stringMsg = response.getString("ResponseMessage");

                                String stringResponseCode = response.getString("ResponseCode");
                                // On code "0" the server message is shown, the dashboard is
                                // started and this screen finishes. Any other code shows the
                                // message and keeps the form filled for another try.
                                if (stringResponseCode.equalsIgnoreCase("0")) {

                                    Toast.makeText(ClassifiedPostActivity.this, stringMsg, Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(ClassifiedPostActivity.this, DashboardActivity.class));
                                    finish();
                                } else {
                                    Toast.makeText(ClassifiedPostActivity.this, stringMsg, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                // Dismissed here as well as after the try, so a reply missing
                                // ResponseMessage or ResponseCode still clears the progress
                                // overlay.
                                prog.dismiss();
                                e.printStackTrace();
                            }
                            prog.dismiss();
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The Volley error text is shown to the user, and the form stays as it was.
                    prog.dismiss();
                    Toast.makeText(ClassifiedPostActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                }
            });
            AppController.getInstance().addToRequestQueueMax(jsonObjectRequest);
        } else {
            Toast.makeText(ClassifiedPostActivity.this, "Please check internet Connection", Toast.LENGTH_LONG).show();
            prog.dismiss();
        }
    }

    //FOR PACKAGE INFORMATION
    public void PackageDesc() {
        // Shows whatever stringModuleDesc holds, so the package listener must assign it before
        // calling. The dialog is cancelable and its single button only closes it.
        AlertDialog.Builder alert = new AlertDialog.Builder(ClassifiedPostActivity.this, R.style.MyDialogTheme);
        alert.setTitle("Package Information");
        alert.setCancelable(true);
        final View v = LayoutInflater.from(this).inflate(R.layout.user_input_dailog_package, null);
        alert.setView(v);
        final TextView tvPackage=(TextView) v.findViewById(R.id.tvPackage);
        tvPackage.setText(stringModuleDesc);
        alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    //FOR FILE CHOOSE
    private void prepareChooser() {
        Croperino.selectImage(this);
    }

    //FOR CHOOSE IMAGE
    public void onPickImage(View view) {
        // Starts ImagePicker with the given prompt. The result is handled in onActivityResult.
        ImagePicker.pickImage(this, "Select your image:");
    }

    //FOR SHOW IMAGE
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed through ImagePicker. When it returns no bitmap, the
        // previous photo and its encoded string stay as they were.
        Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
        if (bitmap != null) {
            imageViewPhoto.setImageBitmap(bitmap);
            stringProfilePhoto = getStringImage(bitmap);
        }
        Log.e("Byearray", stringProfilePhoto);

        // The stream is only closed here, and an IOException while closing is ignored.
        InputStream is = ImagePicker.getInputStreamFromResult(this, requestCode, resultCode, data);
        if (is != null) {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //FOR IMAGE ENCODE TO BASE 64
    public String getStringImage(Bitmap bmp) {
        // Encodes the bitmap as a JPEG at quality 100, then as Base64. Base64.DEFAULT wraps lines,
        // and the text is about four thirds of the byte count; for example, 300000 JPEG bytes give
        // about 400000 characters plus line breaks.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    //FOR HIDE  KEY BOAR
    public static void hideSoftKeyboard(Activity activity) {
        // Needs a focused view in the activity, because getCurrentFocus returns null when nothing
        // has focus. Both callers are tap handlers on the time views.
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    //GET CONTROL VALUE
    private void getData() {
        // Copies the current view text into the fields that the post call reads. It runs only
        // after isValid has passed.
        stringOwnerName = etOwnerName.getText().toString();
        stringMobileNo = etMobileno.getText().toString();
        stringEmailid = etEmailId.getText().toString();
        stringProductName = etProductName.getText().toString();
        // For example, description "Red bike" with occupation "Teacher" and gender "Male" becomes
        // "\n Red bike\n occupation : Teacher\n gender : Male". stringOccupation is static, so it
        // is null until an occupation is chosen, and concatenation then writes "null".
        stringDescription = ("\n " + etDescription.getText().toString()) + "\n occupation : " + stringOccupation
                + "\n gender : " + stringgender;
        stringWebsite = etWebsite.getText().toString();
        // The times are whatever the pickers wrote, in the "hour:minute" form without zero
        // padding, such as "9:5".
        stringOpentime = tvOpenTime.getText().toString();
        stringClosetime = tvCloseTime.getText().toString();
        stringAddress = etAddress.getText().toString();
    }

    //INITIAZATION
    private void intilization() {

        // Only looks up views and creates lists. It has to run right after setContentView, because
        // findViewById needs the inflated layout.
        etOwnerName = (EditText) findViewById(R.id.etClassifiedOName);
        etMobileno = (EditText) findViewById(R.id.etClassifiedMobileno);
        etEmailId = (EditText) findViewById(R.id.etClassifiedEmail);
        etProductName = (EditText) findViewById(R.id.etClassifiedProductName);
        etWebsite = (EditText) findViewById(R.id.etClassifiedWebsite);
        //Opentime
        tvOpenTime = (TextView) findViewById(R.id.etClassifiedOpentime);
        etDescription = (EditText) findViewById(R.id.etClassifiedDescription);
        tvCloseTime = (TextView) findViewById(R.id.etClassifiedCloseTime);
        etAddress = (EditText) findViewById(R.id.etClassifiedAddress);


        spClassifiedHoliday = (Spinner) findViewById(R.id.spClassifiedHoliday);
        spClassifiedTaluka = (Spinner) findViewById(R.id.spClassifiedTaluka);
        spClassifiedSection = (Spinner) findViewById(R.id.spClassifiedSection);
        spClassifiedPrabhag = (Spinner) findViewById(R.id.spClassifiedPrabhag);
        etLatitude = (EditText) findViewById(R.id.etClassifiedLatitude);
        etLongitude = (EditText) findViewById(R.id.etClassifiedLongitude);
        ivCurrentLoation = (ImageView) findViewById(R.id.ivClassifiedLocation);
        buttonPostAds = (Button) findViewById(R.id.btClassified);
        buttonAttachPhoto = (Button) findViewById(R.id.btClassifiedAttachPhoto);
        textViewValidation = (TextView) findViewById(R.id.tvClassifiedValidation);
        cardViewValidation = (CardView) findViewById(R.id.cvClassifiedValidation);
        imageViewPhoto = (ImageView) findViewById(R.id.ivCompanyProfileImage);
        //RadioButton
        radioGroupFreePost = (RadioGroup) findViewById(R.id.rbClassified);
        //Package and payment
        spinnerPackage = (Spinner) findViewById(R.id.spClassifiedPackage);
        // Created here because onCreate clears these lists before refilling them, and clear would
        // fail on a null list.
        arrayListPackage = new ArrayList<>();
        stringArrayListPackage = new ArrayList<>();
        //PROGRESS
        prog = new ACProgressCustom.Builder(this)
                .useImages(R.drawable.dialog3, R.drawable.dialog6)
                .build();

        //TALUKA AND SECTION
        //ARRAY FOR SECTION
        arrayListSectionByPosition = new ArrayList<>();
        stringArrayListSectionByPosition = new ArrayList<>();
        //ARRAY FOR Prabhag
        arrayListPrabhagByPosition = new ArrayList<>();
        stringArrayListPrabhagByPosition = new ArrayList<>();

        arrayListTalukaByPosition = new ArrayList<>();
        stringArrayListTalukaByPosition = new ArrayList<>();

        //For Gender
        radioGroupGender = (RadioGroup) findViewById(R.id.rbClassifiedGender);
        //Filter
        spinnerFilter = (Spinner) findViewById(R.id.spClassifiedFilterAddress);
        //Occupation
        spinnerOccupation = (Spinner) findViewById(R.id.spClassifiedOccupation);
        arrayListOccupation = new ArrayList<>();
        stringArrayListOccupation = new ArrayList<>();
    }


    //FOR VALIDATION
    private Boolean isValid() {
        // Checks run in a fixed order and stop at the first failure. Most failures show the
        // message in the red card and post mUpdateTimeTask for 5000 ms; every failure posts
        // another task, so a second tap within five seconds still hides the card five seconds
        // after the first.
        Boolean isValid;
        // The photo is checked first, and stringProfilePhoto is only filled when onActivityResult
        // gets a bitmap.
        if (stringProfilePhoto.length() == 0) {
            textViewValidation.setText("Please Attach Photo");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            isValid = false;
        } else if (validations.isBlank(etOwnerName)) {
            textViewValidation.setText("Please enter owner name");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            etOwnerName.requestFocus();
            isValid = false;
        } else if ((!validations.isBlank(etEmailId))
                        && (!validations.isValidEmail(etEmailId))) {
            // Email is optional: only a non-blank, invalid address fails. That failure uses the
            // field's error marker instead of the red card.
            etEmailId.setError("Please enter valid Email");
            etEmailId.requestFocus();
            isValid = false;
        } else if (validations.isBlank(etMobileno)) {
            textViewValidation.setText("Please enter mobile number");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            etMobileno.requestFocus();
            isValid = false;
        } else if (!validations.isValidPhone(etMobileno)) {
            textViewValidation.setText("Please enter 10 digit mobile no");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            etMobileno.requestFocus();
            isValid = false;
        } else if (validations.isBlank(etProductName)) {
            textViewValidation.setText("Please enter product name");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            etProductName.requestFocus();
            isValid = false;
        } //FOR DESCRIPTION
        else if (validations.isBlank(etDescription)) {
            textViewValidation.setText("Please enter description");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            etDescription.requestFocus();
            isValid = false;
        } else if (validations.isBlankText(tvOpenTime)) {
            textViewValidation.setText("Please enter open time");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            etWebsite.requestFocus();
            isValid = false;
        } else if (validations.isBlankText(tvCloseTime)) {
            textViewValidation.setText("Please enter close time");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            etWebsite.requestFocus();
            isValid = false;
        } else if (spClassifiedHoliday.getSelectedItem() == "Select Holiday") {
            textViewValidation.setText("Please select holiday");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            isValid = false;
        } else if (spClassifiedTaluka.getSelectedItem() == "Select Taluka") {
            textViewValidation.setText("Please select Taluka");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            isValid = false;

        } else if (spClassifiedSection.getSelectedItem() == "Select Section") {
            textViewValidation.setText("Please select Section");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            isValid = false;

        } else if (spClassifiedPrabhag.getSelectedItem() == "Select Prabhag") {
            textViewValidation.setText("Please select prabhag");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            isValid = false;

        } else if (validations.isBlankText(etLatitude)) {
            textViewValidation.setText("Please enter latitude");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            etLatitude.requestFocus();
            isValid = false;
        } else if (validations.isBlankText(etLongitude)) {
            textViewValidation.setText("Please enter longitude");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            etLongitude.requestFocus();
            isValid = false;

        } else if (spinnerPackage.getSelectedItem() == "Select Package") {
            textViewValidation.setText("Please select Package");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            isValid = false;
        } else isValid = true;
        return isValid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etClassifiedOpentime:
                hideSoftKeyboard(this);
                // The false flag makes the picker show a 12-hour clock, but hourOfDay still
                // arrives as 0 to 23. For example, 2:05 PM is written as "14:5".
                TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                tvOpenTime.setText(hourOfDay + ":" + minute);
                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();
                break;
            case R.id.etClassifiedCloseTime:
                hideSoftKeyboard(this);
                // Same picker as for open time and seeded with the same start time, but it writes
                // into the close-time view.
                TimePickerDialog timePickerDialogClose = new TimePickerDialog(this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                tvCloseTime.setText(hourOfDay + ":" + minute);
                            }
                        }, mHour, mMinute, false);
                timePickerDialogClose.show();
                break;
        }
    }

    //FOR hiding the validation message
    public Runnable mUpdateTimeTask = new Runnable() {
        // INVISIBLE keeps the card's layout space, so the form does not shift when the message
        // disappears.
        public void run() {
            cardViewValidation.setVisibility(View.INVISIBLE);
        }
    };

    //FOR BACK
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar is handled as a back press. Other items go to the
        // superclass, and its return value is passed through.
        boolean isback;
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                isback = true;
                break;
            default:
                isback = super.onOptionsItemSelected(item);
                break;
        }
        return isback;
    }

    //ON BACK PRESS
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
