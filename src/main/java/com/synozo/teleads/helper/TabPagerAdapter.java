/*
 * Backs a view pager with two parallel arrays: position i gets a fresh instance of fragments[i],
 * built by reflection, and the label titles[i]. The page count comes from titles alone.
 */
package com.synozo.teleads.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The tabs of a screen: tab i shows titles[i] over a new fragment of class fragments[i].
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final Class<?>[] fragments;

    public TabPagerAdapter(FragmentManager fragmentManager, String[] titles, Class<?>... fragments) {
        super(fragmentManager);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // Each fragment class needs an accessible no-argument constructor; if it cannot be
            // built, the failure surfaces as an IllegalStateException.
            return (Fragment) fragments[position].newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getCount() {
        // fragments must have at least as many entries as titles, because getItem indexes it with
        // the same positions.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
