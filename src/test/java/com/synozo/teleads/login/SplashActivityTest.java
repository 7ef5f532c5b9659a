package com.synozo.teleads.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.dao.DataSourcePackage;
import com.synozo.teleads.dao.DataSourceSmallBanner;
import com.synozo.teleads.dao.DataSourceTaluka;

import org.junit.Test;

public class SplashActivityTest extends AppTest {

    @Test
    public void fillsTheLocalListsThenOpensLogin() {
        SplashActivity splash = start(SplashActivity.class);
        waitFor("login", () -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        DataSourceTaluka taluka = DataSourceTaluka.getInstance(splash);
        taluka.open();
        assertEquals("Mulshi", taluka.getRecords().get(1).TALUKA_NAME);
        DataSourcePackage packages = DataSourcePackage.getInstance(splash);
        packages.open();
        assertEquals(2, packages.getRecordsByModuleName("User Ads").size());
        DataSourceSmallBanner small = DataSourceSmallBanner.getInstance(splash);
        small.open();
        assertEquals("Mobile Repair", small.getRecords().get(0).getBannerName());
    }
}
