/*
 * Serves a caller-supplied list of fragments to a ViewPager through FragmentPagerAdapter, where
 * page index and list index are the same.
 */
package com.solviria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the Category tab, one fragment each.
 */
public class CategoryAdapter extends FragmentPagerAdapter {
    /**
     * This is the caller's list itself, not a copy.
     */
    private final ArrayList<Fragment> mFragments;

    public CategoryAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
