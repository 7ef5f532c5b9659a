/*
 * Drives the feedback screen against the stub server: one test reads the listed feedback and
 * submits a rating through the dialog, and the other checks that an empty message or a zero rating
 * is refused and nothing is stored. Every submission goes through submit, which opens the dialog,
 * fills rating and message, presses the dialog's submit button and returns that dialog.
 */
package com.synozo.teleads.dashboard.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends AppTest {

    @Test
    public void listsAllFeedbackAndSubmitsARating() throws Exception {
        loginAs("2");
        FeedbackActivity activity = start(FeedbackActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvTestimonial);
        // The list only becomes visible after the server reply, so the count check must wait for
        // it; user 2 is expected to see two entries.
        waitFor("list", () -> list.getVisibility() == View.VISIBLE);
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying out at 480 by 800 makes the RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Please add more talukas", ((TextView) row.findViewById(R.id.tvFeedbackRecyclerItemFeedbackText)).getText().toString());

        Dialog dialog = submit(activity, 4, "Clear and fast");
        waitFor("reply", () -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // With two rows already stored, the accepted entry is expected under id 3, and a rating of
        // 4 stars is stored as the float text 4.0.
        JSONObject stored = server.store.find("feedback", "FEEDBACK_ID", "3");
        assertEquals("2", stored.getString("USER_ID"));
        assertEquals("4.0", stored.getString("RATES"));
        assertEquals("Clear and fast", stored.getString("FEEDBACK_TEXT"));
    }

    @Test
    public void refusesAnEmptyMessageOrAZeroRating() throws Exception {
        loginAs("1");
        FeedbackActivity activity = start(FeedbackActivity.class);

        Dialog dialog = submit(activity, 3, "");
        assertEquals("Please enter your feedback", ((EditText) dialog.findViewById(R.id.etFeedbackMessage)).getError().toString());
        // Dismissing the refused dialog lets the next submit open a fresh one, so the zero-rating
        // case reads its own toast.
        dialog.dismiss();
        submit(activity, 0, "Good");
        assertEquals("Please enter your rating", ShadowToast.getTextOfLatestToast());
        waitFor("list", () -> activity.findViewById(R.id.rvTestimonial).getVisibility() == View.VISIBLE);
        assertEquals(2, server.store.table("feedback").size());
    }

    private static Dialog submit(FeedbackActivity activity, int stars, String message) {
        activity.findViewById(R.id.btFeedbackFeedback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rbFeedbackRating)).setRating(stars);
        ((EditText) dialog.findViewById(R.id.etFeedbackMessage)).setText(message);
        dialog.findViewById(R.id.btFeedbackSubmit).performClick();
        return dialog;
    }
}
