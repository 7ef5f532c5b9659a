/*
 * Collects a big-banner advertisement order and posts it to a server as JSON. onCreate fills the
 * package and occupation spinners from local tables and wires listeners that copy each choice into
 * string fields. On submit, isValid checks the form, getData reformats the dates and builds the
 * description, and webserviceBannerPost sends every field along with the Base64 photo saved by
 * onActivityResult. A success code shows a thank-you dialog that closes the screen.
 * webserviceCallOccupation can replace the local occupation table with a server list and rebuild
 * that spinner from the stored rows.
 */
package com.synozo.teleads.dashboard.homebanner;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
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
import com.synozo.teleads.beans.GetPackage;
import com.synozo.teleads.beans.Occupation;
import com.synozo.teleads.dao.DataSourceOccupation;
import com.synozo.teleads.dao.DataSourcePackage;
import com.synozo.teleads.dashboard.homebanner.camera.ImagePicker;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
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
 * Form state lives in string fields that listeners overwrite and that the submit click reads, so
 * any field no listener has set yet still holds its declared default or null.
 */
public class BigBannerActivity extends AppCompatActivity {

    /**
     * Labels for the filter spinner. Index 0 is a hint row, and the three real labels sit at
     * indices 1 to 3.
     */
    ArrayList<String> stringArrayListCity;

    private EditText editTextName;
    private TextView buttonAttachPhoto, textViewTerms, textViewStartDate, textViewEndDate;
    private Validations validations;
    private RadioGroup radioGroupBigBanner, radioGroupGender;
    private Button buttonSubmit;
    /**
     * stringOfferstart and stringOfferEnd are filled only by getData, in MM/dd/yyyy form.
     * stringModuleDesc is set by the package listener just before PackageDesc reads it.
     */
    private String stringBannerName, stringOfferstart, stringUserId, stringOfferEnd, stringModuleDesc;
    /**
     * Server message saved by the post response so that showThankYouAlert can show it.
     */
    private String stringBannerPostResponseMessage;
    private CheckBox checkBoxIAgree;
    private ACProgressCustom prog;
    /**
     * Empty until onActivityResult stores an encoded picture, and isValid refuses to submit while
     * it is empty.
     */
    private String stringProfilePhoto = "";
    /**
     * Keeps "Cash" until the payment radio group reports a change.
     */
    private String stringPaymentMethod = "Cash";
    /**
     * stringBannerType is sent as BANNER_TYPE, stringModuleName picks which package rows load, and
     * stringTitle becomes the action bar title.
     */
    protected String stringBannerType = "1", stringModuleName = "Big Banner", stringTitle = "Big Banner";
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * Static, so a selection outlives this instance and is seen by any other instance. Both are
     * null until a real row is picked, and concatenating a null stringOccupation in getData writes
     * the text "null".
     */
    public static String stringPackage, stringOccupation;
    private Spinner spinnerPackage, spinnerOccupation;
    /**
     * arrayListPackage lines up with stringArrayListPackage shifted by one, because the label list
     * starts with a hint row.
     */
    ArrayList<GetPackage> arrayListPackage;
    ArrayList<String> stringArrayListPackage, stringArrayListOccupation;
    ArrayAdapter<String> arrayAdapterPackage, arrayAdapterOccupation,arrayAdapterCity;

    private DatePickerDialog datePickerDialog;
    private EditText editTextDes;
    private ImageView imageViewPhoto;
    /**
     * Replaced in getData by the typed description with occupation and gender lines appended.
     */
    private String stringDes = "";
    private String stringgender = "Male";
    /**
     * Holds the filter label chosen in spinnerFilter, or "None" while the hint row is selected.
     */
    private String stringFilter = "None";
    private Spinner spinnerFilter;

    /**
     * Occupation records in the same order as the spinner labels after its hint row.
     */
    ArrayList<Occupation> arrayListOccupation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before intilization, since its findViewById calls look up views
        // in this layout.
        setContentView(R.layout.activity_big_banner);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(stringTitle);

        // Creates the lists and finds the views that every later step clears, fills or attaches
        // listeners to.
        intilization();
        sharedPreferenceManager = new SharedPreferenceManager(this);
        // The preference store is opened only for the single read of the user id and closed
        // straight after. The id is later sent as USER_ID.
        sharedPreferenceManager.connectDB();
        stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();

        final Calendar c = Calendar.getInstance();

        radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Cleared first so that a checked id matching neither button leaves the gender
                // empty rather than stale.
                stringgender = "";
                if (R.id.rbBigBannerMale == checkedId) {
                    stringgender = "Male";
                } else if (R.id.rbBigBannerFemale == checkedId) {
                    stringgender = "Female";
                }
            }
        });


        stringArrayListCity = new ArrayList<>();

        stringArrayListCity.add(0, "Select Filter");
        stringArrayListCity.add("Taluka");
        stringArrayListCity.add("Section");
        stringArrayListCity.add("Prabhag");

        // The first row is a disabled hint, so the user cannot pick "Select Filter" as a real
        // value from the drop-down.
        arrayAdapterCity = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringArrayListCity) {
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
                // Only the hint row is recoloured gray here. Other rows keep whatever colour the
                // dropdown view already has.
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


                // Maps the position straight to a label, for example position 2 gives "Section".
                // The hint at position 0 resets the filter to "None".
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


        // The hint goes in at index 0 before any record, which creates the one-row offset that the
        // selection listener undoes.
        stringArrayListOccupation.clear();
        stringArrayListOccupation.add(0, "Select Occupation");

        DataSourceOccupation dataSourceOccupation = DataSourceOccupation.getInstance(this);
        dataSourceOccupation.open();

        // The old list is cleared and then replaced by the list that getRecords returns, so the
        // field now refers to that returned list.
        arrayListOccupation.clear();
        arrayListOccupation = dataSourceOccupation.getRecords();
        dataSourceOccupation.close();


        // Labels are appended in record order, so spinner row i+1 names record i.
        for (Occupation occupation : arrayListOccupation) {
            stringArrayListOccupation.add(occupation.OCCUPATION_NAME);
        }


        // Same hint handling as the filter adapter, except real rows are set back to black
        // explicitly, so a recycled gray view does not carry over.
        arrayAdapterOccupation = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringArrayListOccupation) {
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


        spinnerOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int positionTemp, long id) {
                // Undoes the hint offset: picking row 3 reads record 2. The hint row gives -1 and
                // is skipped, which leaves any earlier occupation in place.
                int position = positionTemp - 1;
                if (position >= 0) {
                    stringOccupation = "";
                    stringOccupation = arrayListOccupation.get(position).OCCUPATION_NAME;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // One calendar backs both date pickers. After a start date is chosen, the end dialog opens
        // on that same day.
        myCalendar = Calendar.getInstance();

        startDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Stores the chosen day in the shared calendar before updateLabel formats it, so
                // the label shows the new day and not the old one.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();

            }
        };

        textViewStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog = new DatePickerDialog(BigBannerActivity.this, startDateListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                // A minimum of now minus one second lets today be chosen while earlier days are
                // blocked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();

            }
        });


        // Writes into the same calendar as the start listener, so whichever date was set last is
        // what the next dialog opens on.
        endDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabelEnd();

            }
        };

        textViewEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog = new DatePickerDialog(BigBannerActivity.this, endDateListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                // Gets the same lower bound as the start picker. Nothing here stops an end date
                // that falls before the start date.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();

            }
        });
        radioGroupBigBanner.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Cash and Net Banking are matched by id, and any other checked id, including the
                // cleared state, becomes "Cheque".
                stringPaymentMethod = "";
                if (R.id.rbBigBannerCash == i) {
                    stringPaymentMethod = "Cash";

                } else if (R.id.rbBigBannerNetBanking == i) {

                    stringPaymentMethod = "Net Banking";

                } else {
                    stringPaymentMethod = "Cheque";

                }
            }
        });



        // Only packages stored under stringModuleName ("Big Banner") are loaded, and they are read
        // before the database is closed.
        DataSourcePackage dataSourcePackage = DataSourcePackage.getInstance(this);
        dataSourcePackage.open();
        stringArrayListPackage.clear();
        stringArrayListPackage.add(0, "Select Package");

        arrayListPackage.clear();
        // The cleared list is replaced by the query result, which keeps its order for the spinner
        // labels built below.
        arrayListPackage = dataSourcePackage.getRecordsByModuleName(stringModuleName);
        dataSourcePackage.close();
        for (GetPackage getPackage : arrayListPackage) {
            stringArrayListPackage.add(getPackage.getRankName());

        }
        // Same hint-row pattern as the occupation adapter: index 0 is disabled and gray, real rows
        // are black.
        arrayAdapterPackage = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringArrayListPackage){
            @Override
            public boolean isEnabled(int position) {
                if(position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if(position == 0) {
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
            public void onItemSelected(AdapterView<?> parent, View view, int positionTemp, long id) {
                // Same one-row offset as the occupation spinner: picking row 1 reads
                // arrayListPackage element 0. The hint position skips everything, so no dialog
                // opens for it.
                int position = positionTemp - 1;
                if (position >= 0) {
                    stringPackage = "";
                    stringPackage = arrayListPackage.get(position).getRankName();
                    // The description dialog opens only when the label is exactly Gold, Diamond,
                    // Silver or Free. Any other package name is stored in stringPackage without
                    // showing its description.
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


        /**
         * CROP IMAGE
         */
        new CroperinoConfig("IMG_" + System.currentTimeMillis() + ".jpg", "/JohnSample/Pictures", "/sdcard/JohnSample/Pictures");
        // Runs after the configuration object above is built with a timestamped file name and two
        // directory strings.
        CroperinoFileUtil.setupDirectory(this);

        /* Start Picking image */
        buttonAttachPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Image picking goes through ImagePicker, and the chosen image comes back in
                // onActivityResult.
                onPickImage(view);

            }
        });


        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getData runs only after validation passes, and it must run before the post
                // because it fills the name, the dates and the description passed below.
                if (isValid()) {
                    getData();

                    webserviceBannerPost(stringBannerName, stringBannerType, stringUserId, stringPaymentMethod, stringPackage, stringOfferstart, stringOfferEnd, stringDes, stringProfilePhoto);
                }
            }
        });

        textViewTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the terms dialog. Accepting is a separate step: the user must tick
                // checkBoxIAgree, which isValid checks.
                TermsAndConditions();
            }
        });

    }

    /**
     * Downloads the occupation list, replaces the local occupation table with it, then rebuilds
     * the spinner from the stored rows.
     */
    private void webserviceCallOccupation() {
        ConnectionDetector connectionDetector = ConnectionDetector.getInstance(this);
        // With no connection the user only sees a toast, and the table and spinner stay unchanged.
        if (connectionDetector.isConnectionAvailable() == true) {

            // The progress dialog is dismissed inside the success branch once the table has been
            // rewritten.
            prog.show();

            String stringUrl= "http://203.0.113.10:8001/api/GetOccupation";
            System.out.println("Occupation Url:"+stringUrl);



            JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.GET,
                    stringUrl, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        String stringMsg = response.getString("ResponseMessage");
                        String stringCode = response.getString("ResponseCode");

                        System.out.println("SUCCESS MESSAGE: " + stringMsg);

                        // "0" is treated as success. With any other code nothing is stored and the
                        // message is only printed.
                        if (stringCode.equalsIgnoreCase("0")) {
                            JSONArray jsonArray = response.getJSONArray("Data");


                            DataSourceOccupation dataSourceOccupation = DataSourceOccupation.getInstance(BigBannerActivity.this);
                            dataSourceOccupation.open();
                            // All existing rows are deleted before inserting, so the table holds
                            // only the latest server list and no duplicates.
                            dataSourceOccupation.delete();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is parsed into an Occupation. An element
                                // missing a key is still inserted, with the fields read before the
                                // missing key filled in.
                                dataSourceOccupation.insert(parseObjectOccupation(jsonArray.getJSONObject(i)));
                            }

                            dataSourceOccupation.close();

                            prog.dismiss();


                            // The labels are rebuilt from the table rather than from the JSON, so
                            // the spinner shows exactly what was stored.
                            stringArrayListOccupation.clear();
                            stringArrayListOccupation.add(0, "Select Occupation");

                            DataSourceOccupation dataSourceOccupationRead = DataSourceOccupation.getInstance(BigBannerActivity.this);
                            dataSourceOccupationRead.open();

                            arrayListOccupation.clear();
                            arrayListOccupation = dataSourceOccupationRead.getRecords();
                            dataSourceOccupationRead.close();


                            for (Occupation occupation : arrayListOccupation) {
                                stringArrayListOccupation.add(occupation.OCCUPATION_NAME);
                            }


                            // A new adapter with the same hint behaviour is needed because the
                            // label list has been refilled.
                            arrayAdapterOccupation = new ArrayAdapter<String>(BigBannerActivity.this, android.R.layout.simple_spinner_item, stringArrayListOccupation) {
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

                            // Reattaches the same offset mapping as in onCreate, now reading the
                            // refreshed arrayListOccupation.
                            spinnerOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int positionTemp, long id) {
                                    int position = positionTemp - 1;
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

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error is only printed. The progress dialog shown above stays open
                    // in this case.
                    System.out.println("ERROR VALIDATING DATA" + error.toString());
                }
            });
            // The request runs asynchronously, so the method returns before the table changes.
            AppController.getInstance().addToRequestQueue(jsonObjRequest);
        } else {
            Toast.makeText(BigBannerActivity.this, "please check internet", Toast.LENGTH_LONG).show();
        }


    }




    /**
     * Reads Row, OCCUPATION_ID and OCCUPATION_NAME in that order. A missing key stops reading at
     * that point, and the object is returned with only the earlier fields set.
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
     * Image Picker
     */
    public void onPickImage(View view) {
        ImagePicker.pickImage(this, "Select your image:");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null for a cancelled pick or another request, and then the earlier photo and
        // preview are left as they were.
        Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);

        if (bitmap != null) {
            imageViewPhoto.setImageBitmap(bitmap);
            // The photo is kept as Base64 JPEG text because the post sends it as a JSON string
            // value.
            stringProfilePhoto = getStringImage(bitmap);
        }

        Log.e("Byearray", stringProfilePhoto);

        // A stream is also obtained from the same result and closed straight away. A failure while
        // closing is ignored.
        InputStream is = ImagePicker.getInputStreamFromResult(this, requestCode, resultCode, data);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {

            }
        }
        // The superclass result handling runs after the image has been processed.
        super.onActivityResult(requestCode, resultCode, data);
    }



    private DatePickerDialog.OnDateSetListener startDateListener;
    private Calendar myCalendar;


    /**
     * Formats the shared calendar as dd/MM/yyyy with US locale, for example the 5th of March
     * becomes "05/03/" followed by the year. getData later parses exactly this pattern.
     */
    private void updateLabel() {

        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String stringDate = sdf.format(myCalendar.getTime());
        textViewStartDate.setText(stringDate);

    }


    private DatePickerDialog.OnDateSetListener endDateListener;


    /**
     * Same format as the start label, so getData can parse both fields with one pattern.
     */
    private void updateLabelEnd() {

        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String stringDate = sdf.format(myCalendar.getTime());
        textViewEndDate.setText(stringDate);

    }


    /**
     * Shows the terms page from a bundled asset file inside a dialog.
     */
    public void TermsAndConditions() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        alert.setTitle("Terms and Conditions");
        alert.setCancelable(true);

        WebView webViewTerms = new WebView(this);
        webViewTerms.loadUrl("file:///android_asset/bigbannercondition.html");

        // Keep clicked links inside the dialog's WebView
        WebViewClient yourWebClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        };
        webViewTerms.setWebViewClient(yourWebClient);
        alert.setView(webViewTerms);


        alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();

    }


    /**
     * Shows stringModuleDesc in the package layout, so the package listener must set that field
     * before calling this.
     */
    public void PackageDesc() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        alert.setTitle("Package Information");
        alert.setCancelable(true);

        // this is set the view from XML inside AlertDialog
        View view = LayoutInflater.from(this).inflate(R.layout.user_input_dailog_package, null);
        alert.setView(view);
        TextView textView = (TextView) view.findViewById(R.id.tvPackage);
        textView.setText(stringModuleDesc);

        alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
            }
        });
        alert.show();
    }




    /**
     * Webservice for Post
     */
    private void webserviceBannerPost(String BannerName, String BannerType, String UserId, String PaymentMethod, String RankName, String StartDate, String EndDate, String Des, String Image) {
        ConnectionDetector detector = ConnectionDetector.getInstance(this);
        // Without a connection nothing is sent and the form keeps its content.
        if (detector.isConnectionAvailable() == true) {
            prog.show();

            JSONObject jsonObject = new JSONObject();
            // A failed put is printed, and the request is still sent with whatever keys were added
            // before the failure.
            try {
                jsonObject.put("BANNER_NAME", BannerName);
                jsonObject.put("BANNER_TYPE", BannerType);
                jsonObject.put("USER_ID", UserId);
                jsonObject.put("PAYMENT_CATEGORY", PaymentMethod);
                jsonObject.put("RANK", RankName);
                jsonObject.put("START_DATE", StartDate);
                jsonObject.put("END_DATE", EndDate);
                jsonObject.put("BANNER_DESC", Des);
                jsonObject.put("BANNER_IMAGE", Image);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            System.out.println("Post WEBSERVICE JsonObject: .." + jsonObject.toString());

            // POST with the JSON body. The progress dialog is dismissed in both the response
            // listener and the error listener.
            JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST,
                    "http://203.0.113.10:8001/api/Banners", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("Post", response.toString());
                        String stringMsg = response.getString("ResponseMessage");
                        String stringCode = response.getString("ResponseCode");
                        stringBannerPostResponseMessage = stringMsg;
                        // "0" means the banner was accepted and the thank-you dialog shows the
                        // server message. Any other code shows that message as a toast and leaves
                        // the form open.
                        if (stringCode.equalsIgnoreCase("0")) {
                            showThankYouAlert();

                        } else {
                            Toast.makeText(BigBannerActivity.this, stringMsg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    prog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    prog.dismiss();
                    Toast.makeText(BigBannerActivity.this, error.toString(), Toast.LENGTH_LONG).show();

                }
            });
            // Queued with the controller's addToRequestQueueMax, not the addToRequestQueue used by
            // the occupation request.
            AppController.getInstance().addToRequestQueueMax(jsonObjRequest);
        } else {
            Toast.makeText(BigBannerActivity.this, "Please check internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    private void showThankYouAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Thank You");
        // The dialog cannot be cancelled, so the user has to press OK, which finishes the
        // activity.
        alertDialogBuilder.setMessage(stringBannerPostResponseMessage).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Turns the screen fields into the strings the post needs. isValid must pass first so the
     * dates are present.
     */
    private void getData() {
        stringBannerName = editTextName.getText().toString();
        // The occupation and gender are folded into the description text, each on its own line
        // after the typed text.
        stringDes = "\n " + editTextDes.getText().toString() + "\n occupation : " + stringOccupation + "\n gender : " + stringgender;
        // Dashes become slashes so that dash-separated text parses too. Both parsers expect day
        // first and the formatters write month first, so "05/03/yyyy" becomes "03/05/yyyy".
        String startDate = textViewStartDate.getText().toString().trim().replace("-", "/");
        SimpleDateFormat output = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date dateInput = input.parse(startDate);
            stringOfferstart = output.format(dateInput);
        } catch (ParseException e) {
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
     * Set the Attachment chooser view
     */
    private void prepareChooser() {
        Croperino.selectImage(this);
    }

    /**
     * Open the Camera intent
     */
    private void prepareCamera() {
        Croperino.prepareCamera(this);
    }

    /**
     * Compresses at JPEG quality 100, then Base64-encodes. The DEFAULT flag wraps the output into
     * lines, so the string contains line breaks.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageByte = baos.toByteArray();
        return Base64.encodeToString(imageByte, Base64.DEFAULT);
    }


    /**
     * Must run before anything that touches the lists, because it creates the four lists that
     * onCreate later clears and fills.
     */
    private void intilization() {
        editTextName = (EditText) findViewById(R.id.etBigbannerName);
        validations = new Validations();
        buttonSubmit = (Button) findViewById(R.id.btBigBannerSubmit);
        buttonAttachPhoto = (TextView) findViewById(R.id.tvNewsPostAttachPhoto);
        imageViewPhoto = (ImageView) findViewById(R.id.ivNewPostImage);
        textViewTerms = (TextView) findViewById(R.id.tvBigBanner);
        checkBoxIAgree = (CheckBox) findViewById(R.id.chbBigBannerIAgree);
        radioGroupBigBanner = (RadioGroup) findViewById(R.id.rbBigBanner);
        // Progress dialog shared by both network calls and built from two drawable frames.
        prog = new ACProgressCustom.Builder(this).useImages(R.drawable.dialog3, R.drawable.dialog6).build();
        spinnerPackage = (Spinner) findViewById(R.id.spBigBannerPackage);
        arrayListPackage = new ArrayList<>();
        stringArrayListPackage = new ArrayList<>();
        editTextDes = (EditText) findViewById(R.id.etBigBannerDes);
        textViewStartDate = (TextView) findViewById(R.id.tvBigBannerStartDate);
        textViewEndDate = (TextView) findViewById(R.id.tvBigBannerEndDate);
        radioGroupGender = (RadioGroup) findViewById(R.id.rbBigBannerGender);
        spinnerFilter = (Spinner) findViewById(R.id.spBigBannerFilterAddress);
        spinnerOccupation = (Spinner) findViewById(R.id.spBigBannerOccupation);
        arrayListOccupation = new ArrayList<>();
        stringArrayListOccupation = new ArrayList<>();
    }

    /**
     * Checks run in a fixed order and only the first failure is reported, so the user fixes one
     * problem per tap.
     */
    private Boolean isValid() {
        Boolean isValid = false;
        if (validations.isBlank(editTextName)) {
            editTextName.setError("Please enter banner name");
            editTextName.requestFocus();
        } else if (validations.isBlank(editTextDes)) {
            editTextDes.setError("Please enter description");
            editTextDes.requestFocus();
        } else if (validations.isBlankText(textViewStartDate)) {
            Toast.makeText(BigBannerActivity.this, "Please enter start date", Toast.LENGTH_SHORT).show();

        } else if (stringProfilePhoto.length() == 0) {
            Toast.makeText(BigBannerActivity.this, "Please select photo", Toast.LENGTH_SHORT).show();

        } else if (spinnerPackage.getSelectedItem() == "Select Package") {
            Toast.makeText(BigBannerActivity.this, "Please select package", Toast.LENGTH_SHORT).show();
        } else if (!checkBoxIAgree.isChecked()) {

            Toast.makeText(BigBannerActivity.this, "Please accept terms and conditions", Toast.LENGTH_SHORT).show();

        } else if (validations.isBlankText(textViewEndDate)) {
            Toast.makeText(BigBannerActivity.this, "Please enter end date", Toast.LENGTH_SHORT).show();

        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Restarts the activity, which rebuilds the form empty and reloads the spinners from the local
     * tables.
     */
    private void refresh() {
        startActivity(new Intent(this, getClass()));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile_menu_refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        int id = item.getItemId();
        switch (id) {
            // The refresh item restarts the screen, and the up arrow behaves like the back key.
            case R.id.profileRefresh:
                refresh();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                // Any other item goes to the superclass, and its result is returned.
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }


    @Override
    public void onBackPressed() {
        // finish is called after the superclass back handling, so the screen is finished on back
        // as well.
        super.onBackPressed();
        finish();
    }


}
