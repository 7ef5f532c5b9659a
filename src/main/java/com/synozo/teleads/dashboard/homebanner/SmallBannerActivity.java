package com.synozo.teleads.dashboard.homebanner;

import android.os.Bundle;

/**
 * Orders a small banner: BigBannerActivity's job for banner type 2.
 */
public class SmallBannerActivity extends BigBannerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        stringBannerType = "2";
        stringModuleName = "Small Banner";
        stringTitle = "Small Banner";
        super.onCreate(savedInstanceState);
    }
}
