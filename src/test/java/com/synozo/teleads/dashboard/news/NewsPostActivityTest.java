/*
 * Checks the post form's refusals in order. A missing title sets an error on the title field, and
 * a missing photo shows a toast. With a photo but the package set to 4, a toast refuses the post
 * and nothing is stored on the server.
 */
package com.synozo.teleads.dashboard.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NewsPostActivityTest extends AppTest {

    @Test
    public void refusesAPostWithoutTitlePhotoOrPackage() throws Exception {
        loginAs("1");
        NewsPostActivity post = start(NewsPostActivity.class);
        EditText title = post.findViewById(R.id.etNewPostName);
        post.findViewById(R.id.btNewPost).performClick();
        assertEquals("Please enter title", title.getError().toString());

        title.setText("Flea market");
        ((EditText) post.findViewById(R.id.etNewPostDes)).setText("On Saturday.");
        post.findViewById(R.id.btNewPost).performClick();
        assertEquals("Please select photo", ShadowToast.getTextOfLatestToast());

        // stringPackage is a static field set directly, so this value is seen by later code in the
        // same process until something resets it.
        NewsPostActivity.stringPackage = "4";
        attachPhoto(post, R.id.tvNewsPostAttachPhoto);
        post.findViewById(R.id.btNewPost).performClick();
        waitFor("the refusal", () -> "Please select package".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.find("news", "NEWS_TITLE", "Flea market") == null);
    }
}
