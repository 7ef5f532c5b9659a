package com.synozo.teleads.dashboard.teleTubes;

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
 * Tele Tube's tabs: videos (TYPE P), social videos (TYPE S), news and the user's watch history.
 */
public class TeleTubeActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tele_tube);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Tele Tube");

        viewPager = (ViewPager) findViewById(R.id.vpTeleTube);
        tabLayout = (TabLayout) findViewById(R.id.tlTeleTube);
        viewPager.setAdapter(new TeleTubePagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static class TeleTubePagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = {"Videos", "Social", "News", "History"};

        TeleTubePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    return new SocialFragment();
                case 2:
                    return new NewsFragment();
                case 3:
                    return new VideoHistoryFragment();
                default:
                    return new VideoFragment();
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
