/*
 * Drives the news feed against the stub server: paging, filter and search, likes, sharing, the
 * full-size view, posting, and refresh without a network. open starts the screen and waits until
 * the first page is loaded and no request is pending. loaded, row and title lay the window out at
 * 480 by 800 before reading the list, because the RecyclerView only creates rows during layout.
 * The news field holds the screen under test and is replaced when a test rebuilds it.
 */
package com.synozo.teleads.dashboard.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.Reply;

public class NewsActivityTest extends AppTest {

    private NewsActivity news;

    @Test
    public void browsesPagesFiltersAndSearches() throws Exception {
        loginAs("1");
        open();
        Spinner filter = news.findViewById(R.id.spNewsFilter);
        // The filter has five entries, each pairing a label with a count padded by spaces, such as
        // All with 12 and Section with 7, hence the regular expressions.
        assertEquals(5, filter.getCount());
        assertTrue(filter.getItemAtPosition(1).toString().matches("All +12"));
        assertTrue(filter.getItemAtPosition(3).toString().matches("Section +7"));
        assertEquals(10, list().getAdapter().getItemCount());
        assertEquals("Diwali rangoli contest", title(0));

        // Bringing the tenth row into view asks for the next page, which adds the last two items
        // for 12 in all.
        list().scrollToPosition(9);
        layout();
        waitFor("the second page", () -> list().getAdapter().getItemCount() == 12);
        assertEquals("Ganesh festival meeting", title(11));

        filter.setSelection(3);
        // Choosing the Section entry narrows the list to the poster's section, 7 items.
        waitFor("the poster's section only", () -> loaded() && list().getAdapter().getItemCount() == 7);

        RoboMenuItem search = new RoboMenuItem(R.id.action_search);
        // Selecting the search item through onOptionsItemSelected makes its SearchView available,
        // and each setQuery without submit starts a new load that the waits below follow.
        news.onOptionsItemSelected(search);
        ((SearchView) search.getActionView()).setQuery("library", false);
        waitFor("the search", () -> loaded() && list().getAdapter().getItemCount() == 1);
        assertEquals("Library opens in Karve Nagar", title(0));
        ((SearchView) search.getActionView()).setQuery("", false);
        waitFor("the whole list again", () -> loaded() && list().getAdapter().getItemCount() == 7);
    }

    @Test
    public void likesThenUnlikesAnItem() throws Exception {
        loginAs("1");
        open();
        View row = row(0);
        TextView count = row.findViewById(R.id.tvLikecount);
        assertEquals("1", count.getText().toString());

        // The first row is news 12, already liked once by user 2; a like by user 1 raises the
        // count to 2 and sets the filled icon, and a second click removes user 1's like so only
        // user 2's remains.
        row.findViewById(R.id.ivNewsLike).performClick();
        waitFor("the like", () -> count.getText().toString().equals("2"));
        assertEquals(R.drawable.ic_like, shadowOf(((android.widget.ImageView) row.findViewById(R.id.ivNewsLike)).getDrawable()).getCreatedFromResId());
        assertEquals(2, server.store.where("newsLikes", "NEWS_ID", "12").size());

        row.findViewById(R.id.ivNewsLike).performClick();
        waitFor("the unlike", () -> count.getText().toString().equals("1"));
        assertEquals(R.drawable.ic_dislike1, shadowOf(((android.widget.ImageView) row.findViewById(R.id.ivNewsLike)).getDrawable()).getCreatedFromResId());
        assertEquals("2", server.store.where("newsLikes", "NEWS_ID", "12").get(0).getString("USER_ID"));
    }

    @Test
    public void sharesAnItemWithItsImageAndText() throws Exception {
        loginAs("1");
        // Storage permissions are granted so that saving the image for sharing is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        Uri saved = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        // Registering a stream at the first gallery URI captures the bytes the app writes, so
        // gallery.size() shows that an image was saved.
        shadowOf(news.getContentResolver()).registerOutputStream(saved, gallery);
        row(0).findViewById(R.id.ivNewsShare).performClick();

        Intent chooser = shadowOf(news).getNextStartedActivity();
        // The chooser wraps the real send intent, which carries the image type, the title and
        // description joined by a newline, and the saved URI as its stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Diwali rangoli contest\nRangoli contest"));
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(gallery.size() > 0);
    }

    @Test
    public void opensAnItemFullSizeAndTheServerCountsTheView() throws Exception {
        loginAs("1");
        open();
        row(1).findViewById(R.id.ivNewsZoom).performClick();

        Intent intent = shadowOf(news).getNextStartedActivity();
        // The zoom screen is built from the intent the row started, so it gets that item's extras;
        // opening it must make the server count one view of news 11 by user 1.
        NewsZoomActivity zoom = Robolectric.buildActivity(NewsZoomActivity.class, intent).setup().get();
        assertEquals("Electricity bill camp", ((TextView) zoom.findViewById(R.id.tvNewsZoomTitle)).getText().toString());
        waitFor("the view", () -> server.store.find("news", "NEWS_ID", "11").optString("VIEW_COUNT").equals("1"));
        assertEquals("1", server.store.table("newsViews").get(0).optString("USER_ID"));
    }

    @Test
    public void postsAnItemThatThenLeadsTheList() throws Exception {
        syncLocalTables();
        loginAs("2");
        open();
        news.findViewById(R.id.fabNews).performClick();
        // The post screen is built from the intent the floating button started.
        NewsPostActivity post = Robolectric.buildActivity(NewsPostActivity.class, shadowOf(news).getNextStartedActivity()).setup().get();
        ((EditText) post.findViewById(R.id.etNewPostName)).setText("Flea market");
        ((EditText) post.findViewById(R.id.etNewPostDes)).setText("Flea market on Saturday at the ground.");
        Spinner packages = post.findViewById(R.id.spNewsPostPackage);
        assertEquals("Gold", packages.getItemAtPosition(2));
        packages.setSelection(2);
        ((RadioButton) post.findViewById(R.id.rbBigBannerNetBanking)).setChecked(true);
        attachPhoto(post, R.id.tvNewsPostAttachPhoto);
        post.findViewById(R.id.btNewPost).performClick();

        // waitForStart hands back the intent that reopens the list, which is used below to rebuild
        // it.
        Intent list = waitForStart(post, NewsActivity.class);
        assertEquals("News posted successfully", ShadowToast.getTextOfLatestToast());
        // The new item takes id 13 after the 12 stored items and is saved with section 2, rank 2
        // and the chosen payment.
        JSONObject posted = server.store.find("news", "NEWS_ID", "13");
        assertEquals("Net Banking", posted.getString("PAYMENT_TYPE"));
        assertEquals("2", posted.getString("NRANK"));
        assertEquals("2", posted.getString("SECTION_ID"));
        news = Robolectric.buildActivity(NewsActivity.class, list).setup().get();
        waitFor("the list", () -> ((Spinner) news.findViewById(R.id.spNewsFilter)).getAdapter() != null && loaded());
        assertEquals("Flea market", title(0));
    }

    @Test
    public void twoQuickLikesCountEachOnItsOwnItem() throws Exception {
        loginAs("1");
        open();
        TextView first = row(0).findViewById(R.id.tvLikecount);
        TextView second = row(1).findViewById(R.id.tvLikecount);
        // Both likes are sent before either reply arrives, and each reply must update its own row,
        // the first to 2 and the second to 1.
        row(0).findViewById(R.id.ivNewsLike).performClick();
        row(1).findViewById(R.id.ivNewsLike).performClick();
        waitFor("both likes", () -> requestsDone());
        assertEquals("2", first.getText().toString());
        assertEquals("1", second.getText().toString());
    }

    @Test
    public void theListLoadsWhenTheVisitorCountsAreEmpty() throws Exception {
        // The visitor endpoint answers Success with no counts, and the list must still load its
        // first page of 10.
        answer("GET", "NewsVisitor", call -> Reply.ok("Success"));
        loginAs("1");
        news = start(NewsActivity.class);
        waitFor("the list", () -> loaded() && requestsDone());
        assertEquals(10, list().getAdapter().getItemCount());
    }

    @Test
    public void aReloadTellsTheListAndARefreshWithoutNetworkStops() throws Exception {
        loginAs("1");
        open();
        AtomicBoolean told = new AtomicBoolean();
        list().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told.set(true);
            }
        });
        ConnectivityManager connectivity = (ConnectivityManager) news.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the refresh take its no-connection branch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SwipeRefreshLayout refresh = news.findViewById(R.id.SRLNews);
        // The refresh listener is read from the private mListener field and called directly, with
        // refreshing already on, to run the same code that a pull gesture would run.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();

        assertTrue(told.get());
        assertFalse(refresh.isRefreshing());
        assertEquals(View.VISIBLE, news.findViewById(R.id.noInternet).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.progress).getVisibility());
    }

    private void open() {
        news = start(NewsActivity.class);
        // The filter's first selection asks for the first page again: wait for both replies.
        waitFor("the first page and the filter", () -> ((Spinner) news.findViewById(R.id.spNewsFilter)).getAdapter() != null && loaded() && requestsDone());
    }

    private boolean loaded() {
        // Laying out first lets each call see freshly bound rows; the list counts as loaded when
        // the progress is gone and an adapter is set.
        layout();
        return news.findViewById(R.id.progress).getVisibility() == View.GONE && list().getAdapter() != null;
    }

    private RecyclerView list() {
        return news.findViewById(R.id.rvSpiritualList);
    }

    private void layout() {
        View root = news.getWindow().getDecorView();
        // Exact 480 by 800 specs give the window a real size, without which the RecyclerView binds
        // no rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private View row(int position) {
        // Scrolling first brings the position into the laid-out range, so
        // findViewHolderForAdapterPosition does not return null.
        list().scrollToPosition(position);
        layout();
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.tvSpititualName)).getText().toString();
    }
}
