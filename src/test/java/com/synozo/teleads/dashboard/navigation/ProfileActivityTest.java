/*
 * Edits and saves the profile of user 1 and checks its validation, the dependent dropdowns and the
 * progress dialog on failure. openProfile runs before each test and waits until the sub-occupation
 * and prabhag spinners have adapters, since those lists arrive from the server after the screen
 * starts. choose selects a spinner position and idles the main looper, so the selection listeners
 * that reload or reset dependent spinners run before the next step.
 */
package com.synozo.teleads.dashboard.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;
import com.synozo.teleads.boomHelper.DashboardActivity;
import com.synozo.teleads.helper.SharedPreferenceManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubserver.Reply;

public class ProfileActivityTest extends AppTest {

    private ProfileActivity activity;

    @Before
    public void openProfile() throws Exception {
        syncLocalTables();
        loginAs("1");
        activity = start(ProfileActivity.class);
        waitFor("sub-occupations", () -> spinner(R.id.spProfileSubOccupationId).getAdapter() != null
                && spinner(R.id.spProfilePrabhagId).getAdapter() != null);
    }

    @Test
    public void savesTheEditedProfileOnTheServerAndInPreferences() throws Exception {
        text(R.id.etProfileFirstName, "Asha P Kulkarni");
        text(R.id.etProfileEmailId, "asha.k@example.com");
        text(R.id.etProfileAddress, "Paud Road, Mulshi");
        text(R.id.etProfilePaytmno, "9811111111");
        activity.findViewById(R.id.tvProfileDob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.JUNE is the zero-based month 5, yet the stored DOB reads 06-15-1990, in
        // month-day-year order.
        picker.updateDate(1990, Calendar.JUNE, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Parents are chosen before children: a taluka, section or occupation choice resets the
        // spinner below it, so the order of these calls matters.
        choose(R.id.spProfileTalukaId, 2);
        choose(R.id.spProfileSectionId, 1);
        choose(R.id.spProfilePrabhagId, 1);
        choose(R.id.spProfileVechicleType, 2);
        choose(R.id.spProfileOccupationId, 2);
        choose(R.id.spProfileSubOccupationId, 2);
        activity.findViewById(R.id.btProfileUpdate).performClick();

        waitForStart(activity, DashboardActivity.class);
        // AGE is expected as the plain difference of years from 1990, whatever the day of the
        // year.
        String age = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1990);
        // Ids are not spinner positions: section position 1 maps to id 3, prabhag position 1 to 4
        // and sub-occupation position 2 to 4, while GENDER and PASSWORD are untouched and must
        // come back unchanged.
        String[][] expected = {{"FULL_NAME", "Asha P Kulkarni"}, {"EMAIL_ID", "asha.k@example.com"}, {"DOB", "06-15-1990"},
                {"AGE", age}, {"GENDER", "Female"}, {"ADDRESS", "Paud Road, Mulshi"}, {"ALTERNATE_MOBILE", "9811111111"},
                {"TALUKA_ID", "2"}, {"SECTION_ID", "3"}, {"PRABHAH_ID", "4"}, {"VEHICAL_ID", "2"}, {"OCCUPATION_ID", "2"},
                {"SUB_OCCUPATION_ID", "4"}, {"PASSWORD", "asha123"}};
        JSONObject user = server.store.find("users", "USER_MASTER_ID", "1");
        SharedPreferenceManager preferences = new SharedPreferenceManager(activity);
        preferences.connectDB();
        for (String[] pair : expected) {
            // The key is passed as the assertion message so a failure names the field, and each
            // value must match both the server row and the stored preferences.
            assertEquals(pair[0], pair[1], user.getString(pair[0]));
            assertEquals(pair[0], pair[1], preferences.getString(pair[0]));
        }
    }

    @Test
    public void refusesABadEmail() throws Exception {
        text(R.id.etProfileEmailId, "asha@example");
        activity.findViewById(R.id.btProfileUpdate).performClick();

        assertEquals("Please enter valid Email", ((EditText) activity.findViewById(R.id.etProfileEmailId)).getError().toString());
        // Idling the looper lets any posted work run first, so an empty started-activity queue
        // shows the update never went through and the server still holds the old email.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertEquals("asha@example.com", server.store.find("users", "USER_MASTER_ID", "1").getString("EMAIL_ID"));
    }

    @Test
    public void anotherTalukaSectionOrOccupationAsksForItsChoiceAgain() throws Exception {
        choose(R.id.spProfileTalukaId, 2);
        // A new taluka resets the section to its first entry; going back to taluka 1, the test
        // expects Kothrud selected.
        assertEquals(0, spinner(R.id.spProfileSectionId).getSelectedItemPosition());
        choose(R.id.spProfileTalukaId, 1);
        assertEquals("Kothrud", spinner(R.id.spProfileSectionId).getSelectedItem());
        choose(R.id.spProfileSectionId, 2);
        assertEquals(0, spinner(R.id.spProfilePrabhagId).getSelectedItemPosition());
        choose(R.id.spProfileOccupationId, 2);
        assertEquals(0, spinner(R.id.spProfileSubOccupationId).getSelectedItemPosition());
    }

    @Test
    public void theProgressGoesWhenTheServerFails() throws Exception {
        // Makes the occupation list fail, then opens a second profile screen so the failure path
        // runs from the start.
        answer("GET", "GetOccupation", call -> Reply.fail("No data"));
        activity = start(ProfileActivity.class);
        waitFor("the lists", () -> requestsDone() && spinner(R.id.spProfileSubOccupationId).getAdapter() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the network off, the update request fails as well, and the progress dialog must be
        // gone once no request is left.
        offline();
        activity.findViewById(R.id.btProfileUpdate).performClick();
        waitFor("the update", AppTest::requestsDone);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private Spinner spinner(int id) {
        return (Spinner) activity.findViewById(id);
    }

    private void text(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private void choose(int id, int position) {
        spinner(id).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
