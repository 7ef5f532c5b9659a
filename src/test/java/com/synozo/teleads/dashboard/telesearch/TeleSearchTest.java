/*
 * Drives the tele-search screens in Robolectric against the stub server held by AppTest. It covers
 * the category list, sub-categories and product list with paging and search, then the product
 * detail tabs, enquiries and the gallery slideshow. Replies arrive asynchronously, so each step
 * polls with waitFor until an adapter count or a view's state matches, and only then reads rows.
 * Seed rows and stubbed routes are set on server.store before a screen is built, so the screen's
 * first load already sees them. count, row, search and products are package-private static helpers
 * that need only a screen or list to work on.
 */
package com.synozo.teleads.dashboard.telesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;
import com.synozo.teleads.boomHelper.DashboardActivity;
import com.synozo.teleads.dashboard.telesearch.gallery.GalleryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import stubserver.Reply;

public class TeleSearchTest extends AppTest {

    @Test
    public void browsesCategoriesSubCategoriesAndProductsWithPagingAndSearch() throws Exception {
        loginAs("1");
        // Clones product 2 as ids 5 to 13, named "Phone shop 5" to "Phone shop 13". Parsing the
        // clone from product 2's JSON text gives each one its own object, so the put calls leave
        // product 2 unchanged. With these rows the product list only reaches the 12 rows asserted
        // below after its second page.
        for (int i = 5; i <= 13; i++) {
            server.store.table("telesearchProducts").add(new JSONObject(server.store.find("telesearchProducts", "PRODUCT_ID", "2").toString())
                    .put("PRODUCT_ID", String.valueOf(i)).put("PRODUCT_NAME", "Phone shop " + i));
        }
        DashboardActivity dashboard = start(DashboardActivity.class);
        ((GridView) dashboard.findViewById(R.id.customgrid)).performItemClick(null, 5, 5);
        TeleSearchMainActivity main = next(dashboard, TeleSearchMainActivity.class);
        RecyclerView categories = (RecyclerView) main.findViewById(R.id.rvTeleMainSearch);
        // The first page holds at least 10 rows. Scrolling by 50 pixels loads the next page, after
        // which there are exactly 12, so the last row has index 11.
        waitFor("first page", () -> count(categories) >= 10);
        categories.scrollBy(0, 50);
        waitFor("second page", () -> count(categories) == 12);
        assertEquals("Caterers", text(row(categories, 11), R.id.grid_text));
        // Passing false sets the text without submitting, so the list must filter on the text
        // change alone; "elec" leaves 2 categories.
        search(main).setQuery("elec", false);
        waitFor("search", () -> count(categories) == 2);
        assertEquals("Electricians", text(row(categories, 1), R.id.grid_text));

        row(categories, 0).findViewById(R.id.cdMainCategory).performClick();
        // next(parent, type) gives the screen that the click started, so each level of the
        // drill-down is reached through its parent rather than started directly.
        SubCategoryActivity subCategories = next(main, SubCategoryActivity.class);
        RecyclerView subs = (RecyclerView) subCategories.findViewById(R.id.rvSubCategory);
        waitFor("sub-categories", () -> count(subs) == 3);
        assertEquals("Mobile Repair", text(row(subs, 0), R.id.grid_text));

        row(subs, 0).findViewById(R.id.cdMainCategory).performClick();
        TeleSearchProductActivity list = next(subCategories, TeleSearchProductActivity.class);
        RecyclerView products = (RecyclerView) list.findViewById(R.id.rvTeleProduct);
        waitFor("first page", () -> count(products) >= 10);
        products.scrollBy(0, 50);
        waitFor("second page", () -> count(products) == 12);
        assertEquals("Phone shop 13", text(row(products, 11), R.id.tvTeleProductName));
        search(list).setQuery("repair", false);
        // Waiting on the count alone is not enough: the list must also be visible again before its
        // rows are read.
        waitFor("search", () -> count(products) == 2 && products.getVisibility() == View.VISIBLE);
        assertEquals("Quick Fix Repairs", text(row(products, 1), R.id.tvTeleProductName));
        assertEquals("Screen and battery replacement", text(row(products, 1), R.id.tvTeleProductDescription));
    }

    @Test
    public void aSearchFindingNothingShowsTheEmptyView() throws Exception {
        // Starts the screen directly, with no login and no dashboard.
        TeleSearchMainActivity main = start(TeleSearchMainActivity.class);
        RecyclerView categories = (RecyclerView) main.findViewById(R.id.rvTeleMainSearch);
        waitFor("first page", () -> count(categories) >= 10);
        categories.scrollBy(0, 50);
        waitFor("second page", () -> count(categories) == 12);
        // "zoo" matches no category, so the reply is empty; the noInternet view is shown in place
        // of the list, which becomes GONE.
        search(main).setQuery("zoo", false);
        waitFor("empty view", () -> main.findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, categories.getVisibility());
    }

    @Test
    public void aFailedFirstPageShowsTheEmptyView() throws Exception {
        // offline is called before either screen is built, so both first-page requests fail. Each
        // screen must then show noInternet and hide its progress view.
        offline();
        TeleSearchMainActivity main = start(TeleSearchMainActivity.class);
        TeleSearchProductActivity list = Robolectric.buildActivity(TeleSearchProductActivity.class,
                new Intent().putExtra("SUB_CATAGORY_ID", "1")).setup().get();
        // The lambda may capture screen because the enhanced-for variable is effectively final in
        // each pass.
        for (Activity screen : new Activity[]{main, list}) {
            waitFor("empty view", () -> screen.findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        }
    }

    @Test
    public void aLateReplyForAnEarlierSearchWordIsDropped() throws Exception {
        slowForElec("TelesearchMainCat", server.store.find("telesearchCategories", "CATAGORY_ID", "1"), "CATAGORY_NAME");
        slowForElec("TelesearchProduct", server.store.find("telesearchProducts", "PRODUCT_ID", "1"), "PRODUCT_NAME");
        TeleSearchMainActivity main = start(TeleSearchMainActivity.class);
        RecyclerView categories = (RecyclerView) main.findViewById(R.id.rvTeleMainSearch);
        // With the stubbed route every reply is one row, so the first page has exactly one.
        waitFor("first page", () -> count(categories) == 1);
        searchQuickly(main);
        assertEquals("None", text(row(categories, 0), R.id.grid_text));

        // Repeats the same check on the product list of sub-category 1.
        TeleSearchProductActivity list = products("1");
        searchQuickly(list);
        assertEquals("None", text(row((RecyclerView) list.findViewById(R.id.rvTeleProduct), 0), R.id.tvTeleProductName));
    }

    @Test
    public void opensAProductWithItsVideoContactsAndGallerySlideshow() throws Exception {
        loginAs("1");
        // Opens the product at position 1 of sub-category 1, whose id is 2 as the enquiry rows
        // below show.
        ProductDetailActivity detail = detail("1", 1);
        assertEquals("Patil Mobile Point", detail.getTitle().toString());
        assertEquals("New phones, covers and chargers", text(detail, R.id.tvDescriptionDes));
        assertEquals("Sales", text(detail, R.id.tvDescriptionService));
        // Times are shown as hour:minute with unpadded minutes, giving 10:0 and 21:0.
        assertEquals("10:0", text(detail, R.id.tvDescriptionOpenTime));
        assertEquals("21:0", text(detail, R.id.tvDescriptionCloseTime));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cvDescriptionYoutube).getVisibility());
        // With unresolved intents allowed, the play button starts ACTION_VIEW on the vnd.youtube
        // URI built from the video id.
        detail.findViewById(R.id.play_bt).performClick();
        Intent video = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " vnd.youtube:aqz-KE-bpKQ", video.getAction() + " " + video.getData());
        // checkActivities(true) makes starting an activity with no handler fail. The second tap
        // must then take the other path, which starts an activity carrying the id as VIDEO_URL.
        // The setting is turned off again afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        detail.findViewById(R.id.play_bt).performClick();
        assertEquals("aqz-KE-bpKQ", shadowOf(detail).getNextStartedActivity().getStringExtra("VIDEO_URL"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // The contact tab fills separately from the description, so its mobile number is awaited
        // before the contact fields are read.
        waitFor("contacts", () -> !text(detail, R.id.tvContactusMobileNo).isEmpty());
        assertEquals("9800000011", text(detail, R.id.tvContactusMobileNo));
        assertEquals("Karve Road, Kothrud", text(detail, R.id.tvContactusAddress));
        assertEquals("sunil@example.com", text(detail, R.id.tvContactusEmailId));
        assertEquals("www.patilmobile.example", text(detail, R.id.tvContactusWebsite));

        detail.findViewById(R.id.ivProductDetail).performClick();
        GalleryActivity gallery = next(detail, GalleryActivity.class);
        RecyclerView photos = (RecyclerView) gallery.findViewById(R.id.recycler_view);
        waitFor("photos", () -> count(photos) == 3);
        View cell = row(photos, 1);
        // A raw DOWN and UP pair at the centre of the second cell, 50 ms apart, taps it through
        // the list's touch handling rather than performClick.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        photos.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        photos.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The slideshow opens as a fragment tagged "slideshow", which may appear only after the
        // tap has been handled.
        waitFor("slideshow", () -> gallery.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
        View slideshow = gallery.getSupportFragmentManager().findFragmentByTag("slideshow").getView();
        // Tapping position 1 shows "2 of 3", so the counter is one-based. Moving the pager to item
        // 2 updates the counter and the title at once.
        assertEquals("2 of 3 Phones on display", text(slideshow, R.id.lbl_count) + " " + text(slideshow, R.id.title));
        ((ViewPager) slideshow.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals("3 of 3 Service counter", text(slideshow, R.id.lbl_count) + " " + text(slideshow, R.id.title));
    }

    @Test
    public void showsTheDescriptionAndHidesTheEmptyContactRowsVideoAndGallery() throws Exception {
        loginAs("1");
        // Position 2 has no video, address, email or website, so those rows must be GONE. It has
        // no photos either, so its gallery shows noInternet.
        ProductDetailActivity detail = detail("1", 2);
        assertEquals("Screen and battery replacement", text(detail, R.id.tvDescriptionDes));
        waitFor("contacts", () -> !text(detail, R.id.tvContactusMobileNo).isEmpty());
        for (int id : new int[]{R.id.cvDescriptionYoutube, R.id.llContactusAddress, R.id.llContactusEmail, R.id.llContactWebsite}) {
            assertEquals(View.GONE, detail.findViewById(id).getVisibility());
        }
        detail.findViewById(R.id.ivProductDetail).performClick();
        GalleryActivity gallery = next(detail, GalleryActivity.class);
        waitFor("empty gallery", () -> gallery.findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
    }

    @Test
    public void sendsAnEnquiryByEmailAndBySms() throws Exception {
        loginAs("1");
        ProductDetailActivity detail = enquiry();
        enquire(detail, "Screen price", "What does a new screen cost?", R.id.btEnquiryEmail);
        waitFor("sent", () -> "Enquiry sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send clears the subject field.
        assertEquals("", text(detail, R.id.etEnquirySubject));
        enquire(detail, "Call back", "Please call me", R.id.btEnquirySms);
        List<JSONObject> enquiries = server.store.table("enquiries");
        // No toast is awaited for the second send; the enquiries table is polled until both rows
        // exist.
        waitFor("second enquiry", () -> enquiries.size() == 2);
        assertEquals("Screen price|What does a new screen cost?|email|1|2", line(enquiries.get(0)));
        assertEquals("Call back|Please call me|Sms|1|2", line(enquiries.get(1)));
    }

    @Test
    public void refusesAnEnquiryWithoutSubjectOrMessage() throws Exception {
        loginAs("1");
        ProductDetailActivity detail = enquiry();
        enquire(detail, "", "Is it open today?", R.id.btEnquiryEmail);
        assertEquals("Please enter subject", ((EditText) detail.findViewById(R.id.etEnquirySubject)).getError().toString());
        enquire(detail, "Timing", "", R.id.btEnquirySms);
        assertEquals("Please enter message", ((EditText) detail.findViewById(R.id.etEnquiryMessage)).getError().toString());
        assertTrue(server.store.table("enquiries").isEmpty());
    }

    /** The products of a sub-category, loaded. */
    static TeleSearchProductActivity products(String subCategory) {
        TeleSearchProductActivity list = Robolectric.buildActivity(TeleSearchProductActivity.class,
                new Intent().putExtra("SUB_CATAGORY_ID", subCategory)).setup().get();
        RecyclerView products = (RecyclerView) list.findViewById(R.id.rvTeleProduct);
        // Waits only for a non-empty adapter, not a full page, which is enough for callers that
        // read the first rows.
        waitFor("products", () -> count(products) > 0);
        return list;
    }

    /** Taps a product of a sub-category and opens its detail, with the first tab loaded. */
    private static ProductDetailActivity detail(String subCategory, int position) {
        TeleSearchProductActivity list = products(subCategory);
        // position is an adapter position; the click goes to the row's cvProduct card.
        row((RecyclerView) list.findViewById(R.id.rvTeleProduct), position).findViewById(R.id.cvProduct).performClick();
        ProductDetailActivity detail = next(list, ProductDetailActivity.class);
        // A filled tvDescriptionService marks the first tab as loaded, so callers can read the
        // description fields right away.
        waitFor("description", () -> !text(detail, R.id.tvDescriptionService).isEmpty());
        return detail;
    }

    /** Patil Mobile Point's Enquiry tab. */
    private static ProductDetailActivity enquiry() {
        ProductDetailActivity detail = detail("1", 1);
        ((ViewPager) detail.findViewById(R.id.vpProductDetail)).setCurrentItem(2);
        waitFor("enquiry tab", () -> detail.findViewById(R.id.btEnquiryEmail) != null);
        return detail;
    }

    /** Answers route with one row named after the search word; the reply for "elec" comes a second late. */
    private static void slowForElec(String route, JSONObject row, String nameKey) {
        answer("POST", route, call -> {
            if (call.b("WORD").equals("elec")) {
                // Waits up to 1000 ms before answering, so a reply for "elec" can come back after
                // a reply for a later word.
                server.store.wait(1000);
            }
            // Copies the template row through its JSON text so each reply gets a fresh object,
            // with Row set to 1 and the name set to the search word.
            List<JSONObject> rows = Collections.singletonList(new JSONObject(row.toString()).put("Row", "1").put(nameKey, call.b("WORD")));
            // The single row is paged by the requested START and END, with 1 and 10 used when they
            // are absent. "Nothing found" is the message handed to Reply.list.
            return Reply.list(Reply.page(rows, call.number("START", 1), call.number("END", 10)), "Nothing found");
        });
    }

    /** Types "ele", then "elec", then clears the search before any reply is back, and waits for the replies. */
    private static void searchQuickly(Activity screen) {
        // Volley holds the later calls to the same address until the first is answered, then sends them together.
        SearchView search = search(screen);
        search.setQuery("ele", false);
        search.setQuery("elec", false);
        search.setQuery("", false);
        // Polls requestsDone so the caller asserts only after every held request has been
        // answered, including the delayed "elec" one.
        waitFor("the replies", AppTest::requestsDone);
    }

    private static void enquire(Activity detail, String subject, String message, int button) {
        ((EditText) detail.findViewById(R.id.etEnquirySubject)).setText(subject);
        ((EditText) detail.findViewById(R.id.etEnquiryMessage)).setText(message);
        // Both fields are set even when empty, so text from an earlier enquiry never carries into
        // the next.
        detail.findViewById(button).performClick();
    }

    private static String line(JSONObject enquiry) throws Exception {
        // Joins the five stored fields with | in a fixed order, so one string comparison checks a
        // whole enquiry.
        return enquiry.getString("SUBJECT") + "|" + enquiry.getString("MESSAGE") + "|" + enquiry.getString("SOURCE")
                + "|" + enquiry.getString("USER_MASTER_ID") + "|" + enquiry.getString("PRODUCT_ID");
    }

    static SearchView search(Activity screen) {
        // The activity's onOptionsItemSelected attaches its SearchView to this fake item, and the
        // SearchView is then read back as the item's action view.
        RoboMenuItem item = new RoboMenuItem(R.id.action_search);
        screen.onOptionsItemSelected(item);
        return (SearchView) item.getActionView();
    }

    static int count(RecyclerView list) {
        // Returns 0 while no adapter is set, so polling before the first reply does not fail.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out and gives the view of the row at position. */
    static View row(RecyclerView list, int position) {
        // Lays the list out at a fixed 480 by 4000 so enough rows get views.
        // findViewHolderForAdapterPosition finds only rows bound in that area and gives null for
        // any row outside it.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
