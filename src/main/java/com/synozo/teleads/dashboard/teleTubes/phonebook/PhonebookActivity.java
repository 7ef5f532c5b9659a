/*
 * Lists the phone's contacts so the user can share one video with a chosen contact. It first makes
 * sure it may read the contacts, asking if needed. It then loads every name and number into a list
 * shown by the inner adapter. Tapping a row posts the video id, the stored user id and that
 * contact's name and number to the share service. When the server returns code "0", the screen
 * closes.
 */
package com.synozo.teleads.dashboard.teleTubes.phonebook;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The phone's contacts; tapping one shares the video given in VIDEO_ID with that contact.
 */
public class PhonebookActivity extends AppCompatActivity {

    /**
     * The request code for the contacts permission dialog.
     */
    private static final int REQUEST_CONTACTS = 1;
    private RecyclerView recyclerViewPhonebook;
    private RelativeLayout noInternet;
    /**
     * Each entry is a pair: index 0 holds the display name and index 1 the phone number.
     */
    private ArrayList<String[]> arrayListContact = new ArrayList<>();
    /**
     * The video id comes from the VIDEO_ID extra, and the user id from shared preferences.
     */
    private String stringVideoId, stringUserId;
    private ProgressDialog prog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonebook);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Share with");

        stringVideoId = getIntent().getStringExtra("VIDEO_ID");

        // The stored user id is read between connectDB and closeDB.
        SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(this);
        sharedPreferenceManager.connectDB();
        stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();

        recyclerViewPhonebook = (RecyclerView) findViewById(R.id.rvPhonebook);
        noInternet = (RelativeLayout) findViewById(R.id.noInternet);
        recyclerViewPhonebook.setLayoutManager(new LinearLayoutManager(this));

        // Contacts are read at once if permission is already granted. Otherwise they are read from
        // the permission callback.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            readContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results can be empty if the request was interrupted, so the length is checked
        // first. Only one permission is requested, so index 0 is READ_CONTACTS.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            readContacts();
        } else {
            // A refusal shows the same empty-state view that is used when no contacts are found.
            noInternet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Name and number of each phone number in the contacts, by name. */
    private void readContacts() {
        // The list is cleared first, so a second call does not duplicate the contacts.
        arrayListContact.clear();
        // Each row is one phone number, so a contact with two numbers appears twice. The
        // projection order fixes column 0 as the name and column 1 as the number.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                arrayListContact.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
            cursor.close();
        }
        // With no numbers at all, no adapter is set and the empty-state view is shown instead.
        if (arrayListContact.size() == 0) {
            noInternet.setVisibility(View.VISIBLE);
        } else {
            recyclerViewPhonebook.setAdapter(new PhonebookAdapter());
        }
    }

    /**
     * Sends one share to the server. It shows a blocking progress dialog, posts the JSON body, and
     * reports the server's message in a toast. If there is no connection, only a toast is shown
     * and nothing is sent.
     */
    private void webserviceCallShare(String ShareName, String ShareMobileNo) {
        ConnectionDetector connectionDetector = ConnectionDetector.getInstance(this);
        if (connectionDetector.isConnectionAvailable()) {
            prog = new ProgressDialog(this);
            prog.setMessage("Loading...");
            // The dialog cannot be cancelled, so it stays up until one of the listeners below
            // dismisses it.
            prog.setCancelable(false);
            prog.show();

            JSONObject jsonObject = new JSONObject();
            try {
                // The share id is sent empty, while the other fields carry this share's values.
                jsonObject.put("VIDEOSHARE_ID", "");
                jsonObject.put("VIDEO_ID", stringVideoId);
                jsonObject.put("USER_ID", stringUserId);
                jsonObject.put("SHARE_MOBILE_NUMBER", ShareMobileNo);
                jsonObject.put("SHARE_NAME", ShareName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10:8001/api/TeletubeVideoShare", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The dialog is dismissed before the body is parsed, so a JSON error still
                    // leaves the screen usable.
                    prog.dismiss();
                    try {
                        Log.e("Video Share Response", response.toString());
                        Toast.makeText(PhonebookActivity.this, response.getString("ResponseMessage"), Toast.LENGTH_LONG).show();
                        // Only a ResponseCode of "0" closes the screen. Any other code shows the
                        // server's message and keeps the list open for another try.
                        if (response.getString("ResponseCode").equalsIgnoreCase("0")) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error the dialog is closed and the error text is
                    // shown, and the screen stays open.
                    prog.dismiss();
                    Toast.makeText(PhonebookActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                }
            });
            AppController.getInstance().addToRequestQueueMax(jsonRequest);
        } else {
            Toast.makeText(this, "Please check internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    class PhonebookAdapter extends RecyclerView.Adapter<PhonebookAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout, so viewType is ignored.
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_phonebook, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.tvName.setText(arrayListContact.get(position)[0]);
            holder.tvNumber.setText(arrayListContact.get(position)[1]);
        }

        @Override
        public int getItemCount() {
            return arrayListContact.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvName, tvNumber;

            MyViewHolder(View v) {
                super(v);
                tvName = (TextView) v.findViewById(R.id.tvPhonebookName);
                tvNumber = (TextView) v.findViewById(R.id.tvPhonebookNumber);
                v.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Reads the row's current position at tap time, so the tapped contact's name and
                // number are sent.
                String[] contact = arrayListContact.get(getAdapterPosition());
                webserviceCallShare(contact[0], contact[1]);
            }
        }
    }
}
