/*
 * Builds the same category tabs as DynamicFrag but never asks the server. The titles come only
 * from the fixed "推荐" entry plus the rows in TitleCacheDao. Each title gets a DynamicChildFrag
 * whose arguments hold its name and sid, and titles and fragments go to FragmentAdapter in
 * matching order. The settings button sends selectedTitles to DynamicSettingAty, and an OK result
 * removes the old tabs and rebuilds titles, fragments and cache from the returned list.
 */
package com.daldedex.hospital.ui.frag;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldedex.hospital.MyApplication;
import com.daldedex.hospital.R;
import com.daldedex.hospital.adapter.FragmentAdapter;
import com.daldedex.hospital.entities.DynamicTitleEntities;
import com.daldedex.hospital.titlecache.TitleCacheDao;
import com.daldedex.hospital.ui.activity.dynamic.DynamicSettingAty;
import com.daldedex.hospital.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragAbandon extends BaseFragment {

    @BindView(R.id.tabs)
    TabLayout mTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    List<DynamicTitleEntities.DataBean> titles;
    private ArrayList<DynamicTitleEntities.DataBean> selectedTitles = new ArrayList<DynamicTitleEntities.DataBean>();
    List<Fragment> fragments;
    DynamicChildFrag childFrag;
    FragmentAdapter pagerAdapter;
    TitleCacheDao categoryCache;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = View.inflate(getContext(), R.layout.frag_dynamic, null);
        setTitleBar("协会动态", root).showRightImage1(R.mipmap.setting);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initData() {
        //频道缓存
        prefs = getActivity().getSharedPreferences("DYNAMIC_CACHE", Context.MODE_PRIVATE);
        categoryCache = new TitleCacheDao(this.getActivity());

        // The flag is written at once because no server load follows. With an empty cache, only
        // the default tab is ever shown until the settings screen returns a list.
        if (prefs.getString("first_dynamic_cache", "").equals("")) {//第一次加载
            //写SP
            editor = prefs.edit();
            editor.putString("first_dynamic_cache", "true");
            editor.commit();
        }

        titles = new ArrayList<DynamicTitleEntities.DataBean>();
        // The default entry, with sid "-1", is kept at index 0 ahead of the cached categories.
        titles.add(0, new DynamicTitleEntities.DataBean("-1", "推荐"));
        //缓存回来的频道
        loadCachedCategories();

        fragments = new ArrayList<Fragment>();
        // No tabs are added here; the tab strip is filled from pagerAdapter by the two calls
        // below.
        for (int i = 0; i < titles.size(); i++) {
            childFrag = new DynamicChildFrag();
            Bundle args = new Bundle();
            args.putString("title", titles.get(i).getSCateName());
            args.putString("id", titles.get(i).getSid());
            childFrag.setArguments(args);
            fragments.add(childFrag);
        }

        pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        // The ViewPager keeps up to three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        mTab.setupWithViewPager(mViewPager);
        mTab.setTabsFromPagerAdapter(pagerAdapter);
    }

    /**
     * Each cached row goes into both titles, after the default entry, and selectedTitles.
     */
    private void loadCachedCategories() {
        ArrayList<DynamicTitleEntities.DataBean> cache_titles = categoryCache.queryAll();
        titles.addAll(cache_titles);
        selectedTitles.addAll(cache_titles);
    }

    @Override
    public void onRightImage1Click() {
        // Request code 1 is the only one onActivityResult handles.
        startActivityForResultWithAnim(new Intent(getContext(), DynamicSettingAty.class)
                .putParcelableArrayListExtra("data", selectedTitles)
                .putExtra("province", MyApplication.province)
                .putExtra("city", MyApplication.city), 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is a static constant, so reading it through the activity gives the same value
        // as Activity.RESULT_OK.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ArrayList<DynamicTitleEntities.DataBean> newTitles = data.getParcelableArrayListExtra("data");

                    // Old tabs are removed first, so the tabs added below replace the previous set
                    // instead of following it.
                    mTab.removeAllTabs();
                    titles.clear();
                    fragments.clear();
                    categoryCache.clear();
                    selectedTitles.clear();

                    titles.add(0, new DynamicTitleEntities.DataBean("-1", "推荐"));
                    // The returned order becomes the tab order after the default entry.
                    titles.addAll(newTitles);
                    for (int i = 0; i < titles.size(); i++) {
                        mTab.addTab(mTab.newTab().setText(titles.get(i).getSCateName()));
                        childFrag = new DynamicChildFrag();
                        Bundle args = new Bundle();
                        args.putString("title", titles.get(i).getSCateName());
                        args.putString("id", titles.get(i).getSid());
                        childFrag.setArguments(args);
                        fragments.add(childFrag);
                    }
                    pagerAdapter.setFragments(fragments, titles);

                    // The cache is rewritten to match, so the next initData shows these same
                    // categories.
                    for (int i = 0; i < newTitles.size(); i++) {
                        selectedTitles.add(newTitles.get(i));
                        categoryCache.insert(newTitles.get(i).getSCateName(), newTitles.get(i).getSid());
                    }

                    break;
            }
        }
    }

}
