/*
 * Checks the viewer-count screen for user 1: once the counts layout becomes visible, each area's
 * count matches the stored users, and a refused count reply leaves the progress dialog hidden.
 */
package com.synozo.teleads.dashboard.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Reply;

public class ViewerCountActivityTest extends AppTest {

    @Test
    public void showsTheCountsOfTheUsersArea() throws Exception {
        loginAs("1");
        ViewerCountActivity activity = start(ViewerCountActivity.class);
        waitFor("counts", () -> activity.findViewById(R.id.llCount).getVisibility() == View.VISIBLE);

        // Counts widen from prabhag to all users, here 1, 1, 2, 2 and 2.
        assertEquals("1", text(activity, R.id.tvCountPrabhag));
        assertEquals("1", text(activity, R.id.tvCountSection));
        assertEquals("2", text(activity, R.id.tvCountTaluka));
        assertEquals("2", text(activity, R.id.tvCountDistrict));
        assertEquals("2", text(activity, R.id.tvCountAllUser));
    }

    @Test
    public void aRefusedCountHidesTheProgress() throws Exception {
        // Overrides the count endpoint with a failure before the screen starts, so its first
        // request already gets it.
        answer("GET", "UserCount", call -> Reply.fail("No users"));
        loginAs("1");
        start(ViewerCountActivity.class);
        waitFor("the reply", AppTest::requestsDone);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
