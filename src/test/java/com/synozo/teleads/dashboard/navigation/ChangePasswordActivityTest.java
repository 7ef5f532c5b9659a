/*
 * Tests the change-password screen for user 1, whose seeded password is "asha123". A valid change
 * updates both the server's user row and the saved preferences, opens the dashboard, and the new
 * password then works on the login screen. A mismatched confirmation is refused with a field error
 * and a wrong current password with a toast, and the stored password stays unchanged.
 */
package com.synozo.teleads.dashboard.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;
import com.synozo.teleads.boomHelper.DashboardActivity;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordActivityTest extends AppTest {

    @Test
    public void changesThePasswordThenLogsInWithTheNewOne() throws Exception {
        loginAs("1");
        ChangePasswordActivity activity = start(ChangePasswordActivity.class);
        fill(activity, "asha123", "sunrise7", "sunrise7");
        // The dashboard starts only after the server accepts the change, so waiting for it also
        // waits for the reply.
        waitForStart(activity, DashboardActivity.class);
        assertEquals("sunrise7", server.store.find("users", "USER_MASTER_ID", "1").getString("PASSWORD"));
        SharedPreferenceManager preferences = new SharedPreferenceManager(activity);
        preferences.connectDB();
        assertEquals("sunrise7", preferences.getString("PASSWORD"));

        // User 1 logs in by mobile number with the new password; reaching the dashboard shows the
        // server now accepts it.
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etLoginMobileNo)).setText("9800000001");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("sunrise7");
        login.findViewById(R.id.btLoginlogin).performClick();
        waitForStart(login, DashboardActivity.class);
    }

    @Test
    public void refusesAWrongCurrentPasswordAndAMismatchedConfirmation() throws Exception {
        loginAs("1");
        ChangePasswordActivity activity = start(ChangePasswordActivity.class);
        fill(activity, "asha123", "sunrise7", "sunrise8");
        // The mismatch is reported as the error on the confirmation field, with this message text.
        assertEquals("Please enter 6 digit password", ((EditText) activity.findViewById(R.id.etChangeCPassword)).getError().toString());

        fill(activity, "wrong1", "sunrise7", "sunrise7");
        // The wrong current password is only refused after the server answers, hence the wait for
        // the toast.
        waitFor("refusal", () -> "Current password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertEquals("asha123", server.store.find("users", "USER_MASTER_ID", "1").getString("PASSWORD"));
    }

    /**
     * Sets all three fields and taps submit in one step, so each call is a full submit attempt.
     */
    private static void fill(Activity activity, String current, String password, String confirmation) {
        ((EditText) activity.findViewById(R.id.etChangeOldPassword)).setText(current);
        ((EditText) activity.findViewById(R.id.etChangeNewPassword)).setText(password);
        ((EditText) activity.findViewById(R.id.etChangeCPassword)).setText(confirmation);
        activity.findViewById(R.id.btChangePasswordSubmit).performClick();
    }
}
