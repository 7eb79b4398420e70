/*
 * Serves a fixed list of fragments as ViewPager tabs, with titles taken from a parallel list at
 * the same index.
 */
package com.daldedex.hospital.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tab Adapter
 */

public class MineAppointAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;
    FragmentManager fragmentManager;

    public MineAppointAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles must have at least as many entries
        // or getPageTitle will throw.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
