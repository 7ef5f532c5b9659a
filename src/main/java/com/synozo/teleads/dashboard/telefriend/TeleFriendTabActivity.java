package com.synozo.teleads.dashboard.telefriend;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.synozo.teleads.R;

/**
 * Tele Friend's tabs: friends, add friend, accept requests; teleFriendFlag picks the tab shown.
 */
public class TeleFriendTabActivity extends AppCompatActivity {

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
        viewPager.setAdapter(new TeleFriendPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(teleFriendFlag);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static class TeleFriendPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = {"Friends", "Add Friend", "Accept"};

        TeleFriendPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    return new AddFriendFragment();
                case 2:
                    return new AcceptRequestFragment();
                default:
                    return new AlluserFragment();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
