/*
 * Shows Tele Tube as four swipeable tabs (videos, social, news and watch history), each a fragment
 * supplied by the pager adapter. The action bar's up arrow works as back.
 */
package com.synozo.teleads.dashboard.teleTubes;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.synozo.teleads.R;
import com.synozo.teleads.helper.TabPagerAdapter;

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
        // Titles and fragment classes pair by position, so "History" goes with
        // VideoHistoryFragment. Adding a tab means adding both a title and a class at the same
        // index.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), new String[]{"Videos", "Social", "News", "History"},
                VideoFragment.class, SocialFragment.class, NewsFragment.class, VideoHistoryFragment.class));
        // The tab strip is linked after the adapter is set, because it reads its tabs from that
        // adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow does the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
