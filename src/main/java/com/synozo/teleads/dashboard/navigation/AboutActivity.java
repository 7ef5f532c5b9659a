/*
 * Shows three fixed paragraphs of company text and, on opening, asks a version endpoint for the
 * latest app version, which it compares with a build number fixed in code. onCreate binds the
 * views and the progress dialog through intilization before any text is set or the request is
 * sent, because webserviceVersion shows that dialog straight away. When the server reports success
 * and its version string is not contained in the local build string, updateApp shows a dialog that
 * links to the store listing. The up arrow and the back button both finish the activity.
 */
package com.synozo.teleads.dashboard.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.LinearLayout;

import cc.cloudist.acplibrary.ACProgressCustom;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bluejamesbond.text.DocumentView;
import com.synozo.teleads.R;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends AppCompatActivity {
    private LinearLayout linearLayout_aboutUs;
    private DocumentView documentView1, documentView2, documentView3;
    /**
     * Server version read from the "APP_VARSION" field of a successful reply; it stays null until
     * such a reply arrives, and updateApp puts it into the dialog message.
     */
    private String stringAppVersion;
    /**
     * Local build number as text; webserviceVersion tests whether it contains the server version.
     */
    private String stringBuildVersion;
    /**
     * Built in intilization, shown while the version request is pending, and dismissed on the
     * success, parse-failure and network-error paths.
     */
    private ACProgressCustom prog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Must run first, because the document views and prog stay null until it assigns them, and
        // both the setText calls below and webserviceVersion use them.
        intilization();
        documentView1.setText("At Teleads, we believe there is a better way to do marketing. " +
                "A more valuable, less invasive way where customers are earned rather than bought." +
                " We \u00e2re obsessively passionate about it, and our mission is to help people achieve it. " +
                "We focus on Targeting at Micro level in areas untouched by various Advertising platforms. " +
                "Its one of the least understood and least transparent aspects of great marketing, " +
                "and we see that as an opportunity: We are excited to simplify " +
                "Advertising and promotion for everyone through our application, " +
                "education, and community.");
        documentView2.setText("Teleads is  founded by Mr Jordan Smith in 2016. It was called " +
                "Teleads, and started as a Mobile Application and an online community where some" +
                " of the best Advertising experts shared their research and ideas." +
                " We launched the Application as a unique  Platform for Advertising, " +
                "Education and Community building.");
        documentView3.setText("With our broader marketing efforts in full swing, we branded to " +
                "Teleads in 2016. We release the need for micro targeting and helping Micro" +
                " Small and Medium enterprises in their growth story.  Our Goal is to be partner" +
                " in their growth story.");
        setTitle("About Us");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        linearLayout_aboutUs = (LinearLayout) findViewById(R.id.ll_about_us);
        // The update check compares against this literal, not against version data read from the
        // installed package.
        int versionCode = 6;
        stringBuildVersion = String.valueOf(versionCode);
        // The request is asynchronous, so any update dialog appears after onCreate has returned,
        // once the response arrives.
        webserviceVersion();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.moveslide);
        LayoutAnimationController controller = new LayoutAnimationController(animation, 0.2f);
        String versionLabel = "Version Code" + ":" + stringBuildVersion;
    }

    /**
     * Update opens the store page through an ACTION_VIEW intent and Later only dismisses; since
     * the dialog is cancelable, back or a tap outside also closes it.
     */
    private void updateApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AboutActivity.this);
        builder.setTitle("Update available");
        builder.setMessage("A new version of Teleads is available." + "Please update now to version " + stringAppVersion);
        builder.setCancelable(true);
        builder.setPositiveButton("Update",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.synozo.teleads")));
                    }
                });

        builder.setNegativeButton("Later",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        // Dialog buttons exist only after show(), so the recolouring must come after it; BUTTON2
        // is the negative (Later) button and BUTTON1 the positive (Update) one.
        Button nbutton = alert.getButton(DialogInterface.BUTTON2);
        nbutton.setTextColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));

        Button pbutton = alert.getButton(DialogInterface.BUTTON1);
        pbutton.setTextColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));
    }

    /**
     * When no connection is reported it returns without showing the progress dialog or sending
     * anything, so no prompt can appear offline.
     */
    private void webserviceVersion() {
        ConnectionDetector cd = ConnectionDetector.getInstance(this);
        if (cd.isConnectionAvailable()) {
            prog.show();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    "http://203.0.113.10:8001/api/GetVersion", new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        prog.dismiss();
                        Log.e("Prob Cat", response.toString());
                        String message = response.getString("ResponseMessage");
                        // Only response code "0" counts as success; any other code leaves
                        // stringAppVersion unset, with the dialog already dismissed above.
                        if (response.getString("ResponseCode").equalsIgnoreCase("0")) {
                            // Takes the first element of the Data array; an empty array or a
                            // missing field throws JSONException, which the catch below handles.
                            JSONObject AppVersion = response.getJSONArray("Data").getJSONObject(0);
                            stringAppVersion = AppVersion.getString("APP_VARSION");
                            // This is a substring test, not equality: with build "6", a server
                            // value "6" matches and nothing is shown, while "7" does not match and
                            // updateApp runs.
                            if (!stringBuildVersion.contains(stringAppVersion)) {
                                updateApp();
                            }
                            prog.dismiss();
                        }

                    } catch (JSONException e) {
                        // Closes the progress dialog when parsing fails, so it does not stay on
                        // screen.
                        prog.dismiss();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP failures close the dialog and only print the error; no
                    // prompt is shown.
                    prog.dismiss();
                    System.out.println("Volley Error" + error);
                }
            });
            // Queued on the app-wide request queue that AppController holds.
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }
    }

    /**
     * Binds the three text views and builds the progress dialog from two drawable frames.
     */
    private void intilization() {
        documentView1 = (DocumentView) findViewById(R.id.DVAboutUs1);
        documentView2 = (DocumentView) findViewById(R.id.DVAboutUs2);
        documentView3 = (DocumentView) findViewById(R.id.DVAboutUs3);
        prog = new ACProgressCustom.Builder(this)
                .useImages(R.drawable.dialog3, R.drawable.dialog6)
                .build();

    }


    /**
     * Replaces the screen with a fresh instance of this activity, then finishes the current one.
     */
    private void refresh() {
        Intent i = new Intent(this, AboutActivity.class);
        startActivity(i);
        finish();
    }


    /**
     * The action bar up arrow takes the same path as the back button; other items go to the
     * default handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnvalue;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                returnvalue = true;
                break;
            default:
                returnvalue = super.onOptionsItemSelected(item);
                break;
        }
        return returnvalue;
    }

    /**
     * The default back handling runs first, and finish is then called on this activity as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
}
