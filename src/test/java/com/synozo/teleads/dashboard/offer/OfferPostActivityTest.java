/*
 * Exercises the offer posting form against the server, from the filled form to the stored row and
 * the offer list. Each test starts from open, which fills the local lists, logs user 1 in, grants
 * fine location, optionally plants a GPS position and waits for the occupation spinner's adapter.
 * fill then types the text fields and drives the time pickers, date pickers and spinners. Refusals
 * are checked through the red validation card, the GPS dialog and the progress indicator,
 * including when a request fails or the app is offline.
 */
package com.synozo.teleads.dashboard.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;
import com.synozo.teleads.boomHelper.DashboardActivity;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.Reply;

public class OfferPostActivityTest extends AppTest {

    @Test
    public void postsAnOfferThatThenAppearsInTheList() throws Exception {
        // located is true, so the last known GPS position supplies the latitude that the stored
        // offer shows later.
        OfferPostActivity post = open(true);
        attachPhoto(post, R.id.btOfferAttachPhoto);
        fill(post);
        // The payment choice is clicked before posting; its label is what reaches PAYMENT_TYPE
        // below.
        post.findViewById(R.id.rbFreePostNetBanking).performClick();
        post.findViewById(R.id.btOffer).performClick();
        // A successful post finishes the form and opens the dashboard, so isFinishing marks the
        // end of the post round trip.
        waitFor("dashboard", post::isFinishing);
        assertEquals(DashboardActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Offer posted successfully", ShadowToast.getTextOfLatestToast());
        JSONObject offer = server.store.find("offers", "OFFER_NAME", "Solar lamp sale");
        assertEquals("1", offer.getString("USER_ID"));
        // fill gave the picker month index 5, and DatePicker months count from 0, so the stored
        // start date carries month 06 ahead of the day; index 11 likewise becomes month 12 for the
        // end date.
        assertEquals("06/15/2030", offer.getString("START_DATE"));
        assertEquals("12/31/2030", offer.getString("END_DATE"));
        // Picked in fill as hour 9 and minute 30.
        assertEquals("9:30", offer.getString("OPEN_TIME"));
        // fill chose index 2 of the holiday spinner, which stores this day name.
        assertEquals("Monday", offer.getString("HOLIDAY"));
        assertEquals("1", offer.getString("VILLAGE_ID"));
        // Comes from the GPS position planted by open, not from any typed field.
        assertEquals("18.52", offer.getString("LATITUDE"));
        assertEquals("5", offer.getString("RANK_ID"));
        assertEquals("Net Banking", offer.getString("PAYMENT_TYPE"));
        assertTrue(offer.getString("IMAGE_URL").startsWith(server.baseUrl() + "images/"));

        OfferActivity offers = start(OfferActivity.class);
        RecyclerView list = offers.findViewById(R.id.rvOffer);
        waitFor("list", () -> OfferActivityTest.count(list) == 10);
        OfferAdapter.MyViewHolder row = OfferActivityTest.row(list, 0);
        assertEquals("Solar lamp sale", row.tvTitle.getText().toString());
        // The list row shows the same start date with the day first and the month second, unlike
        // the month-first value stored above.
        assertEquals("15/06/2030", row.tvDate.getText().toString());
        // The typed discount of 20 is shown with a percent sign.
        assertEquals("20%", row.tvDiscount.getText().toString());
    }

    @Test
    public void refusesAMissingFieldInTheRedCard() throws Exception {
        OfferPostActivity post = open(true);
        fill(post);
        View card = post.findViewById(R.id.cvOfferValidation);
        post.findViewById(R.id.btOffer).performClick();
        assertEquals(View.VISIBLE, card.getVisibility());
        // fill leaves out the photo, so the photo check is the first to fail.
        assertEquals("Please Attach Photo", text(post, R.id.tvOfferValidation));

        attachPhoto(post, R.id.btOfferAttachPhoto);
        ((Spinner) post.findViewById(R.id.spOfferPackage)).setSelection(0);
        ((EditText) post.findViewById(R.id.etOfferMobileno)).setText("98000");
        post.findViewById(R.id.btOffer).performClick();
        assertEquals("Please enter 10 digit mobile no", text(post, R.id.tvOfferValidation));

        ((EditText) post.findViewById(R.id.etOfferMobileno)).setText("9800000001");
        post.findViewById(R.id.btOffer).performClick();
        assertEquals("Please select Package", text(post, R.id.tvOfferValidation));
        // Idling the main looper for five seconds lets the card's delayed hiding run; the card
        // ends INVISIBLE rather than GONE.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, card.getVisibility());
        // The offers table still holds its twelve seeded rows, so no refused attempt reached the
        // server.
        assertEquals(12, server.store.table("offers").size());
    }

    @Test
    public void withoutAPositionItAsksForGpsAndRefusesTheOffer() throws Exception {
        // With no position and the GPS provider left disabled, the form opens this dialog when it
        // starts.
        OfferPostActivity post = open(false);
        Dialog gps = ShadowDialog.getLatestDialog();
        assertTrue(gps.isShowing());
        assertEquals("GPS is not enabled. Do you want to go to the settings menu?",
                ((TextView) gps.findViewById(android.R.id.message)).getText().toString());
        gps.dismiss();

        attachPhoto(post, R.id.btOfferAttachPhoto);
        fill(post);
        post.findViewById(R.id.btOffer).performClick();
        // Every other field passes, so the missing position is what the card reports.
        assertEquals("Please enter latitude", text(post, R.id.tvOfferValidation));
    }

    @Test
    public void theProgressGoesAwayWhenTheOccupationsFail() throws Exception {
        // The setup steps are called directly here instead of open, because open waits for an
        // occupation adapter.
        syncLocalTables();
        loginAs("1");
        // The occupation request is answered with a failure; the second start repeats the check
        // with no connection at all.
        answer("GET", "GetOccupation", call -> Reply.fail("No occupation found"));
        start(OfferPostActivity.class);
        waitFor("occupations", AppTest::requestsDone);
        assertFalse(progressShowing());
        offline();
        start(OfferPostActivity.class);
        waitFor("occupations", AppTest::requestsDone);
        assertFalse(progressShowing());
    }

    @Test
    public void aFailedPostDismissesTheProgress() throws Exception {
        OfferPostActivity post = open(true);
        attachPhoto(post, R.id.btOfferAttachPhoto);
        fill(post);
        offline();
        post.findViewById(R.id.btOffer).performClick();
        // The progress is checked right after the click, before the failing request completes, and
        // again once all requests are done.
        assertTrue(progressShowing());
        waitFor("the post", AppTest::requestsDone);
        assertFalse(progressShowing());
        // A failed post leaves the form open rather than finishing it.
        assertFalse(post.isFinishing());
    }

    @Test
    public void anotherTalukaOrSectionStartsAtItsHint() throws Exception {
        OfferPostActivity post = open(true);
        Spinner taluka = post.findViewById(R.id.spOfferTaluka);
        Spinner section = post.findViewById(R.id.spOfferSection);
        Spinner prabhag = post.findViewById(R.id.spOfferPrabhag);
        // The starting values come from the area of the logged-in profile.
        assertEquals("Kothrud Karve Nagar", section.getSelectedItem() + " " + prabhag.getSelectedItem());
        choose(taluka, 2);
        // Choosing another taluka resets the section to its hint, and going back to index 1
        // selects the profile's section again.
        assertEquals("Select Section", section.getSelectedItem());
        choose(taluka, 1);
        assertEquals("Kothrud", section.getSelectedItem());
        choose(section, 2);
        // Changing the section resets the prabhag to its hint in the same way.
        assertEquals("Select Prabhag", prabhag.getSelectedItem());
    }

    /** Fills the local lists as the splash screen does, logs user 1 in and opens the form. */
    private static OfferPostActivity open(boolean located) throws Exception {
        syncLocalTables();
        loginAs("1");
        // The permission is granted in both cases, so located and not located differ only in the
        // GPS state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        if (located) {
            LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(18.52);
            here.setLongitude(73.85);
            // The provider must be enabled as well as hold a last known location; without this the
            // form shows the GPS dialog instead.
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        }
        OfferPostActivity post = start(OfferPostActivity.class);
        Spinner occupation = post.findViewById(R.id.spOfferOccupation);
        // Waiting for the occupation spinner's adapter keeps each test from touching the form
        // before its occupations have loaded.
        waitFor("occupations", () -> occupation.getAdapter() != null);
        return post;
    }

    /** Everything but the photo: owner, mobile and email come from the profile, the area from its ids. */
    private static void fill(OfferPostActivity post) {
        type(post, R.id.etOfferShopName, "Sun Solar");
        type(post, R.id.etOfferProductName, "Solar lamp sale");
        type(post, R.id.etOfferPrice, "1500");
        type(post, R.id.etOfferDiscount, "20");
        type(post, R.id.etOfferDescription, "Lamps for the monsoon");
        type(post, R.id.etOfferAddress, "Karve Road, Pune");
        // The user typed the address last; Robolectric keeps the focused view apart.
        shadowOf(post).setCurrentFocus(post.findViewById(R.id.etOfferAddress));
        post.findViewById(R.id.etOfferOpentime).performClick();
        // Each picker is taken as the latest dialog right after its click, so every click must
        // stay paired with its read.
        TimePickerDialog open = (TimePickerDialog) ShadowDialog.getLatestDialog();
        open.updateTime(9, 30);
        // Pressing the positive button delivers the chosen time to the form's listener; updateTime
        // alone only changes the dialog.
        open.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        post.findViewById(R.id.etOfferCloseTime).performClick();
        TimePickerDialog close = (TimePickerDialog) ShadowDialog.getLatestDialog();
        close.updateTime(20, 0);
        close.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        post.findViewById(R.id.tvOfferStartDate).performClick();
        DatePickerDialog start = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0 here, so 5 is June and the 11 below is December.
        start.updateDate(2030, 5, 15);
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        post.findViewById(R.id.tvOfferEndDate).performClick();
        DatePickerDialog end = (DatePickerDialog) ShadowDialog.getLatestDialog();
        end.updateDate(2030, 11, 31);
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) post.findViewById(R.id.spOfferHoliday)).setSelection(2);
        ((Spinner) post.findViewById(R.id.spOfferOccupation)).setSelection(1);
        ((Spinner) post.findViewById(R.id.spOfferPackage)).setSelection(1);
        // Runs the main-thread tasks that these clicks and selections posted, so spinner listeners
        // have fired before the caller posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no key events or focus change.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
