/*
 * Collects one free ad from a form and posts it as JSON to a remote service. Text fields, two time
 * pickers, a holiday spinner, a cascading taluka, section and prabhag chain of spinners fed from
 * local data sources, a GPS reading and a cropped photo encoded to Base64 all feed one request.
 * The spinner listeners store the chosen ids in static fields, and the crop result fills
 * stringProfilePhoto. Tapping post runs isValid first, then getData copies the widget text into
 * fields, and webserviceCallFreePost sends everything. A photo must be attached before posting,
 * because the photo check comes first in isValid.
 */
package com.synozo.teleads.dashboard.teleuserads;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.Prabhag;
import com.synozo.teleads.beans.Section;
import com.synozo.teleads.beans.Taluka;
import com.synozo.teleads.dao.DataSourcePrabhag;
import com.synozo.teleads.dao.DataSourceSection;
import com.synozo.teleads.dao.DataSourceTaluka;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.GPSTracker;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.helper.Validations;
import com.synozo.teleads.helper.crop.Croperino;
import com.synozo.teleads.helper.crop.CroperinoConfig;
import com.synozo.teleads.helper.crop.CroperinoFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own click listener only for the open and close time views; onClick tells them
 * apart by view id, and every other view gets an anonymous listener.
 */
public class TeleUseradsActivity extends AppCompatActivity implements View.OnClickListener {

    private Button buttonAttachPhoto, buttonPostAds;
    private CardView cardViewValidation;
    private TextView textViewValidation;
    private Validations validations;

    private EditText editTextOwnerName, editTextMobileNo, editTextEmailid, editTextService, editTextProductName, editTextWebsite, editTextDescription, editTextAddress;
    private TextView textViewOpenTime, textViewCloseTime, textViewLatitude, textViewLogitude;
    private ImageView imageViewCurrentLoation, imageViewPhoto;
    /**
     * stringSubCategoryId is fixed at "1" and goes out as SUB_CATAGORY_ID. stringProfilePhoto
     * stays empty until a crop succeeds, and isValid rejects posting while it has length zero.
     */
    private String stringSubCategoryId = "1", stringUserMasterId, stringProfilePhoto = "";
    private Spinner spinnerHoliday, spinnerTaluka, spinnerSection, spinnerPrabhag;

    /**
     * These defaults are overwritten by getData just before each post, so the empty values are
     * never sent once validation has passed.
     */
    private String stringOwnerName = "", stringMobileNo = "", stringEmailid = "", stringService = "", stringProductName = "", stringDescription = "", stringWebsite = "", stringOpentime = "", stringClosetime = "", stringAddress = "";

    /**
     * Latitude and longitude strings stay null until the location icon is tapped and a fix is
     * available. stringAlterMobileNo comes from shared preferences in onCreate and is sent as
     * ALTERNATE_MOBILE.
     */
    private String stringLatitude, stringLogitude, stringAlterMobileNo;

    private ProgressDialog prog;

    private static final String IMAGE_DIRECTORY_NAME = "Teleads";
    private Uri fileUri;

    Bitmap bmp;
    private SharedPreferenceManager sharedPreferenceManager;

    /**
     * Only mHour and mMinute are assigned. They hold the clock time at onCreate and are the
     * starting time for both pickers.
     */
    private int mHour, mMinute, mYear, mMonth, mDay;

    GPSTracker gps;
    /**
     * These are overwritten on every successful location tap, and their string forms are what get
     * sent.
     */
    public static double latitude, longitude;
    /**
     * Each record list runs in parallel with a name list that has a hint at index 0. A record at
     * index i therefore appears at spinner position i + 1, and the listeners subtract one to get
     * back to it.
     */
    ArrayList<Taluka> arrayListTaluka;
    ArrayList<String> stringArrayListTaluka;
    ArrayList<Section> arrayListSection;
    ArrayList<String> stringArrayListSection;
    ArrayList<Prabhag> arrayListPrabhag;
    ArrayList<String> stringArrayListPrabhag;

    ArrayAdapter<String> arrayAdapterSection;
    ArrayAdapter<String> arrayAdapterPrabhag;
    ArrayAdapter<String> arrayAdapterTaluka;
    /**
     * These hold the selected ids and holiday name. They stay null until a real item is picked.
     * Because the fields are static, they outlive this activity instance within the process.
     * Picking a new taluka does not clear StringSection or stringPrabhag; they change only when a
     * new section or prabhag is picked.
     */
    public static String StringSection = null, StringTaluka = null, stringPrabhag = null, stringgetHoliday = null;
    /**
     * Index 0 is the hint. The holiday listener indexes this array directly by spinner position,
     * so position 3 gives "Wednesday".
     */
    String[] stringHoliday = {"Select Holiday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    public static final int MEDIA_TYPE_IMAGE = 1;


    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    ArrayAdapter<String> arrayAdapterHoliday;

    /**
     * The order matters. The view fields are null until intilization runs, so it has to come
     * before any listener is attached or any adapter is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tele_userads);

        intilization();
        gps = new GPSTracker(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        validations = new Validations();
        sharedPreferenceManager = new SharedPreferenceManager(this);
        // The preferences store is opened, read for the user id and mobile number, then closed at
        // once. Both values are kept for the post.
        sharedPreferenceManager.connectDB();

        stringUserMasterId = sharedPreferenceManager.getString("USER_MASTER_ID");
        stringAlterMobileNo = sharedPreferenceManager.getString("MOBILE_NUMBER");

        sharedPreferenceManager.closeDB();

        // The pickers start at the time the activity was created, not the time the dialog is
        // opened.
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        textViewOpenTime.setOnClickListener(this);
        textViewCloseTime.setOnClickListener(this);

        imageViewCurrentLoation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a fix, only the settings alert is shown and the latitude and longitude
                // views stay blank, so isValid will later stop the post at the latitude check.
                if (gps.canGetLocation()) {


                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    // String.valueOf on a double gives, for example, "18.5204". These strings are
                    // both shown and sent.
                    stringLatitude = String.valueOf(latitude);
                    stringLogitude = String.valueOf(longitude);
                    textViewLatitude.setText(stringLatitude);
                    textViewLogitude.setText(stringLogitude);
                    Toast.makeText(TeleUseradsActivity.this, "latitude" + latitude + "longitude" + longitude, Toast.LENGTH_SHORT).show();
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

        // The anonymous adapter turns position 0 into a hint: isEnabled keeps it from being picked
        // in the dropdown, and getDropDownView greys it out.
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
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // super may hand back a recycled convertView, so both branches set a color
                // explicitly; otherwise a reused row could keep the grey color from the hint row.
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
        arrayAdapterHoliday.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerHoliday.setAdapter(arrayAdapterHoliday);

        spinnerHoliday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the hint and maps to -1, so selecting it leaves stringgetHoliday
                // untouched. Any other position is read straight from stringHoliday, which
                // includes the hint.
                final int i = position - 1;
                if (i >= 0) {

                    stringgetHoliday = "";
                    stringgetHoliday = stringHoliday[position];


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The hint goes in before the database rows so that every taluka sits one position after
        // its index in arrayListTaluka.
        stringArrayListTaluka.add(0, "Select Taluka");
        // The data source is opened only long enough to read all taluka records, then closed.
        DataSourceTaluka dataSourceTaluka = DataSourceTaluka.getInstance(TeleUseradsActivity.this);
        dataSourceTaluka.open();
        arrayListTaluka = dataSourceTaluka.getRecords();
        dataSourceTaluka.close();
        for (Taluka taluka : arrayListTaluka) {
            stringArrayListTaluka.add(taluka.TALUKA_NAME);
        }

        // This uses the same hint-disabling adapter pattern as the holiday spinner, built over the
        // taluka names.
        arrayAdapterTaluka = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringArrayListTaluka) {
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
        spinnerTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position is shifted by one to index arrayListTaluka. For example, position 2
                // reads the record at index 1.
                final int i = position - 1;
                if (i >= 0) {

                    StringTaluka = "";
                    // Parsing and formatting the id normalises it, so "07" is sent as "7". A
                    // non-numeric TALUKA_ID throws NumberFormatException here, and nothing in this
                    // listener catches it.
                    StringTaluka = String.valueOf(Integer.parseInt(arrayListTaluka.get(i).TALUKA_ID));
                    // The section names are rebuilt from scratch on each taluka pick, with the
                    // hint at index 0 again, so names from the earlier taluka do not remain.
                    stringArrayListSection.clear();
                    stringArrayListSection.add(0, "Select Section");
                    DataSourceSection dataSourceSection = DataSourceSection.getInstance(getApplicationContext());
                    dataSourceSection.open();
                    arrayListSection.clear();
                    // The field is replaced by the list the data source returns. The section
                    // listener indexes this field, so it has to point at the rows behind the
                    // current section adapter.
                    arrayListSection = dataSourceSection.getRecordsByTaluka(StringTaluka);
                    dataSourceSection.close();
                    for (Section Section : arrayListSection) {
                        stringArrayListSection.add(Section.SECTION_NAME);
                    }

                    // A fresh adapter is built for every taluka pick. Setting it on spinnerSection
                    // makes that spinner show the hint again.
                    arrayAdapterSection = new ArrayAdapter<String>(TeleUseradsActivity.this, android.R.layout.simple_spinner_item, stringArrayListSection) {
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
                                // Set the hint text color gray
                                tv.setTextColor(Color.GRAY);
                            } else {
                                tv.setTextColor(Color.BLACK);
                            }
                            return view;
                        }
                    };
                    arrayAdapterSection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // A new adapter makes the spinner fall back to position 0. The section
                    // listener then sees i = -1 and does nothing, so no prabhag list is loaded
                    // until the user picks a real section.
                    spinnerSection.setAdapter(arrayAdapterSection);


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                final int i = position - 1;
                if (i >= 0) {
                    StringSection = "";
                    // The section id is normalised the same way as the taluka id, and it also
                    // throws if it is not an integer.
                    StringSection = String.valueOf(Integer.parseInt(arrayListSection.get(i).SECTION_ID));
                    // Both prabhag lists are cleared before reloading, so the name list and the
                    // record list stay the same size apart from the hint.
                    stringArrayListPrabhag.clear();
                    arrayListPrabhag.clear();

                    stringArrayListPrabhag.add(0, "Select Prabhag");
                    DataSourcePrabhag dataSourcePrabhag = DataSourcePrabhag.getInstance(getApplicationContext());
                    dataSourcePrabhag.open();
                    // Prabhag records are looked up by the selected section id, and the prabhag
                    // listener indexes into this list.
                    arrayListPrabhag = dataSourcePrabhag.getRecordsBySection(StringSection);
                    dataSourcePrabhag.close();
                    for (Prabhag Prabhag : arrayListPrabhag) {
                        stringArrayListPrabhag.add(Prabhag.PRABHAG_NAME);
                    }
                    // This uses the same hint-disabling adapter pattern, rebuilt for each section
                    // pick.
                    arrayAdapterPrabhag = new ArrayAdapter<String>(TeleUseradsActivity.this, android.R.layout.simple_spinner_item, stringArrayListPrabhag) {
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
                                // Set the hint text color gray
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
        spinnerPrabhag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                final int i = position - 1;
                if (i >= 0) {

                    stringPrabhag = "";
                    // This id is what the post sends as VILLAGE_ID.
                    stringPrabhag = String.valueOf(Integer.parseInt(arrayListPrabhag.get(i).PRABHAG_ID));

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The image file name is built once per onCreate from the current milliseconds, for
        // example IMG_<millis>.jpg. The directory setup call follows it.
        new CroperinoConfig("IMG_" + System.currentTimeMillis() + ".jpg", "/AlexSample/Pictures", "/sdcard/AlexSample/Pictures");
        CroperinoFileUtil.setupDirectory(this);

        buttonAttachPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If storage permission is already held, the chooser opens at once. Otherwise the
                // result arrives in onRequestPermissionsResult, which opens the chooser only when
                // both read and write were granted.
                if (CroperinoFileUtil.verifyStoragePermissions(TeleUseradsActivity.this)) {
                    prepareChooser();
                }
            }
        });

        buttonPostAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getData runs only after every check has passed, so the values sent are the same
                // ones isValid just inspected.
                if (isValid()) {

                    getData();
                    // The arguments are positional and must match the parameter order of
                    // webserviceCallFreePost. For example, stringPrabhag lands in VillegeId.
                    webserviceCallFreePost(stringUserMasterId, stringSubCategoryId, stringProductName, stringProfilePhoto, stringDescription, stringService, stringOpentime, stringClosetime, stringgetHoliday, stringOwnerName, stringEmailid, stringMobileNo, stringAlterMobileNo, stringWebsite, " ", stringLatitude, stringLogitude, stringAddress, stringPrabhag);
                }
            }
        });

    }

    private void prepareChooser() {
        Croperino.selectImage(this);
    }

    /**
     * This is reached only from the camera-permission branch of onRequestPermissionsResult, after
     * CAMERA was granted.
     */
    private void prepareCamera() {
        Croperino.prepareCamera(this);
    }

    /**
     * There are two steps. A camera shot or a gallery pick first starts a crop on the temp file,
     * and the crop's own result then reads that same temp file back as the final photo. A result
     * other than RESULT_OK at any step leaves the current photo as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // photo taken with the camera
            case Croperino.REQUEST_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    File myFile = CroperinoFileUtil.getmFileTemp(); //Get File

                    // The crop runs on the temp file the camera wrote into.
                    Croperino.runCropImage(myFile, this, true, 1, 1, 0, 0);
                }
                break;
            // file picked from the gallery
            case Croperino.REQUEST_PICK_FILE:
                if (resultCode == RESULT_OK) {
                    // newGalleryFile gets the returned Intent before getmFileTemp is read, so the
                    // crop runs on whatever temp file that call leaves behind.
                    CroperinoFileUtil.newGalleryFile(data, TeleUseradsActivity.this); //Get Files

                    File myFile = CroperinoFileUtil.getmFileTemp();

                    Croperino.runCropImage(myFile, this, true, 1, 1, 0, 0);
                }
                break;
            // cropped photo
            case Croperino.REQUEST_CROP_PHOTO:
                if (resultCode == RESULT_OK) {
                    try {
                        // The cropped image is read from the same temp file, shown in the preview,
                        // then decoded to a bitmap for encoding.
                        Uri uri = Uri.fromFile(CroperinoFileUtil.getmFileTemp());
                        imageViewPhoto.setImageURI(uri);
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        // If getBitmap throws IOException, stringProfilePhoto keeps its earlier
                        // value. When no photo was attached before, it stays empty and isValid
                        // keeps blocking the post.
                        stringProfilePhoto = getStringImage(bitmap);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * permissions and grantResults are parallel arrays, so each loop reads both at the same index.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Croperino.REQUEST_CAMERA_PERMISSION) {
            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                if (permission.equals(Manifest.permission.CAMERA)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        prepareCamera();
                    }
                }
            }
        } else if (requestCode == CroperinoFileUtil.REQUEST_STORAGE_PERMISSION) {
            // Both flags must end up true. If read is granted but write is denied, nothing opens
            // and the user has to tap attach again.
            boolean wasReadGranted = false;
            boolean wasWriteGranted = false;
            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        wasReadGranted = true;
                    }
                }

                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        wasWriteGranted = true;
                    }
                }
            }

            if (wasReadGranted && wasWriteGranted) {
                prepareChooser();
            }
        }

    }

    /**
     * getCurrentFocus supplies the window token, so this assumes some view in the activity has
     * focus when it is called.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    //get image string
    public String getStringImage(Bitmap bmp) {
        // The bitmap is compressed to JPEG at quality 100 and Base64-encoded. Base64 grows the
        // data by about a third, so a 300 KB JPEG becomes roughly 400 KB of text. Base64.DEFAULT
        // also inserts line breaks into the output.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * The method shows a blocking progress dialog, checks connectivity, builds the JSON body from
     * the arguments and queues a Volley POST. Only the response or error callbacks dismiss the
     * dialog, except in the offline branch. Because the dialog cannot be cancelled, the form stays
     * blocked until one of those callbacks runs.
     */
    private void webserviceCallFreePost(final String UserId, final String SubCategoryId, final String ProductName, final String Image, final String Description, final String Service, final String OpenTime, final String CloseTime, final String Holiday, final String Oname, final String EmailId, final String MobileNo, final String AlterMobile, final String Website, final String FbPage, final String Latitude, final String Longitude, final String Address, final String VillegeId) {

        prog = new ProgressDialog(this);
        prog.setMessage("Loading...");
        prog.setCancelable(false);
        prog.setIndeterminate(false);
        prog.show();

        ConnectionDetector connectionDetector = ConnectionDetector.getInstance(this);
        if (connectionDetector.isConnectionAvailable()) {
            prog.show();

            // With org.json, putting a null value removes the key instead of sending null. A
            // static selection id that was never set would therefore be missing from the body.
            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("USER_ID", UserId);
                jsonObject.put("SUB_CATAGORY_ID", SubCategoryId);
                jsonObject.put("PRODUCT_NAME", ProductName);
                jsonObject.put("IMAGE", Image);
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
                // FB_PAGE is always sent as an empty string, whatever FbPage holds.
                jsonObject.put("FB_PAGE", "");
                jsonObject.put("LATITUDE", Latitude);
                jsonObject.put("LONGITUDE", Longitude);
                jsonObject.put("ADDRESS", Address);
                jsonObject.put("VILLAGE_ID", VillegeId);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The whole body is logged, including the Base64 photo string.
            System.out.println("Free Post WEBSERVICE JsonObject: .." + jsonObject.toString());

            // Volley delivers both callbacks on the main thread, so they can touch views and show
            // toasts directly.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10:8001/api/FreeAdsPostingUser", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("Free Post Response", response.toString());
                                // getString throws JSONException if ResponseMessage or
                                // ResponseCode is missing. The catch dismisses the dialog and
                                // shows no message.
                                String stringMsg = response.getString("ResponseMessage");

                                // A ResponseCode of "0" counts as success: the message is shown
                                // briefly and the activity closes. Any other code shows the
                                // message for longer and keeps the form open for another try.
                                if (response.getString("ResponseCode").equalsIgnoreCase("0")) {

                                    Toast.makeText(TeleUseradsActivity.this, stringMsg, Toast.LENGTH_SHORT).show();

                                    finish();

                                } else {

                                    Toast.makeText(TeleUseradsActivity.this, stringMsg, Toast.LENGTH_LONG).show();

                                }

                            } catch (JSONException e) {
                                prog.dismiss();
                                e.printStackTrace();
                            }
                            prog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures, timeouts and HTTP error statuses arrive here. The error's
                    // string form is shown as is.
                    prog.dismiss();
                    Toast.makeText(TeleUseradsActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                }
            });
            // The request goes onto the application-wide queue held by AppController.
            AppController.getInstance().addToRequestQueueMax(jsonObjectRequest);

        } else {
            // Offline, the dialog that was already shown is dismissed and nothing is sent.
            Toast.makeText(this, "Please check internet Connection", Toast.LENGTH_LONG).show();
            prog.dismiss();
        }
    }

    /**
     * This copies the current widget text into the fields that are passed to the post. The time
     * strings are whatever the pickers wrote, for example "9:5".
     */
    private void getData() {
        stringOwnerName = editTextOwnerName.getText().toString();
        stringMobileNo = editTextMobileNo.getText().toString();
        stringEmailid = editTextEmailid.getText().toString();
        stringService = editTextService.getText().toString();
        stringProductName = editTextProductName.getText().toString();
        stringDescription = editTextDescription.getText().toString();
        stringWebsite = editTextWebsite.getText().toString();
        stringOpentime = textViewOpenTime.getText().toString();
        stringClosetime = textViewCloseTime.getText().toString();
        stringAddress = editTextAddress.getText().toString();


    }

    /**
     * Every findViewById here depends on setContentView having run first. Open and close time are
     * looked up as TextViews, not EditTexts, even though their ids start with "et".
     */
    private void intilization() {

        //Edit Text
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

        //Spinner
        spinnerHoliday = (Spinner) findViewById(R.id.spFreeAdPostHoliday);
        spinnerTaluka = (Spinner) findViewById(R.id.spFreeAdPostTaluka);
        spinnerSection = (Spinner) findViewById(R.id.spFreeAdPostSection);
        spinnerPrabhag = (Spinner) findViewById(R.id.spFreeAdPostPrabhag);

        textViewLatitude = (TextView) findViewById(R.id.etFreeAdPostLatitude);
        textViewLogitude = (TextView) findViewById(R.id.etFreeAdPostLongitude);
        //ImageView
        imageViewCurrentLoation = (ImageView) findViewById(R.id.ivFreePostLocation);

        //Button
        buttonPostAds = (Button) findViewById(R.id.btFreePostAds);
        buttonAttachPhoto = (Button) findViewById(R.id.btFreePostAdsAttachPhoto);

        //TextView

        textViewValidation = (TextView) findViewById(R.id.tvFreePostValidation);

        //CardView
        cardViewValidation = (CardView) findViewById(R.id.cvFreePostValidation);
        imageViewPhoto = (ImageView) findViewById(R.id.ivCompanyProfileImage);
    }

    /**
     * The toolbar up arrow, enabled in onCreate, is routed to the back handling. Every other menu
     * item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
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
        // super.onBackPressed already finishes a plain activity, so the finish call that follows
        // has no further effect in that case.
        super.onBackPressed();
        finish();
    }

    /**
     * The checks run in a fixed order, and the first one that fails wins. It shows its message in
     * the red card, schedules mUpdateTimeTask to hide the card after 5000 ms, usually focuses the
     * field involved, and returns false. Earlier delayed hides are not removed, so after repeated
     * failures the card can disappear sooner than 5 s after the latest message.
     */
    private Boolean isValid() {

        // The photo is checked before any text field, so an empty form first reports the missing
        // photo.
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
        } else if (!validations.isValidFullName(editTextOwnerName)) {

            textViewValidation.setText("Please enter valid owner name");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);

            editTextOwnerName.requestFocus();

            return false;
        } else if (validations.isBlank(editTextEmailid)) {

            textViewValidation.setText("Please enter email id");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);

            editTextEmailid.requestFocus();

            return false;
        } else if (!validations.isValidEmail(editTextEmailid)) {

            textViewValidation.setText("Please enter valid Email");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);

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

            // The message text comes from here; the actual rule lives in Validations.isValidPhone.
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
        } else if (validations.isBlank(editTextWebsite)) {

            textViewValidation.setText("Please enter website");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);

            editTextWebsite.requestFocus();

            return false;
        } else if (!validations.isValidWebsite(editTextWebsite)) {

            textViewValidation.setText("Please enter valid website url");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);

            editTextWebsite.requestFocus();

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
        } else if (validations.isBlank(editTextAddress)) {

            textViewValidation.setText("Please enter address");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);

            editTextAddress.requestFocus();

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
        } else if (validations.isBlank(editTextAddress)) {

            textViewValidation.setText("Please enter first name");
            textViewValidation.setBackgroundColor(Color.RED);
            cardViewValidation.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mUpdateTimeTask, 5000);

            editTextAddress.requestFocus();

            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {

        // Both pickers open at mHour and mMinute, with is24HourView set to false. The result is
        // written as hourOfDay and minute with no zero padding, so 9:05 PM becomes "21:5".
        if (v.getId() == R.id.etFreeAdPostOpentime) {

            hideSoftKeyboard(this);
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    textViewOpenTime.setText(hourOfDay + ":" + minute);

                }
            }, mHour, mMinute, false);
            timePickerDialog.show();
        }
        // These are two separate ifs rather than an else branch. A view matches at most one id, so
        // only one picker opens per click.
        if (v.getId() == R.id.etFreeAdPostCloseTime) {

            hideSoftKeyboard(this);
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    textViewCloseTime.setText(hourOfDay + ":" + minute);

                }
            }, mHour, mMinute, false);
            timePickerDialog.show();
        }

    }


    //Validation Handler

    public Handler mHandler = new Handler();

    /**
     * The runnable hides the validation card with INVISIBLE, which keeps the card's layout space.
     * mHandler is created as a field while the activity is built on the main thread, so the
     * runnable also runs on the main thread, where changing the view is allowed.
     */
    public Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            cardViewValidation.setVisibility(View.INVISIBLE);

        }
    };

}
