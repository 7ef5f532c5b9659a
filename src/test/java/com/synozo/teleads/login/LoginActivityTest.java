/*
 * Tests login, a refused password and the forgot-password dialog against the stub server. login
 * fills the mobile number and password and taps the button. The success test then waits for the
 * dashboard and reads the profile the app saved, calling connectDB before reading it through
 * SharedPreferenceManager.
 */
package com.synozo.teleads.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;
import com.synozo.teleads.boomHelper.DashboardActivity;
import com.synozo.teleads.helper.SharedPreferenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    private LoginActivity login(String mobile, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etLoginMobileNo)).setText(mobile);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText(password);
        login.findViewById(R.id.btLoginlogin).performClick();
        return login;
    }

    @Test
    public void logInStoresTheProfileAndOpensTheDashboard() {
        LoginActivity login = login("9800000001", "asha123");
        // The profile is read only after the dashboard starts, once the reply has been handled.
        waitForStart(login, DashboardActivity.class);
        SharedPreferenceManager preferences = new SharedPreferenceManager(login);
        preferences.connectDB();
        assertEquals("1", preferences.getString("USER_MASTER_ID"));
        assertEquals("Asha Patil", preferences.getString("FULL_NAME"));
        assertEquals("asha@example.com", preferences.getString("EMAIL_ID"));
        assertEquals("1", preferences.getString("PRABHAH_ID"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = login("9800000001", "wrong123");
        // The toast must show the server's own message for a wrong password.
        waitFor("the reply", () -> "Invalid password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must not start any screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordSendsTheMobileNumber() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.ivLoginForgetPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etLoginfMobile)).setText("9800000002");
        dialog.findViewById(R.id.btLoginfSend).performClick();

        // The stub server records each SMS in its sms table, which is polled for the entered
        // number before its text is checked.
        waitFor("the server", () -> !server.store.where("sms", "MOBILE_NUMBER", "9800000002").isEmpty());
        assertEquals("Your Teleads password is ravi123",
                server.store.where("sms", "MOBILE_NUMBER", "9800000002").get(0).getString("TEXT"));
    }
}
