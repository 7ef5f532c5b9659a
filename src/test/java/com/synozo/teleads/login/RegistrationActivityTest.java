/*
 * Robolectric tests for the registration screen, reached as a user reaches it: through the sign-up
 * button of the login screen. requestOtp fills every field, picks a birth date and the spinner
 * entries, ticks the terms and presses register. It then waits until the server store holds an SMS
 * for the mobile and the OTP dialog is showing. confirm types the code from that SMS. The tests
 * read the server store, toasts and started activities to check a new account, a refused duplicate
 * number, a lost connection and a wrong code.
 */
package com.synozo.teleads.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class RegistrationActivityTest extends AppTest {

    private RegistrationActivity registration;

    @Before
    public void openFromLogin() {
        syncLocalTables();
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.btLoginSignUp).performClick();
        // Builds the screen from the intent the login screen queued, so it gets whatever extras
        // login put in it.
        registration = org.robolectric.Robolectric.buildActivity(RegistrationActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Empties the queue so that later getNextStartedActivity checks see only what each test's
        // own steps start.
        shadowOf(registration).clearNextStartedActivities();
    }

    private void select(int spinner, String item) {
        Spinner view = registration.findViewById(spinner);
        for (int i = 0; i < view.getCount(); i++) {
            if (item.equals(view.getItemAtPosition(i))) {
                view.setSelection(i);
                waitFor(item, () -> true);
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    /** Fills the form and asks for the OTP; answers the OTP dialog. */
    private Dialog requestOtp(String mobile) {
        ((EditText) registration.findViewById(R.id.etRegistrationFirstName)).setText("Meena");
        ((EditText) registration.findViewById(R.id.etRegistrationLastName)).setText("Kale");
        ((EditText) registration.findViewById(R.id.etRegistrationMobileNo)).setText(mobile);
        ((EditText) registration.findViewById(R.id.etRegistrationEmailId)).setText("meena@example.com");
        ((EditText) registration.findViewById(R.id.etRegistrationPassword)).setText("meena123");
        ((EditText) registration.findViewById(R.id.etRegistrationRegistrationAddress)).setText("Paud Road, Pune");
        registration.findViewById(R.id.etRegistrationDob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so 4 is May; the first test expects this as
        // "05-20-1990".
        picker.updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        select(R.id.spRegistraionTaluka, "Haveli");
        select(R.id.spRegistraionSection, "Kothrud");
        select(R.id.spRegistraionPrabhag, "Paud Road");
        select(R.id.spRegistraionVehicleType, "Two Wheeler");
        select(R.id.spRegistraionOccupation, "Service");
        select(R.id.spRegistraionSubOccupation, "Private");
        registration.findViewById(R.id.cbRegistrationTerms).performClick();
        registration.findViewById(R.id.btRegisterationRegister).performClick();

        waitFor("the OTP", () -> !server.store.where("sms", "MOBILE_NUMBER", mobile).isEmpty());
        // The latest dialog may still be the date picker, which has no etOTP view and so gives
        // null until the OTP dialog appears.
        waitFor("the OTP dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.etOTP) != null);
        return ShadowDialog.getLatestDialog();
    }

    private void register(String mobile) throws Exception {
        confirm(requestOtp(mobile), mobile);
    }

    /** Answers the OTP dialog with the code the server sent by SMS. */
    private void confirm(Dialog otp, String mobile) throws Exception {
        List<JSONObject> sms = server.store.where("sms", "MOBILE_NUMBER", mobile);
        // Takes the newest SMS because a number can receive more than one. Call this only after
        // requestOtp has waited for one, since an empty list throws here.
        String text = sms.get(sms.size() - 1).getString("TEXT");
        ((EditText) otp.findViewById(R.id.etOTP)).setText(text.substring(text.length() - 6));
        otp.findViewById(R.id.btOTPConfirm).performClick();
    }

    @Test
    public void registerWithTheOtpCreatesTheAccount() throws Exception {
        register("9811111111");
        // The account is written asynchronously, so the test waits for the row before reading it.
        waitFor("the account", () -> server.store.find("users", "MOBILE_NUMBER", "9811111111") != null);

        JSONObject user = server.store.find("users", "MOBILE_NUMBER", "9811111111");
        assertEquals("Meena Kale", user.getString("FULL_NAME"));
        assertEquals("05-20-1990", user.getString("DOB"));
        // These IDs are the ones the server's lists hold for the names picked in requestOtp;
        // changing a select call or the seed data changes them.
        assertEquals("1", user.getString("TALUKA_ID"));
        assertEquals("1", user.getString("SECTION_ID"));
        assertEquals("2", user.getString("PRABHAH_ID"));
        assertEquals("4", user.getString("SUB_OCCUPATION_ID"));
        // requestOtp never picks a gender, so this checks the form's default.
        assertEquals("Male", user.getString("GENDER"));
        waitFor("the reply", AppTest::requestsDone);
        // getNextStartedActivity removes the intent it returns. The null on the next line
        // therefore shows that nothing was started besides the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(registration).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(registration).getNextStartedActivity());
    }

    @Test
    public void aRegisteredMobileNumberIsRefused() throws Exception {
        register("9800000001");
        waitFor("the reply", () -> "Mobile number already registered".equals(ShadowToast.getTextOfLatestToast()));
        // Expects the seed data to hold exactly two users, one of them with this number, so that
        // no row was added.
        assertEquals(2, server.store.table("users").size());
        assertNull(shadowOf(registration).getNextStartedActivity());
    }

    @Test
    public void aRegistrationThatCannotReachTheServerHidesTheProgress() throws Exception {
        Dialog otp = requestOtp("9833333333");
        // Goes offline only after the OTP was requested, so that only the final registration call
        // fails.
        offline();
        confirm(otp, "9833333333");
        waitFor("the reply", AppTest::requestsDone);
        // Covers every dialog shown, including the date picker and the OTP dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        assertNull(shadowOf(registration).getNextStartedActivity());
    }

    @Test
    public void aWrongOtpIsRefused() {
        Dialog otp = requestOtp("9822222222");
        ((EditText) otp.findViewById(R.id.etOTP)).setText("000000");
        otp.findViewById(R.id.btOTPConfirm).performClick();
        // Read straight after the click with no waitFor, so the refusal must come without a server
        // round trip.
        assertEquals("Please enter correct Otp Number", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.find("users", "MOBILE_NUMBER", "9822222222"));
    }
}
