/*
 * Gives a view pager one fragment per channel and titles each tab from a parallel list of
 * channels. setFragments swaps both lists and notifies the pager, and the id and position
 * overrides make it rebuild every page instead of reusing old fragments.
 */
package com.daldedex.hospital.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.daldedex.hospital.entities.DynamicTitleEntities;

import java.util.List;

/**
 * Tab Adapter of the society channels: one page per channel, titled with its name.
 */

public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    /**
     * Matched to fragments by index, so it needs at least as many entries as fragments.
     */
    private List<DynamicTitleEntities.DataBean> titles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<DynamicTitleEntities.DataBean> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Shows these pages from now on; the pager drops the old ones.
     */
    public void setFragments(List<Fragment> fragments, List<DynamicTitleEntities.DataBean> titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getSCateName();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    // Each page is known by its own fragment, so a replaced page is not taken for the old one.
    @Override
    public long getItemId(int position) {
        // The pager tags the fragments it creates by this id; a new fragment has another hash, so
        // it is not matched to a cached old one.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged drop all current pages
        // and call getItem again.
        return POSITION_NONE;
    }
}
