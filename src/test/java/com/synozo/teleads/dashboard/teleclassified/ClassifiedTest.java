/*
 * Robolectric tests that drive the classified-ads screens end to end against the stub server,
 * whose in-memory `server.store` each test both seeds and inspects. They cover the path from the
 * dashboard grid to categories, then the paged and searchable product list, product detail and the
 * map, bookmarking into My Jobs, and posting a classified. They also cover refused posts and
 * failed loads. Every test logs in first, and the posting tests sync local tables before that. The
 * static helpers at the bottom build activities and lay out a RecyclerView at a fixed size so its
 * view holders exist. Other helpers read a row's title or star.
 */
package com.synozo.teleads.dashboard.teleclassified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;


import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;
import com.synozo.teleads.boomHelper.DashboardActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.Reply;

public class ClassifiedTest extends AppTest {

    @Test
    public void opensACategoryPagesItsProductsAndSearchesThem() throws Exception {
        loginAs("1");
        // Each copy is made from the stored product's JSON text, so the original row is not
        // changed. Nine copies get IDs 5 to 13 and names "Helper 5" to "Helper 13". With the
        // seeded products the first category is expected to hold 12 rows: a first page of 10 and a
        // second page of 2.
        for (int i = 5; i <= 13; i++) {
            server.store.table("classifiedProducts").add(new JSONObject(server.store.find("classifiedProducts", "PRODUCT_ID", "1").toString())
                    .put("PRODUCT_ID", String.valueOf(i)).put("PRODUCT_NAME", "Helper " + i));
        }
        DashboardActivity dashboard = start(DashboardActivity.class);
        GridView grid = (GridView) dashboard.findViewById(R.id.customgrid);
        // Grid position 6 is the item this test expects to open ClassifiedMainActivity.
        grid.performItemClick(null, 6, 6);
        ClassifiedMainActivity main = next(dashboard, ClassifiedMainActivity.class);
        RecyclerView categories = (RecyclerView) main.findViewById(R.id.rvClassifiedMain);
        // Categories load asynchronously, and the adapter is only set once they arrive.
        waitFor("categories", () -> categories.getAdapter() != null);
        assertEquals("Property", ((TextView) row(categories, 1).findViewById(R.id.tvClassifiedMain)).getText().toString());

        row(categories, 0).performClick();
        ClassifiedProductActivity list = next(main, ClassifiedProductActivity.class);
        RecyclerView products = (RecyclerView) list.findViewById(R.id.rvclassifiedProduct);
        waitFor("first page", () -> products.getAdapter() != null);
        assertEquals(10, products.getAdapter().getItemCount());
        // Row 0 is not bookmarked, so it has no star drawable, while row 2 is bookmarked. The
        // three-argument `star` rebinds one holder from row 2 to row 0, which checks that a
        // recycled row drops the star of its earlier product.
        assertNull(star(products, 0));
        assertNotNull(star(products, 2));
        assertNull(star(products, 2, 0));

        // Scrolling near the end is what asks for the next page. The list is expected to grow from
        // 10 to 12 rows, with "Helper 13" last at index 11.
        products.scrollBy(0, 50);
        waitFor("second page", () -> products.getAdapter().getItemCount() == 12);
        assertEquals("Helper 13", title(products, 11));

        RoboMenuItem search = new RoboMenuItem(R.id.action_search);
        list.onOptionsItemSelected(search);
        // The connected network info is kept here so it can be restored after the offline search
        // below.
        ConnectivityManager network = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // The list gets a real size so that the `scrollBy` calls below have laid-out rows to move.
        products.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        products.layout(0, 0, 480, 800);
        // With no active network the "helper" query must leave the list empty. The later scroll
        // must not bring rows back through paging either.
        shadowOf(network).setActiveNetworkInfo(null);
        ((SearchView) search.getActionView()).setQuery("helper", false);
        products.scrollBy(0, 500);
        assertEquals(0, products.getAdapter().getItemCount());
        shadowOf(network).setActiveNetworkInfo(connected);
        ((SearchView) search.getActionView()).setQuery("delivery", false);
        // Once connected again, the search is expected to show the list and narrow it to the
        // single "Delivery boy wanted" product.
        waitFor("search", () -> products.getVisibility() == View.VISIBLE && products.getAdapter().getItemCount() == 1);
        assertEquals("Delivery boy wanted", title(products, 0));
    }

    @Test
    public void opensAProductAndItsAddressOnTheMap() throws Exception {
        loginAs("1");
        ClassifiedProductDetailActivity detail = detail(list("1"), 0);
        // Opening and closing hours are shown without zero-padded minutes, so 10:00 to 19:00 reads
        // "10:0 am-7:0 pm".
        assertEquals("10:0 am-7:0 pm", text(detail, R.id.tvClassifiedProductOpentime));
        assertEquals("Ravi Joshi", text(detail, R.id.tvClassifiedProductOwnerName));
        assertEquals("ravi@example.com", text(detail, R.id.tvClassifiedProductEmailId));
        assertEquals("www.joshitraders.example", text(detail, R.id.tvClassifiedProductWebsite));

        detail.findViewById(R.id.tvClassifiedProductAddress).performClick();
        LocationClassifiedActivity map = next(detail, LocationClassifiedActivity.class);
        // The map fragment's view is read as a TextView whose text lists the camera position and
        // each marker. The expected text places both at the product's coordinates with zoom 8.0.
        String shown = ((TextView) map.getSupportFragmentManager().findFragmentById(R.id.mapLocationClassified).getView()).getText().toString();
        assertTrue(shown, shown.contains("Marker Accountant wanted at lat/lng: (18.5074,73.8077)"));
        assertTrue(shown, shown.startsWith("Camera at lat/lng: (18.5074,73.8077), zoom 8.0"));
    }

    @Test
    public void hidesTheEmptyRowsOfAProduct() throws Exception {
        loginAs("1");
        // The second product of category 1 has no address, email or website, so all three rows
        // must be GONE rather than shown empty.
        ClassifiedProductDetailActivity detail = detail(list("1"), 1);
        assertEquals("Delivery boy wanted", text(detail, R.id.tvClassifiedProductName));
        for (int id : new int[]{R.id.llClassifiedAddress, R.id.llClassifiedEmail, R.id.llClassifiedWebsite}) {
            assertEquals(View.GONE, detail.findViewById(id).getVisibility());
        }
    }

    @Test
    public void savesAProductWhichThenShowsAsSavedAndInMyJobs() throws Exception {
        loginAs("1");
        ClassifiedProductActivity list = list("1");
        ClassifiedProductDetailActivity detail = detail(list, 0);
        detail.findViewById(R.id.fbClassifiedDetailBookmark).performClick();
        // Saving goes through the server, so the test waits for the confirmation toast before
        // checking that the icon changed.
        waitFor("saved", () -> "Classified saved".equals(ShadowToast.getTextOfLatestToast()));
        ImageView bookmark = (ImageView) detail.findViewById(R.id.fbClassifiedDetailBookmark);
        assertEquals(R.drawable.ic_correctbookmark, shadowOf(bookmark.getDrawable()).getCreatedFromResId());

        // A freshly opened list must show the star on the product that was just saved.
        ClassifiedProductActivity again = list("1");
        assertNotNull(star((RecyclerView) again.findViewById(R.id.rvclassifiedProduct), 0));
        ClassifiedProductDetailActivity second = detail(again, 0);
        second.findViewById(R.id.fbClassifiedDetailBookmark).performClick();
        // The refusal toast is checked without waiting, so a repeat save is expected to be refused
        // without a server round trip.
        assertEquals("You already Save Classified", ShadowToast.getTextOfLatestToast());

        again.findViewById(R.id.btClassifiedSave).performClick();
        MyJobsActivity myJobs = next(again, MyJobsActivity.class);
        RecyclerView saved = (RecyclerView) myJobs.findViewById(R.id.rvclassifiedMyjobs);
        waitFor("my jobs", () -> saved.getAdapter() != null);
        // My Jobs holds two saved products, and row 1 is the one saved above. Tapping it must
        // start the detail with that product's ID, "1".
        assertEquals(2, saved.getAdapter().getItemCount());
        assertEquals("Accountant wanted", ((TextView) row(saved, 1).findViewById(R.id.tvMyJobsTitle)).getText().toString());
        row(saved, 1).performClick();
        assertEquals("1", shadowOf(myJobs).getNextStartedActivity().getStringExtra("PRODUCT_ID"));
    }

    @Test
    public void anEmptyCategoryShowsItsEmptyView() throws Exception {
        loginAs("1");
        // Category 3 has no products. The `noInternet` view doubles as the empty view, and the
        // list itself is hidden.
        ClassifiedProductActivity list = open("3");
        waitFor("empty view", () -> list.findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.rvclassifiedProduct).getVisibility());
    }

    @Test
    public void aListWhoseLoadFailsShowsItsEmptyView() throws Exception {
        loginAs("1");
        // Going offline before the screens open makes both the product list and My Jobs fail their
        // loads. Each must then show the empty view and hide its progress bar.
        offline();
        ClassifiedProductActivity list = open("1");
        waitFor("empty view", () -> list.findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.progress).getVisibility());
        MyJobsActivity myJobs = start(MyJobsActivity.class);
        waitFor("my jobs empty view", () -> myJobs.findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, myJobs.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void aProductThatDidNotLoadLeavesItsAddressAndBookmarkAlone() throws Exception {
        loginAs("1");
        // The product request is answered with a failure, so the detail screen never holds a
        // product.
        answer("GET", "Get_ClassifiedProduct", call -> Reply.fail("No such product"));
        ClassifiedProductDetailActivity detail = Robolectric.buildActivity(ClassifiedProductDetailActivity.class,
                new Intent().putExtra("PRODUCT_ID", "1")).setup().get();
        waitFor("the reply", () -> requestsDone());
        // With no product loaded, tapping the address or the bookmark must start no activity and
        // send no request.
        detail.findViewById(R.id.tvClassifiedProductAddress).performClick();
        detail.findViewById(R.id.fbClassifiedDetailBookmark).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(requestsDone());
    }

    @Test
    public void aFailedOccupationLoadLetsGoOfTheProgressDialog() throws Exception {
        loginAs("1");
        answer("GET", "GetOccupation", call -> Reply.fail("Try again later"));
        // The first pass fails through the stubbed error reply, and the second pass fails because
        // the app is offline. Both passes must dismiss the progress dialog.
        for (int i = 0; i < 2; i++) {
            Robolectric.buildActivity(ClassifiedPostActivity.class, new Intent().putExtra("CLASS_CAT_ID", "1")).setup();
            waitFor("the reply", () -> requestsDone());
            assertFalse(progressShowing());
            offline();
        }
    }

    @Test
    public void anotherTalukaThanTheUsersPreselectsNoSection() throws Exception {
        // Syncing local tables fills the taluka and section data that the post screen's spinners
        // read.
        syncLocalTables();
        loginAs("1");
        ClassifiedPostActivity post = Robolectric.buildActivity(ClassifiedPostActivity.class,
                new Intent().putExtra("CLASS_CAT_ID", "1")).setup().get();
        settle();
        Spinner section = (Spinner) post.findViewById(R.id.spClassifiedSection);
        // The user's own section, Kothrud, is preselected for the user's taluka. Choosing taluka 2
        // instead must fall back to the "Select Section" placeholder.
        assertEquals("Kothrud", section.getSelectedItem());
        ((Spinner) post.findViewById(R.id.spClassifiedTaluka)).setSelection(2);
        settle();
        assertEquals("Select Section", section.getSelectedItem());
    }

    @Test
    public void postsAClassifiedWhichThenAppearsInItsCategory() throws Exception {
        syncLocalTables();
        loginAs("1");
        // A last-known GPS fix at 18.52, 73.85 lets the post screen fill its latitude and
        // longitude fields. The latitude appears in the field, and the longitude is later stored
        // with the product.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ClassifiedProductActivity list = list("2");
        list.findViewById(R.id.btClassifiedPost).performClick();
        ClassifiedPostActivity post = next(list, ClassifiedPostActivity.class);
        Spinner occupation = (Spinner) post.findViewById(R.id.spClassifiedOccupation);
        waitFor("occupations", () -> occupation.getAdapter() != null);
        // Attaching the photo comes first, because the photo is the first thing the form
        // validates.
        attachPhoto(post, R.id.btClassifiedAttachPhoto);
        ((EditText) post.findViewById(R.id.etClassifiedProductName)).setText("Room for students");
        ((EditText) post.findViewById(R.id.etClassifiedDescription)).setText("Near the college");
        // The field typed in last keeps the focus, which the time pickers hide the keyboard of.
        shadowOf(post).setCurrentFocus(post.findViewById(R.id.etClassifiedDescription));
        // Times 9:00 and 18:30 are expected to be stored as "9:0" and "18:30", without zero-padded
        // minutes.
        pickTime(post, R.id.etClassifiedOpentime, 9, 0);
        pickTime(post, R.id.etClassifiedCloseTime, 18, 30);
        occupation.setSelection(2);
        ((Spinner) post.findViewById(R.id.spClassifiedHoliday)).setSelection(1);
        ((Spinner) post.findViewById(R.id.spClassifiedPackage)).setSelection(1);
        ((RadioButton) post.findViewById(R.id.rbFreePostNetBanking)).setChecked(true);
        // Spinner selections are reported through the main looper, so `settle` runs it before the
        // fields are read.
        settle();
        assertEquals("18.52", text(post, R.id.etClassifiedLatitude));

        // The first submit is made offline, so it must fail and let go of its progress dialog
        // before the retry.
        offline();
        post.findViewById(R.id.btClassified).performClick();
        waitFor("the failure", () -> !progressShowing());
        // The second submit goes to the stub server at this base URL and is expected to succeed,
        // finish the post screen and open the dashboard.
        System.setProperty("teleads.server", server.baseUrl());
        post.findViewById(R.id.btClassified).performClick();
        waitFor("dashboard", post::isFinishing);
        assertEquals(DashboardActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        JSONObject stored = server.store.find("classifiedProducts", "PRODUCT_NAME", "Room for students");
        // The stored fields are joined with "|" so a single comparison checks category, village,
        // rank, holiday, payment type, both times and longitude.
        assertEquals("2|1|6|Sunday|Net Banking|9:0|18:30|73.85", stored.getString("CLASS_CAT_ID") + "|" + stored.getString("VILLAGE_ID")
                + "|" + stored.getString("RANK_ID") + "|" + stored.getString("HOLIDAY") + "|" + stored.getString("PAYMENT_TYPE")
                + "|" + stored.getString("OPEN_TIME") + "|" + stored.getString("CLOSE_TIME") + "|" + stored.getString("LONGITUDE"));
        // The description is stored with the chosen occupation and gender appended, each on its
        // own " label : value" line.
        assertEquals("Near the college\n occupation : Service\n gender : Male", stored.getString("DESCRIPTION"));
        assertTrue(stored.getString("IMAGE_URL").startsWith(server.baseUrl() + "images/"));
        // The new product is expected at index 1 of category 2, after the product already listed
        // there.
        assertEquals("Room for students", title((RecyclerView) list("2").findViewById(R.id.rvclassifiedProduct), 1));
    }

    @Test
    public void refusesAPostWithAMissingField() throws Exception {
        loginAs("1");
        ClassifiedPostActivity post = Robolectric.buildActivity(ClassifiedPostActivity.class,
                new Intent().putExtra("CLASS_CAT_ID", "1")).setup().get();
        // The checks run in a fixed order: the photo is reported missing before the product name.
        post.findViewById(R.id.btClassified).performClick();
        assertEquals("Please Attach Photo", text(post, R.id.tvClassifiedValidation));
        attachPhoto(post, R.id.btClassifiedAttachPhoto);
        post.findViewById(R.id.btClassified).performClick();
        assertEquals("Please enter product name", text(post, R.id.tvClassifiedValidation));
        assertEquals(View.VISIBLE, post.findViewById(R.id.cvClassifiedValidation).getVisibility());
        // Pending work is allowed to run before the store is counted. It must still hold its 4
        // seeded products, so nothing was posted.
        settle();
        assertEquals(4, server.store.table("classifiedProducts").size());
    }

    /**
     * Tapping the time field opens a TimePickerDialog. The time is set on the dialog and confirmed
     * with its positive button.
     */
    static void pickTime(ClassifiedPostActivity post, int id, int hour, int minute) {
        post.findViewById(id).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Lets the screen lay out and its spinners report their selections. */
    static void settle() {
        // The main looper is idled five times for 20 ms each, so work posted during an earlier
        // pass also gets to run.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The activity is set up without waiting for its products, which suits tests that expect an
     * empty or failed load.
     */
    static ClassifiedProductActivity open(String category) {
        return Robolectric.buildActivity(ClassifiedProductActivity.class, new Intent().putExtra("CLASS_CAT_ID", category)).setup().get();
    }

    /** A category's product list, loaded. */
    static ClassifiedProductActivity list(String category) {
        ClassifiedProductActivity list = open(category);
        RecyclerView products = (RecyclerView) list.findViewById(R.id.rvclassifiedProduct);
        waitFor("products", () -> products.getAdapter() != null);
        return list;
    }

    /** Taps a product of the list and opens its detail, loaded. */
    static ClassifiedProductDetailActivity detail(ClassifiedProductActivity list, int position) {
        row((RecyclerView) list.findViewById(R.id.rvclassifiedProduct), position).performClick();
        ClassifiedProductDetailActivity detail = next(list, ClassifiedProductDetailActivity.class);
        waitFor("detail", () -> !text(detail, R.id.tvClassifiedProductName).isEmpty());
        return detail;
    }

    /**
     * The list is laid out 480 wide and 4000 tall so enough rows are bound.
     * `findViewHolderForAdapterPosition` returns null for a position that was not laid out, which
     * would throw here.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(RecyclerView products, int position) {
        return ((TextView) row(products, position).findViewById(R.id.tvClassifiedProductRecycler)).getText().toString();
    }

    /**
     * This returns null when the row shows no star.
     */
    static Object star(RecyclerView products, int position) {
        return ((ImageView) row(products, position).findViewById(R.id.ivClassifiedProductStar)).getDrawable();
    }

    /** The star of a row that showed position first, then is reused for position then. */
    static Object star(RecyclerView products, int first, int then) {
        // A holder is created straight from the adapter with view type 0, then bound twice, the
        // way the RecyclerView reuses a row.
        RecyclerView.Adapter adapter = products.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(products, 0);
        adapter.onBindViewHolder(holder, first);
        adapter.onBindViewHolder(holder, then);
        return ((ImageView) holder.itemView.findViewById(R.id.ivClassifiedProductStar)).getDrawable();
    }
}
