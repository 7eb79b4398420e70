/*
 * Hosts the article categories as tabs, and each tab is a DynamicChildFrag whose arguments carry
 * the category name and sid. The title list always starts with a fixed "推荐" entry with sid "-1",
 * followed by the categories stored in TitleCacheDao. On a run where the "first_dynamic_cache"
 * flag is still unset, it also asks the server for categories; onResult appends them, caches them
 * and sets the flag. The settings button sends selectedTitles to DynamicSettingAty, and the list
 * that comes back replaces the titles, the child fragments and the cache. titles and fragments are
 * kept index for index and are both handed to FragmentAdapter.
 */
package com.daldedex.hospital.ui.frag;

import android.app.Activity;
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
import com.daldedex.hospital.callback.DynamicTitleCallbacks;
import com.daldedex.hospital.entities.DynamicTitleEntities;
import com.daldedex.hospital.presenter.DynamicTitleLoader;
import com.daldedex.hospital.titlecache.TitleCacheDao;
import com.daldedex.hospital.ui.activity.dynamic.DynamicSettingAty;
import com.daldedex.hospital.ui.base.BaseFragment;
import com.daldedex.hospital.utils.HospitalConstants;

import java.util.ArrayList;
import java.util.List;

public class DynamicFrag extends BaseFragment implements DynamicTitleCallbacks.DynamicTitleCallback<DynamicTitleEntities> {

    @BindView(R.id.tabs)
    TabLayout mTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Tab labels in order. Index 0 is always the default entry, and index i matches
     * fragments.get(i).
     */
    List<DynamicTitleEntities.DataBean> titles;
    /**
     * The user's categories without the default entry. These are what the settings screen receives
     * and what TitleCacheDao mirrors.
     */
    private ArrayList<DynamicTitleEntities.DataBean> selectedTitles = new ArrayList<DynamicTitleEntities.DataBean>();
    List<Fragment> fragments;
    DynamicChildFrag childFrag;
    FragmentAdapter pagerAdapter;
    DynamicTitleLoader<DynamicTitleEntities> loader;
    TitleCacheDao categoryCache;
    boolean needsFirstLoad = false;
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
        loader = new DynamicTitleLoader<DynamicTitleEntities>(getActivity(), this);
        categoryCache = new TitleCacheDao(this.getActivity());

        // An empty flag means no category list has yet come back from the server. The answer to
        // this request arrives later through onResult, which appends it after any cached titles.
        if (prefs.getString("first_dynamic_cache", "").equals("")) {//第一次加载
            needsFirstLoad = true;
            loader.loadDynamicTitles("http://serv2.example/chief/getSociety.php",
                    HospitalConstants.doctorId, MyApplication.province, MyApplication.city);
        }

        titles = new ArrayList<DynamicTitleEntities.DataBean>();
        DynamicTitleEntities.DataBean defaultTitle = new DynamicTitleEntities.DataBean("-1", "推荐");
        // The default entry goes first so that it stays at index 0 ahead of any cached or loaded
        // category.
        titles.add(0, defaultTitle);

        //缓存回来的频道
        loadCachedCategories();

        fragments = new ArrayList<Fragment>();
        // Each title gets one tab and one child fragment, built from its name and sid.
        for (int i = 0; i < titles.size(); i++) {
            mTab.addTab(mTab.newTab().setText(titles.get(i).getSCateName()));
            childFrag = new DynamicChildFrag();
            Bundle args = new Bundle();
            args.putString("title", titles.get(i).getSCateName());
            args.putString("id", titles.get(i).getSid());
            childFrag.setArguments(args);
            fragments.add(childFrag);
        }
        pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        // The ViewPager keeps up to three pages on each side of the current one alive, so nearby
        // tabs keep their loaded lists.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        mTab.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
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
        // A cancelled settings screen leaves the tabs, fragments and cache as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ArrayList<DynamicTitleEntities.DataBean> newTitles = data.getParcelableArrayListExtra("data");

                    // Everything is cleared before the rebuild, so the returned list replaces the
                    // old one instead of merging with it.
                    titles.clear();
                    fragments.clear();
                    categoryCache.clear();
                    this.selectedTitles.clear();

                    DynamicTitleEntities.DataBean defaultTitle = new DynamicTitleEntities.DataBean("-1", "推荐");
                    titles.add(0, defaultTitle);

                    // The order of newTitles becomes the tab order after the default entry.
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

                    // The cache is rewritten in the new order, so the next initData rebuilds these
                    // same tabs.
                    for (int i = 0; i < newTitles.size(); i++) {
                        selectedTitles.add(newTitles.get(i));
                        categoryCache.insert(newTitles.get(i).getSCateName(), newTitles.get(i).getSid());
                    }
                    break;
            }
        }
    }

    @Override
    public void onResult(DynamicTitleEntities info) {
        //写SP: only once the channels have come, so a failed first load is tried again next time
        editor = prefs.edit();
        editor.putString("first_dynamic_cache", "true");
        editor.commit();

        // Server categories are appended after what is already present. On a first run with an
        // empty cache, for example, the result is [推荐, A, B].
        titles.addAll(info.getData());

        for (int i = 0; i < info.getData().size(); i++) {
            DynamicTitleEntities.DataBean dto = info.getData().get(i);
            categoryCache.insert(dto.getSCateName(), dto.getSid());
            selectedTitles.add(dto);
            mTab.addTab(mTab.newTab().setText(dto.getSCateName()));
            childFrag = new DynamicChildFrag();
            Bundle args = new Bundle();
            args.putString("title", dto.getSCateName());
            args.putString("id", dto.getSid());
            childFrag.setArguments(args);
            fragments.add(childFrag);
        }
        pagerAdapter.setFragments(fragments, titles);
        // This puts the tab strip back at its start after the new tabs are added.
        mTab.scrollTo(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
