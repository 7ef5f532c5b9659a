package com.synozo.teleads.dashboard.homebanner;

/**
 * Orders a small banner: BigBannerActivity's job for banner type 2.
 */
public class SmallBannerActivity extends BigBannerActivity {
}
