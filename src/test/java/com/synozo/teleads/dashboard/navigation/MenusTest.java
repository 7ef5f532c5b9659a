/*
 * Checks that each entry of the dashboard's two action-bar boom menus starts its screen. pickEach
 * opens the menu once per entry, picks position i and compares the next started activity with
 * screens[i], so the classes must be passed in menu order.
 */
package com.synozo.teleads.dashboard.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;
import com.synozo.teleads.boomHelper.BoomMenuButton;
import com.synozo.teleads.boomHelper.DashboardActivity;
import com.synozo.teleads.dashboard.navigation.ledger.LedgerActivity;
import com.synozo.teleads.dashboard.telefriend.AllUserActivity;
import com.synozo.teleads.dashboard.teleuserads.TeleUseradsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MenusTest extends AppTest {

    @Test
    public void eachMenuButtonOpensItsScreen() throws Exception {
        loginAs("1");
        DashboardActivity dashboard = start(DashboardActivity.class);
        // Clears activities started while the dashboard opened, so the first
        // getNextStartedActivity returns the start caused by the menu.
        shadowOf(dashboard).clearNextStartedActivities();
        pickEach(dashboard, R.id.action_bar_left_bmb, ProfileActivity.class, ChangePasswordActivity.class,
                UserAdsActivity.class, ViewerCountActivity.class, FeedbackActivity.class, ProblemReportingActivity.class,
                AboutActivity.class, ContactusActivity.class, DevelopByActivity.class);
        pickEach(dashboard, R.id.action_bar_right_bmb, LedgerActivity.class, TeleUseradsActivity.class, AllUserActivity.class);
    }

    private static void pickEach(DashboardActivity dashboard, int menu, Class<?>... screens) {
        BoomMenuButton button = (BoomMenuButton) dashboard.getSupportActionBar().getCustomView().findViewById(menu);
        for (int i = 0; i < screens.length; i++) {
            // The menu is reopened for every entry, and its dialog must list exactly as many items
            // as classes given, here 9 on the left and 3 on the right.
            button.performClick();
            ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals(screens.length, list.getCount());
            list.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
