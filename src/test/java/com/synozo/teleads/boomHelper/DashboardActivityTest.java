/*
 * Exercises the dashboard after a full start: before each test the splash sync runs, user 1 is
 * logged in and a DashboardActivity is built. The tests then tap its grid, toolbar bell, buttons,
 * panel and sliders, and check either which screen's intent was started or what the test server
 * recorded. The static DashboardActivity.flag is shared by every dashboard built in the process,
 * so it is reset after each test.
 */
package com.synozo.teleads.boomHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;
import com.synozo.teleads.dashboard.homebanner.BigBannerActivity;
import com.synozo.teleads.dashboard.homebanner.SmallBannerActivity;
import com.synozo.teleads.dashboard.news.NewsActivity;
import com.synozo.teleads.dashboard.teleevita.TestActivity;
import com.synozo.teleads.dashboard.teleevita.finalexam.ExamActivity;
import com.synozo.teleads.dashboard.telefriend.TeleFriendTabActivity;
import com.synozo.teleads.fcm.NotificationActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

public class DashboardActivityTest extends AppTest {

    private DashboardActivity dashboard;

    /**
     * Every test thus starts on a newly built dashboard for user 1, with the local lists already
     * synced.
     */
    @Before
    public void logInAfterTheStart() throws Exception {
        syncLocalTables();
        loginAs("1");
        dashboard = start(DashboardActivity.class);
    }

    @After
    public void leaveTheDashboard() {
        // The flag is static, so the value 1 set by comingBackFromAQuizOpensThePanel would
        // otherwise reach the dashboards of later tests.
        DashboardActivity.flag = 0;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls in one test see
     * the started screens one by one, in order.
     */
    private String opened() {
        return shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The cell's view is built through the grid's adapter and the position is passed as both
     * position and id, so the grid's item click listener runs as for a tap.
     */
    private void clickCell(int position) {
        GridView grid = dashboard.findViewById(R.id.customgrid);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Chooses an item of the latest list dialog and answers its text. */
    private String choose(int item) {
        // Clicks by position only, passing no view; the returned label is read from the dialog's
        // adapter at the same position.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, item, item);
        return list.getAdapter().getItem(item).toString();
    }

    @Test
    public void theSlidersShowTheBannersAndAPageChangeReportsTheBannerShown() throws Exception {
        SliderLayout big = dashboard.findViewById(R.id.sliderHome);
        SliderLayout small = dashboard.findViewById(R.id.slider);
        // The slide shown first may be either seeded banner; a description is the banner name
        // followed by a number in parentheses.
        assertTrue(small.getCurrentSlider().getDescription().matches("Mobile Repair\\(7\\)|Yoga Studio\\(2\\)"));

        // Auto cycling is stopped so that only the manual move below can change the slide and
        // trigger a view report.
        big.stopAutoCycle();
        // views is the server's live table, so the size taken before the move lets waitFor poll
        // until one new report arrives.
        List<JSONObject> views = server.store.table("bannerViews");
        int before = views.size();
        big.moveNextPosition(false);
        waitFor("the view report", () -> views.size() > before);
        // The latest report's BANNER_ID is looked up in the banners table; its name must equal the
        // description up to the first '(', e.g. "Mobile Repair(7)" gives "Mobile Repair", and
        // USER_ID must be the logged-in user 1.
        JSONObject reported = server.store.find("banners", "BANNER_ID", views.get(views.size() - 1).getString("BANNER_ID"));
        String shown = big.getCurrentSlider().getDescription();
        assertEquals(reported.getString("BANNER_NAME"), shown.substring(0, shown.indexOf('(')));
        assertEquals("1", views.get(views.size() - 1).getString("USER_ID"));
    }

    @Test
    public void theGridOpensTheServices() {
        // Cell 0 opens a list dialog: item 0 starts TestActivity and item 1 starts ExamActivity.
        clickCell(0);
        assertEquals("Daily Quiz", choose(0));
        assertEquals(TestActivity.class.getName(), opened());
        clickCell(0);
        assertEquals("Exam", choose(1));
        assertEquals(ExamActivity.class.getName(), opened());
        clickCell(1);
        assertEquals(NewsActivity.class.getName(), opened());
        clickCell(2);
        // Cell 2 starts a chooser; the send intent it wraps is read from EXTRA_INTENT, and its
        // text must end with the app's store id.
        Intent share = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.synozo.teleads"));
        clickCell(3);
        assertEquals(TeleFriendTabActivity.class.getName(), opened());
    }

    @Test
    public void theBellAndTheBannerButtonsOpenTheirScreens() {
        // The bell lives in the action bar's custom view, not in the activity's layout.
        dashboard.getSupportActionBar().getCustomView().findViewById(R.id.ivCustomActionbarNotification).performClick();
        assertEquals(NotificationActivity.class.getName(), opened());
        dashboard.findViewById(R.id.fabDashboardBigBanner).performClick();
        assertEquals(BigBannerActivity.class.getName(), opened());
        dashboard.findViewById(R.id.fabDashboardSmallBanner).performClick();
        assertEquals(SmallBannerActivity.class.getName(), opened());
    }

    @Test
    public void thePanelButtonOpensThePanel() {
        SlidingUpPanelLayout panel = dashboard.findViewById(R.id.sliding_layout);
        dashboard.findViewById(R.id.fab1).performClick();
        // Steps at most 60 frames of 16 ms, about one second, advancing the looper clock and
        // calling computeScroll each time to move the slide; the loop ends as soon as the panel is
        // EXPANDED.
        for (int frame = 0; frame < 60 && panel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            panel.computeScroll(); // what each drawn frame does; Robolectric draws none
        }
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
    }

    @Test
    public void comingBackFromAQuizOpensThePanel() {
        // With the flag set to 1 before a new dashboard is built, that dashboard must open with
        // the panel already expanded, with no frames stepped.
        DashboardActivity.flag = 1;
        DashboardActivity again = start(DashboardActivity.class);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED,
                ((SlidingUpPanelLayout) again.findViewById(R.id.sliding_layout)).getPanelState());
    }
}
