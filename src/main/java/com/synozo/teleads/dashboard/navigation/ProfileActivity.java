/*
 * Shows and edits the signed-in user's profile. onCreate loads the saved values from
 * SharedPreferenceManager, fills the text fields, and sets up the cascading taluka → section →
 * prabhag spinners and the vehicle-type spinner from local data sources. Meanwhile an asynchronous
 * GET chain refreshes the local occupation and sub-occupation tables and only then builds those
 * two spinners. Spinner listeners copy the chosen ids into fields. The update button then runs
 * isValid, getData and webserviceCallProfile in that order. On success, webserviceCallProfile
 * writes the posted values back to preferences and opens DashboardActivity.
 */
package com.synozo.teleads.dashboard.navigation;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.synozo.teleads.beans.City;
import com.synozo.teleads.beans.Occupation;
import com.synozo.teleads.beans.Prabhag;
import com.synozo.teleads.beans.Section;
import com.synozo.teleads.beans.SubOccupation;
import com.synozo.teleads.beans.Taluka;
import com.synozo.teleads.beans.VehicleType;
import com.synozo.teleads.boomHelper.DashboardActivity;
import com.synozo.teleads.dao.DataSourceOccupation;
import com.synozo.teleads.dao.DataSourcePrabhag;
import com.synozo.teleads.dao.DataSourceSection;
import com.synozo.teleads.dao.DataSourceSubOccupation;
import com.synozo.teleads.dao.DataSourceTaluka;
import com.synozo.teleads.dao.DataSourceVehicleType;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.helper.Validations;
import com.synozo.teleads.helper.calender.DatePickerPopWin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every spinner level uses the same scheme: adapter position 0 is a disabled hint, so adapter
 * position p maps to bean p-1 in the matching arrayList field, and the listeners ignore position
 * 0.
 */
public class ProfileActivity extends AppCompatActivity {
    /**
     * Profile values shared by onCreate, the listeners, getData and the update call. stringgender
     * is what gets posted and is kept in step by the radio-group listener; stringGender is only
     * the value read from preferences, used once to check the right radio button.
     */
    private String stringUserId, stringFullName, stringMobileNo, stringPassword, stringEmail,
            stringAlterMobileNo, stringAddress, stringCityId, stringVechicleType, stringTalukaId, stringSectionId,
            stringPrabhagId, stringAge, stringOccupation, stringSubOccupation, stringFirstName, stringLastName, stringRefrenceid,
            stringgender = "Male", stringGender, stringUserMasterid;
    ArrayList<City> cityArrayList = new ArrayList<City>();
    private EditText editTextFullName, editTextEmail, editTextEmailid, editTextMobileNo, editTextAddress, editTextPaytm;
    private Spinner spinnerTaluka, spinnerSection, spinnerPrabhag, spinnerVehicleType, spinnerOccupation, spinnerSubOccupation;
    private Button buttonUpdate;
    private RadioGroup radioGroupGender;
    private SharedPreferenceManager sharedPreferenceManager;
    private Validations validations;
    private TextView textViewCity, textViewDOB;
    /**
     * These four are static, so their values outlive a single activity instance (for example after
     * refreshProfile). StringTaluka, StringSection and stringPrabhag are assigned only when the
     * user or the initial selection lands on a non-hint row, and the update call posts whatever
     * they hold at that moment.
     */
    public static String StringTaluka;
    public static String StringSection;
    public static String stringDOB;
    public static String stringPrabhag;
    /**
     * For each level, arrayListX holds the beans in adapter order minus the hint, and
     * stringArrayListX holds the display names with the hint at index 0 as adapter data. The
     * ByPosition pair holds ids with the same hint, so that indexOf(savedId) directly yields the
     * adapter position to preselect.
     */
    ArrayList<Taluka> arrayListTaluka;
    ArrayList<String> stringArrayListTaluka;
    ArrayAdapter<String> arrayAdapterTaluka;
    ArrayList<Taluka> arrayListTalukaByPosition;
    ArrayList<String> stringArrayListTalukaByPosition;
    ArrayList<Section> arrayListSection;
    ArrayList<String> stringArrayListSection;
    ArrayAdapter<String> arrayAdapterSection;
    ArrayList<Section> arrayListSectionByPosition;
    ArrayList<String> stringArrayListSectionByPosition;
    ArrayList<Prabhag> arrayListPrabhag;
    ArrayList<String> stringArrayListPrabhag;
    ArrayAdapter<String> arrayAdapterPrabhag;
    ArrayList<Prabhag> arrayListPrabhagByPosition;
    ArrayList<String> stringArrayListPrabhagByPosition;
    ArrayList<VehicleType> arrayListVehicleType;
    ArrayList<String> stringArrayListVechicleType;
    ArrayAdapter<String> arrayAdapterVechicleType;
    ArrayList<VehicleType> arrayListVehicleByPosition;
    ArrayList<String> stringArrayListVehicleByPosition;
    ArrayList<Occupation> arrayListOccupation;
    ArrayList<String> stringArrayListOccupation;
    ArrayAdapter<String> arrayAdapterOccupation;
    ArrayList<Occupation> arrayListOccupationByPosition;
    ArrayList<String> stringArrayListOccupationByPosition;
    ArrayList<SubOccupation> arrayListSubOccupation;
    ArrayList<String> stringArrayListSubOccupation;
    ArrayList<SubOccupation> arrayListSubOccupationByPosition;
    ArrayList<String> stringArrayListSubOccupationByPosition;
    ArrayAdapter<String> arrayAdapterSubOccupation;
    /**
     * Preselection indexes found by indexOf on the ByPosition id lists. For example, ids ["Select
     * Taluka","3","7"] with saved id "7" give 2; a saved id that is not in the list gives -1.
     */
    int talukaPosition, sectionPosition, prabhagPosition, vehiclePosition, occupationPosition, SuboccupationPosition;
    /**
     * Built in initilalize. It must exist before webserviceCallOccupation calls show, which is why
     * initilalize is the first step in onCreate.
     */
    private ACProgressCustom prog;
    private String currentDateTimeString;
    /**
     * Current calendar year, set in onCreate; the DOB picker uses year + 1 as its upper bound.
     */
    private int year ;
    /**
     * Fallback email taken from the device accounts; stays "" when no account name matches the
     * email pattern.
     */
    private String possibleEmail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initilalize looks up views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setTitle("Profile");
        // Shows the Up arrow; its android.R.id.home click is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Binds every view and builds prog; everything below, including webserviceCallOccupation,
        // relies on these fields being non-null.
        initilalize();

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        // Scans all device accounts. When several names match the email pattern the last one wins,
        // and with none possibleEmail keeps "".
        Account[] accounts = AccountManager.get(this).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                possibleEmail = account.name;

            }
        }
        //Webservice call for Occupation and SubOccupation

        webserviceCallOccupation();

        validations = new Validations();
        // The connectDB/closeDB pair brackets all reads here; the success callback of
        // webserviceCallProfile opens it again to write.
        sharedPreferenceManager = new SharedPreferenceManager(this);
        //Fetch  SharedPreferenceManager
        sharedPreferenceManager.connectDB();

        // These keys must match the ones written back in webserviceCallProfile's success branch,
        // or an updated profile would not be reloaded on the next visit.
        stringUserId = sharedPreferenceManager.getString("USER_ID");
        stringUserMasterid = sharedPreferenceManager.getString("USER_MASTER_ID");
        stringFullName = sharedPreferenceManager.getString("FULL_NAME");
        stringMobileNo = sharedPreferenceManager.getString("MOBILE_NUMBER");
        stringPassword = sharedPreferenceManager.getString("PASSWORD");
        stringEmail = sharedPreferenceManager.getString("EMAIL_ID");
        stringAge = sharedPreferenceManager.getString("AGE");
        stringAlterMobileNo = sharedPreferenceManager.getString("ALTERNATE_MOBILE");
        stringDOB = sharedPreferenceManager.getString("DOB");
        stringAddress = sharedPreferenceManager.getString("ADDRESS");
        stringGender = sharedPreferenceManager.getString("GENDER");
        stringTalukaId = sharedPreferenceManager.getString("TALUKA_ID");
        stringSectionId = sharedPreferenceManager.getString("SECTION_ID");
        // Spelled "PRABHAH_ID" both here and in the write-back and JSON body, so all three must
        // stay identical.
        stringPrabhagId = sharedPreferenceManager.getString("PRABHAH_ID");
        stringVechicleType = sharedPreferenceManager.getString("VEHICAL_ID");
        stringOccupation = sharedPreferenceManager.getString("OCCUPATION_ID");
        stringSubOccupation = sharedPreferenceManager.getString("SUB_OCCUPATION_ID");

        // Closed as soon as the reads finish; later writes reopen it themselves.
        sharedPreferenceManager.closeDB();


        // All list fields are allocated before any data-source query or listener can touch them.
        arrayListTaluka = new ArrayList<Taluka>();
        stringArrayListTaluka = new ArrayList<>();

        arrayListTalukaByPosition = new ArrayList<>();
        stringArrayListTalukaByPosition = new ArrayList<>();

        arrayListSection = new ArrayList<Section>();
        stringArrayListSection = new ArrayList<>();

        arrayListSectionByPosition = new ArrayList<>();
        stringArrayListSectionByPosition = new ArrayList<>();

        arrayListPrabhag = new ArrayList<Prabhag>();
        stringArrayListPrabhag = new ArrayList<>();

        arrayListPrabhagByPosition = new ArrayList<>();
        stringArrayListPrabhagByPosition = new ArrayList<>();

        arrayListVehicleType = new ArrayList<VehicleType>();
        stringArrayListVechicleType = new ArrayList<>();
        arrayListVehicleByPosition = new ArrayList<>();
        stringArrayListVehicleByPosition = new ArrayList<>();

        arrayListOccupation = new ArrayList<>();
        stringArrayListOccupation = new ArrayList<>();
        arrayListOccupationByPosition = new ArrayList<>();
        stringArrayListOccupationByPosition = new ArrayList<>();

        arrayListSubOccupation = new ArrayList<>();
        stringArrayListSubOccupation = new ArrayList<>();
        arrayListSubOccupationByPosition = new ArrayList<>();
        stringArrayListSubOccupationByPosition = new ArrayList<>();


        //Set Values to In EditText and TextViews
        editTextFullName.setText(stringFullName);

        // Prefers the saved email and falls back to the device account only when the saved one is
        // exactly empty.
        if (!stringEmail.equals("")) {
            editTextEmail.setText(stringEmail);
        } else {
            editTextEmail.setText(possibleEmail);
        }
        // The mobile field is filled for display only; getData never reads it back, so the posted
        // number is always the saved stringMobileNo.
        editTextMobileNo.setText(stringMobileNo);

        //Date DOB Format Set
        String dateFormat = stringDOB.trim();
        SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy");
        // SimpleDateFormat is lenient by default, so an out-of-range month rolls into later years
        // rather than throwing; getData applies the reverse conversion before posting.
        SimpleDateFormat input = new SimpleDateFormat("MM-dd-yyyy");
        Date dateInput = null;
        try {
            dateInput = input.parse(dateFormat);
            stringDOB = output.format(dateInput);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        textViewDOB.setText(stringDOB);

        editTextAddress.setText(stringAddress);

        editTextPaytm.setText(stringAlterMobileNo);

        // Builds the taluka id list with a leading hint so its indexes match the name adapter
        // built later. Both lists come from getRecords, so they line up as long as it returns rows
        // in the same order.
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

        // Used by spinnerTaluka.setSelection below.
        talukaPosition = stringArrayListTalukaByPosition.indexOf(stringTalukaId);


        //Find the position of the saved section among the sections of the saved taluka
        DataSourceSection dataSourceSectionByPosition = DataSourceSection.getInstance(getApplicationContext());
        dataSourceSectionByPosition.open();
        stringArrayListSectionByPosition.clear();
        stringArrayListSectionByPosition.add(0, "Select Section");

        arrayListSectionByPosition.clear();
        arrayListSectionByPosition = dataSourceSectionByPosition.getRecordsByTaluka(stringTalukaId);
        dataSourceSectionByPosition.close();

        for (Section section : arrayListSectionByPosition) {
            stringArrayListSectionByPosition.add(section.getSECTION_ID());
        }
        // Applied only inside the taluka listener, and only when the selected taluka equals the
        // saved one.
        sectionPosition = stringArrayListSectionByPosition.indexOf(stringSectionId);


        //Find the position of the saved prabhag among the prabhags of the saved section
        DataSourcePrabhag dataSourcePrabhagByPosition = DataSourcePrabhag.getInstance(this);
        dataSourcePrabhagByPosition.open();

        arrayListPrabhagByPosition.clear();
        stringArrayListPrabhagByPosition.clear();
        stringArrayListPrabhagByPosition.add(0, "Select Prabhag");

        arrayListPrabhagByPosition = dataSourcePrabhagByPosition.getRecordsBySection(stringSectionId);

        dataSourcePrabhagByPosition.close();

        for (Prabhag prabhag : arrayListPrabhagByPosition) {
            stringArrayListPrabhagByPosition.add(prabhag.PRABHAG_ID);
        }

        // Applied only inside the section listener when the selected section equals the saved one.
        prabhagPosition = stringArrayListPrabhagByPosition.indexOf(stringPrabhagId);


        // Captures the current year for the picker's maxYear and today's date as yyyy-MM-dd for
        // the picker's initial position.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        currentDateTimeString = df.format(c.getTime());

        // Any checked id other than the male button yields "Female".
        radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                stringgender = "";
                if (R.id.rbRegistrationMale == checkedId) {
                    stringgender = "Male";
                } else {
                    stringgender = "Female";
                }

            }
        });
        // Runs after the listener is attached, so checking the button also sets stringgender to
        // match the stored gender. Any stored value other than exactly "Female" selects male.
        radioGroupGender.check("Female".equals(stringGender) ? R.id.rbProfileFemale : R.id.rbRegistrationMale);
        // Tapping the DOB text opens a wheel date picker whose result replaces both the displayed
        // date and stringDOB.
        textViewDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(ProfileActivity.this, new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        // Zero-pads to two digits, for example month 3 → "03" and day 14 → "14",
                        // so the text matches the dd-MM-yyyy pattern getData parses.
                        String Stringmonth = checkDigit(month);
                        String Stringday = checkDigit(day);
                        textViewDOB.setText(Stringday + "-" + Stringmonth + "-" + year);
                        Calendar calendar = Calendar.getInstance();
                        int currentYear = calendar.get(Calendar.YEAR);
                        // Subtracts years only. Born in 1990 gives 34 at any date in 2024,
                        // whatever the month or day.
                        int age= currentYear - year;
                        stringAge = String.valueOf(age);
                        // Kept in dd-MM-yyyy, the same format as the label; getData re-reads the
                        // label anyway and converts it.
                        stringDOB = Stringday + "-" + Stringmonth + "-" + year;
                    }

                }).textConfirm("CONFIRM") //text of confirm button
                        .textCancel("CANCEL") //text of cancel button
                        .btnTextSize(16) // button text size
                        .viewTextSize(25) // pick view text size
                        .colorCancel(Color.parseColor("#FFA726")) //color of cancel button

                        .colorConfirm(Color.parseColor("#FFA726"))//color of confirm button
                        .minYear(1940) //min year in loop
                        .maxYear(year + 1) // max year in loop
                        .dateChose(currentDateTimeString) // date chose when init popwindow
                        .build();
                // Anchors the popup to this activity's window.
                pickerPopWin.showPopWin(ProfileActivity.this);
            }
        });


        //Taluka spinner
        DataSourceTaluka dataSourceTaluka = DataSourceTaluka.getInstance(this);
        dataSourceTaluka.open();
        arrayListTaluka.clear();
        stringArrayListTaluka.clear();
        stringArrayListTaluka.add(0, "Select Taluka");

        arrayListTaluka = dataSourceTaluka.getRecords();
        dataSourceTaluka.close();

        for (Taluka taluka : arrayListTaluka) {
            stringArrayListTaluka.add(taluka.TALUKA_NAME);
        }

        // Disables row 0 so the hint cannot be picked from the dropdown, and draws it grey while
        // real rows are black.
        arrayAdapterTaluka = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, stringArrayListTaluka) {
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

        arrayAdapterTaluka.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTaluka.setAdapter(arrayAdapterTaluka);

        arrayAdapterTaluka.notifyDataSetChanged();
        // Preselects the saved taluka before the listener is attached. The spinner still reports
        // its selection to the listener once it lays out, which is what fills the section spinner
        // when the screen opens.
        spinnerTaluka.setSelection(talukaPosition);
        // Selecting a taluka reloads the section spinner for that taluka. Because this cascades
        // into the section listener, changing the taluka also rebuilds the prabhag list.
        spinnerTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the hint and is ignored, so StringTaluka keeps its previous (static)
                // value.
                if ((position - 1) >= 0) {
                    StringTaluka = "";
                    // The parseInt round trip normalises the id text, for example "07" → "7", and
                    // throws NumberFormatException on a non-numeric id.
                    StringTaluka = String.valueOf(Integer.parseInt(arrayListTaluka.get(position - 1).TALUKA_ID));

                    DataSourceSection dataSourceSection = DataSourceSection.getInstance(getApplicationContext());
                    dataSourceSection.open();
                    stringArrayListSection.clear();
                    stringArrayListSection.add(0, "Select Section");
                    arrayListSection.clear();
                    // Sections for the newly chosen taluka, queried with the normalised id.
                    arrayListSection = dataSourceSection.getRecordsByTaluka(StringTaluka);
                    dataSourceSection.close();

                    for (Section section : arrayListSection) {
                        stringArrayListSection.add(section.SECTION_NAME);
                    }
                    // A fresh adapter is created on each taluka change, with the same disabled
                    // grey hint behaviour as the taluka adapter.
                    arrayAdapterSection = new ArrayAdapter<String>(ProfileActivity.this,
                            android.R.layout.simple_spinner_item, stringArrayListSection) {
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
                            View view = super.getDropDownView(position, convertView, parent);
                            TextView tv = (TextView) view;
                            if (position == 0) {
                                // Set the disable item text color
                                tv.setTextColor(Color.GRAY);
                            } else {
                                tv.setTextColor(Color.BLACK);
                            }
                            return view;
                        }
                    };

                    arrayAdapterSection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerSection.setAdapter(arrayAdapterSection);

                    arrayAdapterSection.notifyDataSetChanged();
                    // Restores the saved section only when the user is on the saved taluka. For
                    // example, saved taluka "4" with sectionPosition 2 gives row 2 when taluka "4"
                    // is picked and the hint when taluka "5" is picked.
                    spinnerSection.setSelection(StringTaluka.equals(stringTalukaId) ? sectionPosition : 0);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Mirrors the taluka listener one level down: a section choice stores its id and reloads
        // prabhags for it.
        spinnerSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ((position - 1) >= 0) {
                    StringSection = "";
                    // Row p maps to arrayListSection entry p-1, the list loaded by the most recent
                    // taluka selection.
                    StringSection = String.valueOf(Integer.parseInt(arrayListSection.get(position - 1).SECTION_ID));

                    DataSourcePrabhag dataSourcePrabhag = DataSourcePrabhag.getInstance(ProfileActivity.this);
                    dataSourcePrabhag.open();
                    arrayListPrabhag.clear();
                    stringArrayListPrabhag.clear();
                    stringArrayListPrabhag.add(0, "Select Prabhag");
                    // Prabhags for the chosen section, queried with the normalised id.
                    arrayListPrabhag = dataSourcePrabhag.getRecordsBySection(StringSection);
                    dataSourcePrabhag.close();

                    for (Prabhag prabhag : arrayListPrabhag) {
                        stringArrayListPrabhag.add(prabhag.PRABHAG_NAME);
                    }
                    arrayAdapterPrabhag = new ArrayAdapter<String>(ProfileActivity.this,
                            android.R.layout.simple_spinner_item, stringArrayListPrabhag) {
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
                            View view = super.getDropDownView(position, convertView, parent);
                            TextView tv = (TextView) view;
                            if (position == 0) {
                                // Set the disable item text color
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
                    // Restores the saved prabhag only when the selected section equals the saved
                    // section id; otherwise the hint is shown.
                    spinnerPrabhag.setSelection(StringSection.equals(stringSectionId) ? prabhagPosition : 0);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The last level only records the chosen id; nothing else depends on it until the update
        // call.
        spinnerPrabhag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ((position - 1) >= 0) {
                    stringPrabhag = "";
                    // Same normalising round trip as the other levels; row 0 leaves stringPrabhag
                    // unchanged.
                    stringPrabhag = String.valueOf(Integer.parseInt(arrayListPrabhag.get(position - 1).PRABHAG_ID));


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Vehicle ids with a leading hint, used only to find the saved vehicle's adapter position.
        DataSourceVehicleType dataSourceVehicleTypeByPosition = DataSourceVehicleType.getInstance(getApplicationContext());
        dataSourceVehicleTypeByPosition.open();

        arrayListVehicleByPosition.clear();
        stringArrayListVehicleByPosition.clear();
        stringArrayListVehicleByPosition.add(0, "Select Vehicle Type");

        arrayListVehicleByPosition = dataSourceVehicleTypeByPosition.getRecords();
        dataSourceVehicleTypeByPosition.close();

        for (VehicleType vehicleType : arrayListVehicleByPosition) {
            stringArrayListVehicleByPosition.add(vehicleType.getVEHICLE_ID());
        }


        // -1 when the saved vehicle id is not among the records.
        vehiclePosition = stringArrayListVehicleByPosition.indexOf(stringVechicleType);

        // Display names for the vehicle spinner, built from a second getRecords call in the same
        // order as the id list.
        stringArrayListVechicleType.clear();
        stringArrayListVechicleType.add(0, "Select Vehicle Type");

        DataSourceVehicleType dataSourceVehicleType = DataSourceVehicleType.getInstance(getApplicationContext());
        dataSourceVehicleType.open();
        arrayListVehicleType = dataSourceVehicleType.getRecords();
        dataSourceVehicleType.close();
        for (VehicleType vehicleType : arrayListVehicleType) {
            stringArrayListVechicleType.add(vehicleType.getVEHICLE_NAME());
        }
        arrayAdapterVechicleType = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, stringArrayListVechicleType) {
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

        arrayAdapterVechicleType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerVehicleType.setAdapter(arrayAdapterVechicleType);
        // Preselects the saved vehicle. Until the user picks another row, stringVechicleType keeps
        // the id loaded from preferences.
        spinnerVehicleType.setSelection(vehiclePosition);

        spinnerVehicleType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                if ((position - 1) >= 0) {
                    // Overwrites the saved vehicle id with the chosen one; row 0 leaves the
                    // previous value.
                    stringVechicleType = String.valueOf(Integer.parseInt(arrayListVehicleType.get(position - 1).getVEHICLE_ID()));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Update flow: validate, copy the edited fields and convert the DOB, then post.
        buttonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed check shows its own message and stops here, so nothing is sent.
                if (isValid()) {

                    // Must run before the call so that the name, email, alternate mobile, address
                    // and converted DOB reflect the current edits.
                    getData();
                    //Call Web-Api Call For Update
                    webserviceCallProfile(stringUserMasterid, stringUserId, stringMobileNo, stringAlterMobileNo,
                            stringEmail, stringDOB, stringgender, stringAge, stringPassword, StringTaluka, StringSection, stringPrabhag, stringAddress,
                            stringOccupation, stringSubOccupation, stringVechicleType, stringFullName
                    );

                }

            }
        });

    }



    /**
     * Refreshes the local occupation table and then always chains to webserviceCallSubOccupation
     * from the finally block. This happens on success, on a non-zero code and on a JSON error, but
     * not on a network error. Without a connection it only shows a toast, so the occupation
     * spinners stay empty.
     */
    private void webserviceCallOccupation() {
        ConnectionDetector connectionDetector = ConnectionDetector.getInstance(ProfileActivity.this);
        if (connectionDetector.isConnectionAvailable()) {
            // Shown here and dismissed either in the response handler or in the error listener.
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

                        // A ResponseCode of "0" is treated as success; any other code skips the
                        // table refresh but still chains.
                        if (stringCode.equalsIgnoreCase("0")) {
                            JSONArray jsonArray = response.getJSONArray("Data");
                            DataSourceOccupation dataSourceOccupation = DataSourceOccupation.getInstance(ProfileActivity.this);
                            dataSourceOccupation.open();
                            //Clear the old records before inserting the fresh list
                            dataSourceOccupation.delete();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each Data element becomes an Occupation bean. Missing keys leave
                                // fields unset, but the bean is still inserted.
                                dataSourceOccupation.insert(parseObjectOccupation(jsonArray.getJSONObject(i)));

                            }
                            dataSourceOccupation.close();
                            prog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();


                    } finally {
                        // Runs on every path through the response handler, so the sub-occupation
                        // request and the spinner setup always follow a response.
                        prog.dismiss();
                        //Load sub-occupations and fill the occupation spinner
                        webserviceCallSubOccupation();

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("ERROR VALIDATING DATA" + error.toString());
                    // The error path dismisses the dialog but does not chain, so neither
                    // occupation spinner gets an adapter.
                    prog.dismiss();
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);

        } else {
            Toast.makeText(ProfileActivity.this, "please check internet", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Refreshes the local sub-occupation table, then builds the occupation spinner and attaches
     * both occupation listeners. All of this happens only when ResponseCode is "0". The request
     * shows no progress dialog of its own.
     */
    private void webserviceCallSubOccupation() {
        ConnectionDetector connectionDetector = ConnectionDetector.getInstance(ProfileActivity.this);
        if (connectionDetector.isConnectionAvailable()) {

            String stringUrl = "http://203.0.113.10:8001/api/GetSubOccupation";
            System.out.println("Sub Occupation Url:" + stringUrl);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringUrl, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        String stringMsg = response.getString("ResponseMessage");
                        String stringCode = response.getString("ResponseCode");

                        System.out.println("SUCCESS MESSAGE: " + stringMsg);

                        if (stringCode.equalsIgnoreCase("0")) {
                            JSONArray jsonArray = response.getJSONArray("Data");
                            DataSourceSubOccupation dataSourceSubOccupation = DataSourceSubOccupation.getInstance(ProfileActivity.this);
                            dataSourceSubOccupation.open();
                            //Clear the old records before inserting the fresh list
                            dataSourceSubOccupation.delete();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                dataSourceSubOccupation.insert(parseObjectSubOccupation(jsonArray.getJSONObject(i)));

                            }
                            dataSourceSubOccupation.close();


                            // Occupation ids with a leading hint, read back from the table just
                            // refreshed by webserviceCallOccupation.
                            stringArrayListOccupationByPosition.clear();
                            arrayListOccupationByPosition.clear();
                            stringArrayListOccupationByPosition.add(0, "Select Occupation");

                            DataSourceOccupation dataSourceOccupationByPosition = DataSourceOccupation.getInstance(getApplicationContext());
                            dataSourceOccupationByPosition.open();

                            arrayListOccupationByPosition = dataSourceOccupationByPosition.getRecords();
                            dataSourceOccupationByPosition.close();

                            for (Occupation occupation : arrayListOccupationByPosition) {
                                stringArrayListOccupationByPosition.add(occupation.getOCCUPATION_ID());
                            }
                            // Adapter position of the saved occupation; it is compared against
                            // later selections to decide whether to restore the saved
                            // sub-occupation.
                            occupationPosition = stringArrayListOccupationByPosition.indexOf(stringOccupation);

                            //Sub-Occupation Cases

                            stringArrayListSubOccupationByPosition.clear();
                            arrayListSubOccupationByPosition.clear();
                            stringArrayListSubOccupationByPosition.add(0, "Select Sub Occupation");

                            DataSourceSubOccupation dataSourceSubOccupationByPosition = DataSourceSubOccupation.getInstance(getApplicationContext());
                            dataSourceSubOccupationByPosition.open();

                            // Sub-occupations are filtered by the saved occupation id, so
                            // SuboccupationPosition is only meaningful while that occupation is
                            // selected.
                            arrayListSubOccupationByPosition = dataSourceSubOccupationByPosition.getRecordsByOccupation(stringOccupation);
                            dataSourceSubOccupationByPosition.close();

                            for (SubOccupation subOccupation : arrayListSubOccupationByPosition) {
                                stringArrayListSubOccupationByPosition.add(subOccupation.getSUB_OCCUPATION_ID());
                            }
                            SuboccupationPosition = stringArrayListSubOccupationByPosition.indexOf(stringSubOccupation);


                            // Display names for the occupation spinner, from a second getRecords
                            // call in the same order as the id list.
                            stringArrayListOccupation.clear();
                            arrayListOccupation.clear();
                            stringArrayListOccupation.add(0, "Select Occupation");

                            DataSourceOccupation dataSourceOccupation = DataSourceOccupation.getInstance(getApplicationContext());
                            dataSourceOccupation.open();

                            arrayListOccupation = dataSourceOccupation.getRecords();
                            dataSourceOccupation.close();

                            for (Occupation occupation : arrayListOccupation) {
                                stringArrayListOccupation.add(occupation.getOCCUPATION_NAME());
                            }

                            // Same disabled grey hint row as the other spinners.
                            arrayAdapterOccupation = new ArrayAdapter<String>(ProfileActivity.this,
                                    android.R.layout.simple_spinner_item, stringArrayListOccupation) {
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
                            arrayAdapterOccupation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            spinnerOccupation.setAdapter(arrayAdapterOccupation);
                            // Preselects the saved occupation before the listener is attached. The
                            // layout-time selection report then builds the sub-occupation spinner
                            // through the listener below.
                            spinnerOccupation.setSelection(occupationPosition);
                            spinnerOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    // Row 0 is the hint; choosing it leaves both stringOccupation
                                    // and the sub-occupation spinner as they were.
                                    if ((position - 1) >= 0) {
                                        stringOccupation = "";
                                        // Normalised id of the chosen occupation; it is also the
                                        // key for the sub-occupation query below.
                                        stringOccupation = String.valueOf(Integer.parseInt(arrayListOccupation.get(position - 1).getOCCUPATION_ID()));

                                        stringArrayListSubOccupation.clear();
                                        stringArrayListSubOccupation.add(0, "Select Sub Occupation");
                                        DataSourceSubOccupation dataSourceSubOccupation = DataSourceSubOccupation.getInstance(getApplicationContext());
                                        dataSourceSubOccupation.open();
                                        arrayListSubOccupation.clear();

                                        // Replaces the list that the sub-occupation listener
                                        // indexes with position - 1.
                                        arrayListSubOccupation = dataSourceSubOccupation.getRecordsByOccupation(stringOccupation);

                                        dataSourceSubOccupation.close();

                                        for (SubOccupation subOccupation : arrayListSubOccupation) {
                                            stringArrayListSubOccupation.add(subOccupation.getSUB_OCCUPATION_NAME());
                                        }
                                        // A new adapter is built on each occupation change, so the
                                        // sub-occupation list always belongs to the current
                                        // occupation.
                                        arrayAdapterSubOccupation = new ArrayAdapter<String>(ProfileActivity.this,
                                                android.R.layout.simple_spinner_item, stringArrayListSubOccupation) {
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
                                                View view = super.getDropDownView(position, convertView, parent);
                                                TextView tv = (TextView) view;
                                                if (position == 0) {
                                                    // Set the disable item text color
                                                    tv.setTextColor(Color.GRAY);
                                                } else {
                                                    tv.setTextColor(Color.BLACK);
                                                }
                                                return view;
                                            }
                                        };

                                        arrayAdapterSubOccupation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spinnerSubOccupation.setAdapter(arrayAdapterSubOccupation);
                                        arrayAdapterSubOccupation.notifyDataSetChanged();
                                        // Compares adapter positions rather than ids. With
                                        // occupationPosition 3 and SuboccupationPosition 2,
                                        // picking row 3 restores row 2, while any other occupation
                                        // shows the hint.
                                        spinnerSubOccupation.setSelection(position == occupationPosition ? SuboccupationPosition : 0);


                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            // Records the chosen sub-occupation id; row 0 keeps the previous
                            // value.
                            spinnerSubOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    if ((position - 1) >= 0) {
                                        stringSubOccupation = "";
                                        // Indexes the list loaded by the most recent occupation
                                        // selection.
                                        stringSubOccupation = String.valueOf(Integer.parseInt(arrayListSubOccupation.get(position - 1).SUB_OCCUPATION_ID));

                                        if (spinnerSubOccupation.getSelectedItem().toString().equals("Select taluka")) {

                                            Toast.makeText(ProfileActivity.this, "Please select taluka", Toast.LENGTH_SHORT).show();
                                        }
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
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("ERROR VALIDATING DATA" + error.toString());
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);

        } else {
            Toast.makeText(ProfileActivity.this, "please check internet", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Copies the three string fields from one server row into an Occupation bean. On a missing key
     * the exception is printed, the fields after it stay unset, and the partly filled bean is
     * still returned.
     */
    public Occupation parseObjectOccupation(JSONObject jsonObject) {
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

    /**
     * Same pattern for SubOccupation, including the parent OCCUPATION_ID that
     * getRecordsByOccupation filters on.
     */
    public SubOccupation parseObjectSubOccupation(JSONObject jsonObject) {
        SubOccupation subOccupation = new SubOccupation();
        try {
            subOccupation.Row = jsonObject.getString("Row");
            subOccupation.SUB_OCCUPATION_ID = jsonObject.getString("SUB_OCCUPATION_ID");
            subOccupation.OCCUPATION_ID = jsonObject.getString("OCCUPATION_ID");
            subOccupation.SUB_OCCUPATION_NAME = jsonObject.getString("SUB_OCCUPATION_NAME");

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return subOccupation;
    }

    /**
     * Used by the DOB picker, for example 5 → "05" and 12 → "12".
     */
    public String checkDigit(int number) {
          /*
           *Return the number if only it is a double digit number
           *If the single digit number is passed, add a ZERO as prefix
           *Return the string number
           */
        return number <= 9 ? "0" + number : String.valueOf(number);
    }


    /**
     * Copies the editable fields into the profile strings and converts the displayed DOB back to
     * the stored format. Gender, vehicle, occupation and location ids are not read here because
     * the listeners already keep them current.
     */
    private void getData() {
        stringFullName = editTextFullName.getText().toString();
        stringEmail = editTextEmail.getText().toString();
        stringAlterMobileNo = editTextPaytm.getText().toString();
        stringAddress = editTextAddress.getText().toString();
        stringDOB = textViewDOB.getText().toString();
        // The label holds dd-MM-yyyy, whether it was loaded in onCreate or picked; the post needs
        // MM-dd-yyyy, so "25-03-1990" becomes "03-25-1990".
        String dateFormat = textViewDOB.getText().toString().trim();
        SimpleDateFormat output = new SimpleDateFormat("MM-dd-yyyy");
        SimpleDateFormat input = new SimpleDateFormat("dd-MM-yyyy");
        Date dateInput = null;
        try {
            dateInput = input.parse(dateFormat);
            // On a parse failure stringDOB keeps the label text unchanged.
            stringDOB = output.format(dateInput);


        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks run in a fixed order and only the first failure is reported. Email is optional, but a
     * non-empty email must pass isValidEmail.
     */
    private Boolean isValid() {

        Boolean bflag;
        if (validations.isBlank(editTextFullName)) {
            editTextFullName.setError("Please enter full name");
            editTextFullName.requestFocus();
            bflag = false;

        }  else if (spinnerVehicleType.getSelectedItem() == "Select Vehicle Type") {
            Toast.makeText(ProfileActivity.this, "Please Select VehicleType", Toast.LENGTH_SHORT).show();
            bflag = false;

        } else if (spinnerOccupation.getSelectedItem() == "Select Occupation") {
            Toast.makeText(ProfileActivity.this, "Please Select Occupation", Toast.LENGTH_SHORT).show();
            bflag = false;

        } else if (spinnerSubOccupation.getSelectedItem() == "Select Sub Occupation") {
            Toast.makeText(ProfileActivity.this, "Please Select SubOccupation", Toast.LENGTH_SHORT).show();
            bflag = false;

        } else if (validations.isBlank(editTextAddress)) {
            editTextAddress.setError("Please enter address");
            editTextAddress.requestFocus();
            bflag = false;

        }  else if (spinnerTaluka.getSelectedItem() == "Select Taluka") {
            Toast.makeText(ProfileActivity.this, "Please Select Taluka", Toast.LENGTH_SHORT).show();
            bflag = false;

        } else if (spinnerSection.getSelectedItem() == "Select Section") {
            Toast.makeText(ProfileActivity.this, "Please Select Section", Toast.LENGTH_SHORT).show();
            bflag = false;

        } else if (spinnerPrabhag.getSelectedItem() == "Select Prabhag") {
            Toast.makeText(ProfileActivity.this, "Please Select Prabhag", Toast.LENGTH_SHORT).show();
            bflag = false;

        }  else if (!editTextEmail.getText().toString().isEmpty() && !validations.isValidEmail(editTextEmail)) {
            editTextEmail.setError("Please enter valid Email");
            editTextEmail.requestFocus();
            bflag = false;

        } else {
            bflag = true;
        }
        return bflag;
    }


    /**
     * Looks up every view from activity_profile and builds the progress dialog; onCreate calls it
     * before any field is used.
     */
    private void initilalize() {


        radioGroupGender = (RadioGroup) findViewById(R.id.rgProfileGender);
        editTextFullName = (EditText) findViewById(R.id.etProfileFirstName);

        editTextMobileNo = (EditText) findViewById(R.id.etProfileMobileNo);
        editTextEmail = (EditText) findViewById(R.id.etProfileEmailId);
        editTextAddress = (EditText) findViewById(R.id.etProfileAddress);
        editTextPaytm = (EditText) findViewById(R.id.etProfilePaytmno);
        textViewDOB = (TextView) findViewById(R.id.tvProfileDob);
        spinnerTaluka = (Spinner) findViewById(R.id.spProfileTalukaId);
        spinnerSection = (Spinner) findViewById(R.id.spProfileSectionId);
        spinnerPrabhag = (Spinner) findViewById(R.id.spProfilePrabhagId);
        spinnerVehicleType = (Spinner) findViewById(R.id.spProfileVechicleType);
        spinnerOccupation = (Spinner) findViewById(R.id.spProfileOccupationId);
        spinnerSubOccupation = (Spinner) findViewById(R.id.spProfileSubOccupationId);

        buttonUpdate = (Button) findViewById(R.id.btProfileUpdate);


        // Two-image progress dialog shared by the occupation fetch and the profile update.
        prog = new ACProgressCustom.Builder(this).useImages(R.drawable.dialog3, R.drawable.dialog6).build();

    }

    //Web-api Call for Update the Profile
    private void webserviceCallProfile(String UserMasterId, String UserId, String MobileNo, String AlterMobileNo, String Email,
                                       String DOB, String Gender, String Age, String Password, String TalukaId, String SectionId,
                                       String PrabhagId, String Address, String OccupationId, String SubOccupationId, String VehicleId,
                                       String FullName) {
        //Create Object Of ConnectionDetector class
        ConnectionDetector connectionDetector = ConnectionDetector.getInstance(ProfileActivity.this);

        //check condition If connectionDetector.isConnectionAvailable() method return TRUE
        if (connectionDetector.isConnectionAvailable()) {
            // The dialog is dismissed on every response, error and offline path below.
            prog.show();

            //Create the JsonObject for the User_Registration API
            JSONObject jsonObject = new JSONObject();
            try {
                // TASK, REFERANCE_ID and PROFILE_IMAGE are always sent as empty strings; every
                // other key comes from a parameter.
                jsonObject.put("TASK", "");
                jsonObject.put("USER_MASTER_ID", UserMasterId);
                jsonObject.put("USER_ID", UserId);
                jsonObject.put("MOBILE_NUMBER", MobileNo);
                jsonObject.put("ALTERNATE_MOBILE", AlterMobileNo);
                jsonObject.put("EMAIL_ID",Email);
                jsonObject.put("DOB", DOB);
                jsonObject.put("GENDER", Gender);
                jsonObject.put("AGE", Age);
                jsonObject.put("PASSWORD", Password);
                jsonObject.put("TALUKA_ID", TalukaId);
                jsonObject.put("SECTION_ID", SectionId);
                // The key spelling matches the preference key used in onCreate and in the
                // write-back.
                jsonObject.put("PRABHAH_ID", PrabhagId);
                jsonObject.put("ADDRESS", Address);
                jsonObject.put("OCCUPATION_ID", OccupationId);
                jsonObject.put("SUB_OCCUPATION_ID", SubOccupationId);
                jsonObject.put("VEHICAL_ID", VehicleId);
                jsonObject.put("FULL_NAME", FullName);
                jsonObject.put("REFERANCE_ID", "");
                jsonObject.put("PROFILE_IMAGE", "");

            } catch (JSONException e) {
                // A put failure is only printed, and the request still goes out with whatever keys
                // were added before it.
                e.printStackTrace();
            }


            // The URL path ends with the stringUserMasterid field. The button handler passes that
            // same field as UserMasterId, so the path and the body carry the same id.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10:8001/api/User_Registration/" + stringUserMasterid, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Logs the full response body at error level.
                        Log.e("Profile Response", response.toString());
                        String stringMsg = response.getString("ResponseMessage");
                        String stringCode = response.getString("ResponseCode");
                        //Profile updated, success message is displayed
                        if (stringCode.equalsIgnoreCase("0")) {

                            //Store the updated profile in SharedPreferenceManager for further use
                            sharedPreferenceManager.connectDB();
                            // Writes back exactly the posted values, so the next onCreate preloads
                            // them. USER_ID and USER_MASTER_ID are not rewritten.
                            sharedPreferenceManager.setString("FULL_NAME", FullName);
                            sharedPreferenceManager.setString("MOBILE_NUMBER", MobileNo);
                            sharedPreferenceManager.setString("ALTERNATE_MOBILE", AlterMobileNo);
                            sharedPreferenceManager.setString("EMAIL_ID", Email);

                            sharedPreferenceManager.setString("GENDER", Gender);
                            sharedPreferenceManager.setString("PASSWORD", Password);
                            sharedPreferenceManager.setString("DOB", DOB);
                            sharedPreferenceManager.setString("AGE", Age);
                            sharedPreferenceManager.setString("TALUKA_ID", TalukaId);
                            sharedPreferenceManager.setString("SECTION_ID", SectionId);

                            sharedPreferenceManager.setString("PRABHAH_ID", PrabhagId);
                            sharedPreferenceManager.setString("ADDRESS", Address);
                            sharedPreferenceManager.setString("OCCUPATION_ID", OccupationId);
                            sharedPreferenceManager.setString("SUB_OCCUPATION_ID", SubOccupationId);

                            sharedPreferenceManager.setString("VEHICAL_ID", VehicleId);

                            // Closes the store opened just above before any UI work.
                            sharedPreferenceManager.closeDB();

                            prog.dismiss();

                            // Shows the server message, then opens the dashboard on top; this
                            // activity is not finished here.
                            Toast.makeText(ProfileActivity.this, stringMsg, Toast.LENGTH_SHORT).show();
                            //on success go to DashboardActivity
                            startActivity(new Intent(ProfileActivity.this, DashboardActivity.class));


                        } else {
                            // A non-zero ResponseCode leaves the stored profile untouched and
                            // shows the server message longer.
                            Toast.makeText(ProfileActivity.this, stringMsg, Toast.LENGTH_LONG).show();
                            prog.dismiss();
                        }

                    } catch (JSONException e) {
                        // Also covers a response without ResponseMessage or ResponseCode.
                        prog.dismiss();
                        e.printStackTrace();
                    }

                    // Repeats the dismiss for every branch above.
                    prog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP failures surface as the raw VolleyError text, and nothing is
                    // stored.
                    Toast.makeText(ProfileActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                    prog.dismiss();
                }
            });
            // Uses the queue's addToRequestQueueMax entry point rather than addToRequestQueue,
            // which the GET calls use.
            AppController.getInstance().addToRequestQueueMax(jsonObjectRequest);

        } else {
            Toast.makeText(ProfileActivity.this, "Please check internet Connection", Toast.LENGTH_LONG).show();
            // The offline path dismisses the dialog even though it was never shown on this path.
            prog.dismiss();
        }

    }

    /**
     * Restarts the screen as a new instance. That rereads preferences and reruns the occupation
     * fetch, while the static fields keep their current values.
     */
    private void refreshProfile() {
        startActivity(new Intent(ProfileActivity.this, ProfileActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bFlag;
        // Both handled items return true so the framework does no further handling; anything else
        // goes to the default implementation.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();

                bFlag = true;
                break;
            // The refresh entry comes from profile_menu_refresh, inflated in onCreateOptionsMenu.
            case R.id.profileRefresh:
                refreshProfile();

                bFlag = true;
                break;

            default:
                bFlag = super.onOptionsItemSelected(item);
        }
        return bFlag;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.profile_menu_refresh, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity, and finish runs again
        // afterwards.
        super.onBackPressed();
        finish();
    }
}
