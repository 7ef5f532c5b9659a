/*
 * Shows the ledger as two tabs, Paid and Unpaid, backed by a pager whose tab titles come from the
 * adapter. The action bar's up arrow works as the back button.
 */
package com.synozo.teleads.dashboard.navigation.ledger;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.synozo.teleads.R;
import com.synozo.teleads.helper.TabPagerAdapter;

/**
 * <p>This class hosts the paid and unpaid ledger tabs.</p>
 */
public class LedgerActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger);
        setTitle("Ledger");
        // Shows the up arrow. Its clicks arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.vpLedger);
        tabLayout = (TabLayout) findViewById(R.id.tlLedger);
        // The titles and fragment classes pair by position: "Paid" goes with PaidFragment and
        // "Unpaid" with UnpaidFragment, so their order must match.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), new String[]{"Paid", "Unpaid"},
                PaidFragment.class, UnpaidFragment.class));
        // The tab strip takes its tabs and titles from the pager's adapter, so it is linked only
        // after the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
