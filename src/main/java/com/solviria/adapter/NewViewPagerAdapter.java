/*
 * Feeds a ViewPager from a ready list of fragments paired by index with RConsultTitle entries:
 * getItem gives the fragment at a position a "mid" argument set to that title's cid, and
 * getPageTitle shows the title's catname.
 */
package com.solviria.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solviria.bean.RConsultTitle;

import java.util.ArrayList;

public class NewViewPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<Fragment> list;
    private final ArrayList<RConsultTitle> mTitles;

    public NewViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> list, ArrayList<RConsultTitle> titles) {
        super(fm);
        this.list = list;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = list.get(position);
        Bundle data = new Bundle();
        data.putString("mid", mTitles.get(position).getCid());
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getCount() {
        // Page count follows the fragment list, so titles must hold at least as many entries or
        // getItem and getPageTitle throw IndexOutOfBoundsException.
        return list.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {

        return mTitles.get(position).getCatname();

    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
