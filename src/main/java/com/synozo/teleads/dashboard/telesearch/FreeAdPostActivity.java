/*
 * Collects a free or paid Telesearch ad from the user and posts it to the server as one JSON
 * object. Owner name, mobile and email come prefilled from shared preferences, package and
 * location lists come from local data sources, and occupations are fetched from the server, cached
 * locally and read back into their spinner. Spinner listeners and the image picker write their
 * choices into fields, several of them static. The post button runs isValid, then getData copies
 * the text views into strings, then webserviceCallFreePost sends everything. intilization must run
 * first in onCreate because it binds the views and creates the lists and progress dialog that
 * later steps use.
 */
package com.synozo.teleads.dashboard.telesearch;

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
 * One screen with many fields shared between listeners; most spinners put a grey, unselectable
 * hint at position 0, so a data list index is the spinner position minus one.
 */
public class FreeAdPostActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * textViewLatitude and textViewLogitude are EditTexts despite their names; GPS fills them, the
     * user can still edit them, and isValid only checks that they are not blank.
     */
    private EditText editTextOwnerName, editTextMobileNo, editTextEmailid, editTextService, editTextProductName, editTextDescription,
            editTextWebsite, editTextAddress, textViewLatitude, textViewLogitude;
    private Uri fileUri;
    private TextView textViewOpenTime, textViewCloseTime, textViewValidation;
    private CardView cardViewValidation;
    /**
     * mHour and mMinute are read once from the clock in onCreate and seed both time pickers, so a
     * picker opened much later still starts at the time the screen was created.
     */
    private int mHour, mMinute, mYear, mMonth, mDay;
    private Validations validations;
    private ACProgressCustom prog;
    Bitmap bmp;
    /**
     * These strings hold the form values that are sent; getData overwrites most of them from the
     * views just before posting, while stringProfilePhoto stays empty until onActivityResult gets
     * a bitmap, and isValid rejects the post while it is empty.
     */
    private String stringOwnerName = "", stringMobileNo = "", stringEmailid = "", stringService = "", stringProductName = "", stringDescription = "",
            stringWebsite = "", stringOpentime = "", stringClosetime = "", stringAddress = "", stringUserMasterId, stringProfilePhoto = "",
            stringAlterMobileNo = "", stringSubCategoryId, stringLatitude, stringLogitude;
    /**
     * Index 0 is the hint; the holiday listener reads this array directly by spinner position, so
     * the hint offset needs no correction there.
     */
    String[] stringHoliday = {"Select Holiday", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    /**
     * Static, so a holiday chosen on an earlier instance of this screen in the same process is
     * still held here until a new day is picked; it is null before any choice.
     */
    public static String stringgetHoliday;
    /**
     * Rank id of the chosen package, sent as RANK_ID; static like the holiday, so it can outlive
     * this instance.
     */
    public static String stringPackage;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Runs on the main thread; isValid posts mUpdateTimeTask through it to hide the validation
     * banner after five seconds.
     */
    public Handler mHandler = new Handler();
    /**
     * Default sent when the payment radio group is never touched; the group listener replaces it.
     */
    private String stringPaymentMethod = "Cash";
    private Spinner spinnerHoliday, spinnerOccupation;
    private SharedPreferenceManager sharedPreferenceManager;
    private ImageView imageViewPhoto, imageViewCurrentLoation;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final String IMAGE_DIRECTORY_NAME = "Teleads";
    private Button buttonPostAds, buttonAttachPhoto;
    private RadioGroup radioGroupFreePost;
    /**
     * Default gender written into the description until the gender group fires a change.
     */
    private String stringgender = "Male";
    /**
     * Set by the cascade and occupation listeners: StringTaluka picks the sections to load,
     * StringSection picks the prabhags, stringPrabhag is sent as VILLAGE_ID and stringOccupation
     * goes into the description text.
     */
    public static String stringPrabhag, StringSection, stringOccupation, StringTaluka;
    /**
     * stringTalukaId, stringSectionId and stringPrabhagId are the user's saved location from
     * preferences and are used only to preselect the three cascade spinners.
     */
    private String stringFilter = "None", stringSectionId, stringTalukaId, stringPrabhagId;
    private Spinner spinnerPackage, spinnerSection, spinnerTaluka, spinnerPrabhag, spinnerFilter;
    private String stringModuleDesc;
    ArrayAdapter<String> arrayAdapterPackage, arrayAdapterTaluka, arrayAdapterSection, arrayAdapterPrabhag, arrayAdapterHoliday, arrayAdapterOccupation, arrayAdapterCity;
    ArrayList<GetPackage> arrayListPackage;
    /**
     * The ByPosition lists hold ids, not names, with a hint at index 0, so indexOf on a saved id
     * gives the matching spinner position directly; for example with ids [hint, "4", "7"], saved
     * id "7" gives position 2.
     */
    ArrayList<String> stringArrayListPackage, stringArrayListTaluka, stringArrayListSection, stringArrayListPrabhag, stringArrayListPrabhagByPosition, stringArrayListSectionByPosition, stringArrayListTalukaByPosition, stringArrayListOccupation, stringArrayListCity;
    ArrayList<Occupation> arrayListOccupation;
    ArrayList<Prabhag> arrayListPrabhag, arrayListPrabhagByPosition;
    ArrayList<Section> arrayListSection, arrayListSectionByPosition;
    ArrayList<Taluka> arrayListTaluka, arrayListTalukaByPosition;
    public static double latitude;
    public static double longitude;
    GPSTracker gps;
    private RadioGroup radioGroupGender;
    /**
     * Spinner positions of the saved taluka, section and prabhag; indexOf gives -1 when the saved
     * id is not in the list.
     */
    int prabhagPosition, sectionPosition, talukaPosition;

    /**
     * Order matters: views and lists are created first, then preferences are read, then the
     * spinners are filled, and the taluka preselection at the end of this setup starts the chained
     * restore of section and prabhag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_ad_post);

        // Binds every view and creates the lists and the progress dialog; nothing below works
        // until this has run.
        intilization();
        gps = new GPSTracker(FreeAdPostActivity.this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Telesearch Post");
        validations = new Validations();
        // Needs a SUB_CATAGORY_ID extra in the launching intent; the same id is passed on to the
        // product list after a successful post.
        stringSubCategoryId = getIntent().getExtras().getString("SUB_CATAGORY_ID");

        sharedPreferenceManager = new SharedPreferenceManager(FreeAdPostActivity.this);
        // Reads between connectDB and closeDB; the DB must be open for getString.
        sharedPreferenceManager.connectDB();
        stringUserMasterId = sharedPreferenceManager.getString("USER_MASTER_ID");
        stringAlterMobileNo = sharedPreferenceManager.getString("MOBILE_NUMBER");
        stringMobileNo = sharedPreferenceManager.getString("MOBILE_NUMBER");
        stringOwnerName = sharedPreferenceManager.getString("FULL_NAME");
        stringEmailid = sharedPreferenceManager.getString("EMAIL_ID");

        stringTalukaId = sharedPreferenceManager.getString("TALUKA_ID");
        stringSectionId = sharedPreferenceManager.getString("SECTION_ID");
        stringPrabhagId = sharedPreferenceManager.getString("PRABHAH_ID");
        sharedPreferenceManager.closeDB();

        // Only these three fields are prefilled; the stored mobile number is also kept as the
        // alternate number, which is sent unchanged even if the user edits the main one.
        editTextOwnerName.setText(stringOwnerName);
        editTextMobileNo.setText(stringMobileNo);
        editTextEmailid.setText(stringEmailid);

        // Asynchronous: the occupation spinner has no adapter until the server answers with code
        // "0", so it stays empty offline or on error.
        webserviceCallOccupation();

        radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Cleared first so an id matching neither button leaves gender as an empty string.
                stringgender = "";
                if (R.id.rbFreeAdMale == checkedId) {
                    stringgender = "Male";
                } else if (R.id.rbFreeAdFemale == checkedId) {
                    stringgender = "Female";
                }
            }
        });

        // Filter choices with a hint at index 0; the listener below maps positions 1 to 3 to the
        // same words.
        stringArrayListCity = new ArrayList<>();
        stringArrayListCity.add(0, "Select Filter");
        stringArrayListCity.add("Taluka");
        stringArrayListCity.add("Section");
        stringArrayListCity.add("Prabhag");

        arrayAdapterCity = new ArrayAdapter<String>(FreeAdPostActivity.this, android.R.layout.simple_spinner_item, stringArrayListCity) {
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
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                // Only the hint is greyed here; other rows keep the layout's default text colour.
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
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 can still be reported when the spinner first lays out, since the hint
                // is shown as the initial selection; it maps to "None".
                if (position == 0) {
                    stringFilter = "None";
                } else if (position == 1) {
                    stringFilter = "Taluka";
                } else if (position == 2) {
                    stringFilter = "Section";
                } else if (position == 3) {
                    stringFilter = "Prabhag";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        radioGroupFreePost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any checked id other than the cash and net banking buttons becomes "Cheque",
                // including the -1 a cleared group reports.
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

        // Packages come from the local store filtered by the "Telesearch" module name;
        // arrayListPackage.get(i) matches spinner position i + 1 because of the hint.
        DataSourcePackage dataSourcePackage = DataSourcePackage.getInstance(FreeAdPostActivity.this);
        dataSourcePackage.open();
        stringArrayListPackage.clear();
        stringArrayListPackage.add(0, "Select Package");
        // Clears the old list object; the next line then replaces the reference with the list the
        // data source returns.
        arrayListPackage.clear();
        arrayListPackage = dataSourcePackage.getRecordsByModuleName("Telesearch");
        dataSourcePackage.close();
        for (GetPackage getPackage : arrayListPackage) {
            stringArrayListPackage.add(getPackage.getRankName());
        }
        arrayAdapterPackage = new ArrayAdapter<String>(FreeAdPostActivity.this, android.R.layout.simple_spinner_item, stringArrayListPackage) {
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


            // Both colours are set on every call, so a recycled row view that showed the hint does
            // not stay grey.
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
        arrayAdapterPackage.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPackage.setAdapter(arrayAdapterPackage);

        spinnerPackage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips the hint; for example position 2 reads arrayListPackage.get(1).
                if ((position - 1) >= 0) {
                    stringPackage = "";
                    // The rank id, not the displayed name, is what is sent as RANK_ID.
                    stringPackage = arrayListPackage.get(position - 1).getRankId();

                    // The description dialog opens only for these four rank names; any other name
                    // still sets stringPackage but shows nothing.
                    if (spinnerPackage.getSelectedItem().equals("Gold")) {
                        stringModuleDesc = arrayListPackage.get(position - 1).getModuleDesc();
                        PackageDesc();
                    } else if (spinnerPackage.getSelectedItem().equals("Diamond")) {
                        stringModuleDesc = arrayListPackage.get(position - 1).getModuleDesc();
                        PackageDesc();
                    } else if (spinnerPackage.getSelectedItem().equals("Silver")) {
                        stringModuleDesc = arrayListPackage.get(position - 1).getModuleDesc();
                        PackageDesc();
                    } else if (spinnerPackage.getSelectedItem().equals("Free")) {
                        stringModuleDesc = arrayListPackage.get(position - 1).getModuleDesc();
                        PackageDesc();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Open_Time & Close_Time
        final Calendar c = Calendar.getInstance();
        // Captured once here; see the note on the time fields.
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        // Both time views route to this activity's onClick, which tells them apart by view id.
        textViewOpenTime.setOnClickListener(this);
        textViewCloseTime.setOnClickListener(this);

        // When GPS or network location is off, the settings prompt is shown and stringLatitude and
        // stringLogitude stay null while the text boxes stay empty, so isValid blocks posting
        // until the user refreshes or types them.
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            stringLatitude = String.valueOf(latitude);
            stringLogitude = String.valueOf(longitude);
            textViewLatitude.setText(stringLatitude);
            textViewLogitude.setText(stringLogitude);
        } else {
            // can't get location GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }

        // The location icon repeats the same read so the user can refresh coordinates after
        // enabling location.
        imageViewCurrentLoation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    stringLatitude = String.valueOf(latitude);
                    stringLogitude = String.valueOf(longitude);
                    textViewLatitude.setText(stringLatitude);
                    textViewLogitude.setText(stringLogitude);
                } else {
                    // can't get location GPS or Network is not enabled
                    // Ask user to enable GPS/network in settings
                    gps.showSettingsAlert();
                }
            }
        });

        // Must exist before the taluka and section listeners fire, since those listeners clear and
        // refill them.
        arrayListTaluka = new ArrayList<>();
        stringArrayListTaluka = new ArrayList<>();
        arrayListSection = new ArrayList<>();
        stringArrayListSection = new ArrayList<>();
        arrayListPrabhag = new ArrayList<>();
        stringArrayListPrabhag = new ArrayList<>();

        // Backed by the fixed holiday array, so this adapter never changes after creation.
        arrayAdapterHoliday = new ArrayAdapter<String>(FreeAdPostActivity.this, android.R.layout.simple_spinner_item, stringHoliday) {
            @Override
            public boolean isEnabled(int position) {
                // Keeps the hint row from being picked in the dropdown.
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
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        arrayAdapterHoliday.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerHoliday.setAdapter(arrayAdapterHoliday);

        spinnerHoliday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions start at 1 here and index stringHoliday directly, because the array
                // itself contains the hint; position 1 gives "Sunday".
                if ((position - 1) >= 0) {
                    stringgetHoliday = "";
                    stringgetHoliday = stringHoliday[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Builds the id list only to find where the saved taluka sits in the spinner; the names
        // are built separately below.
        stringArrayListTalukaByPosition.clear();
        stringArrayListTalukaByPosition.add(0, "Select Taluka");
        DataSourceTaluka dataSourceTalukaByPosition = DataSourceTaluka.getInstance(FreeAdPostActivity.this);
        dataSourceTalukaByPosition.open();
        arrayListTalukaByPosition.clear();
        arrayListTalukaByPosition = dataSourceTalukaByPosition.getRecords();
        dataSourceTalukaByPosition.close();
        for (Taluka taluka : arrayListTalukaByPosition) {
            stringArrayListTalukaByPosition.add(taluka.getTALUKA_ID());
        }
        // Lines up with the name list built below as long as both reads return records in the same
        // order.
        talukaPosition = stringArrayListTalukaByPosition.indexOf(stringTalukaId);

        DataSourceSection dataSourceSectionByPosition = DataSourceSection.getInstance(FreeAdPostActivity.this);
        dataSourceSectionByPosition.open();
        stringArrayListSectionByPosition.clear();
        stringArrayListSectionByPosition.add(0, "Select Section");
        arrayListSectionByPosition.clear();
        // Sections of the saved taluka only, so sectionPosition is meaningful only when that same
        // taluka is the selected one, which the taluka listener checks.
        arrayListSectionByPosition = dataSourceSectionByPosition.getRecordsByTaluka(stringTalukaId);
        dataSourceSectionByPosition.close();
        for (Section section : arrayListSectionByPosition) {
            stringArrayListSectionByPosition.add(section.getSECTION_ID());
        }
        sectionPosition = stringArrayListSectionByPosition.indexOf(stringSectionId);

        DataSourcePrabhag dataSourcePrabhagByPosition = DataSourcePrabhag.getInstance(FreeAdPostActivity.this);
        dataSourcePrabhagByPosition.open();
        arrayListPrabhagByPosition.clear();
        stringArrayListPrabhagByPosition.clear();
        stringArrayListPrabhagByPosition.add(0, "Select Prabhag");
        // Likewise prabhags of the saved section; prabhagPosition is applied only when that
        // section is selected.
        arrayListPrabhagByPosition = dataSourcePrabhagByPosition.getRecordsBySection(stringSectionId);
        dataSourcePrabhagByPosition.close();
        for (Prabhag prabhag : arrayListPrabhagByPosition) {
            stringArrayListPrabhagByPosition.add(prabhag.PRABHAG_ID);
        }
        prabhagPosition = stringArrayListPrabhagByPosition.indexOf(stringPrabhagId);

        // Names shown to the user; arrayListTaluka.get(i) matches spinner position i + 1.
        stringArrayListTaluka.add(0, "Select Taluka");
        DataSourceTaluka dataSourceTaluka = DataSourceTaluka.getInstance(FreeAdPostActivity.this);
        dataSourceTaluka.open();
        arrayListTaluka = dataSourceTaluka.getRecords();
        dataSourceTaluka.close();
        for (Taluka taluka : arrayListTaluka) {
            stringArrayListTaluka.add(taluka.TALUKA_NAME);
        }

        arrayAdapterTaluka = new ArrayAdapter<String>(FreeAdPostActivity.this, android.R.layout.simple_spinner_item, stringArrayListTaluka) {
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
        // Setting the saved position makes the spinner report that selection, which runs the
        // listener below; that loads the sections and can preselect the saved section, whose
        // listener in turn loads the prabhags, so one call restores all three levels.
        spinnerTaluka.setSelection(talukaPosition);

        spinnerTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ((position - 1) >= 0) {
                    StringTaluka = "";
                    // Parsing and printing normalises the id, so "07" becomes "7"; a non-numeric
                    // id would throw NumberFormatException here, and the comparison further down
                    // uses this normalised form.
                    StringTaluka = String.valueOf(Integer.parseInt(arrayListTaluka.get(position - 1).TALUKA_ID));
                    if (spinnerTaluka.getSelectedItem().toString().equals("Select taluka")) {
                        Toast.makeText(FreeAdPostActivity.this, "Please select taluka", Toast.LENGTH_SHORT).show();
                    }
                    // The section list is rebuilt on every taluka change and a new adapter
                    // replaces the old one, which resets the section spinner and with it any
                    // earlier section choice.
                    stringArrayListSection.clear();
                    stringArrayListSection.add(0, "Select Section");
                    // The application context is used for the data source rather than the
                    // activity.
                    DataSourceSection dataSourceSection = DataSourceSection.getInstance(getApplicationContext());
                    dataSourceSection.open();
                    arrayListSection.clear();
                    arrayListSection = dataSourceSection.getRecordsByTaluka(StringTaluka);
                    dataSourceSection.close();
                    for (Section section : arrayListSection) {
                        stringArrayListSection.add(section.SECTION_NAME);
                    }

                    arrayAdapterSection = new ArrayAdapter<String>(FreeAdPostActivity.this, android.R.layout.simple_spinner_item, stringArrayListSection) {
                        @Override
                        public boolean isEnabled(int position) {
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
                            } else {
                                tv.setTextColor(Color.BLACK);
                            }
                            return view;
                        }
                    };
                    arrayAdapterSection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerSection.setAdapter(arrayAdapterSection);
                    // The adapter was just set on the spinner, so this notify adds nothing beyond
                    // what setAdapter already did.
                    arrayAdapterSection.notifyDataSetChanged();
                    // Restores the saved section only when the chosen taluka is the saved one; for
                    // any other taluka the hint stays selected.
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
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                if ((position - 1) >= 0) {
                    StringSection = "";
                    // Reads from arrayListSection, the list loaded for the current taluka;
                    // normalised the same way as the taluka id.
                    StringSection = String.valueOf(Integer.parseInt(arrayListSection.get(position - 1).SECTION_ID));
                    if (spinnerSection.getSelectedItem().toString().equals("Select taluka")) {
                        Toast.makeText(FreeAdPostActivity.this, "Please select taluka", Toast.LENGTH_SHORT).show();
                    }
                    // Both prabhag lists are cleared before reloading so names and ids stay
                    // aligned with spinner positions.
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

                    arrayAdapterPrabhag = new ArrayAdapter<String>(FreeAdPostActivity.this, android.R.layout.simple_spinner_item, stringArrayListPrabhag) {
                        @Override
                        public boolean isEnabled(int position) {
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
                            } else {
                                tv.setTextColor(Color.BLACK);
                            }
                            return view;
                        }
                    };
                    arrayAdapterPrabhag.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerPrabhag.setAdapter(arrayAdapterPrabhag);
                    arrayAdapterPrabhag.notifyDataSetChanged();
                    // Same restore rule as for sections: the saved prabhag is reselected only
                    // under the saved section.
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
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {

                if ((position - 1) >= 0) {
                    stringPrabhag = "";
                    // This is the id posted as VILLAGE_ID; it stays as set by an earlier pick if
                    // the user later picks the hint again, since the hint branch does nothing.
                    stringPrabhag = String.valueOf(Integer.parseInt(arrayListPrabhag.get(position - 1).PRABHAG_ID));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The file name includes the current time in milliseconds so each screen launch gets a
        // distinct image name.
        new CroperinoConfig("IMG_" + System.currentTimeMillis() + ".jpg", "/PhotoUser/Pictures", "/sdcard/PhotoUser/Pictures");
        CroperinoFileUtil.setupDirectory(this);
        buttonAttachPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPickImage(v);
            }
        });

        // Validation runs on the views, then getData copies the views into strings, then the post
        // is built from those strings plus the static spinner choices.
        buttonPostAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    getData();

                    webserviceCallFreePost(stringUserMasterId, stringSubCategoryId, stringProductName,
                            stringProfilePhoto, stringDescription, stringService, stringOpentime, stringClosetime,
                            stringgetHoliday, stringOwnerName, stringEmailid, stringMobileNo, stringAlterMobileNo,
                            stringWebsite, " ", stringLatitude, stringLogitude, stringAddress,
                            stringPrabhag, stringPackage, stringPaymentMethod);
                }
            }
        });
    }

    /**
     * Fetches the occupation list when the device reports a connection; on response code "0" the
     * local occupation table is replaced with the server data, read back, and used to build the
     * occupation spinner.
     */
    private void webserviceCallOccupation() {
        ConnectionDetector connectionDetector = ConnectionDetector.getInstance(FreeAdPostActivity.this);
        if (connectionDetector.isConnectionAvailable()) {
            prog.show();
            String stringUrl = "http://203.0.113.10:8001/api/GetOccupation";
            System.out.println("Occupation Url:" + stringUrl);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringUrl, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Missing ResponseMessage or ResponseCode throws JSONException, which
                        // skips the spinner setup and goes straight to the catch.
                        String stringMsg = response.getString("ResponseMessage");
                        String stringCode = response.getString("ResponseCode");
                        System.out.println("SUCCESS MESSAGE: " + stringMsg);
                        // Code "0" is treated as success in both calls on this screen; any other
                        // code leaves the spinner untouched.
                        if (stringCode.equalsIgnoreCase("0")) {

                            JSONArray arrayObject = response.getJSONArray("Data");
                            DataSourceOccupation dataSourceOccupation = DataSourceOccupation.getInstance(FreeAdPostActivity.this);
                            dataSourceOccupation.open();
                            // Old rows are deleted before inserting so the table holds only the
                            // latest response.
                            dataSourceOccupation.delete();
                            for (int i = 0; i < arrayObject.length(); i++) {
                                dataSourceOccupation.insert(parseObjectOccupation(arrayObject.getJSONObject(i)));
                            }
                            dataSourceOccupation.close();
                            prog.dismiss();

                            stringArrayListOccupation.clear();
                            stringArrayListOccupation.add(0, "Select Occupation");
                            DataSourceOccupation dataSourceOccupationRead = DataSourceOccupation.getInstance(FreeAdPostActivity.this);
                            dataSourceOccupationRead.open();
                            arrayListOccupation.clear();
                            // The spinner is filled from the stored rows rather than from the
                            // JSON, so arrayListOccupation.get(i) matches spinner position i + 1.
                            arrayListOccupation = dataSourceOccupationRead.getRecords();
                            dataSourceOccupationRead.close();
                            for (Occupation occupation : arrayListOccupation) {
                                stringArrayListOccupation.add(occupation.OCCUPATION_NAME);
                            }

                            arrayAdapterOccupation = new ArrayAdapter<String>(FreeAdPostActivity.this, android.R.layout.simple_spinner_item, stringArrayListOccupation) {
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

                            spinnerOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    if ((position - 1) >= 0) {
                                        stringOccupation = "";
                                        // The occupation name, not its id, is kept because getData
                                        // writes it into the description text.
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
                    // Dismissed after every response, including a non-zero code or a parse
                    // failure.
                    prog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are only logged; the spinner stays without an adapter and
                    // stringOccupation stays as it was.
                    System.out.println("ERROR VALIDATING DATA" + error.toString());
                    prog.dismiss();
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            Toast.makeText(FreeAdPostActivity.this, "please check internet", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fields are read in order, so a missing key stops at that point: if OCCUPATION_ID is absent,
     * OCCUPATION_NAME is also left unset, and the partly filled model is still returned and
     * inserted.
     */
    public Occupation parseObjectOccupation(JSONObject jsonObject) {

        Occupation model = new Occupation();
        try {
            model.Row = jsonObject.getString("Row");
            model.OCCUPATION_ID = jsonObject.getString("OCCUPATION_ID");
            model.OCCUPATION_NAME = jsonObject.getString("OCCUPATION_NAME");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Shows stringModuleDesc in a dialog, so the caller must set that field first, as the package
     * listener does before each call.
     */
    public void PackageDesc() {
        AlertDialog.Builder alert = new AlertDialog.Builder(FreeAdPostActivity.this, R.style.MyDialogTheme);
        alert.setTitle("Package Information");
        alert.setCancelable(true);
        View dialogView = LayoutInflater.from(FreeAdPostActivity.this).inflate(R.layout.user_input_dailog_package, null);
        alert.setView(dialogView);

        TextView textView = (TextView) dialogView.findViewById(R.id.tvPackage);
        textView.setText(stringModuleDesc);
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
     * Hides the keyboard of whatever view currently has focus, so the time picker dialog is not
     * covered.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * The picked image comes back through onActivityResult.
     */
    public void onPickImage(View view) {
        ImagePicker.pickImage(this, "Select your image:");
    }

    /**
     * Every activity result goes through ImagePicker; when it yields no bitmap the previously
     * attached photo string is kept, so a cancelled pick does not clear an earlier photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
        if (bitmap != null) {
            imageViewPhoto.setImageBitmap(bitmap);
            // The Base64 text is what isValid checks and what is sent as IMAGE.
            stringProfilePhoto = getStringImage(bitmap);
        }
        Log.e("Byearray", stringProfilePhoto);
        // The stream ImagePicker opens for this result is closed at once, and a failure while
        // closing is ignored.
        InputStream inputStream = ImagePicker.getInputStreamFromResult(this, requestCode, resultCode, data);
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compresses at JPEG quality 100 and Base64-encodes the bytes; Base64.DEFAULT inserts line
     * breaks every 76 characters, so the string contains newlines.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * Builds one JSON object from the arguments and posts it; a response code of "0" opens the
     * product list for the same sub-category and closes this screen, any other code only shows the
     * server message.
     */
    private void webserviceCallFreePost(String UserId, String SubCategoryId, String ProductName, String Image,
                                        String Description, String Service, String OpenTime, String CloseTime,
                                        String Holiday, String Oname, String EmailId, String MobileNo, String AlterMobile,
                                        String Website, String FbPage, String Latitude, String Longitude, String Address,
                                        String VillegeId, String RankId, String PaymentType) {

        // Progress is shown only when a connection is available; the offline branch still calls
        // dismiss on a dialog that was not shown.
        final ConnectionDetector connectionDetector = ConnectionDetector.getInstance(FreeAdPostActivity.this);
        if (connectionDetector.isConnectionAvailable()) {
            prog.show();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("USER_ID", UserId);
                jsonObject.put("SUB_CATAGORY_ID", SubCategoryId);
                jsonObject.put("PRODUCT_NAME", ProductName);
                jsonObject.put("DESCRIPTION", Description);
                jsonObject.put("SERVICE", Service);
                jsonObject.put("OPEN_TIME", OpenTime);
                jsonObject.put("CLOSE_TIME", CloseTime);
                jsonObject.put("HOLIDAY", Holiday);
                jsonObject.put("OWNER_NAME", Oname);
                jsonObject.put("EMAIL_ID", EmailId);
                jsonObject.put("MOBILE_NUMBER", MobileNo);
                jsonObject.put("ALTERNATE_MOBILE", AlterMobile);
                jsonObject.put("WEBSITE", Website);
                jsonObject.put("FB_PAGE", "");
                jsonObject.put("LATITUDE", Latitude);
                jsonObject.put("LONGITUDE", Longitude);
                jsonObject.put("ADDRESS", Address);
                // The caller passes stringPrabhag here, so the village id is the chosen prabhag's
                // id.
                jsonObject.put("VILLAGE_ID", VillegeId);
                jsonObject.put("RANK_ID", RankId);
                jsonObject.put("PAYMENT_TYPE", PaymentType);
                // The large image string is added last; the whole object is printed to standard
                // output just below, image included.
                jsonObject.put("IMAGE", Image);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Free Post WEBSERVICE JsonObject: .." + jsonObject.toString());

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10:8001/api/FreeAdsPostingUser", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("Free Post Response", response.toString());
                        String resmsg = response.getString("ResponseMessage");
                        String rescode = response.getString("ResponseCode");

                        // On success the toast uses the server's message, and the new product
                        // screen gets the same SUB_CATAGORY_ID this screen was started with.
                        if (rescode.equalsIgnoreCase("0")) {
                            Toast.makeText(FreeAdPostActivity.this, resmsg, Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(FreeAdPostActivity.this, TeleSearchProductActivity.class).putExtra("SUB_CATAGORY_ID", stringSubCategoryId));
                            // Finishing keeps the filled form off the back stack after a
                            // successful post.
                            finish();
                        } else {
                            Toast.makeText(FreeAdPostActivity.this, resmsg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // Dismissed in the catch and again after it; dismissing twice has no
                        // further effect on the dialog.
                        prog.dismiss();
                        e.printStackTrace();
                    }
                    prog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors show the Volley error text and leave the form as it
                    // was so the user can retry.
                    prog.dismiss();
                    Toast.makeText(FreeAdPostActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                }
            });
            AppController.getInstance().addToRequestQueueMax(jsonObjectRequest);
        } else {
            Toast.makeText(FreeAdPostActivity.this, "Please check internet Connection", Toast.LENGTH_LONG).show();
            prog.dismiss();
        }
    }

    /**
     * Must run after isValid and before the post, since the post reads these strings rather than
     * the views.
     */
    private void getData() {
        stringOwnerName = editTextOwnerName.getText().toString();
        stringMobileNo = editTextMobileNo.getText().toString();
        stringEmailid = editTextEmailid.getText().toString();
        stringService = editTextService.getText().toString();
        stringProductName = editTextProductName.getText().toString();
        // The description sent combines the user's text with occupation and gender; for example
        // "Fresh vegetables", "Farmer" and "Female" give "\n Fresh vegetables\n occupation :
        // Farmer\n gender : Female", and with no occupation picked Java string joining writes
        // "null".
        stringDescription = "\n " + editTextDescription.getText().toString() + "\n occupation : " + stringOccupation + "\n gender : " + stringgender;
        stringWebsite = editTextWebsite.getText().toString();
        stringOpentime = textViewOpenTime.getText().toString();
        stringClosetime = textViewCloseTime.getText().toString();
        stringAddress = editTextAddress.getText().toString();
    }


    /**
     * Binds views and creates every list, adapter source and the progress dialog that onCreate and
     * the network calls use later; it must run before any of them.
     */
    private void intilization() {
        editTextOwnerName = (EditText) findViewById(R.id.etFreeAdPostOName);
        editTextMobileNo = (EditText) findViewById(R.id.etFreeAdPostMobileno);
        editTextEmailid = (EditText) findViewById(R.id.etFreeAdPostEmail);
        editTextService = (EditText) findViewById(R.id.etFreeAdPostService);
        editTextProductName = (EditText) findViewById(R.id.etFreeAdPostProductName);
        editTextWebsite = (EditText) findViewById(R.id.etFreeAdPostWebsite);
        textViewOpenTime = (TextView) findViewById(R.id.etFreeAdPostOpentime);
        editTextDescription = (EditText) findViewById(R.id.etFreeAdPostDescription);
        textViewCloseTime = (TextView) findViewById(R.id.etFreeAdPostCloseTime);
        editTextAddress = (EditText) findViewById(R.id.etFreeAdPostAddress);
        spinnerHoliday = (Spinner) findViewById(R.id.spFreeAdPostHoliday);
        spinnerTaluka = (Spinner) findViewById(R.id.spFreeAdPostTaluka);
        spinnerSection = (Spinner) findViewById(R.id.spFreeAdPostSection);
        spinnerPrabhag = (Spinner) findViewById(R.id.spFreeAdPostPrabhag);
        textViewLatitude = (EditText) findViewById(R.id.etFreeAdPostLatitude);
        textViewLogitude = (EditText) findViewById(R.id.etFreeAdPostLongitude);
        imageViewCurrentLoation = (ImageView) findViewById(R.id.ivFreePostLocation);
        buttonPostAds = (Button) findViewById(R.id.btFreePostAds);
        buttonAttachPhoto = (Button) findViewById(R.id.btFreePostAdsAttachPhoto);
        textViewValidation = (TextView) findViewById(R.id.tvFreePostValidation);
        cardViewValidation = (CardView) findViewById(R.id.cvFreePostValidation);
        imageViewPhoto = (ImageView) findViewById(R.id.ivCompanyProfileImage);
        radioGroupFreePost = (RadioGroup) findViewById(R.id.rbFreePost);
        spinnerPackage = (Spinner) findViewById(R.id.spFreePostPackage);
        arrayListPackage = new ArrayList<>();
        stringArrayListPackage = new ArrayList<>();
        // The progress dialog is built here, so both network calls depend on this having run.
        prog = new ACProgressCustom.Builder(this)
                .useImages(R.drawable.dialog3, R.drawable.dialog6)
                .build();

        arrayListSectionByPosition = new ArrayList<>();
        stringArrayListSectionByPosition = new ArrayList<>();
        arrayListPrabhagByPosition = new ArrayList<>();
        stringArrayListPrabhagByPosition = new ArrayList<>();
        arrayListTalukaByPosition = new ArrayList<>();
        stringArrayListTalukaByPosition = new ArrayList<>();
        radioGroupGender = (RadioGroup) findViewById(R.id.rbFreeAdGender);
        spinnerFilter = (Spinner) findViewById(R.id.spFreeAdFilterAddress);
        spinnerOccupation = (Spinner) findViewById(R.id.spFreeAdOccupation);
        arrayListOccupation = new ArrayList<>();
        stringArrayListOccupation = new ArrayList<>();

    }

    /**
     * Checks run in a fixed order and the first failure wins; most failures show a red message in
     * the banner card and post mUpdateTimeTask to hide it after 5000 ms.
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
        } else if (validations.isBlank(editTextService)) {
            textViewValidation.setText("Please enter service");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            editTextService.requestFocus();
            return false;
        } else if (validations.isBlank(editTextProductName)) {
            textViewValidation.setText("Please enter product name");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            editTextProductName.requestFocus();
            return false;
        } else if (validations.isBlank(editTextDescription)) {
            textViewValidation.setText("Please enter description");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            editTextDescription.requestFocus();
            return false;
        } else if (validations.isBlankText(textViewOpenTime)) {
            textViewValidation.setText("Please enter open time");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            editTextWebsite.requestFocus();
            return false;
        } else if (validations.isBlankText(textViewCloseTime)) {
            textViewValidation.setText("Please enter close time");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);
            editTextWebsite.requestFocus();
            return false;
        } else if (spinnerHoliday.getSelectedItem() == "Select Holiday") {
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
        } else {
            return true;
        }
    }

    /**
     * Both time views share this handler; each opens a 12-hour picker seeded with the time
     * captured in onCreate.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.etFreeAdPostOpentime) {
            hideSoftKeyboard(FreeAdPostActivity.this);
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Written without zero padding, so 9:05 is stored as "9:5" and 21:30 as
                    // "21:30"; this text is what is sent as the time.
                    textViewOpenTime.setText(hourOfDay + ":" + minute);
                }
            }, mHour, mMinute, false);
            timePickerDialog.show();
        }
        if (v.getId() == R.id.etFreeAdPostCloseTime) {
            hideSoftKeyboard(FreeAdPostActivity.this);
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    textViewCloseTime.setText(hourOfDay + ":" + minute);
                }
            }, mHour, mMinute, false);
            timePickerDialog.show();
        }
    }

    /**
     * INVISIBLE hides the banner but keeps its space in the layout.
     */
    public Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            cardViewValidation.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * finish after super ensures the activity ends even if the default back handling does not
     * finish it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
