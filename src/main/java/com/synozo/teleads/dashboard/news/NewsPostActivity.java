/*
 * Collects a news post (title, description, optional URL, one photo, a package and a payment type)
 * and sends it as a JSON POST. onCreate binds views through intilization, reads the user id from
 * shared preferences, wires the radio groups and spinners, and fills the package spinner from the
 * local package table. The listeners record their choices in instance fields and the static
 * stringPackage. Submit runs isValid, then getData, then webserviceNewsPost. A picked image
 * arrives in onActivityResult and is stored as Base64 text, which isValid requires to be
 * non-empty.
 */
package com.synozo.teleads.dashboard.news;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.synozo.teleads.beans.NewsCategory;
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
import com.synozo.teleads.helper.multiSpinner.KeyPairBoolData;
import com.synozo.teleads.helper.multiSpinner.MultiSpinnerSearch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsPostActivity extends AppCompatActivity {
    ArrayList<Occupation> arrayListOccupation;
    /**
     * Static, so it is shared by every instance and keeps its value after the activity finishes.
     * It is sent as NRANK and stays "4" until the user picks a real row in the package spinner.
     */
    public static String stringPackage = "4";
    /**
     * Static and sent as NEWSCATAGORY_ID with each post.
     */
    private static String stringCategoryId = "";
    private Button buttonSubmit;
    ArrayList<NewsCategory> arrayListCategory = new ArrayList<>();
    ArrayList<String> stringArrayListCategory = new ArrayList<>();
    private Spinner spinnerFilter, spinnerCategory, spinnerPackage;
    ArrayAdapter<String> arrayAdapterCategory;
    private EditText editTextTitle,
            editTextDes, editTextWebsiteUrl;
    private MultiSpinnerSearch searchSpinner;
    /**
     * These defaults are what the listeners would otherwise set: stringPaymentMethod is "Cash"
     * until the payment radio group reports a change. stringFilter is "None" until a filter row is
     * chosen.
     */
    private String stringTitle = "",
            stringDes = "",
            stringWebsiteUrl = "",
            stringProfilePhoto = "",
            stringPaymentMethod = "Cash",
            stringOccupation = "", stringgender = "Male", stringFilter = "None",
            stringUserId;
    private Validations validations;
    private TextView buttonAttachPhoto;
    private ImageView imageViewPhoto;
    private SharedPreferenceManager sharedPreferenceManager;
    private ACProgressCustom prog;
    ArrayList<GetPackage> arrayListPackage;
    ArrayAdapter<String> arrayAdapterPackage;
    ArrayList<String> stringArrayListPackage;
    private String stringModuleDesc;
    private RadioGroup radioGroupNewPost, radioGroupGender;
    ArrayList<String> stringArrayListCity;
    ArrayAdapter<String> arrayAdapterCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_post);

        // Must run before the code below, because the listeners and the package list it fills use
        // the views and lists created there. Calling arrayListPackage.clear() on a null list would
        // throw.
        intilization();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Post");

        // The user id is read once, between connectDB and closeDB, and later sent as USER_ID.
        sharedPreferenceManager = new SharedPreferenceManager(this);
        sharedPreferenceManager.connectDB();
        stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();

        radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the two named buttons falls through to "All".
                stringgender = "";
                if (R.id.rbSmallBannerMale == checkedId) {
                    stringgender = "Male";
                } else if (R.id.rbSmallBannerFemale == checkedId) {
                    stringgender = "Female";
                } else {
                    stringgender = "All";
                }
            }
        });

        stringArrayListCity = new ArrayList<>();
        // Index 0 is a hint row. The adapter disables it, so the real filters sit at indexes 1 to
        // 3.
        stringArrayListCity.add(0, "Select Filter");
        stringArrayListCity.add("Taluka");
        stringArrayListCity.add("Section");
        stringArrayListCity.add("Prabhag");
        arrayAdapterCity = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringArrayListCity) {
            @Override
            public boolean isEnabled(int position) {
                // Returning false for position 0 keeps the hint from being picked in the dropdown.
                // It can still be the spinner's initial selection.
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
                // Only the hint row is recolored gray. The other rows keep whatever color the view
                // already has.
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
                // Maps the spinner index to a label. Index 0 is the hint, which is selected when
                // the spinner first loads, and maps to "None".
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
        radioGroupNewPost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any checked id other than the two named buttons is treated as "Cheque".
                stringPaymentMethod = "";
                if (R.id.rbBigBannerCash == checkedId) {
                    stringPaymentMethod = "Cash";
                } else if (R.id.rbBigBannerNetBanking == checkedId) {
                    stringPaymentMethod = "Net Banking";
                } else {
                    stringPaymentMethod = "Cheque";
                }
            }
        });

        DataSourcePackage dataSourcePackage = DataSourcePackage.getInstance(NewsPostActivity.this);
        dataSourcePackage.open();
        // Built as the hint at index 0 followed by one rank name per GetPackage. Spinner position
        // p therefore matches arrayListPackage.get(p - 1).
        stringArrayListPackage.clear();

        stringArrayListPackage.add(0, "Select Package");
        arrayListPackage.clear();
        // The list is replaced by the one the data source returns, so the clear above only empties
        // the earlier, still-empty list.
        arrayListPackage = dataSourcePackage.getRecordsByModuleName("User Ads");
        dataSourcePackage.close();

        for (GetPackage packageObj : arrayListPackage) {
            stringArrayListPackage.add(packageObj.getRankName());
        }

        arrayAdapterPackage = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringArrayListPackage) {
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
                    // Non-hint rows are set back to black, because a reused row view may still be
                    // gray from showing the hint.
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
                // Converts the spinner position to a list index. For example, position 2 gives
                // index 1, while the hint at position 0 gives -1 and is skipped. The automatic
                // first selection therefore changes nothing.
                int pos = position - 1;

                if (pos >= 0) {
                    stringPackage = "";
                    // Parses the rank id and turns it back into a string, which would drop leading
                    // zeros. A non-numeric rank id throws NumberFormatException here.
                    stringPackage = String.valueOf(Integer.parseInt(arrayListPackage.get(pos).getRankId()));

                    // Only these four rank names open the description dialog. Any other name
                    // updates stringPackage without showing it.
                    if (spinnerPackage.getSelectedItem().equals("Gold")) {
                        stringModuleDesc = arrayListPackage.get(pos).getModuleDesc();
                        PackageDesc();
                    } else if (spinnerPackage.getSelectedItem().equals("Diamond")) {

                        stringModuleDesc = arrayListPackage.get(pos).getModuleDesc();
                        PackageDesc();
                    } else if (spinnerPackage.getSelectedItem().equals("Silver")) {

                        stringModuleDesc = arrayListPackage.get(pos).getModuleDesc();
                        PackageDesc();
                    } else if (spinnerPackage.getSelectedItem().equals("Free")) {

                        stringModuleDesc = arrayListPackage.get(pos).getModuleDesc();
                        PackageDesc();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The file name carries the current time in milliseconds, so each activity start gets a
        // different crop file name. The directory is then created by setupDirectory.
        new CroperinoConfig("IMG_" + System.currentTimeMillis() + ".jpg", "/SampleUser/Pictures", "/sdcard/SampleUser/Pictures");
        CroperinoFileUtil.setupDirectory(this);
        buttonAttachPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPickImage(v);
            }
        });
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters: validation reads the EditTexts directly, getData copies them into
                // fields, and only then are the fields sent.
                if (isValid()) {
                    getData();
                    webserviceNewsPost(stringTitle, stringDes, stringProfilePhoto,
                            stringWebsiteUrl, stringUserId, stringPackage, stringPaymentMethod, stringCategoryId);
                }
            }
        });
    }

    /**
     * Fills the occupation multi-select from the local table. Item ids run from 1 upward, and each
     * item's index in listArray equals its index in list, which the callback relies on.
     */
    private void spinnerSelect() {
        final ArrayList<String> list = new ArrayList<>();
        DataSourceOccupation dataSourceOccupation = DataSourceOccupation.getInstance(getApplicationContext());
        dataSourceOccupation.open();
        arrayListOccupation.clear();
        arrayListOccupation = dataSourceOccupation.getRecords();
        dataSourceOccupation.close();

        for (Occupation occupation : arrayListOccupation) {
            list.add(occupation.OCCUPATION_NAME);
        }
        List<KeyPairBoolData> listArray = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(i + 1);
            h.setName(list.get(i));
            h.setSelected(false);
            listArray.add(h);
        }

        searchSpinner.setItems(listArray, "\nSelect Occupation", -1, new MultiSpinnerSearch.MultiSpinnerSearchListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // Joins the selected names with commas. For example, picking A and C builds
                // ",A,C", then ",A,C,", and the substring drops the first and last characters to
                // give "A,C". With nothing picked the string is "," with length 1, so it stays
                // ",". Any "null," piece is replaced by a space before trimming.
                stringOccupation = "";
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        // Reads list.get(i) by position, which assumes the callback returns items
                        // in the same order they were added.
                        Log.i("TAG", i + " : " + items.get(i).getId() + " : " + items.get(i).isSelected());
                        stringOccupation = stringOccupation + "," + list.get(i);
                    }
                }
                stringOccupation = stringOccupation + ",";
                stringOccupation = stringOccupation.replace("null,", " ");
                if (stringOccupation.length() > 1) {
                    stringOccupation = stringOccupation.substring(1, (stringOccupation.length() - 1));
                }
            }
        });
    }

    /**
     * Shows whatever stringModuleDesc holds, so callers set that field first, as the package
     * listener does.
     */
    public void PackageDesc() {
        AlertDialog.Builder alert = new AlertDialog.Builder(NewsPostActivity.this, R.style.MyDialogTheme);
        alert.setTitle("Package Information");
        alert.setCancelable(true);
        LayoutInflater factory = LayoutInflater.from(NewsPostActivity.this);
        // Inflated with no parent; the dialog takes the view through setView.
        final View view = factory.inflate(R.layout.user_input_dailog_package, null);
        alert.setView(view);
        TextView textView = (TextView) view.findViewById(R.id.tvPackage);
        textView.setText(stringModuleDesc);
        alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    public void onPickImage(View view) {
        // Click on image button
        ImagePicker.pickImage(this, "Select your image:");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns null when the result carries no image. In that case any earlier photo
        // and its Base64 text are kept.
        Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
        if (bitmap != null) {
            imageViewPhoto.setImageBitmap(bitmap);
            // The preview and the Base64 text are updated together, so the image sent always
            // matches the one shown.
            stringProfilePhoto = getStringImage(bitmap);
        }
        Log.e("Byearray", stringProfilePhoto);
        // The stream is only opened and closed here. No data is read from it.
        InputStream is = ImagePicker.getInputStreamFromResult(this, requestCode, resultCode, data);
        if (is != null) {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void prepareCamera() {
        Croperino.prepareCamera(this);
    }

    /**
     * Compresses to JPEG at quality 100 and Base64-encodes it. With the DEFAULT flag, Android
     * inserts a line break every 76 output characters.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    private void webserviceNewsPost(final String Title, final String Description, final String Image,
                                    final String NewsUrl, final String UserId, final String Rank, final String PaymentType,
                                    final String NewsCatId) {

        ConnectionDetector connectionDetector = ConnectionDetector.getInstance(this);

        // When there is no connection, only a toast is shown: no progress dialog and no request.
        if (connectionDetector.isConnectionAvailable()) {
            // The dialog is shown before the request is queued. The success path and the error
            // path both dismiss it.
            prog.show();

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("NEWS_TITLE", Title);
                jsonObject.put("NEWS_DESCRIPTION", Description);
                jsonObject.put("NEWS_URL", NewsUrl);
                jsonObject.put("USER_ID", UserId);
                jsonObject.put("NEWSCATAGORY_ID", NewsCatId);
                jsonObject.put("NRANK", Rank);
                jsonObject.put("PAYMENT_TYPE", PaymentType);
                jsonObject.put("NEWS_IMAGE", Image);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Post WEBSERVICE JsonObject: .." + jsonObject.toString());

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10:8001/api/News_get", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("Post", response.toString());
                        String stringMsg = response.getString("ResponseMessage");

                        // A ResponseCode of "0" counts as success and opens NewsActivity,
                        // finishing this screen. Any other code only shows the server message and
                        // keeps the form. A missing key throws JSONException, which is caught
                        // below.
                        if (response.getString("ResponseCode").equalsIgnoreCase("0")) {
                            Toast.makeText(NewsPostActivity.this, stringMsg, Toast.LENGTH_LONG).show();

                            startActivity(new Intent(NewsPostActivity.this, NewsActivity.class));
                            finish();
                        } else {
                            Toast.makeText(NewsPostActivity.this, stringMsg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Placed after the try/catch, so the dialog is dismissed even when a response
                    // key is missing.
                    prog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    prog.dismiss();
                    Toast.makeText(NewsPostActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                }
            });

            // The request is handed to the app-wide queue; the listeners above run when it
            // completes.
            AppController.getInstance().addToRequestQueueMax(jsonObjectRequest);
        } else {
            Toast.makeText(this, "Please check internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    private void getData() {
        stringTitle = editTextTitle.getText().toString();
        stringWebsiteUrl = editTextWebsiteUrl.getText().toString();
        stringDes = editTextDes.getText().toString();
    }

    /**
     * Checks run in order, and only the first failure is reported: title, then description, then
     * photo. The URL is not checked.
     */
    private Boolean isValid() {
        Boolean i = true;
        if (validations.isBlank(editTextTitle)) {
            editTextTitle.setError("Please enter title");
            editTextTitle.requestFocus();
            i = false;
        } else if (validations.isBlank(editTextDes)) {
            editTextDes.setError("Please enter description");
            editTextDes.requestFocus();
            i = false;
        } else if (stringProfilePhoto.length() == 0) {
            Toast.makeText(this, "Please select photo", Toast.LENGTH_SHORT).show();
            i = false;
        }
        return i;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            // The toolbar Up arrow goes through onBackPressed, so both paths open NewsActivity.
            case android.R.id.home:
                onBackPressed();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    @Override
    public void onBackPressed() {
        // Super finishes this activity first. NewsActivity is then started explicitly instead of
        // relying on the back stack.
        super.onBackPressed();
        startActivity(new Intent(this, NewsActivity.class));
        finish();
    }

    private void intilization() {
        editTextTitle = (EditText) findViewById(R.id.etNewPostName);
        editTextDes = (EditText) findViewById(R.id.etNewPostDes);
        // While a finger is on the description field, the parent is told not to intercept touches,
        // so the multi-line field scrolls instead of the surrounding container. Interception is
        // allowed again on ACTION_UP.
        editTextDes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.etNewPostDes) {

                    view.getParent().requestDisallowInterceptTouchEvent(true);

                    // Masking removes the pointer index bits, so the check also works for
                    // multi-touch events.
                    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }

                }
                // Returning false lets the EditText handle the event normally for focus, cursor
                // and scrolling.
                return false;
            }
        });
        editTextWebsiteUrl = (EditText) findViewById(R.id.etNewPostUrl);
        spinnerCategory = (Spinner) findViewById(R.id.spNewsCategory);

        validations = new Validations();
        buttonSubmit = (Button) findViewById(R.id.btNewPost);
        buttonAttachPhoto = (TextView) findViewById(R.id.tvNewsPostAttachPhoto);
        imageViewPhoto = (ImageView) findViewById(R.id.ivNewPostImage);
        // The progress indicator is built once and reused for every submission.
        prog = new ACProgressCustom.Builder(this)
                .useImages(R.drawable.dialog3, R.drawable.dialog6)
                .build();
        spinnerPackage = (Spinner) findViewById(R.id.spNewsPostPackage);
        // Created here, before onCreate clears and fills them.
        arrayListPackage = new ArrayList<>();
        stringArrayListPackage = new ArrayList<String>();
        radioGroupNewPost = (RadioGroup) findViewById(R.id.rbNewsPost);
        radioGroupGender = (RadioGroup) findViewById(R.id.rbNewPostGender);
        spinnerFilter = (Spinner) findViewById(R.id.spNewPostFilterAddress);
        searchSpinner = (MultiSpinnerSearch) findViewById(R.id.mspNewPostOccupation);
        // Filled by spinnerSelect, which also calls clear on it first.
        arrayListOccupation = new ArrayList<>();
    }
}
