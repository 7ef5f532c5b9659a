/*
 * Covers the two ledger tabs, paid at fragment position 0 and unpaid at 1, with their totals,
 * rows, paging and empty views. page waits until both fragments exist and returns the view of one.
 * shown tests whether a view inside a tab is visible, which the waits rely on because replies
 * arrive after the screen starts.
 */
package com.synozo.teleads.dashboard.navigation.ledger;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;

import org.json.JSONObject;
import org.junit.Test;

public class LedgerActivityTest extends AppTest {

    @Test
    public void showsPaidAndUnpaidEntriesWithTheirTotals() throws Exception {
        loginAs("1");
        LedgerActivity activity = start(LedgerActivity.class);
        View paid = page(activity, 0), unpaid = page(activity, 1);
        waitFor("both tabs", () -> shown(paid, R.id.rrTotal) && shown(unpaid, R.id.rrTotal));

        // User 1's entries are expected to total 75 paid and 3.5 unpaid, and the unpaid list holds
        // two entries, the second reading its source text and 1.5.
        assertEquals("75", ((TextView) paid.findViewById(R.id.tvPaidTotal)).getText().toString());
        assertEquals("3.5", ((TextView) unpaid.findViewById(R.id.tvPaidTotal)).getText().toString());
        RecyclerView list = (RecyclerView) unpaid.findViewById(R.id.rvVideo);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Mobile Repair video", ((TextView) row.findViewById(R.id.tvAccountPaidRestaurantAdpterAmountPaid)).getText().toString());
        assertEquals("1.5", ((TextView) row.findViewById(R.id.tvAccountPaidRestaurantAdpterPaidDate)).getText().toString());
    }

    @Test
    public void scrollingLoadsTheNextPage() throws Exception {
        // Adds thirty pending entries of amount 1 for user 2, with ids from 100 to 129.
        for (int i = 0; i < 30; i++) {
            server.store.table("ledger").add(new JSONObject().put("LEDGER_ID", String.valueOf(100 + i)).put("USER_ID", "2")
                    .put("TYPE", "Pending").put("AMOUNT", "1").put("LSOURCE", "Video " + i).put("REG_DATE", "05-01-2017"));
        }
        loginAs("2");
        LedgerActivity activity = start(LedgerActivity.class);
        View unpaid = page(activity, 1);
        RecyclerView list = (RecyclerView) unpaid.findViewById(R.id.rvVideo);
        waitFor("first page", () -> list.getAdapter() != null);
        // Only 20 rows come in the first page, yet the total already reads 30, the sum of all 30
        // entries rather than of the loaded page.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("30", ((TextView) unpaid.findViewById(R.id.tvPaidTotal)).getText().toString());

        // Scrolling far past the 20th row asks for the next page, which brings the list to all 30.
        list.scrollBy(0, 5000);
        waitFor("second page", () -> list.getAdapter().getItemCount() == 30);
    }

    @Test
    public void aUserWithNoEntriesSeesTheEmptyView() throws Exception {
        loginAs("2");
        LedgerActivity activity = start(LedgerActivity.class);
        View unpaid = page(activity, 1);
        // User 2 has no unpaid entries in this test, so the unpaid tab shows the empty view and
        // hides the total row.
        waitFor("empty view", () -> shown(unpaid, R.id.noInternet));
        assertEquals(View.GONE, unpaid.findViewById(R.id.rrTotal).getVisibility());
    }

    @Test
    public void bothTabsShowTheEmptyViewWhenTheServerCannotBeReached() throws Exception {
        loginAs("1");
        // Going offline before the start makes the first request of each tab fail, and each tab
        // must hide its progress and show the empty view.
        offline();
        LedgerActivity activity = start(LedgerActivity.class);
        View paid = page(activity, 0), unpaid = page(activity, 1);
        waitFor("empty views", () -> shown(paid, R.id.noInternet) && shown(unpaid, R.id.noInternet));
        assertEquals(View.GONE, paid.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, unpaid.findViewById(R.id.progress).getVisibility());
    }

    private static View page(LedgerActivity activity, int position) {
        // The fragment list is polled until it holds both tabs, since reading a position before
        // then could fail.
        waitFor("tab " + position, () -> activity.getSupportFragmentManager().getFragments().size() == 2);
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(position);
        return fragment.getView();
    }

    private static boolean shown(View page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
