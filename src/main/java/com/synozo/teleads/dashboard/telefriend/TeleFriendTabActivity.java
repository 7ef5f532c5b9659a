package com.synozo.teleads.dashboard.telefriend;

import android.support.v7.app.AppCompatActivity;

/**
 * Tele Friend's tabs: friends, add friend, accept requests; teleFriendFlag picks the tab shown.
 */
public class TeleFriendTabActivity extends AppCompatActivity {

    public static int teleFriendFlag = 0;
}
