package com.synozo.teleads.boomHelper;

import com.synozo.teleads.boomHelper.boomButtons.BoomButtonBuilder;
import com.synozo.teleads.dashboard.telefriend.AllUserActivity;

/**
 * The buttons of the dashboard's two menus. Each call gives the next button of its menu, going
 * round, so a menu filled with as many calls as it has pieces gets every button once, in order.
 */
public class BuilderManager {

    private static final String[] TEXT_OUTSIDE_CIRCLE_TEXTS = {"Profile", "Change Password", "User Ads",
            "Viewer Count", "Feedback", "Problem Reporting", "About", "Contact Us", "Develop By"};
    private static final Class<?>[] TEXT_OUTSIDE_CIRCLE_SCREENS = {null, null, null,
            null, null, null, null, null, null};
    private static final String[] HAM_TEXTS = {"Ledger", "Tele User Ads", "Tele Friend list"};
    private static final Class<?>[] HAM_SCREENS = {null, null, AllUserActivity.class};

    private static int textOutsideCircleIndex = 0;
    private static int hamIndex = 0;

    public static BoomButtonBuilder getTextOutsideCircleButtonBuilderWithDifferentPieceColor() {
        int i = textOutsideCircleIndex++ % TEXT_OUTSIDE_CIRCLE_TEXTS.length;
        return new BoomButtonBuilder().normalText(TEXT_OUTSIDE_CIRCLE_TEXTS[i]).screen(TEXT_OUTSIDE_CIRCLE_SCREENS[i]);
    }

    public static BoomButtonBuilder getHamButtonBuilderWithDifferentPieceColor() {
        int i = hamIndex++ % HAM_TEXTS.length;
        return new BoomButtonBuilder().normalText(HAM_TEXTS[i]).screen(HAM_SCREENS[i]);
    }
}
