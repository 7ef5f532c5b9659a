/*
 * Loads the signed-in user's existing ad from a web service, fills an editable form with it, and
 * posts the edited ad back. onCreate reads the user id from shared preferences, starts the load,
 * and wires the form: a location button, two time pickers, a holiday spinner, and a chain of
 * Taluka, Section and Prabhag spinners, each built from a local database query keyed by the
 * previous choice. The load response also supplies the product id, sub-category id and alternate
 * mobile, which the form does not show. When Update is tapped, isValid runs first, then getData
 * copies the views into string fields, and webserviceCallUserAdsUpdate sends those fields.
 * Attaching a photo goes through a permission check, a camera or gallery chooser, a crop step, and
 * then Base64 encoding into stringProfilePhoto.
 */
package com.synozo.teleads.dashboard.navigation;

import android.Manifest;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressCustom;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.Prabhag;
import com.synozo.teleads.beans.ProductDetail;
import com.synozo.teleads.beans.Section;
import com.synozo.teleads.beans.Taluka;
import com.synozo.teleads.boomHelper.DashboardActivity;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for the open and close time views; the other buttons
 * use anonymous listeners set in onCreate.
 */
public class UserAdsActivity extends AppCompatActivity implements View.OnClickListener
{
		private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
		private static final String IMAGE_DIRECTORY_NAME = "Teleads";

		Bitmap bmp;

		public static final int MEDIA_TYPE_IMAGE = 1;
		private Uri fileUri;
		/**
		 * Index 0 is a hint that the adapter disables, so each real day's spinner position equals
		 * its index in this array.
		 */
		String[] stringHoliday = {"Select Holiday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
		/**
		 * Static, so these values belong to the class rather than one screen instance. The spinner
		 * listeners write them; StringTaluka and StringSection drive the database lookups, while
		 * stringPrabhag and stringgetHoliday are sent in the update.
		 */
		public static String StringTaluka, StringSection, stringPrabhag, stringgetHoliday;
		/**
		 * Written only by the current-location button from the GPS tracker.
		 */
		public static double latitude, longitude;
		private TextView textViewOpenTime, textViewCloseTime, textviewLogitude, textViewLatitude, textViewValidation;
		private EditText editTextOwnerName, editTextMobileNo, editTextEmailid, editTextService, editTextProductName, editTextDescription, editTextWebsite, editTextAddress;
		private Spinner spinnerHoliday, spinnerTaluka, spinnerSection, spinnerPrabhag;
		private ImageView imageViewCurrentLoation, imageViewComPhoto;
		private Button buttonUpdate, buttonAttachPhoto;
		private CardView cardViewValidation;
		/**
		 * Each spinner has two parallel lists. The bean list holds the records, and the string
		 * list holds a hint at index 0 followed by the record names, so spinner position p maps to
		 * bean index p - 1.
		 */
		ArrayList<Taluka> arrayListTaluka;
		ArrayList<String> stringArrayListTaluka;

		ArrayList<Section> arrayListSection;
		ArrayList<String> stringArrayListSection;

		ArrayList<Prabhag> arrayListPrabhag;
		ArrayList<String> stringArrayListPrabhag;

		ArrayAdapter<String> arrayAdapterHoliday, arrayAdapterTaluka, arrayAdapterSection, arrayAdapterPrabhag;

		/**
		 * Filled from the load response; only element 0 is used to fill the form and supply the
		 * ids for the update.
		 */
		private ArrayList<ProductDetail> arrayListUserAds = new ArrayList<>();

		private ACProgressCustom prog;

		/**
		 * getData overwrites the user-entered values just before an update. stringProductId,
		 * stringSubCategoryId and stringAlterMobileNo are set only from the load response, and
		 * stringProfilePhoto only after a crop, so it stays "" if no new photo is attached.
		 */
		private String stringOwnerName = "",
				stringMobileNo = "",
				stringEmailid = "",
				stringService = "",
				stringProductName = "",
				stringDescription = "",
				stringWebsite = "",
				stringOpentime = "",
				stringClosetime = "",
				stringAddress = "",
				stringLatitude,
				stringLogitude,
				stringProfilePhoto = "",
				stringAlterMobileNo = "",
				stringProductId,
				stringUserMasterId,
		    stringSubCategoryId;

		GPSTracker gps;
		private Validations validations;
		private SharedPreferenceManager sharedPreferenceManager;

		/**
		 * Only mHour and mMinute are assigned, and they become the starting time of both time
		 * pickers.
		 */
		private int mYear, mMonth, mDay, mHour, mMinute;

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_user_ads);
				setTitle("User Ads");
				// Created before the location listener below, which reads from it on every tap.
				gps = new GPSTracker(this);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);

				// Must run before anything touches the views or the progress dialog, including the
				// load call a few lines below.
				intilization();
				sharedPreferenceManager = new SharedPreferenceManager(this);
				// The user id is read between connectDB and closeDB, and it keys both the load
				// request and the update body.
				sharedPreferenceManager.connectDB();
				stringUserMasterId = sharedPreferenceManager.getString("USER_MASTER_ID");
				sharedPreferenceManager.closeDB();


				validations = new Validations();
				// The request is asynchronous, so the form is filled later from the response
				// callback, after the spinners below have already been set up.
				webserviceCallUserAds(stringUserMasterId);

				// The picker's start time is captured once here and is not refreshed when a time
				// is chosen.
				final Calendar c = Calendar.getInstance();
				mHour = c.get(Calendar.HOUR_OF_DAY);
				mMinute = c.get(Calendar.MINUTE);

				textViewOpenTime.setOnClickListener(this);
				textViewCloseTime.setOnClickListener(this);

				//Current location
				imageViewCurrentLoation.setOnClickListener(new View.OnClickListener()
				{
						@Override
						public void onClick(View v)
						{
								// Coordinates are written into the text views as well as the
								// fields, because getData later reads the text views and sends
								// what they show. Without a fix, only the settings prompt appears
								// and the previous values stay.
								if (gps.canGetLocation())
								{

										latitude = gps.getLatitude();
										longitude = gps.getLongitude();
										stringLatitude = String.valueOf(latitude);
										stringLogitude = String.valueOf(longitude);

										textViewLatitude.setText(stringLatitude);
										textviewLogitude.setText(stringLogitude);
								}
								else
								{
										gps.showSettingsAlert();
								}
						}
				});

				// These must exist before the hint entries are added and before any listener can
				// fire.
				arrayListTaluka = new ArrayList<Taluka>();
				stringArrayListTaluka = new ArrayList<String>();
				arrayListSection = new ArrayList<Section>();
				stringArrayListSection = new ArrayList<String>();
				arrayListPrabhag = new ArrayList<Prabhag>();
				stringArrayListPrabhag = new ArrayList<String>();

				//Spinner Holiday
				arrayAdapterHoliday = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringHoliday)
				{
						@Override
						public boolean isEnabled(int position)
						{
								if (position == 0)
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

						@Override
						public View getDropDownView(int position, View convertView, ViewGroup parent)
						{
								View view = super.getDropDownView(position, convertView, parent);
								TextView tv = (TextView) view;
								if (position == 0)
								{
										// Set the hint text color gray
										tv.setTextColor(Color.GRAY);
								}
								else
								{
										tv.setTextColor(Color.BLACK);
								}
								return view;
						}
				};
				arrayAdapterHoliday.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerHoliday.setAdapter(arrayAdapterHoliday);

				spinnerHoliday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{

						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
						{
								// The hint at position 0 yields -1 and is ignored, including the
								// initial selection the spinner reports after its adapter is set.
								// For example, picking "Monday" at position 1 stores
								// stringHoliday[1], so the day name is kept rather than its
								// number.
								int selectedValue = position - 1;
								if (selectedValue >= 0)
								{
										stringgetHoliday = "";
										stringgetHoliday = stringHoliday[position];
								}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent)
						{

						}
				});

				//Set Hint String in Taluka
				stringArrayListTaluka.add(0, "Select Taluka");

				//Fetch Taluka from local database
				DataSourceTaluka dataSourceTaluka = DataSourceTaluka.getInstance(this);
				// The DAO is opened only for the query and closed straight after. Its result
				// replaces the empty list created above.
				dataSourceTaluka.open();
				arrayListTaluka = dataSourceTaluka.getRecords();
				dataSourceTaluka.close();

				//Add Records OF Taluka into Arraylist
				for (Taluka taluka : arrayListTaluka)
				{
						// Names are appended after the hint in record order, which is what keeps
						// the position - 1 mapping valid.
						stringArrayListTaluka.add(taluka.TALUKA_NAME);
				}

				//Spinner to Select Taluka
				arrayAdapterTaluka = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringArrayListTaluka)
				{
						@Override
						public boolean isEnabled(int position)
						{
								if (position == 0)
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

						@Override
						public View getDropDownView(int position, View convertView, ViewGroup parent)
						{
								View view = super.getDropDownView(position, convertView, parent);
								TextView tv = (TextView) view;
								if (position == 0)
								{
										// Set the hint text color gray
										tv.setTextColor(Color.GRAY);
								}
								else
								{
										tv.setTextColor(Color.BLACK);
								}
								return view;
						}
				};
				arrayAdapterTaluka.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Setting the adapter leaves the hint at position 0 selected, so no Taluka id is
				// stored until the user picks one.
				spinnerTaluka.setAdapter(arrayAdapterTaluka);
				spinnerTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{

						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
						{

								int selectedValue = position - 1;
								if (selectedValue >= 0)
								{
										StringTaluka = "";
										// The id round-trips through Integer.parseInt, so a stored
										// "07" becomes "7". A non-numeric id would throw
										// NumberFormatException from inside the listener.
										StringTaluka = String.valueOf(Integer.parseInt(arrayListTaluka.get(selectedValue).TALUKA_ID));
										// The Section list is rebuilt from scratch for each Taluka
										// choice, and the hint is reinserted at index 0.
										stringArrayListSection.clear();
										stringArrayListSection.add(0, "Select Section");

										DataSourceSection dataSourceSection = DataSourceSection.getInstance(getApplicationContext());
										dataSourceSection.open();
										arrayListSection.clear();
										// The clear above empties the old list object, but this
										// assignment replaces it with the list the DAO returns for
										// the chosen Taluka.
										arrayListSection = dataSourceSection.getRecordsByTaluka(StringTaluka);
										dataSourceSection.close();

										for (Section section : arrayListSection)
										{
												stringArrayListSection.add(section.SECTION_NAME);
										}

										//Spinner to Select Section
										arrayAdapterSection = new ArrayAdapter<String>(UserAdsActivity.this, android.R.layout.simple_spinner_item, stringArrayListSection)
										{
												@Override
												public boolean isEnabled(int position)
												{
														if (position == 0)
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

												@Override
												public View getDropDownView(int position, View convertView, ViewGroup parent)
												{
														View view = super.getDropDownView(position, convertView, parent);
														TextView tv = (TextView) view;
														if (position == 0)
														{
																// Set the hint text color gray
																tv.setTextColor(Color.GRAY);
														}
														else
														{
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
						public void onNothingSelected(AdapterView<?> parent)
						{

						}
				});

				// Mirrors the Taluka listener one level down: a chosen Section reloads the Prabhag
				// records for that Section's id.
				spinnerSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{

						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
						{

								int selectedValue = position - 1;
								if (selectedValue >= 0)
								{
										StringSection = "";
										// Uses the same parse-and-reformat step as the Taluka id,
										// so leading zeros are dropped.
										StringSection = String.valueOf(Integer.parseInt(arrayListSection.get(selectedValue).SECTION_ID));
										if (spinnerSection.getSelectedItem().toString().equals("Select taluka"))
										{
												Toast.makeText(UserAdsActivity.this, "Please select taluka", Toast.LENGTH_SHORT).show();
										}
										// Both Prabhag lists are emptied before the lookup, so
										// entries from an earlier Section never remain.
										stringArrayListPrabhag.clear();
										arrayListPrabhag.clear();
										stringArrayListPrabhag.add(0, "Select Prabhag");
										DataSourcePrabhag dataSourcePrabhag = DataSourcePrabhag.getInstance(getApplicationContext());
										dataSourcePrabhag.open();
										arrayListPrabhag = dataSourcePrabhag.getRecordsBySection(StringSection);
										dataSourcePrabhag.close();
										for (Prabhag prabhag : arrayListPrabhag)
										{
												stringArrayListPrabhag.add(prabhag.PRABHAG_NAME);
										}
										// A fresh adapter resets the Prabhag spinner to its hint,
										// so stringPrabhag is replaced only once the user picks
										// again.
										arrayAdapterPrabhag = new ArrayAdapter<String>(UserAdsActivity.this, android.R.layout.simple_spinner_item, stringArrayListPrabhag)
										{
												@Override
												public boolean isEnabled(int position)
												{
														if (position == 0)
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

												@Override
												public View getDropDownView(int position, View convertView, ViewGroup parent)
												{
														View view = super.getDropDownView(position, convertView, parent);
														TextView tv = (TextView) view;
														if (position == 0)
														{
																// Set the hint text color gray
																tv.setTextColor(Color.GRAY);
														}
														else
														{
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
						public void onNothingSelected(AdapterView<?> parent)
						{

						}
				});
				spinnerPrabhag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{

						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
						{
								// This id is what the update sends as VILLAGE_ID.
								int selectedValue = position - 1;
								if (selectedValue >= 0)
								{
										stringPrabhag = "";
										stringPrabhag = String.valueOf(Integer.parseInt(arrayListPrabhag.get(selectedValue).PRABHAG_ID));
								}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent)
						{

						}
				});
				// The file name embeds System.currentTimeMillis() once, at screen creation, rather
				// than per photo.
				new CroperinoConfig(
						"IMG_" + System.currentTimeMillis() + ".jpg",
						"/SampleUser/Pictures",
						"/sdcard/SampleUser/Pictures");

				// Runs before any chooser can open, so the crop helper's directory is prepared
				// first.
				CroperinoFileUtil.setupDirectory(this);

				buttonAttachPhoto.setOnClickListener(new View.OnClickListener()
				{
						@Override
						public void onClick(View v)
						{

								// If permission is already held, the chooser opens at once.
								// Otherwise the chooser is reached through
								// onRequestPermissionsResult, once both storage permissions come
								// back granted.
								boolean result = CroperinoFileUtil.verifyStoragePermissions(UserAdsActivity.this);
								if (result)
										prepareChooser();
						}
				});

				buttonUpdate.setOnClickListener(new View.OnClickListener()
				{
						@Override
						public void onClick(View v)
						{
								// Order matters here. isValid checks the live views, getData then
								// snapshots them into fields, and the call uses those fields plus
								// the ids kept from the load response.
								if (isValid())
								{
										getData();

										// The " " passed as FbPage is not used; the request body
										// always carries an empty FB_PAGE.
										webserviceCallUserAdsUpdate(stringProductId, stringUserMasterId, stringSubCategoryId, stringProductName, stringDescription, stringService, stringOpentime, stringClosetime, stringgetHoliday, stringOwnerName, stringEmailid, stringMobileNo, stringAlterMobileNo, stringWebsite, " ", stringLatitude, stringLogitude, stringAddress, stringPrabhag, stringProfilePhoto);
										Toast.makeText(UserAdsActivity.this, "Product ID" + stringProductId, Toast.LENGTH_LONG).show();
								}

						}
				});
		}


		//Show Popup for Select image from Gallery or Camera
		private void prepareChooser()
		{
				// The chooser's outcome arrives in onActivityResult under Croperino's request
				// codes.
				Croperino.selectImage(this);
		}

		//Launch Device Camera.
		private void prepareCamera()
		{
				// Reached only after the camera permission is granted in
				// onRequestPermissionsResult.
				Croperino.prepareCamera(this);
		}

		//To find out result when user select image from gallery or capture the image from camera
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data)
		{
				super.onActivityResult(requestCode, resultCode, data);
				// The photo flow has three stages. A capture or a gallery pick both lead into a
				// crop of the same temp file, and only the crop result is decoded and encoded.
				switch (requestCode)
				{

						// image captured by the camera
						case Croperino.REQUEST_TAKE_PHOTO:
						{
								if (resultCode == RESULT_OK)
								{
										Croperino.runCropImage(CroperinoFileUtil.getmFileTemp(), UserAdsActivity.this, true, 1, 1, 0, 0);
								}
								break;
						}

						// image picked from the gallery
						case Croperino.REQUEST_PICK_FILE:
						{
								if (resultCode == RESULT_OK)
								{
										// Called before cropping so that, in both branches, the
										// crop works on the file returned by getmFileTemp().
										CroperinoFileUtil.newGalleryFile(data, UserAdsActivity.this);
										Croperino.runCropImage(CroperinoFileUtil.getmFileTemp(), UserAdsActivity.this, true, 1, 1, 0, 0);
								}
								break;
						}

						// cropped image
						case Croperino.REQUEST_CROP_PHOTO:
						{
								if (resultCode == RESULT_OK)
								{
										try
										{
												Bitmap bmp = null;
												try
												{
														// The preview is set from the file URI, while the
														// bitmap is decoded separately for upload.
														Uri imageUri = Uri.fromFile(CroperinoFileUtil.getmFileTemp());
														imageViewComPhoto.setImageURI(imageUri);

														// If decoding throws IOException, bmp stays null.
														// getStringImage then throws NullPointerException,
														// the outer catch shows a toast, and
														// stringProfilePhoto keeps its earlier value.
														bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
												}
												catch (IOException e)
												{
														e.printStackTrace();
												}

												// This Base64 string is what the update sends as
												// IMAGE.
												stringProfilePhoto = getStringImage(bmp);
												Toast.makeText(UserAdsActivity.this, "ByteArray" + stringProfilePhoto, Toast.LENGTH_SHORT).show();
										}
										catch (NullPointerException e)
										{
												Toast.makeText(UserAdsActivity.this, "Catth" + e, Toast.LENGTH_SHORT).show();
												System.out.println("catch" + e);
												e.printStackTrace();
										}
								}
								break;
						}

				}
		}

		//Runtime Permission.
		@Override
		public void onRequestPermissionsResult(int requestCode,
		                                       @NonNull String[] permissions,
		                                       @NonNull int[] grantResults)
		{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				// camera permission request
				if (requestCode == Croperino.REQUEST_CAMERA_PERMISSION)
				{

						// permissions and grantResults are parallel arrays, so index i pairs each
						// name with its result.
						for (int i = 0, len = permissions.length; i < len; i++)
						{
								String permission = permissions[i];
								int grantResult = grantResults[i];

								if (permission.equals(Manifest.permission.CAMERA))
								{
										if (grantResult == PackageManager.PERMISSION_GRANTED)
										{
												prepareCamera();
										}

								}
						}
				}
				// storage permission request
				else if (requestCode == CroperinoFileUtil.REQUEST_STORAGE_PERMISSION)
				{

						// Both read and write must be granted before the chooser opens. If either
						// is denied, nothing further happens.
						boolean isReadStorage = false;
						boolean isWriteStorage = false;

						for (int i = 0, len = permissions.length; i < len; i++)
						{
								String permission = permissions[i];
								int grantResult = grantResults[i];

								if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE))
								{
										if (grantResult == PackageManager.PERMISSION_GRANTED)
										{
												isReadStorage = true;
										}

								}

								if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
								{
										if (grantResult == PackageManager.PERMISSION_GRANTED)
										{
												isWriteStorage = true;
										}

								}


						}

						if (isReadStorage && isWriteStorage)
						{
								prepareChooser();
						}


				}

		}

		//Convert image into String.
		public String getStringImage(Bitmap bmp)
		{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// JPEG quality 100 keeps the cropped image at full quality. The stream is in
				// memory, so its size grows with the image.
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] imageBytes = baos.toByteArray();
				// Base64.DEFAULT inserts line breaks into the output, so the string sent as IMAGE
				// contains newline characters.
				return Base64.encodeToString(imageBytes, Base64.DEFAULT);

		}

		/**
		 * The product id goes in the query string and everything else goes in the JSON body. The
		 * FbPage parameter is never read.
		 */
		private void webserviceCallUserAdsUpdate(final String ProductId, String UserId, String SubCategoryId, String ProductName, String Description, String Service, String OpenTime, String CloseTime, String Holiday, String Oname, String EmailId, String MobileNo, String AlterMobile, String Website, String FbPage, String Latitude, String Longitude, String Address, final String VillegeId, String Image)
		{

				// The dialog is shown before the connectivity check, which is why the offline
				// branch has to dismiss it.
				prog.show();
				final ConnectionDetector connectionDetector = ConnectionDetector.getInstance(UserAdsActivity.this);
				if (connectionDetector.isConnectionAvailable())
				{
						prog.show();
						// Keys are the server's field names as spelled here, for example
						// SUB_CATAGORY_ID, and they must match what the load response returns.
						final JSONObject jsonObject = new JSONObject();
						try
						{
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
								jsonObject.put("VILLAGE_ID", VillegeId);
								jsonObject.put("IMAGE", Image);
						}
						catch (JSONException e)
						{
								e.printStackTrace();
						}

						System.out.println("Free Post WEBSERVICE JsonObject: .." + jsonObject.toString());

						// If the load never set stringProductId, the concatenation turns null into
						// the text "null", giving a URL ending in PRODUCT_ID=null.
						JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10:8001/api/FreeAdsPostingUser?PRODUCT_ID=" + ProductId, jsonObject, new Response.Listener<JSONObject>()
						{
								@Override
								public void onResponse(JSONObject response)
								{
										try
										{
												Log.e("Free Post Response", response.toString());
												// getString throws JSONException when
												// ResponseMessage or ResponseCode is missing, which
												// lands in the catch below.
												String stringMsg = response.getString("ResponseMessage");
												// Only code "0" counts as success: it shows the
												// message, opens the dashboard and closes this
												// screen. Any other code shows the message and
												// leaves the form open for another try.
												if (response.getString("ResponseCode").equalsIgnoreCase("0"))
												{
														Toast.makeText(UserAdsActivity.this, stringMsg, Toast.LENGTH_SHORT).show();
														startActivity(new Intent(UserAdsActivity.this, DashboardActivity.class));
														finish();
												}
												else
												{
														Toast.makeText(UserAdsActivity.this, stringMsg, Toast.LENGTH_LONG).show();
												}

										}
										catch (JSONException e)
										{
												prog.dismiss();
												e.printStackTrace();
										}
										// The dialog is dismissed on every path through this
										// listener, whether the response parsed or not.
										prog.dismiss();


								}
						}, new Response.ErrorListener()
						{
								@Override
								public void onErrorResponse(VolleyError error)
								{
										// Network and HTTP failures show the error text and leave
										// the form as it was.
										Toast.makeText(UserAdsActivity.this, error.toString(), Toast.LENGTH_LONG).show();
										prog.dismiss();
								}
						});
						AppController.getInstance().addToRequestQueueMax(jsonObjectRequest);
				}

				else
				{
						// Offline, nothing is sent, and the user's edits stay in the form.
						Toast.makeText(UserAdsActivity.this, "Please check internet Connection", Toast.LENGTH_LONG).show();
						prog.dismiss();
				}
		}

		/**
		 * Latitude and longitude come from the text views, so the values filled from the load
		 * response are sent again unless the location button replaced them.
		 */
		private void getData()
		{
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
				stringLatitude = textViewLatitude.getText().toString();
				stringLogitude = textviewLogitude.getText().toString();
		}

		/**
		 * Binds every view by id and builds the progress dialog, so it must run before any code
		 * that uses them.
		 */
		private void intilization()
		{
				editTextOwnerName = (EditText) findViewById(R.id.etUserAdsOName);
				editTextMobileNo = (EditText) findViewById(R.id.etUserAdsMobileno);
				editTextEmailid = (EditText) findViewById(R.id.etUserAdsEmail);
				editTextService = (EditText) findViewById(R.id.etUserAdsService);
				editTextProductName = (EditText) findViewById(R.id.etUserAdsProductName);
				editTextWebsite = (EditText) findViewById(R.id.etUserAdsWebsite);
				textViewOpenTime = (TextView) findViewById(R.id.etUserAdsOpentime);
				editTextDescription = (EditText) findViewById(R.id.etUserAdsDescription);
				textViewCloseTime = (TextView) findViewById(R.id.etUserAdsCloseTime);
				editTextAddress = (EditText) findViewById(R.id.etUserAdsAddress);
				spinnerHoliday = (Spinner) findViewById(R.id.spUserAdsHoliday);
				spinnerTaluka = (Spinner) findViewById(R.id.spUserAdsTaluka);
				spinnerSection = (Spinner) findViewById(R.id.spUserAdsSection);
				spinnerPrabhag = (Spinner) findViewById(R.id.spUserAdsPrabhag);
				textViewLatitude = (TextView) findViewById(R.id.tvUserAdsLatitude);
				textviewLogitude = (TextView) findViewById(R.id.tvUserAdsLongitude);
				imageViewCurrentLoation = (ImageView) findViewById(R.id.ivUserAdsLocation);
				buttonUpdate = (Button) findViewById(R.id.btUserAdsUpdate);
				buttonAttachPhoto = (Button) findViewById(R.id.btUserAdsAttachPhoto);
				textViewValidation = (TextView) findViewById(R.id.tvUserAdsValidation);
				cardViewValidation = (CardView) findViewById(R.id.cvUserAdsValidation);
				imageViewComPhoto = (ImageView) findViewById(R.id.ivUserAdsPhoto);

				// The dialog uses two drawable images and is reused for both the load and the
				// update requests.
				prog = new ACProgressCustom.Builder(this).useImages(R.drawable.dialog3, R.drawable.dialog6)
						.build();
		}

		/**
		 * Fetches the user's ads by user id. There is no offline branch, so without a connection
		 * the form simply stays empty.
		 */
		private void webserviceCallUserAds(String UserId)
		{
				ConnectionDetector cd = ConnectionDetector.getInstance(this);

				if (cd.isConnectionAvailable())
				{
						prog.show();

						String stringURL = "http://203.0.113.10:8001/api/FreeAdsPostingUser?USER_ID=" + UserId;
						System.out.println("User Ads" + stringURL);

						final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, stringURL, new Response.Listener<JSONObject>()
						{
								@Override
								public void onResponse(JSONObject response)
								{
										try
										{
												Log.e("User Ads", response.toString());

												String stringMsg = response.getString("ResponseMessage");

												// Only code "0" fills the form. Any other code just
												// dismisses the dialog.
												if (response.getString("ResponseCode").equalsIgnoreCase("0"))
												{
														Toast.makeText(UserAdsActivity.this, stringMsg, Toast.LENGTH_SHORT).show();


														JSONArray jsonArray = response.getJSONArray("Data");
														// A failure on one element is swallowed, so the
														// remaining elements are still added.
														for (int index = 0; index < jsonArray.length(); index++)
														{
																try
																{
																		// parseObjectUserAds may return a partly filled
																		// object rather than throwing.
																		arrayListUserAds.add(parseObjectUserAds(jsonArray.getJSONObject(index)));
																}
																catch (Exception e)
																{

																}
														}

														System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());

														// If Data is empty, get(0) throws
														// IndexOutOfBoundsException, which the outer catch
														// handles by dismissing the dialog. The form then
														// stays blank and the product id stays null.
														editTextAddress.setText(arrayListUserAds.get(0).getAddress());
														editTextOwnerName.setText(arrayListUserAds.get(0).getOwnerName());
														editTextEmailid.setText(arrayListUserAds.get(0).getEmailId());
														editTextMobileNo.setText(arrayListUserAds.get(0).getMobileNo());
														editTextService.setText(arrayListUserAds.get(0).getService());
														editTextProductName.setText(arrayListUserAds.get(0).getProductName());
														editTextDescription.setText(arrayListUserAds.get(0).getDescription());
														editTextWebsite.setText(arrayListUserAds.get(0).getWebsite());
														textViewOpenTime.setText(arrayListUserAds.get(0).getOpenTime());
														textViewCloseTime.setText(arrayListUserAds.get(0).getCloseTime());
														textViewLatitude.setText(arrayListUserAds.get(0).getLatitude());
														textviewLogitude.setText(arrayListUserAds.get(0).getLongitude());

														imageViewComPhoto.setVisibility(View.VISIBLE);
														// Picasso loads the image URL asynchronously and
														// shows the launcher icon until it arrives.
														Picasso.with(UserAdsActivity.this).load(arrayListUserAds.get(0).ImageUrl).placeholder(R.mipmap.ic_launcher).into(imageViewComPhoto);
														// These three values are not shown in the form but
														// are required by the update, so they are kept here
														// from the first ad.
														stringProductId = arrayListUserAds.get(0).getProductId();
														stringSubCategoryId = arrayListUserAds.get(0).getSubCategoryId();

														stringAlterMobileNo = arrayListUserAds.get(0).getAlterMobile();

												}
												// Reached on both the success and the non-zero-code
												// paths. Exceptions dismiss the dialog in the catch
												// instead.
												prog.dismiss();
										}
										catch (Exception e)
										{
												e.printStackTrace();
												prog.dismiss();
										}
								}
						}, new Response.ErrorListener()
						{
								@Override
								public void onErrorResponse(VolleyError error)
								{
										// Errors are only printed and the dialog closed; the user
										// gets no message.
										System.out.println("Volley Error" + error);
										prog.dismiss();
								}
						});

						AppController.getInstance().addToRequestQueue(jsonObjectRequest);
				}

		}

		/**
		 * Maps one JSON ad to a ProductDetail. Any JSONException is caught and the object is
		 * returned as filled so far.
		 */
		public ProductDetail parseObjectUserAds(JSONObject jsonObject)
		{
				ProductDetail productDetail = new ProductDetail();
				try
				{
						// getString throws on the first missing key, so every field after it stays
						// unset. Holiday and VillageId are read but are not used to preselect the
						// spinners.
						productDetail.ProductId = jsonObject.getString("PRODUCT_ID");
						productDetail.SubCategoryId = jsonObject.getString("SUB_CATAGORY_ID");
						productDetail.ProductName = jsonObject.getString("PRODUCT_NAME");
						productDetail.Description = jsonObject.getString("DESCRIPTION");
						productDetail.Service = jsonObject.getString("SERVICE");
						productDetail.OpenTime = jsonObject.getString("OPEN_TIME");
						productDetail.CloseTime = jsonObject.getString("CLOSE_TIME");
						productDetail.Holiday = jsonObject.getString("HOLIDAY");
						productDetail.OwnerName = jsonObject.getString("OWNER_NAME");
						productDetail.EmailId = jsonObject.getString("EMAIL_ID");
						productDetail.MobileNo = jsonObject.getString("MOBILE_NUMBER");
						productDetail.AlterMobile = jsonObject.getString("ALTERNATE_MOBILE");
						productDetail.Website = jsonObject.getString("WEBSITE");
						productDetail.Latitude = jsonObject.getString("LATITUDE");
						productDetail.Longitude = jsonObject.getString("LONGITUDE");
						productDetail.Address = jsonObject.getString("ADDRESS");
						productDetail.VillageId = jsonObject.getString("VILLAGE_ID");
						productDetail.ImageUrl = jsonObject.getString("IMAGE_URL");

				}
				catch (JSONException e)
				{
						e.printStackTrace();
				}

				return productDetail;
		}

		/**
		 * Checks run as an else-if chain, so only the first failure is reported. Each failure
		 * shows red text in the validation card, schedules mUpdateTimeTask to hide it after 5000
		 * ms, and usually moves focus to the offending field.
		 */
		private Boolean isValid()
		{
				Boolean isValid = true;

				if (validations.isBlank(editTextOwnerName))
				{
						textViewValidation.setText("Please enter owner name");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);

						editTextOwnerName.requestFocus();
						isValid = false;
				}
				else if (validations.isBlank(editTextEmailid))
				{
						textViewValidation.setText("Please enter email id");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);

						editTextEmailid.requestFocus();
						isValid = false;
				}
				else if (!validations.isValidEmail(editTextEmailid))
				{
						textViewValidation.setText("Please enter valid Email");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);

						editTextEmailid.requestFocus();
						isValid = false;
				}
				else if (validations.isBlank(editTextMobileNo))
				{
						textViewValidation.setText("Please enter mobile number");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);

						editTextMobileNo.requestFocus();
						isValid = false;
				}
				else if (!validations.isValidPhone(editTextMobileNo))
				{
						textViewValidation.setText("Please enter 10 digit mobile no");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);

						editTextMobileNo.requestFocus();
						isValid = false;
				}
				else if (validations.isBlank(editTextService))
				{
						textViewValidation.setText("Please enter service");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);

						editTextService.requestFocus();
						isValid = false;
				}
				else if (validations.isBlank(editTextProductName))
				{
						textViewValidation.setText("Please enter product name");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);

						editTextProductName.requestFocus();
						isValid = false;
				}

				else if (validations.isBlank(editTextDescription))
				{
						textViewValidation.setText("Please enter description");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);

						editTextDescription.requestFocus();
						isValid = false;
				}
				else if (validations.isBlank(editTextWebsite))
				{
						textViewValidation.setText("Please enter website");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);

						editTextWebsite.requestFocus();
						isValid = false;
				}
				else if (validations.isBlankText(textViewOpenTime))
				{
						textViewValidation.setText("Please enter open time");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);

						editTextWebsite.requestFocus();
						isValid = false;
				}
				else if (validations.isBlankText(textViewCloseTime))
				{
						textViewValidation.setText("Please enter close time");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);

						editTextWebsite.requestFocus();
						isValid = false;
				}
				else if (spinnerHoliday.getSelectedItem() == "Select Holiday")
				{
						textViewValidation.setText("Please select holiday");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);
						isValid = false;
				}
				else if (spinnerTaluka.getSelectedItem() == "Select Taluka")
				{
						textViewValidation.setText("Please select Taluka");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);
						isValid = false;
				}
				else if (spinnerSection.getSelectedItem() == "Select Section")
				{
						textViewValidation.setText("Please select Section");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);
						isValid = false;
				}
				else if (spinnerPrabhag.getSelectedItem() == "Select Prabhag")
				{
						textViewValidation.setText("Please select prabhag");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);
						isValid = false;
				}
				else if (validations.isBlank(editTextAddress))
				{
						textViewValidation.setText("Please enter address");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);

						editTextAddress.requestFocus();
						isValid = false;
				}
				else if (validations.isBlankText(textViewLatitude))
				{
						textViewValidation.setText("Please enter latitude");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);

						textViewLatitude.requestFocus();
						isValid = false;
				}
				else if (validations.isBlankText(textviewLogitude))
				{
						textViewValidation.setText("Please enter longitude");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);

						textviewLogitude.requestFocus();
						isValid = false;
				}
				else if (validations.isBlankText(textViewOpenTime))
				{
						textViewValidation.setText("Please enter open time");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);

						textViewOpenTime.requestFocus();
						isValid = false;
				}
				else if (validations.isBlankText(textViewCloseTime))
				{
						textViewValidation.setText("Please enter close time");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);

						textViewCloseTime.requestFocus();
						isValid = false;
				}
				else if (validations.isBlank(editTextAddress))
				{
						textViewValidation.setText("Please enter first name");
						textViewValidation.setBackgroundColor(Color.RED);
						cardViewValidation.setVisibility(View.VISIBLE);
						mHandler.postDelayed(mUpdateTimeTask, 5000);

						editTextAddress.requestFocus();
						isValid = false;
				}

				// True only if every check passed, which is the condition for getData and the
				// update call.
				return isValid;
		}

		@Override
		public void onClick(final View v)
		{
				// Both pickers start at mHour:mMinute. The false argument asks for a 12-hour
				// picker, though the stored text uses the 24-hour hourOfDay.
				if (v.getId() == R.id.etUserAdsOpentime)
				{
						TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener()
						{
								@Override
								public void onTimeSet(TimePicker view, int hourOfDay, int minute)
								{
										// Values are not zero-padded, so 9:05 is stored as "9:5",
										// and that exact text is sent as OPEN_TIME.
										textViewOpenTime.setText(hourOfDay + ":" + minute);
								}
						}, mHour, mMinute, false);
						timePickerDialog.show();
				}
				if (v.getId() == R.id.etUserAdsCloseTime)
				{
						TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener()
						{
								@Override
								public void onTimeSet(TimePicker view, int hourOfDay, int minute)
								{
										// Formatted the same way as the open time, so 18:00
										// becomes "18:0".
										textViewCloseTime.setText(hourOfDay + ":" + minute);
								}
						}, mHour, mMinute, false);
						timePickerDialog.show();
				}
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
				boolean isReturn;
				switch (item.getItemId())
				{
						// The action bar's up arrow, enabled in onCreate, behaves like the back
						// button.
						case android.R.id.home:
								onBackPressed();
								isReturn = true;
								break;
						default:
								isReturn = super.onOptionsItemSelected(item);
								break;
				}
				return isReturn;
		}

		@Override
		public void onBackPressed()
		{
				super.onBackPressed();
				finish();
		}

		/**
		 * Created with the activity on the main thread, so the posted task can change the
		 * validation card's visibility.
		 */
		public Handler mHandler = new Handler();

		public Runnable mUpdateTimeTask = new Runnable()
		{
				public void run()
				{
						// INVISIBLE hides the card but keeps its layout space, so the form does
						// not shift when the message disappears.
						cardViewValidation.setVisibility(View.INVISIBLE);
				}
		};
}
