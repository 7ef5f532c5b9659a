/*
 * Follows a OneSignal push through the app. Delivered payloads are stored for the logged-in user,
 * counted on the dashboard's action-bar badge and listed newest first. Opening one shows it and
 * marks it clicked, and deleting one needs a confirmation. push builds a payload and hands it to
 * OneSignal.deliver. row lays the list out before reading a row.
 */
package com.synozo.teleads.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;
import com.synozo.teleads.boomHelper.DashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class NotificationTest extends AppTest {

    @Test
    public void aPushIsCountedListedOpenedAndDeleted() throws Exception {
        loginAs("1");
        DashboardActivity home = start(DashboardActivity.class);
        assertEquals(View.GONE, badge(home).getVisibility());
        push("Water cut", "No water in Kothrud on Tuesday from 9 to 5");
        push("Meeting", "On Sunday");
        // Idling lets the badge update from the two deliveries run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, badge(home).getVisibility());
        assertEquals("2", badge(home).getText().toString());

        home.getSupportActionBar().getCustomView().findViewById(R.id.ivCustomActionbarNotification).performClick();
        // Each screen is built from the intent its parent started, so the list receives what the
        // dashboard sends.
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Meeting", text(row(list, 0), R.id.tvNotificationRecyclerAdapterTitle));
        assertEquals("Water cut", text(row(list, 1), R.id.tvNotificationRecyclerAdapterTitle));

        row(list, 1).findViewById(R.id.cvNotificationRecyclerAdapter).performClick();
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Water cut", ((TextView) detail.findViewById(R.id.tvNotificationDetailTitle)).getText().toString());
        assertEquals("No water in Kothrud on Tuesday from 9 to 5", ((TextView) detail.findViewById(R.id.tvNotificationDetailMessage)).getText().toString());
        DataSourceNewNotification stored = DataSourceNewNotification.getInstance(home);
        stored.open();
        // Opening the second row marks it clicked, so exactly one record counts as clicked.
        assertEquals(1, stored.getRecordsByIsClicked("1"));

        detail.onBackPressed();
        // Going back from the detail starts a new list screen, built again from that intent.
        list = Robolectric.buildActivity(NotificationActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        row(list, 1).findViewById(R.id.ivNotificationRecyclerAdapterDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btNotificationDeleteAlertYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the confirmation one row remains, and the stored records keep only Meeting.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rvNotification)).getAdapter().getItemCount());
        stored.open();
        assertEquals("Meeting", stored.getRecordsByUserId("1").get(0).getTitle());
        push("Power cut", "Friday");
        stored.open();
        // The push after the deletion gets id 3, not 2, so ids keep rising past deleted rows; it
        // sits at index 1 of the user's records.
        assertEquals("3", stored.getRecordsByUserId("1").get(1).getTxtId());
    }

    @Test
    public void aPushWithoutTitleIsNotStored() throws Exception {
        loginAs("1");
        // A push with a null title is not stored, so the list shows its no-data view.
        push(null, "Body only");
        NotificationActivity list = start(NotificationActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rlNotificationNoDataAvailable).getVisibility());
    }

    @Test
    public void aPushWithoutBodyIsListed() throws Exception {
        loginAs("1");
        push("Meeting", null);
        NotificationActivity list = start(NotificationActivity.class);
        assertEquals("Meeting", text(row(list, 0), R.id.tvNotificationRecyclerAdapterTitle));
        // With a null body the row's dot view is GONE.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvNotificationRecyclerAdapterDot).getVisibility());
    }

    private static void push(String title, String body) {
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.title = title;
        payload.body = body;
        // bigPicture points at the stub server, so any image load stays local.
        payload.bigPicture = server.baseUrl() + "images/seed-push.png";
        OneSignal.deliver(new OSNotification(payload));
    }

    private static TextView badge(DashboardActivity home) {
        return home.getSupportActionBar().getCustomView().findViewById(R.id.tvCustomActionbarCount);
    }

    private static View row(NotificationActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.rvNotification);
        // A height of 800 is enough to bind the few rows these tests read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
