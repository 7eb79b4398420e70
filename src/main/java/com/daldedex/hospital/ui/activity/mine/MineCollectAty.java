/*
 * Shows the doctor's saved items in two tabs, shared articles (分享文章) and association news (协会动态),
 * each backed by its own fragment in a ViewPager. Titles and fragments are added in the same
 * order, so pageTitles index i labels fragment i. The TabLayout takes its tabs from the adapter
 * after the pager is set up.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.daldedex.hospital.R;
import com.daldedex.hospital.adapter.MineAppointAdapter;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.ui.frag.MineCollectDynamic;
import com.daldedex.hospital.ui.frag.MineCollectShareFrag;

import java.util.ArrayList;
import java.util.List;

public class MineCollectAty extends BaseActivity {

    @BindView(R.id.tabs)
    TabLayout mTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    List<String> pageTitles;
    List<Fragment> fragments;
    MineCollectShareFrag shareFragment;
    MineCollectDynamic dynamicFragment;
    MineAppointAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.aty_mine_collect;
    }

    @Override
    public void initData() {
        setTitleBar("我的收藏", true, true).showBackButton();

        pageTitles = new ArrayList<>();
        pageTitles.add("分享文章");
        pageTitles.add("协会动态");

        fragments = new ArrayList<>();
        shareFragment = new MineCollectShareFrag();
        dynamicFragment = new MineCollectDynamic();
        fragments.add(shareFragment);
        fragments.add(dynamicFragment);
        pagerAdapter = new MineAppointAdapter(getSupportFragmentManager(), fragments, pageTitles);
        mViewPager.setAdapter(pagerAdapter);
        // With a limit of 2 and only two pages, switching tabs keeps both fragments alive instead
        // of rebuilding them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        // Must follow setAdapter, so the tabs are built from the adapter's titles.
        mTab.setupWithViewPager(mViewPager);
        mTab.setTabsFromPagerAdapter(pagerAdapter);

    }
}
