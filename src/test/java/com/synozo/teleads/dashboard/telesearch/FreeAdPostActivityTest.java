/*
 * Robolectric tests of the form that posts a free ad, opened from the product list of sub-category
 * 2 through its floating button. Before each test, the splash screen fills the local lists, user 1
 * logs in, and a GPS fix at 18.52, 73.85 is set up. Tests attach a photo by answering the
 * chooser's result with an 8 by 8 PNG, fill the fields, and pick times in dialogs. They then check
 * the validation text, the progress bar and the row the stub server stores, including the
 * coordinates and the description with occupation and gender appended.
 */
package com.synozo.teleads.dashboard.telesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;
import com.synozo.teleads.login.SplashActivity;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import stubserver.Reply;

public class FreeAdPostActivityTest extends AppTest {

    private TeleSearchProductActivity list;
    private FreeAdPostActivity post;

    /** Local lists filled as the splash screen does, user 1 logged in and located, the form opened from sub-category 2. */
    @Before
    public void openTheForm() throws Exception {
        // The splash screen is used only to fill the local lists. Once it starts its next
        // activity, that work is done; the started activity is never built.
        SplashActivity splash = start(SplashActivity.class);
        waitFor("local lists", () -> shadowOf(splash).getNextStartedActivity() != null);
        loginAs("1");
        // Granting fine location and giving GPS a last known fix lets the form read the
        // coordinates it posts as LATITUDE and LONGITUDE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        list = TeleSearchTest.products("2");
        list.findViewById(R.id.fabProduct).performClick();
        post = next(list, FreeAdPostActivity.class);
        Spinner occupation = (Spinner) post.findViewById(R.id.spFreeAdOccupation);
        // The occupation spinner gets its adapter only after its load, so fill() can select from
        // it.
        waitFor("occupations", () -> occupation.getAdapter() != null);
    }

    @Test
    public void postsAnAdThatThenAppearsAmongTheSubCategoryProducts() throws Exception {
        attachPhoto();
        fill();
        ((Spinner) post.findViewById(R.id.spFreePostPackage)).setSelection(1);
        post.findViewById(R.id.rbFreePostNetBanking).performClick();
        // Idling lets the package and payment selection callbacks run before the post.
        shadowOf(Looper.getMainLooper()).idle();
        post.findViewById(R.id.btFreePostAds).performClick();
        // The form finishes only after a successful post.
        waitFor("posted", post::isFinishing);
        assertEquals("Ad posted successfully", ShadowToast.getTextOfLatestToast());

        JSONObject ad = server.store.find("telesearchProducts", "PRODUCT_NAME", "Laptop Care");
        String[][] expected = {{"SUB_CATAGORY_ID", "2"}, {"USER_ID", "1"}, {"OWNER_NAME", "Asha Patil"}, {"OPEN_TIME", "9:0"},
                {"CLOSE_TIME", "18:30"}, {"HOLIDAY", "Monday"}, {"VILLAGE_ID", "1"}, {"LATITUDE", "18.52"}, {"LONGITUDE", "73.85"},
                {"RANK_ID", "7"}, {"PAYMENT_TYPE", "Net Banking"}, {"DESCRIPTION", "Laptop repair at home\n occupation : Service\n gender : Male"}};
        for (String[] pair : expected) {
            // The field name is passed as the failure message, so a mismatch names the field. The
            // times are stored unpadded: 9:00 becomes "9:0".
            assertEquals(pair[0], pair[1], ad.getString(pair[0]));
        }
        assertTrue(ad.getString("IMAGE_URL").startsWith(server.baseUrl() + "images/"));

        // After posting, the form opens the product list again, and the new ad is its second row.
        TeleSearchProductActivity after = next(post, TeleSearchProductActivity.class);
        RecyclerView products = (RecyclerView) after.findViewById(R.id.rvTeleProduct);
        waitFor("products", () -> TeleSearchTest.count(products) == 2);
        assertEquals("Laptop Care", text(TeleSearchTest.row(products, 1), R.id.tvTeleProductName));
    }

    @Test
    public void refusesAnAdWithoutPhotoOrPackage() throws Exception {
        // The photo is checked before the package, so an empty form reports the photo first.
        post.findViewById(R.id.btFreePostAds).performClick();
        assertEquals("Please Attach Photo", text(post, R.id.tvFreePostValidation));
        attachPhoto();
        fill();
        post.findViewById(R.id.btFreePostAds).performClick();
        assertEquals("Please select Package", text(post, R.id.tvFreePostValidation));
        // The store still holds only its seeded products, so neither refused post reached it.
        assertEquals(4, server.store.table("telesearchProducts").size());
    }

    @Test
    public void theProgressGoesAwayWhenTheOccupationsOrThePostFail() throws Exception {
        answer("GET", "GetOccupation", call -> Reply.fail("No occupation found"));
        list.findViewById(R.id.fabProduct).performClick();
        // A second form opened while occupations fail must still hide its progress. Its instance
        // is not kept; `post` stays the first form.
        next(list, FreeAdPostActivity.class);
        waitFor("occupations", AppTest::requestsDone);
        assertFalse(progressShowing());

        attachPhoto();
        fill();
        ((Spinner) post.findViewById(R.id.spFreePostPackage)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        offline();
        // Offline, the post fails: the progress shows while the request is pending and hides once
        // it fails.
        post.findViewById(R.id.btFreePostAds).performClick();
        assertTrue(progressShowing());
        waitFor("the post", AppTest::requestsDone);
        assertFalse(progressShowing());

        // A third form, opened while the occupation failure is still being answered, must hide its
        // progress as well.
        list.findViewById(R.id.fabProduct).performClick();
        next(list, FreeAdPostActivity.class);
        waitFor("occupations", AppTest::requestsDone);
        assertFalse(progressShowing());
    }

    @Test
    public void anotherTalukaOrSectionStartsAtItsHint() throws Exception {
        Spinner taluka = (Spinner) post.findViewById(R.id.spFreeAdPostTaluka);
        Spinner section = (Spinner) post.findViewById(R.id.spFreeAdPostSection);
        Spinner prabhag = (Spinner) post.findViewById(R.id.spFreeAdPostPrabhag);
        // The section and prabhag start from the logged-in user's profile area.
        assertEquals("Kothrud Karve Nagar", section.getSelectedItem() + " " + prabhag.getSelectedItem());
        // Another taluka resets the section to its hint, and going back to the first one restores
        // the profile's section.
        choose(taluka, 2);
        assertEquals("Select Section", section.getSelectedItem());
        choose(taluka, 1);
        assertEquals("Kothrud", section.getSelectedItem());
        choose(section, 2);
        assertEquals("Select Prabhag", prabhag.getSelectedItem());
    }

    /** Answers the photo chooser with a picture from the gallery. */
    private void attachPhoto() {
        post.findViewById(R.id.btFreePostAdsAttachPhoto).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(post).getNextStartedActivityForResult();
        // The chooser's start is also taken off the queue of plain started activities, so a later
        // check finds only the activity started after posting.
        shadowOf(post).getNextStartedActivity();
        Uri photo = Uri.parse("content://media/external/images/media/9");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // The PNG bytes are registered as the photo's content, so the form reads a real image for
        // that uri.
        shadowOf(post.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(bytes.toByteArray()));
        shadowOf(post).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** All but the photo and the package; owner, mobile, email and area come from the profile. */
    private void fill() {
        ((EditText) post.findViewById(R.id.etFreeAdPostService)).setText("Repair");
        ((EditText) post.findViewById(R.id.etFreeAdPostProductName)).setText("Laptop Care");
        ((EditText) post.findViewById(R.id.etFreeAdPostDescription)).setText("Laptop repair at home");
        ((EditText) post.findViewById(R.id.etFreeAdPostAddress)).setText("Paud Road, Pune");
        // The focus is put on the address field before the time pickers open.
        shadowOf(post).setCurrentFocus(post.findViewById(R.id.etFreeAdPostAddress));
        pickTime(R.id.etFreeAdPostOpentime, 9, 0);
        pickTime(R.id.etFreeAdPostCloseTime, 18, 30);
        ((Spinner) post.findViewById(R.id.spFreeAdPostHoliday)).setSelection(2);
        ((Spinner) post.findViewById(R.id.spFreeAdOccupation)).setSelection(2);
        // Idling lets the holiday and occupation selection callbacks run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickTime(int id, int hour, int minute) {
        post.findViewById(id).performClick();
        // Clicking the time field opens a TimePickerDialog, and confirming it writes the chosen
        // hour and minute into the field.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
