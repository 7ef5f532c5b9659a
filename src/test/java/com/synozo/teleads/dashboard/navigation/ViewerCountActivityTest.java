package com.synozo.teleads.dashboard.navigation;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;

import org.junit.Test;

public class ViewerCountActivityTest extends AppTest {

    @Test
    public void showsTheCountsOfTheUsersArea() throws Exception {
        loginAs("1");
        ViewerCountActivity activity = start(ViewerCountActivity.class);
        waitFor("counts", () -> activity.findViewById(R.id.llCount).getVisibility() == View.VISIBLE);

        assertEquals("1", text(activity, R.id.tvCountPrabhag));
        assertEquals("1", text(activity, R.id.tvCountSection));
        assertEquals("2", text(activity, R.id.tvCountTaluka));
        assertEquals("2", text(activity, R.id.tvCountDistrict));
        assertEquals("2", text(activity, R.id.tvCountAllUser));
    }
}
