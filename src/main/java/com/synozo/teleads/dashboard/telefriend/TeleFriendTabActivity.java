/*
 * Hosts three friend pages, Friends, Add Friend and Accept, in a ViewPager joined to a tab strip.
 * It opens on the page whose index is in the static teleFriendFlag. Callers set that field before
 * starting the activity, and onCreate reads it once.
 */
package com.synozo.teleads.dashboard.telefriend;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.synozo.teleads.R;
import com.synozo.teleads.helper.TabPagerAdapter;

/**
 * Tele Friend's tabs: friends, add friend, accept requests; teleFriendFlag picks the tab shown.
 */
public class TeleFriendTabActivity extends AppCompatActivity {

    /**
     * Page index from 0 to 2, in the order of the tab titles; nothing here resets it, so a later
     * start opens the same tab unless a caller changes it.
     */
    public static int teleFriendFlag = 0;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tele_friend_tab);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Tele Friend");

        viewPager = (ViewPager) findViewById(R.id.vpTeleFriend);
        tabLayout = (TabLayout) findViewById(R.id.tlTeleFriend);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), new String[]{"Friends", "Add Friend", "Accept"},
                AlluserFragment.class, AddFriendFragment.class, AcceptRequestFragment.class));
        tabLayout.setupWithViewPager(viewPager);
        // Runs after the adapter is set, since the pager can move only to a page its adapter has.
        viewPager.setCurrentItem(teleFriendFlag);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
