/*
 * Places banner orders through the big- and small-banner screens reached from the dashboard,
 * filling each form with name, description, gender, payment, dates, package, photo and terms, then
 * checking the order the server stored in bannerOrders. SmallBannerActivity passes through the
 * same helpers and view ids, since fromDashboard and fill accept any BigBannerActivity subclass. A
 * third test checks that the form is refused without terms or an end date and that no request
 * leaves the app.
 */
package com.synozo.teleads.dashboard.homebanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;
import com.synozo.teleads.boomHelper.DashboardActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BannerOrderTest extends AppTest {

    @Test
    public void ordersABigBanner() throws Exception {
        BigBannerActivity banner = fromDashboard(R.id.fabDashboardBigBanner, BigBannerActivity.class);
        assertEquals("Big Banner", banner.getTitle().toString());
        fill(banner, "Gold", true);
        // After fill chooses the Gold package, the latest alert dialog shows that package's price
        // line.
        assertEquals("Rs. 500 for 7 days", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.tvPackage));
        banner.findViewById(R.id.tvBigBanner).performClick();
        // The terms dialog holds a WebView as the first child of its custom area; it must load the
        // bundled asset page.
        WebView terms = (WebView) ((android.view.ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals("file:///android_asset/bigbannercondition.html", shadowOf(terms).getLastLoadedUrl());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        banner.findViewById(R.id.btBigBannerSubmit).performClick();

        JSONObject order = thankYou(banner);
        // BANNER_TYPE is "1" for the big banner and "2" for the small one; START_DATE is today
        // plus 7 days, as picked in fill, in MM/dd/yyyy.
        assertEquals("1", order.getString("BANNER_TYPE"));
        assertEquals("Cheque", order.getString("PAYMENT_CATEGORY"));
        assertEquals(date(7, "MM/dd/yyyy"), order.getString("START_DATE"));
        assertTrue(order.getString("BANNER_DESC").contains("gender : Female"));
    }

    @Test
    public void ordersASmallBanner() throws Exception {
        SmallBannerActivity banner = fromDashboard(R.id.fabDashboardSmallBanner, SmallBannerActivity.class);
        assertEquals("Small Banner", banner.getTitle().toString());
        fill(banner, "Silver", true);
        banner.findViewById(R.id.btBigBannerSubmit).performClick();

        JSONObject order = thankYou(banner);
        assertEquals("2", order.getString("BANNER_TYPE"));
        assertEquals("Silver", order.getString("RANK"));
    }

    @Test
    public void refusesAnOrderWithoutTermsOrEndDate() throws Exception {
        BigBannerActivity banner = fromDashboard(R.id.fabDashboardBigBanner, BigBannerActivity.class);
        fill(banner, "Gold", false);
        ((CheckBox) banner.findViewById(R.id.chbBigBannerIAgree)).setChecked(false);
        banner.findViewById(R.id.btBigBannerSubmit).performClick();
        assertEquals("Please accept terms and conditions", ShadowToast.getTextOfLatestToast());

        ((CheckBox) banner.findViewById(R.id.chbBigBannerIAgree)).setChecked(true);
        banner.findViewById(R.id.btBigBannerSubmit).performClick();
        assertEquals("Please enter end date", ShadowToast.getTextOfLatestToast());
        // Both refusals come before any request: the queue is empty and the server stored no
        // order.
        assertTrue(requestsDone());
        assertTrue(server.store.table("bannerOrders").isEmpty());
    }

    /**
     * Each order starts with a full sync and login, then taps the fab on the dashboard and builds
     * the screen from the intent the dashboard queued.
     */
    private <T extends BigBannerActivity> T fromDashboard(int fab, Class<T> type) throws Exception {
        syncLocalTables();
        loginAs("1");
        DashboardActivity home = start(DashboardActivity.class);
        home.findViewById(fab).performClick();
        return Robolectric.buildActivity(type, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * endDate false leaves the end date unset, for the refusal test.
     */
    private void fill(BigBannerActivity banner, String rank, boolean endDate) {
        ((EditText) banner.findViewById(R.id.etBigbannerName)).setText("Cafe opening");
        ((EditText) banner.findViewById(R.id.etBigBannerDes)).setText("Twenty percent off all week.");
        ((RadioButton) banner.findViewById(R.id.rbBigBannerFemale)).setChecked(true);
        ((RadioButton) banner.findViewById(R.id.rbBigBannerCheque)).setChecked(true);
        pickDate(banner, R.id.tvBigBannerStartDate, 7);
        if (endDate) {
            pickDate(banner, R.id.tvBigBannerEndDate, 14);
        }
        Spinner packages = banner.findViewById(R.id.spBigBannerPackage);
        // The spinner must hold exactly two items with the expected rank at position 1, which is
        // then selected.
        assertEquals(2, packages.getCount());
        assertEquals(rank, packages.getItemAtPosition(1));
        packages.setSelection(1);
        attachPhoto(banner, R.id.tvNewsPostAttachPhoto);
        ((CheckBox) banner.findViewById(R.id.chbBigBannerIAgree)).setChecked(true);
    }

    /**
     * Opens the date dialog by clicking the field, sets it to today plus days, presses OK and
     * idles the looper so the listener writes the date into the field; Calendar.add rolls over,
     * e.g. the 28th of a 30-day month plus 7 gives the 5th of the next month.
     */
    private static void pickDate(BigBannerActivity banner, int field, int days) {
        banner.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Uses the same offset as pickDate and formats with Locale.US, so the digits and order match
     * what the server stored.
     */
    private static String date(int days, String format) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(format, Locale.US).format(day.getTime());
    }

    /** Waits for the thank-you dialog, closes it, and gives the order the server stored. */
    private static JSONObject thankYou(BigBannerActivity banner) throws Exception {
        // Waits for both the stored order and the shown dialog, so the order read below is present
        // when the dialog is closed.
        waitFor("the thank-you dialog", () -> !server.store.table("bannerOrders").isEmpty() && shownThankYou() != null);
        AlertDialog dialog = shownThankYou();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Your banner request is received"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's OK button must finish the banner screen.
        assertTrue(banner.isFinishing());
        JSONObject order = server.store.table("bannerOrders").get(0);
        assertEquals("Cafe opening", order.getString("BANNER_NAME"));
        // The image URL starts with the server's base URL plus "images/upload-", so the photo from
        // attachPhoto was uploaded and its address put into the order.
        assertTrue(order.getString("IMAGE_URL").startsWith(server.baseUrl() + "images/upload-"));
        return order;
    }

    /** The package dialog may still open after the order, so the thank-you one is looked for among all shown. */
    private static AlertDialog shownThankYou() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a missing title into "null", which does not match, instead of
            // throwing.
            if (shown instanceof AlertDialog && shown.isShowing() && "Thank You".equals(String.valueOf(shadowOf((AlertDialog) shown).getTitle()))) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }
}
