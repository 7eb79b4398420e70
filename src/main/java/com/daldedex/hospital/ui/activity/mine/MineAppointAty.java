/*
 * Hosts the user's appointments as two tabs, one MineAppointFrag per title, each given its title
 * through the "title" argument. Before any fragment is created, initData loads the doctor id from
 * private preferences into HospitalConstants. When a screen returns RESULT_OK for request code 1,
 * every fragment reloads its appointments. Both back paths start MainActivity when ActivityStack
 * does not report it running.
 */
package com.daldedex.hospital.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.daldedex.hospital.R;
import com.daldedex.hospital.adapter.MineAppointAdapter;
import com.daldedex.hospital.ui.activity.MainActivity;
import com.daldedex.hospital.ui.base.BaseActivity;
import com.daldedex.hospital.ui.frag.MineAppointFrag;
import com.daldedex.hospital.utils.ActivityStack;
import com.daldedex.hospital.utils.HospitalConstants;

import java.util.ArrayList;
import java.util.List;

public class MineAppointAty extends BaseActivity {
    @BindView(R.id.tabs)
    TabLayout mTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    MineAppointAdapter pagerAdapter;
    SharedPreferences prefs;
    List<Fragment> fragments;
    List<String> titles;
    /**
     * Only the last fragment built in the loop of initData.
     */
    MineAppointFrag currentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.aty_mine_appoint;
    }

    @Override
    public void initData() {
        setTitleBar("我的预约", true, true).showBackButton();

        prefs = getSharedPreferences(HospitalConstants.infoPrefsName, Context.MODE_PRIVATE);
        // Falls back to "-1" when nothing is stored. Other screens read
        // HospitalConstants.doctorId, so this write affects their requests too.
        HospitalConstants.doctorId = prefs.getString(HospitalConstants.doctorIdKey, "-1");

        titles = new ArrayList<>();
        titles.add("门诊");
        titles.add("手术");

        fragments = new ArrayList<>();

        for (int i = 0; i < titles.size(); i++) {
            currentFragment = new MineAppointFrag();
            Bundle bundle = new Bundle();
            bundle.putString("title", titles.get(i));
            currentFragment.setArguments(bundle);
            fragments.add(currentFragment);
        }

        pagerAdapter = new MineAppointAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 3 exceeds the two tabs, so neither fragment is torn down when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        mTab.setupWithViewPager(mViewPager);
        mTab.setTabsFromPagerAdapter(pagerAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cast to MineAppointFrag holds because initData only ever adds that type.
        if (resultCode == RESULT_OK && requestCode == 1) {
            //refresh all fragments
            for (Fragment fragment : fragments) {
                ((MineAppointFrag) fragment).reloadAppoints();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored Intent so that later getIntent calls see the newest launch instead
        // of the first.
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // When MainActivity is not on the ActivityStack, back starts it and finishes this screen
        // instead of simply closing.
        if (ActivityStack.getInstance().isActivityRunning("ui.activity.MainActivity")) {
            super.onBackPressed();
        } else {
            startActivityAndFinish(MainActivity.class);
        }
    }

    @Override
    public void clickBack() {
        if (ActivityStack.getInstance().isActivityRunning("ui.activity.MainActivity")) {
            super.clickBack();
        } else {
            startActivityAndFinish(MainActivity.class);
        }
    }
}
