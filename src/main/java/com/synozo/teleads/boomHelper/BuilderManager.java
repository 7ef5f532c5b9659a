/*
 * Hands out menu buttons for two fixed menus from parallel arrays of labels and target screens.
 * Each menu has its own static counter, shared by every caller in the process. Each call takes the
 * entry at the counter modulo the menu's length, then advances the counter, so repeated calls
 * cycle through the entries in order.
 */
package com.synozo.teleads.boomHelper;

import com.synozo.teleads.boomHelper.boomButtons.BoomButtonBuilder;
import com.synozo.teleads.dashboard.navigation.AboutActivity;
import com.synozo.teleads.dashboard.navigation.ChangePasswordActivity;
import com.synozo.teleads.dashboard.navigation.ContactusActivity;
import com.synozo.teleads.dashboard.navigation.DevelopByActivity;
import com.synozo.teleads.dashboard.navigation.FeedbackActivity;
import com.synozo.teleads.dashboard.navigation.ProblemReportingActivity;
import com.synozo.teleads.dashboard.navigation.ProfileActivity;
import com.synozo.teleads.dashboard.navigation.UserAdsActivity;
import com.synozo.teleads.dashboard.navigation.ViewerCountActivity;
import com.synozo.teleads.dashboard.navigation.ledger.LedgerActivity;
import com.synozo.teleads.dashboard.telefriend.AllUserActivity;
import com.synozo.teleads.dashboard.teleuserads.TeleUseradsActivity;

/**
 * The buttons of the dashboard's two menus. Each call gives the next button of its menu, going
 * round, so a menu filled with as many calls as it has pieces gets every button once, in order.
 */
public class BuilderManager {

    /**
     * This array and the one below are parallel: the label at index i goes with the screen class
     * at the same index, so both must change together and keep the same length.
     */
    private static final String[] TEXT_OUTSIDE_CIRCLE_TEXTS = {"Profile", "Change Password", "User Ads",
            "Viewer Count", "Feedback", "Problem Reporting", "About", "Contact Us", "Develop By"};
    private static final Class<?>[] TEXT_OUTSIDE_CIRCLE_SCREENS = {ProfileActivity.class, ChangePasswordActivity.class, UserAdsActivity.class,
            ViewerCountActivity.class, FeedbackActivity.class, ProblemReportingActivity.class, AboutActivity.class, ContactusActivity.class, DevelopByActivity.class};
    /**
     * The same pairing rule applies to the three-entry menu.
     */
    private static final String[] HAM_TEXTS = {"Ledger", "Tele User Ads", "Tele Friend list"};
    private static final Class<?>[] HAM_SCREENS = {LedgerActivity.class, TeleUseradsActivity.class, AllUserActivity.class};

    /**
     * The counters are static, so a second menu built in the same process starts wherever the last
     * one stopped, not at 0.
     */
    private static int textOutsideCircleIndex = 0;
    private static int hamIndex = 0;

    public static BoomButtonBuilder getTextOutsideCircleButtonBuilderWithDifferentPieceColor() {
        // The counter is read and then incremented. For example, at the tenth call the counter is
        // 9, and 9 % 9 = 0 gives "Profile" again; at the eleventh call, 10 % 9 = 1 gives "Change
        // Password".
        int i = textOutsideCircleIndex++ % TEXT_OUTSIDE_CIRCLE_TEXTS.length;
        return new BoomButtonBuilder().normalText(TEXT_OUTSIDE_CIRCLE_TEXTS[i]).screen(TEXT_OUTSIDE_CIRCLE_SCREENS[i]);
    }

    public static BoomButtonBuilder getHamButtonBuilderWithDifferentPieceColor() {
        // With three entries, counters 0, 1, 2, 3 give Ledger, Tele User Ads, Tele Friend list,
        // then Ledger again.
        int i = hamIndex++ % HAM_TEXTS.length;
        return new BoomButtonBuilder().normalText(HAM_TEXTS[i]).screen(HAM_SCREENS[i]);
    }
}
