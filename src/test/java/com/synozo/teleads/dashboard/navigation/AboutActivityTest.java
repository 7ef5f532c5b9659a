/*
 * Checks the about screen's version check: with the seeded version the progress dialog closes and
 * no alert follows; after the server's appVersion row changes, a new AboutActivity offers an
 * update whose positive button opens the app's store page. The contact and develop-by screens are
 * only checked to build with their titles.
 */
package com.synozo.teleads.dashboard.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AboutActivityTest extends AppTest {

    @Test
    public void showsItsTextAndOffersTheUpdateOnlyWhenTheServersVersionDiffers() throws Exception {
        AboutActivity current = start(AboutActivity.class);
        // The latest dialog is the progress one shown at start; once it is no longer showing, the
        // check has come back.
        waitFor("version check", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(((TextView) current.findViewById(R.id.DVAboutUs1)).getText().toString().startsWith("At Teleads"));

        // The row is edited in place, so the next version check reads "7" from the server.
        server.store.table("appVersion").get(0).put("APP_VARSION", "7");
        AboutActivity activity = start(AboutActivity.class);
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Peek leaves the intent queued while the action is checked; it must be a VIEW intent.
        waitFor("store", () -> shadowOf(activity).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(activity).peekNextStartedActivity().getAction()));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.synozo.teleads", store.getDataString());
    }

    @Test
    public void contactUsAndDevelopByOpen() {
        ContactusActivity contact = start(ContactusActivity.class);
        assertEquals("Contact Us", contact.getTitle().toString());
        DevelopByActivity developBy = start(DevelopByActivity.class);
        assertEquals("Develop By", developBy.getTitle().toString());
    }
}
