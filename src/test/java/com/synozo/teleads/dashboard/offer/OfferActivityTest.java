/*
 * Tests the offers screen: the dashboard grid opens it, the list pages and searches, and empty,
 * offline and late replies are handled. searchView triggers the search menu item and returns its
 * SearchView. count treats a list without an adapter as empty, so waits can start before the first
 * reply. row lays the list out and returns the typed view holder so tests read its fields
 * directly.
 */
package com.synozo.teleads.dashboard.offer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.GridView;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;
import com.synozo.teleads.boomHelper.DashboardActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Collections;
import java.util.List;

import stubserver.Reply;

public class OfferActivityTest extends AppTest {

    @Test
    public void dashboardOpensOffersWhichPageAndSearch() throws Exception {
        loginAs("1");
        DashboardActivity dashboard = start(DashboardActivity.class);
        GridView grid = dashboard.findViewById(R.id.customgrid);
        // Grid position 7 is the offers tile; the test only checks that the offers screen is the
        // next started activity, then starts that screen on its own.
        grid.performItemClick(null, 7, 7);
        assertEquals(OfferActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        OfferActivity offers = start(OfferActivity.class);
        RecyclerView list = offers.findViewById(R.id.rvOffer);
        waitFor("first page", () -> count(list) == 10);
        assertEquals("Monthly milk plan", row(list, 0).tvTitle.getText().toString());
        assertEquals("01/04/2026", row(list, 0).tvDate.getText().toString());
        assertEquals("8%", row(list, 0).tvDiscount.getText().toString());

        // A 10000 pixel scroll passes the last of the first 10 rows and loads the remaining 2, for
        // 12.
        list.scrollBy(0, 10000);
        waitFor("second page", () -> count(list) == 12);
        assertEquals("Diwali sweets box", row(list, 11).tvTitle.getText().toString());

        SearchView search = searchView(offers);
        search.setQuery("sweets", false);
        waitFor("search", () -> count(list) == 1);
        assertEquals("Diwali sweets box", row(list, 0).tvTitle.getText().toString());
        search.setQuery("", false);
        // Clearing the search shows only the first page again, 10 rather than 12.
        waitFor("whole list again", () -> count(list) == 10);
    }

    @Test
    public void searchFindingNothingShowsTheEmptyView() throws Exception {
        loginAs("1");
        OfferActivity offers = start(OfferActivity.class);
        RecyclerView list = offers.findViewById(R.id.rvOffer);
        waitFor("first page", () -> count(list) == 10);

        searchView(offers).setQuery("bicycle", false);
        View empty = offers.findViewById(R.id.noInternet);
        waitFor("empty view", () -> empty.getVisibility() == View.VISIBLE);
        // A search that matches nothing hides the list and the progress and shows the empty view.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, offers.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void aFailedFirstPageShowsTheEmptyView() throws Exception {
        loginAs("1");
        offline();
        OfferActivity offers = start(OfferActivity.class);
        waitFor("empty view", () -> offers.findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, offers.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void aSearchWithoutNetworkEmptiesTheShownList() throws Exception {
        loginAs("1");
        OfferActivity offers = start(OfferActivity.class);
        RecyclerView list = offers.findViewById(R.id.rvOffer);
        waitFor("first page", () -> count(list) == 10);
        // Laying out binds rows first, so the list has children that the search must then remove.
        row(list, 0);
        shadowOf((ConnectivityManager) offers.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        searchView(offers).setQuery("sweets", false);
        // The small scroll forces another layout pass, after which no child rows may remain.
        list.scrollBy(0, 400);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aLateReplyForAnEarlierSearchWordIsDropped() throws Exception {
        loginAs("1");
        JSONObject offer = server.store.table("offers").get(0);
        // Each reply lists one offer named after the searched word, and the reply for elec is held
        // back by up to a second so it arrives after the later ones.
        answer("POST", "GetOfferMain", call -> {
            if (call.b("WORD").equals("elec")) {
                server.store.wait(1000);
            }
            List<JSONObject> rows = Collections.singletonList(new JSONObject(offer.toString()).put("Row", "1").put("OFFER_NAME", call.b("WORD")));
            // Paging uses START and END from the request, defaulting to 1 and 10.
            return Reply.list(Reply.page(rows, call.number("START", 1), call.number("END", 10)), "No offers found");
        });
        OfferActivity offers = start(OfferActivity.class);
        RecyclerView list = offers.findViewById(R.id.rvOffer);
        waitFor("first page", () -> count(list) == 1);
        // Volley holds the later calls to the same address until the first is answered, then sends them together.
        SearchView search = searchView(offers);
        // Three searches in a row, the last clearing the query; the row shown at the end must come
        // from the last search and read None, not from the late elec reply.
        search.setQuery("ele", false);
        search.setQuery("elec", false);
        search.setQuery("", false);
        waitFor("the replies", AppTest::requestsDone);
        assertEquals("None", row(list, 0).tvTitle.getText().toString());
    }

    static SearchView searchView(OfferActivity offers) {
        RoboMenuItem item = new RoboMenuItem(R.id.action_search);
        offers.onOptionsItemSelected(item);
        return (SearchView) item.getActionView();
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out and gives the row at position, scrolled into view. */
    static OfferAdapter.MyViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return (OfferAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(position);
    }
}
