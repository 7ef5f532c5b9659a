/*
 * Drives a logged-in user from the offer list into one offer's detail screen and then on to its
 * map. The intent fired by the list is replayed into a freshly built detail activity, and its
 * filled fields are checked against the seeded offer. The intent from the address click then
 * builds the map screen, whose map fragment view is read as text to find the marker line.
 */
package com.synozo.teleads.dashboard.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OfferDetailActivityTest extends AppTest {

    @Test
    public void opensAnOfferAndItsMap() throws Exception {
        loginAs("1");
        OfferActivity offers = start(OfferActivity.class);
        RecyclerView list = offers.findViewById(R.id.rvOffer);
        // Row 0 can be clicked only once the first page of ten offers is bound; in this data the
        // first row's offer id is 12.
        waitFor("first page", () -> OfferActivityTest.count(list) == 10);
        OfferActivityTest.row(list, 0).cardview.performClick();
        Intent open = shadowOf(offers).getNextStartedActivity();
        assertEquals("12", open.getStringExtra("OFFER_ID"));

        // Robolectric does not start the next activity by itself, so the captured intent is passed
        // to buildActivity to carry the OFFER_ID extra across.
        OfferDetailActivity detail = Robolectric.buildActivity(OfferDetailActivity.class, open).setup().get();
        View body = detail.findViewById(R.id.llOfferDetail);
        // The detail arrives from the server after setup, so the wait needs both the body shown
        // and a non-empty shop name before any field is read.
        waitFor("detail", () -> body.getVisibility() == View.VISIBLE && text(detail, R.id.tvOfferShopname).length() > 0);
        assertEquals("Fresh Dairy", text(detail, R.id.tvOfferShopname));
        assertEquals("Monthly milk plan", text(detail, R.id.tvOfferDetailname));
        assertEquals("8% off", text(detail, R.id.tvOfferDetailODisct));
        assertEquals("1800", text(detail, R.id.tvOfferDetailOriprice));
        // The expected open time keeps its minute as a single digit, so padding the minutes would
        // fail this check.
        assertEquals("9:0", text(detail, R.id.tvOfferOpentime));
        assertEquals("21:30", text(detail, R.id.tvOfferCloseTime));
        assertEquals("Asha Patil", text(detail, R.id.tvOfferOwnerName));
        assertEquals("9800000022", text(detail, R.id.tvOfferMobileNo));
        assertEquals("Dairy offer from Fresh Dairy", text(detail, R.id.tvOfferDescription));
        assertEquals("Kothrud, Pune", text(detail, R.id.tvOfferAddress));
        // Dates appear month first on this screen, while the offer list row checked in the post
        // test shows them day first.
        assertEquals("04/01/2026", text(detail, R.id.tvOfferDetailStartDate));
        assertEquals("12/31/2026", text(detail, R.id.tvOfferDetailEndDate));
        // This offer has no email and no website: their rows are hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.llEmail).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.llWebsite).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llAddress).getVisibility());

        detail.findViewById(R.id.tvOfferAddress).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        LocMapsActivity maps = Robolectric.buildActivity(LocMapsActivity.class, map).setup().get();
        String shown = ((TextView) maps.getSupportFragmentManager().findFragmentById(R.id.mapLocationOffer).getView()).getText().toString();
        // The shown text is passed as the message, so a missing marker line puts the whole
        // fragment text in the failure report.
        assertTrue(shown, shown.contains("Marker Monthly milk plan at lat/lng: (18.5074,73.8077)"));
    }
}
