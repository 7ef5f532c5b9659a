/*
 * Tests the four-tab video screen, reached from the dashboard, and the phonebook used to share a
 * video, all against the server. Before each test Picasso's singleton is replaced by an instance
 * whose request transformer sends YouTube thumbnail requests to the server's seed images; after
 * each test the singleton is cleared and that instance is shut down. Helpers find a tab's fragment
 * by class, wait until its list reaches a given row count, and force a layout so that a row's view
 * can be read. A small content provider supplies two fixed contacts. The tests cover paging,
 * search, watch rewards in the ledger, repeat watches, shares, server refusals, a missing
 * permission and offline states.
 */
package com.synozo.teleads.dashboard.teleTubes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.squareup.picasso.Picasso;
import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;
import com.synozo.teleads.boomHelper.DashboardActivity;
import com.synozo.teleads.dashboard.teleTubes.phonebook.PhonebookActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

public class TeleTubeTest extends AppTest {

    /**
     * The instance installed for one test, kept so that the after step can shut it down.
     */
    private Picasso thumbnails;

    /** The app loads YouTube thumbnails itself: here the stand-in serves them, so no test leaves the machine. */
    @Before
    public void thumbnailsFromTheStandIn() throws Exception {
        // Picasso refuses a second setSingletonInstance once a singleton exists, so the private
        // field is cleared first.
        singleton().set(null, null);
        // Requests with no URI or for another host pass unchanged; a thumbnail request becomes the
        // server's seed image named after the second segment of its path.
        thumbnails = new Picasso.Builder(RuntimeEnvironment.getApplication()).requestTransformer(request ->
                request.uri == null || !"img.youtube.com".equals(request.uri.getHost()) ? request : request.buildUpon()
                        .setUri(Uri.parse(server.baseUrl() + "images/seed-" + request.uri.getPathSegments().get(1) + ".png")).build()).build();
        Picasso.setSingletonInstance(thumbnails);
    }

    @After
    public void defaultPicassoAgain() throws Exception {
        // Clearing the field again lets the next test get a fresh instance instead of one that has
        // been shut down.
        singleton().set(null, null);
        thumbnails.shutdown();
    }

    private static Field singleton() throws Exception {
        // Reflection on Picasso's private static field; passing a null target to set works because
        // the field is static.
        Field field = Picasso.class.getDeclaredField("singleton");
        field.setAccessible(true);
        return field;
    }

    @Test
    public void dashboardOpensTeleTubeWhoseTabsListVideosSocialNewsAndHistory() throws Exception {
        loginAs("1");
        DashboardActivity dashboard = start(DashboardActivity.class);
        ((GridView) dashboard.findViewById(R.id.customgrid)).performItemClick(null, 4, 4);
        TeleTubeActivity tube = next(dashboard, TeleTubeActivity.class);

        RecyclerView videos = list(tube, VideoFragment.class, R.id.rvVideo, 10);
        assertEquals("Electric scooter showroom", text(row(videos, 0), R.id.tvVideoTitle));
        assertEquals("1", text(row(videos, 0), R.id.tvRecyclerAdapterViewCount));
        // The first video's share icon is hidden while the third one's is shown; the watch test
        // below shows that the icon appears once the user has watched.
        assertEquals(View.GONE, row(videos, 0).findViewById(R.id.ivVideoShare).getVisibility());
        assertEquals(View.VISIBLE, row(videos, 2).findViewById(R.id.ivVideoShare).getVisibility());
        // Compares a holder bound only to row 0 with a holder bound first to row 2, so a reused
        // row must not keep the card colour of the row it showed before.
        assertEquals(cardColour(videos, 0, 0), cardColour(videos, 2, 0));
        // Scrolling to the end asks for the next page, which adds two rows to make twelve.
        videos.scrollBy(0, 10000);
        waitFor("second page", () -> count(videos) == 12);
        assertEquals("Morning yoga in the park", text(row(videos, 11), R.id.tvVideoTitle));

        RecyclerView social = list(tube, SocialFragment.class, R.id.rvVideo, 3);
        assertEquals("Tree plantation week", text(row(social, 0), R.id.tvVideoTitle));

        ((ViewPager) tube.findViewById(R.id.vpTeleTube)).setCurrentItem(2);
        RecyclerView news = list(tube, NewsFragment.class, R.id.rvSpiritualList, 10);
        assertEquals("Diwali rangoli contest", text(row(news, 0), R.id.tvSpititualName));
        View newsTab = fragment(tube, NewsFragment.class).getView();
        // Rows are copied through their JSON text so the seeded rows stay unchanged, then given
        // new ids and titles; both titles contain the word Tea, but only one holds the whole
        // search phrase with its ampersand.
        server.store.table("news").add(new JSONObject(server.store.find("news", "NEWS_ID", "1").toString()).put("NEWS_ID", "13").put("NEWS_TITLE", "Tea & snacks stall"));
        server.store.table("news").add(new JSONObject(server.store.find("news", "NEWS_ID", "2").toString()).put("NEWS_ID", "14").put("NEWS_TITLE", "Tea garden visit"));
        ((EditText) newsTab.findViewById(R.id.actvNewsSearch)).setText("Tea & snacks");
        newsTab.findViewById(R.id.ivNewsSearch).performClick();
        news.scrollBy(0, 500); // before the reply comes; it may ask for a next page too
        waitFor("news search", () -> news.getVisibility() == View.VISIBLE && requestsDone());
        // Exactly one match shows that the search keeps the whole phrase, ampersand included.
        assertEquals(1, count(news));
        assertEquals("Tea & snacks stall", text(row(news, 0), R.id.tvSpititualName));
        ((EditText) newsTab.findViewById(R.id.actvNewsSearch)).setText("library");
        newsTab.findViewById(R.id.ivNewsSearch).performClick();
        // The second search also waits on the row count, since the list is already visible from
        // the first search.
        waitFor("news search", () -> news.getVisibility() == View.VISIBLE && count(news) == 1);
        assertEquals("Library opens in Karve Nagar", text(row(news, 0), R.id.tvSpititualName));

        ((ViewPager) tube.findViewById(R.id.vpTeleTube)).setCurrentItem(3);
        RecyclerView history = list(tube, VideoHistoryFragment.class, R.id.rvVideo, 1);
        assertEquals("Bakery birthday cakes", text(row(history, 0), R.id.tvVideoTitle));
        row(history, 0).findViewById(R.id.cvVideoHistory).performClick();
        // With activity checks off, Robolectric accepts any started intent, so the history card's
        // YouTube app link is recorded as started.
        assertEquals("vnd.youtube:yT1mBaker10", shadowOf(tube).getNextStartedActivity().getDataString());
    }

    @Test
    public void pullingTheNewsToRefreshWithoutAConnectionShowsTheOfflineView() throws Exception {
        loginAs("1");
        TeleTubeActivity tube = start(TeleTubeActivity.class);
        ((ViewPager) tube.findViewById(R.id.vpTeleTube)).setCurrentItem(2);
        list(tube, NewsFragment.class, R.id.rvSpiritualList, 10);
        View newsTab = fragment(tube, NewsFragment.class).getView();
        // A null active network is how the refresh sees that there is no connection.
        shadowOf((ConnectivityManager) tube.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SwipeRefreshLayout refresh = newsTab.findViewById(R.id.SRLNews);
        // setRefreshing only shows the spinner and does not call the listener, so the listener is
        // read from its private field and called directly, as a pull would do.
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The refresh ends at once and the offline view appears, with no request to wait for.
        assertFalse(refresh.isRefreshing());
        assertEquals(View.VISIBLE, newsTab.findViewById(R.id.noInternet).getVisibility());
    }

    @Test
    public void withoutAYouTubeAppAHistoryVideoPlaysInTheAppsPlayer() throws Exception {
        loginAs("1");
        // The news tab beside asks for storage as its rows are made, which checkActivities would refuse
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TeleTubeActivity tube = start(TeleTubeActivity.class);
        ((ViewPager) tube.findViewById(R.id.vpTeleTube)).setCurrentItem(3);
        View card = row(list(tube, VideoHistoryFragment.class, R.id.rvVideo, 1), 0).findViewById(R.id.cvVideoHistory);
        // With checks on, the YouTube link has no activity to resolve to, so the click falls back
        // to the app's own player, which receives the video id.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        card.performClick();
        assertEquals("yT1mBaker10", next(tube, MyVideoYoutubeActivity.class).getIntent().getStringExtra("VIDEO_URL"));
    }

    @Test
    public void tabsWhoseFirstLoadFailsShowTheirEmptyView() throws Exception {
        loginAs("1");
        offline();
        TeleTubeActivity tube = start(TeleTubeActivity.class);
        // Each tab is expected to show its offline view with the progress hidden; the history
        // fragment is created only once its page is shown.
        failed(tube, VideoFragment.class);
        failed(tube, SocialFragment.class);
        ((ViewPager) tube.findViewById(R.id.vpTeleTube)).setCurrentItem(3);
        failed(tube, VideoHistoryFragment.class);
    }

    private static void failed(TeleTubeActivity tube, Class<? extends Fragment> type) {
        // The fragment may not exist yet when waiting starts, hence the null check before its view
        // is read.
        waitFor(type.getSimpleName(), () -> fragment(tube, type) != null
                && fragment(tube, type).getView().findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment(tube, type).getView().findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void watchingAVideoEarnsItsAmountCountsTheViewAndOpensThePlayer() throws Exception {
        loginAs("1");
        TeleTubeActivity tube = start(TeleTubeActivity.class);
        RecyclerView videos = list(tube, VideoFragment.class, R.id.rvVideo, 10);
        // Clicking the first video's thumbnail both credits the reward and opens the player.
        row(videos, 0).findViewById(R.id.ivVideo).performClick();

        MyVideoYoutubeActivity player = next(tube, MyVideoYoutubeActivity.class);
        assertEquals("Rs 5 added to your ledger", ShadowToast.getTextOfLatestToast());
        // The video screen finishes once the player opens.
        assertTrue(tube.isFinishing());
        WebView web = player.findViewById(R.id.wvYoutube);
        assertEquals("https://www.youtube.com/embed/yT1mScoot12?autoplay=1", shadowOf(web).getLastLoadedUrl());
        List<JSONObject> ledger = server.store.table("ledger");
        // The newest ledger entry is the last one in the table; it records the user, a pending
        // amount of 5 and the video title as its source.
        JSONObject earned = ledger.get(ledger.size() - 1);
        assertEquals("1 Pending 5 Electric scooter showroom", earned.getString("USER_ID") + " " + earned.getString("TYPE")
                + " " + earned.getString("AMOUNT") + " " + earned.getString("LSOURCE"));
        // The registration date is two digits, two digits and a four-digit year, joined by
        // hyphens.
        assertTrue(earned.getString("REG_DATE").matches("\\d\\d-\\d\\d-\\d{4}"));

        TeleTubeActivity again = start(TeleTubeActivity.class);
        RecyclerView after = list(again, VideoFragment.class, R.id.rvVideo, 10);
        // A fresh screen reloads from the server, so the view count has gone from 1 to 2 and the
        // share icon now shows, while the history gains this video at its top.
        assertEquals("2", text(row(after, 0), R.id.tvRecyclerAdapterViewCount));
        assertEquals(View.VISIBLE, row(after, 0).findViewById(R.id.ivVideoShare).getVisibility());
        ((ViewPager) again.findViewById(R.id.vpTeleTube)).setCurrentItem(3);
        RecyclerView history = list(again, VideoHistoryFragment.class, R.id.rvVideo, 2);
        assertEquals("Electric scooter showroom", text(row(history, 0), R.id.tvVideoTitle));
    }

    @Test
    public void sharesAWatchedVideoWithAPhoneContact() throws Exception {
        // Registers the fixed contacts under the contacts authority so that the phonebook's query
        // reaches them.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        loginAs("1");
        TeleTubeActivity tube = start(TeleTubeActivity.class);
        row(list(tube, VideoFragment.class, R.id.rvVideo, 10), 2).findViewById(R.id.ivVideoShare).performClick();
        PhonebookActivity phonebook = next(tube, PhonebookActivity.class);
        assertTrue(tube.isFinishing());

        RecyclerView contacts = phonebook.findViewById(R.id.rvPhonebook);
        // Both provider contacts are listed in the provider's order, so row 1 is the second
        // contact.
        assertEquals(2, count(contacts));
        assertEquals("Meena Kulkarni", text(row(contacts, 1), R.id.tvPhonebookName));
        row(contacts, 1).performClick();
        waitFor("the share", () -> phonebook.isFinishing());
        assertEquals("Video shared with Meena Kulkarni", ShadowToast.getTextOfLatestToast());
        JSONObject share = server.store.table("teletubeShares").get(0);
        // The share records video 10, the third row that was clicked, and keeps the number exactly
        // as the provider gave it, spaces included.
        assertEquals("10 1 98220 11223", share.getString("VIDEO_ID") + " " + share.getString("USER_ID") + " " + share.getString("SHARE_MOBILE_NUMBER"));
        assertEquals("Meena Kulkarni", share.getString("SHARE_NAME"));
    }

    @Test
    public void watchingAgainFromTheSocialTabEarnsNothingMore() throws Exception {
        // User 2 has already watched the third social video, so the player still opens but nothing
        // more is credited.
        loginAs("2");
        TeleTubeActivity tube = start(TeleTubeActivity.class);
        RecyclerView social = list(tube, SocialFragment.class, R.id.rvVideo, 3);
        assertEquals("Clean street drive", text(row(social, 2), R.id.tvVideoTitle));
        assertEquals(cardColour(social, 0, 0), cardColour(social, 2, 0));
        int entries = server.store.table("ledger").size();
        row(social, 2).findViewById(R.id.ivVideo).performClick();

        assertEquals("yT1mClean13", next(tube, MyVideoYoutubeActivity.class).getIntent().getStringExtra("VIDEO_URL"));
        assertEquals("You have already watched this video", ShadowToast.getTextOfLatestToast());
        assertEquals(entries, server.store.table("ledger").size());
        // There is still only one visitor row for video 13, so a repeat watch is not counted
        // again.
        assertEquals(1, server.store.where("teletubeVisitors", "VIDEO_ID", "13").size());
    }

    @Test
    public void refusalsOfTheServerAreShownAndNothingOpens() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        loginAs("1");
        TeleTubeActivity tube = start(TeleTubeActivity.class);
        RecyclerView videos = list(tube, VideoFragment.class, R.id.rvVideo, 10);
        // The first video is removed on the server after the list has loaded, so the watch call
        // refuses it.
        server.store.table("teletubeVideos").remove(server.store.find("teletubeVideos", "VIDEO_ID", "12"));
        row(videos, 0).findViewById(R.id.ivVideo).performClick();
        waitFor("watch refused", () -> "No such video".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(tube).getNextStartedActivity());
        assertFalse(tube.isFinishing());

        // The phonebook is built directly with the removed video's id instead of being opened from
        // the share icon.
        Intent intent = new Intent(tube, PhonebookActivity.class).putExtra("VIDEO_ID", "12");
        PhonebookActivity phonebook = Robolectric.buildActivity(PhonebookActivity.class, intent).setup().get();
        row(phonebook.findViewById(R.id.rvPhonebook), 0).performClick();
        // The earlier refusal left the same text as the latest toast, so the recorded toasts are
        // cleared before waiting for the share refusal.
        ShadowToast.reset();
        waitFor("share refused", () -> "No such video".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phonebook.isFinishing());
        assertTrue(server.store.table("teletubeShares").isEmpty());
    }

    @Test
    public void withoutContactsPermissionThePhonebookAsksAndShowsNoContactWhenRefused() throws Exception {
        loginAs("1");
        PhonebookActivity phonebook = start(PhonebookActivity.class);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(phonebook).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered by calling the callback directly with request code 1.
        phonebook.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, phonebook.findViewById(R.id.noInternet).getVisibility());
        // A refused permission leaves the list with no adapter at all.
        assertNull(((RecyclerView) phonebook.findViewById(R.id.rvPhonebook)).getAdapter());
    }

    @Test
    public void aUserWhoWatchedNothingSeesAnEmptyHistory() throws Exception {
        // Emptying the visitors table leaves user 1 with no watch history.
        server.store.table("teletubeVisitors").clear();
        loginAs("1");
        TeleTubeActivity tube = start(TeleTubeActivity.class);
        ((ViewPager) tube.findViewById(R.id.vpTeleTube)).setCurrentItem(3);
        waitFor("history", () -> fragment(tube, VideoHistoryFragment.class) != null
                && fragment(tube, VideoHistoryFragment.class).getView().findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        // The list itself is hidden as well as the empty view being shown.
        assertEquals(View.GONE, fragment(tube, VideoHistoryFragment.class).getView().findViewById(R.id.rvVideo).getVisibility());
    }

    /** The phone's contacts as the contacts provider gives them, already in name order. */
    public static class Contacts extends ContentProvider {

        /**
         * Two contacts in name order; the second is the one the share test picks.
         */
        private static final String[][] PEOPLE = {{"Kiran Shinde", "+91 98900 44556"}, {"Meena Kulkarni", "98220 11223"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] person : PEOPLE) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, person[0]);
                row.add(ContactsContract.CommonDataKinds.Phone.NUMBER, person[1]);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups and writes do nothing in this provider.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static Fragment fragment(TeleTubeActivity tube, Class<? extends Fragment> type) {
        // Returns the first attached fragment of the class, or null before that tab has been
        // created.
        for (Fragment fragment : tube.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /** The list of a tab, once it holds rows items; a tab further away is first shown. */
    private static RecyclerView list(TeleTubeActivity tube, Class<? extends Fragment> type, int id, int rows) {
        // Waits until the fragment exists and its list reports exactly rows items; count gives -1
        // while there is no adapter, so an unset list never matches.
        waitFor(type.getSimpleName(), () -> fragment(tube, type) != null
                && count(fragment(tube, type).getView().<RecyclerView>findViewById(id)) == rows);
        return fragment(tube, type).getView().findViewById(id);
    }

    /** The card colour of a row that showed position first, then is reused for position then. */
    private static int cardColour(RecyclerView list, int first, int then) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder rather than one from the screen, so its only history is the two binds
        // below.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, first);
        adapter.onBindViewHolder(holder, then);
        return ((CardView) holder.itemView.findViewById(R.id.cvVideo)).getCardBackgroundColor().getDefaultColor();
    }

    private static int count(RecyclerView list) {
        // Returning -1 tells a list with no adapter apart from an empty one.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling alone does not lay out the row, so a measure and layout at a fixed 480 by 800
        // attach it before findViewByPosition looks it up; that lookup returns null for a position
        // that has not been laid out.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
