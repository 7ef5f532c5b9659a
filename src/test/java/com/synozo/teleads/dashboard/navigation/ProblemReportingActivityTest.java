/*
 * Exercises the problem report form. A filled form is sent, a toast confirms it and the app
 * returns to the dashboard with the row stored under the logged-in user. Missing fields set errors
 * on the fields and leave the server's problems table empty.
 */
package com.synozo.teleads.dashboard.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;
import com.synozo.teleads.boomHelper.DashboardActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProblemReportingActivityTest extends AppTest {

    @Test
    public void storesTheProblem() throws Exception {
        loginAs("1");
        ProblemReportingActivity activity = start(ProblemReportingActivity.class);
        ((EditText) activity.findViewById(R.id.etProblemReportingProbleName)).setText("Banner missing");
        ((EditText) activity.findViewById(R.id.etProblemReportingProbleDescription)).setText("The home banner stays blank");
        activity.findViewById(R.id.btProbleReportingSubmit).performClick();

        // Waiting for the dashboard start first gives the reply time to arrive before the toast
        // and the stored row are read.
        waitForStart(activity, DashboardActivity.class);
        assertEquals("Problem reported successfully", ShadowToast.getTextOfLatestToast());
        JSONObject problem = server.store.table("problems").get(0);
        assertEquals("1", problem.getString("USER_ID"));
        assertEquals("Banner missing", problem.getString("PROBLEM_NAME"));
        assertEquals("The home banner stays blank", problem.getString("PROBLEM_DESCRIPTION"));
    }

    @Test
    public void refusesEmptyFields() throws Exception {
        loginAs("1");
        ProblemReportingActivity activity = start(ProblemReportingActivity.class);
        EditText name = (EditText) activity.findViewById(R.id.etProblemReportingProbleName);
        EditText description = (EditText) activity.findViewById(R.id.etProblemReportingProbleDescription);

        // Validation goes field by field: with both fields empty only the name error is expected,
        // and the description error appears once the name is filled.
        activity.findViewById(R.id.btProbleReportingSubmit).performClick();
        assertEquals("Please enter problem name", name.getError().toString());
        name.setText("Banner missing");
        activity.findViewById(R.id.btProbleReportingSubmit).performClick();
        assertEquals("Please enter problem description", description.getError().toString());
        // No started activity and an empty table show that the refused form never reached the
        // server.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertEquals(0, server.store.table("problems").size());
    }
}
